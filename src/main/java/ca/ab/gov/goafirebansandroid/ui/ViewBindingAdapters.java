package ca.ab.gov.goafirebansandroid.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.BindingAdapter;

/**
 * Data binding attributes of the app's layouts: app:isGone hides a view without keeping its
 * space, app:html shows an HTML string in a WebView.
 */
public class ViewBindingAdapters {

    @BindingAdapter("isGone")
    public static void setIsGone(View view, boolean isGone) {
        view.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    @BindingAdapter("html")
    public static void setHtml(WebView webView, String html) {
        // A missing text shows an empty page.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
