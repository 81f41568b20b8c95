/**
 * Stand-in for PersistentSearch's SearchResult: one row of a SearchBox's result list.
 */
package com.quinny898.library.persistentsearch;

public class SearchResult {

    public String title;

    public SearchResult(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
