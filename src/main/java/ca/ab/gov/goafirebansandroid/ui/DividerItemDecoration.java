package ca.ab.gov.goafirebansandroid.ui;

import android.content.Context;

/**
 * Draws the theme's list divider between the rows of a list; the RecyclerView library's own
 * divider decoration under the name the app's lists use.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
