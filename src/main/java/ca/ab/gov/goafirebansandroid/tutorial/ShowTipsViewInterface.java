package ca.ab.gov.goafirebansandroid.tutorial;

/**
 * Called when the user dismisses a tip, e.g. to show the next one.
 */
public interface ShowTipsViewInterface {

    void gotItClicked();
}
