package ca.ab.gov.goafirebansandroid.activities;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ca.ab.gov.goafirebansandroid.R;

/**
 * Shows a fixed layout under a toolbar with an up arrow. The layout resource id comes in the int
 * extra "LAYOUT_ID" and the toolbar title in the String extra "TITLE".
 */
public class StaticLayoutActivity extends BaseActivity {

    public static final String EXTRA_LAYOUT_ID = "LAYOUT_ID", EXTRA_TITLE = "TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has no action bar, so a toolbar is put above the given layout.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this, R.style.ThemeOverlay_MaterialComponents_Dark_ActionBar));
        TypedArray attributes = obtainStyledAttributes(new int[]{R.attr.colorPrimary, R.attr.actionBarSize});
        toolbar.setBackgroundColor(attributes.getColor(0, 0));
        int toolbarHeight = attributes.getDimensionPixelSize(1, LinearLayout.LayoutParams.WRAP_CONTENT);
        attributes.recycle();
        root.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toolbarHeight));

        int layoutId = getIntent().getIntExtra(EXTRA_LAYOUT_ID, 0);
        if (layoutId != 0) {
            View content = getLayoutInflater().inflate(layoutId, root, false);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            if (title != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
