/*
 * Lists web links read from the raw JSON resource links in a RecyclerView, with one header row
 * above them. The JSON must be an array of objects with string fields "title" and "link"; each row
 * shows the title, and tapping it hands the link to ActionManager.launchWebLink. Because of the
 * header, adapter position n shows array element n - 1. An analytics event is sent every time the
 * screen resumes.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityLinksBinding;
import ca.ab.gov.goafirebansandroid.databinding.LinkItemBinding;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.ui.BindingAdapter;
import ca.ab.gov.goafirebansandroid.ui.DividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class LinksActivity extends BaseActivity {


    private ActivityLinksBinding mBinding;
    /**
     * Parsed contents of links, loaded once in onCreate and read by the adapter on every bind.
     */
    private JsonArray mLinks;

    private BindingAdapter<ViewDataBinding> mAdapter;
    @Inject ActionManager mActionManager;
    @Inject AnalyticsManager mAnalyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_links);

        ((App)getApplication()).getComponent().inject(this);

        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mBinding.list.setLayoutManager(new LinearLayoutManager(this));

        Gson gson = new GsonBuilder().create();

        // Parsing happens on the main thread during onCreate; a file whose root is not an array
        // makes getAsJsonArray throw, and the activity then fails to open.
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.links))) {
            mLinks = gson.fromJson(reader, JsonElement.class).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        mAdapter = new BindingAdapter<ViewDataBinding>(new int[]{R.layout.link_header, R.layout.link_item}) {
            @Override
            protected void updateBinding(ViewDataBinding binding, int position) {
                if(binding instanceof LinkItemBinding) {
                    // The header takes position 0, so position 3, for example, reads
                    // mLinks.get(2); a missing "title" or "link" key makes get return null and the
                    // following getAsString throw.
                    JsonObject link = mLinks.get(position - 1).getAsJsonObject();
                    LinkItemBinding b = (LinkItemBinding)binding;
                    b.setLinkTitle(link.get("title").getAsString());
                    // The lambda keeps this row's link object, so each click opens the link for
                    // the row it was bound to.
                    b.setHandler(v-> mActionManager.launchWebLink(LinksActivity.this, link.get("link").getAsString()));
                }
            }

            @Override
            public int getItemCount() {
                // One extra row for the header: three links give a count of 4, and an empty array
                // still shows the header alone.
                return mLinks.size() + 1;
            }

            @Override
            public int getItemViewType(int position) {

                // Only position 0 is the header (type 0); every other position is a link row (type
                // 1).
                if(position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };

        mBinding.list.setAdapter(mAdapter);

        mBinding.list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalyticsManager.sendEvent("Links");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
