/*
 * Builds a help screen from a bundled JSON resource. onCreate reads an array of question and
 * answer objects, inflates one item view per entry into the faq_root container, and renders each
 * answer as HTML. Links tapped inside an answer go to the injected ActionManager, and the up arrow
 * finishes the screen.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.ui.TextViewLinkHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class FaqActivity extends BaseActivity {
    @Inject
    ActionManager mActionManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_faq);
        setTitle(getString(R.string.title_activity_help));
        ((App)getApplication()).getComponent().inject(this);

        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final ViewGroup root = findViewById(R.id.faq_root);

        // If the layout has no faq_root, nothing is parsed and the screen shows only its toolbar.
        if (root != null) {
            final Gson gson = new GsonBuilder()
                    .create();

            // The resource must hold a JSON array at its top level, or getAsJsonArray throws. Each
            // element must be an object with string "question" and "answer" entries, or the
            // lookups below throw and onCreate fails.
            final JsonArray faqArray;
            try (InputStreamReader reader =
                         new InputStreamReader(getResources().openRawResource(R.raw.faq))) {
                faqArray = gson.fromJson(reader, JsonElement.class).getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }

            for (int i = 0; i < faqArray.size(); i++) {
                final JsonObject q = faqArray.get(i).getAsJsonObject();

                final String question = q.get("question").getAsString();
                final Spanned answer = Html.fromHtml(q.get("answer").getAsString());

                // The item is inflated without a parent, so addView gives it the container's
                // default layout params. Items appear in array order.
                final View v = getLayoutInflater().inflate(R.layout.faq_item, null, false);

                ((TextView)v.findViewById(R.id.question)).setText(question);

                final TextView answerTextView = v.findViewById(R.id.answer);
                answerTextView.setText(answer);
                // The movement method reports the url of each tapped link, and onLinkClick
                // forwards it to launchWebLink with this activity as context.
                answerTextView.setMovementMethod(new TextViewLinkHandler() {
                    @Override
                    public void onLinkClick(final String url) {
                        mActionManager.launchWebLink(FaqActivity.this, url);
                    }
                });

                root.addView(v);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
