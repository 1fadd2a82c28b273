/*
 * Opens the search screen against a BackendServer with the search module started as id 34, and
 * checks the intents that its search button and suggestion list fire. search types the text, idles
 * the looper and taps the button, then returns the next started intent, or null if none was fired.
 * Stopping the server removes the hot words and the default hint, which gives the blank-entry
 * failure path.
 */
package com.mivaro.mobile.ebuy.search.ui;

import static com.mivaro.mobile.TestSupport.startModule;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.ReactAttrFlowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The search screen shows the stand-in's hot words, searching a typed word opens the result
 * screen with it and keeps it in the history, a word the typing brings up is searched when
 * tapped, and a blank entry searches the default word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class NewSearchActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The module is given by its id and a constructor reference; the screens below depend on
        // it being started.
        startModule(34, SearchModule::new);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static NewSearchActivity open() {
        return Robolectric.buildActivity(NewSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)).setup().get();
    }

    /**
     * Waits for the hot-word flow view to gain children, then checks the condition again and
     * returns that result, so the assertion at the call site decides the outcome.
     */
    private static boolean hotWordsShown(NewSearchActivity activity) throws Exception {
        TestSupport.Condition shown =
                () -> ((ReactAttrFlowView) activity.findViewById(R.id.view_hot_words_flow)).getChildCount() > 0;
        waitFor(shown);
        return shown.met();
    }

    private static Intent search(NewSearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search_input)).setText(text);
        // Idling lets work posted by the text change run before the button is tapped.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_search_input_btn).performClick();
        // Returns null when no screen was started, which the last test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hotWordsShowAndSearchOpensTheResults() throws Exception {
        NewSearchActivity activity = open();
        assertTrue("no hot words", hotWordsShown(activity));

        Intent started = search(activity, "lumo tv");
        assertNotNull(started);
        assertEquals(NewSearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lumo tv", started.getStringExtra("keyword"));
    }

    @Test
    public void aSearchedWordIsInTheNextSearchPagesHistory() throws Exception {
        // The history is saved by the search itself; a new screen then loads it.
        search(open(), "lumo tv");

        final NewSearchActivity next = open();
        // History rows are added after the screen opens, so the test polls for the first item.
        waitFor(() -> next.findViewById(R.id.tv_history_item) != null);
        assertNotNull("no history", next.findViewById(R.id.tv_history_item));
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_history).getVisibility());
        assertEquals("lumo tv", ((TextView) next.findViewById(R.id.tv_history_item)).getText().toString());
    }

    @Test
    public void aWordTheTypingBringsUpIsSearchedWhenTapped() throws Exception {
        NewSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search_input)).setText("phone");
        ListView words = (ListView) activity.findViewById(R.id.lv_search_associate);
        // Waits for at least two suggestion rows and then taps the one at position 1.
        waitFor(() -> words.getVisibility() == View.VISIBLE && words.getChildCount() > 1);
        View row = words.getChildAt(1);
        String word = ((TextView) row.findViewById(R.id.item_associate_keyword)).getText().toString();
        // Passes position 1 and id 1, the same position the row was read from.
        words.performItemClick(row, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), started.getComponent().getClassName());
        // The word is compared without case, because the keyword sent need not match the shown
        // case.
        assertTrue(word.equalsIgnoreCase(started.getStringExtra("keyword")));
    }

    @Test
    public void aBlankEntrySearchesTheDefaultWord() throws Exception {
        NewSearchActivity activity = open();
        assertTrue(hotWordsShown(activity));
        // The default word is shown as the input hint, trimmed and checked to be non-empty.
        String hint = ((EditText) activity.findViewById(R.id.et_search_input)).getHint().toString().trim();
        assertTrue(hint.length() > 0);

        // Two spaces count as a blank entry, so the hint is searched instead.
        Intent started = search(activity, "  ");
        assertNotNull(started);
        assertEquals(hint, started.getStringExtra("keyword"));
    }

    @Test
    public void aBlankEntryWithoutADefaultWordOnlyAsksForAKeyword() throws Exception {
        server.stop();
        NewSearchActivity activity = open();
        ShadowLooper.idleMainLooper();

        // With no default word loaded, a blank entry starts no screen.
        assertNull(search(activity, ""));
        ShadowLooper.idleMainLooper();
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        // The toast's last child is the view that holds its message.
        TextView text = (TextView) toast.getChildAt(toast.getChildCount() - 1);
        assertEquals(activity.getString(R.string.please_input_keyword), text.getText().toString());
    }
}
