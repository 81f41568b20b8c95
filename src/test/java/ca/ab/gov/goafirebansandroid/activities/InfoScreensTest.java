/*
 * Tests the help, FAQ, links and contact screens. Each screen is built on its own with
 * Robolectric, and its views are found by their exact text. Taps are checked through the intents
 * that Robolectric records as started, and the screens each test visited are checked through the
 * analytics screen names sent. The last test makes starts with no matching activity fail, so that
 * each action's fallback toast can be checked.
 */
package ca.ab.gov.goafirebansandroid.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.ui.TextViewLinkHandler;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void helpOpensItsPagesAndReplaysTheTutorial() {
        // setup() runs create, start and resume, so the buttons exist and are laid out before they
        // are clicked.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        assertStaticPage(help, "About", R.layout.activity_about_details, "About",
                R.string.about_heading);
        assertStaticPage(help, "Fire levels", R.layout.activity_about_levels, "Fire Levels",
                R.string.levels_intro);
        assertStaticPage(help, "Map legend", R.layout.activity_help_legend, "Help",
                R.string.legend_intro);
        // The FAQ button starts FaqActivity directly, unlike the other pages, which all go through
        // StaticLayoutActivity.
        view(help, "FAQ").performClick();
        assertEquals(FaqActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        // Replay finishes the help screen with RESULT_OK. MainControlsTest feeds that result,
        // under TUTORIAL_REQUEST_CODE, back to the main screen to start the tips.
        view(help, "Replay tutorial").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
        assertTrue(help.isFinishing());
        // The list holds the names sent during this test in the order sent: the help screen, the
        // three static pages built in assertStaticPage, then the FAQ and replay entries.
        assertEquals(asList("About Top", "About", "System Levels", "Map Legend", "FAQ",
                "Replay Tutorial"), screens());
    }

    @Test
    public void faqShowsTheAnswersAndTheirLinksOpenTheBrowser() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();

        ViewGroup root = faq.findViewById(R.id.faq_root);
        // The FAQ's source is a raw JSON array of objects, each with a "question" field.
        JsonArray entries = new JsonParser().parse(new InputStreamReader(
                faq.getResources().openRawResource(R.raw.faq))).getAsJsonArray();
        // The screen must show exactly one item per entry, in the file's order.
        assertEquals(entries.size(), root.getChildCount());
        for (int i = 0; i < entries.size(); i++) {
            View item = root.getChildAt(i);
            assertEquals(entries.get(i).getAsJsonObject().get("question").getAsString(),
                    ((TextView) item.findViewById(R.id.question)).getText().toString());
            // No "<" in any answer means its HTML markup was turned into styled text instead of
            // being shown as tags.
            assertFalse(((TextView) item.findViewById(R.id.answer)).getText().toString()
                    .contains("<"));
        }
        // The third answer's bold markup leaves only plain text at its start.
        TextView bold = root.getChildAt(2).findViewById(R.id.answer);
        assertTrue(bold.getText().toString().startsWith(
                "Open the menu and choose Sign up for Notifications, then search"));
        TextView answer = root.getChildAt(4).findViewById(R.id.answer);
        Spanned text = (Spanned) answer.getText();
        assertTrue(text.toString().startsWith("See the province's wildfire status page."));
        // The fifth answer's markup must have produced exactly one URLSpan, pointing to the
        // wildfire status page.
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://www.alberta.ca/wildfire-status", links[0].getURL());

        // A tap on plain text (the first word) opens nothing. Robolectric's legacy text layout
        // places no character inside a line, so no tap can reach the link: its URL is handed to
        // the answer's link handler as a tap on it would.
        app.tap(answer, answer.getTotalPaddingLeft() + 1, answer.getTotalPaddingTop() + 1);
        // The tap lands one pixel inside the padding, on the first word, so nothing must start.
        assertNull(shadowOf(faq).getNextStartedActivity());
        ((TextViewLinkHandler) answer.getMovementMethod()).onLinkClick(links[0].getURL());
        // The link handler must start an ACTION_VIEW intent for the link's address.
        Intent browse = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://www.alberta.ca/wildfire-status"), browse.getData());
    }

    @Test
    public void linksListsTheLinksUnderAHeaderAndOpensThem() {
        LinksActivity links = Robolectric.buildActivity(LinksActivity.class).setup().get();

        RecyclerView list = links.findViewById(R.id.list);
        // Six children means the header row plus the five link rows, all laid out at once.
        assertEquals(6, list.getChildCount());
        // The header row's first text is the links_header string.
        assertEquals(links.getString(R.string.links_header), RunningApp.texts(list.getChildAt(0)).get(0));
        assertEquals(asList("Alberta wildfire status"), RunningApp.texts(list.getChildAt(1)));
        assertEquals(asList("Alberta 511 road reports"), RunningApp.texts(list.getChildAt(5)));
        String[] urls = {"https://www.alberta.ca/wildfire-status",
            "https://www.emergencyalert.alberta.ca/", "https://firesmartcanada.ca/",
            "https://cwfis.cfs.nrcan.gc.ca/", "https://511.alberta.ca/"};
        // Index i + 1 skips the header. The first child of each row takes the click, and each
        // click must view the matching address in urls.
        for (int i = 0; i < urls.length; i++) {
            ((ViewGroup) list.getChildAt(i + 1)).getChildAt(0).performClick();
            Intent browse = shadowOf(links).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals(Uri.parse(urls[i]), browse.getData());
        }
        // Only the links screen itself is reported; opening the links sends no further screen
        // names.
        assertEquals(asList("Links"), screens());
    }

    @Test
    public void contactDialsEmailsAndOpensThePages() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();

        // The "Call" and "Email" labels each appear twice, and their layout order pairs them with
        // the entries of lines and addresses.
        List<View> calls = views(contact, "Call");
        List<View> emails = views(contact, "Email");
        String[] lines = {"1-800-555-0100", "1-800-555-0101"};
        String[] addresses = {"contact-one@agency.example", "contact-two@agency.example"};
        for (int i = 0; i < 2; i++) {
            calls.get(i).performClick();
            Intent dial = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:" + lines[i]), dial.getData());

            emails.get(i).performClick();
            // The email is wrapped in a chooser, and the SENDTO intent inside it is carried in
            // EXTRA_INTENT.
            Intent chooser = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            // fromParts builds the mailto URI from the address without encoding it by hand.
            assertEquals(Uri.fromParts("mailto", addresses[i], null), email.getData());
        }
        view(contact, "Fire bans and restrictions page").performClick();
        // Each page entry must start a viewing intent for its own address.
        assertEquals(Uri.parse("http://www.info-portal.example/advisories/"),
                shadowOf(contact).getNextStartedActivity().getData());
        view(contact, "Municipal officials directory").performClick();
        assertEquals(Uri.parse("http://www.directory-portal.example/search"),
                shadowOf(contact).getNextStartedActivity().getData());
        assertEquals(asList("Contact"), screens());
    }

    @Test
    public void withNoAppForAnActionTheUserIsToldInsteadOfACrash() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        Application application = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that no activity resolves throws, as it
        // does on a device without a matching app.
        shadowOf(application).checkActivities(true);

        views(contact, "Call").get(0).performClick();
        // A failed dial shows this fixed text rather than crashing.
        assertEquals("Unable to dial", ShadowToast.getTextOfLatestToast());
        views(contact, "Email").get(0).performClick();
        assertEquals(contact.getString(R.string.email_failed), ShadowToast.getTextOfLatestToast());
        view(contact, "Fire bans and restrictions page").performClick();
        assertEquals("Unable to launch URL.", ShadowToast.getTextOfLatestToast());
        // Exactly three toasts means one per failed action, with none shown twice.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /**
     * Taps the help button, checks the page it asks for, then opens that page as asked and checks
     * its title and a text of its layout.
     */
    private void assertStaticPage(HelpActivity help, String button, int layout, String title,
                                  int text) {
        view(help, button).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        // Every static page goes through StaticLayoutActivity; the layout and title it shows come
        // from the intent's extras.
        assertEquals(StaticLayoutActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison with the layout id.
        assertEquals(layout, intent.getIntExtra("LAYOUT_ID", 0));
        assertEquals(title, intent.getStringExtra("TITLE"));

        // The page is built from the very intent the button started, so it sees the same extras.
        StaticLayoutActivity page = Robolectric.buildActivity(StaticLayoutActivity.class, intent)
                .setup().get();
        assertEquals(title, page.getSupportActionBar().getTitle());
        // The expected text is resolved through the help screen's resources and must appear
        // anywhere in the page's window.
        assertTrue(RunningApp.texts(page.getWindow().getDecorView()).contains(help.getString(text)));
    }

    private List<String> screens() {
        // These are the screen names the app reported to analytics in this process, in the order
        // they were sent.
        return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .getSentScreenNames();
    }

    private static View view(Activity activity, String text) {
        return views(activity, text).get(0);
    }

    /** The text views showing the text, in layout order. */
    private static List<View> views(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the query, ignoring case, so the loop
        // below keeps only views whose text is exactly it. Every match is cast to TextView.
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT);
        List<View> exact = new ArrayList<>();
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                exact.add(view);
            }
        }
        return exact;
    }
}
