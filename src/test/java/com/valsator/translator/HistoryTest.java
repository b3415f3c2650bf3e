/*
 * Robolectric tests of the History and Favourites tabs and the delete screen, all fed by rows
 * written straight into the app's word database. keepThree stores three timed translations, inputs
 * waits for the list adapter and joins the input texts in adapter order, and deleteScreen opens
 * the delete screen from the History tab's menu. The tests check order, search filtering, the
 * empty panel, opening a row on the Translate tab, a single receiver after the list view is
 * rebuilt, and deletion from both the list and the database.
 */
package com.valsator.translator;

import static com.valsator.translator.TestApp.next;
import static com.valsator.translator.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.activity.DeleteRecordActivity;
import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.datatr.MyWordDataba;
import com.valsator.translator.mode.WordTranslate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The History and Favourites tabs and deleting records.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Keeps three translations, the second one favoured.
     */
    static MyWordDataba keepThree() {
        MyWordDataba database = new MyWordDataba(RuntimeEnvironment.getApplication());
        String[][] words = {{"cat", "gato"}, {"dog", "perro"}, {"house", "casa"}};
        for (int i = 0; i < words.length; i++) {
            WordTranslate word = new WordTranslate("en", "es", words[i][0], words[i][1]);
            // Times 1000, 1001 and 1002 make house the newest, so a newest-first list reads
            // house,dog,cat.
            word.setTime(1000 + i);
            // Only dog, at i == 1, gets favorite 1.
            word.setFavorite(i == 1 ? 1 : 0);
            database.addNewMyWord(word);
        }
        return database;
    }

    static String inputs(Activity activity) throws InterruptedException {
        RecyclerView view = activity.findViewById(R.id.rvHistory);
        // The records load asynchronously, so waitFor polls until the adapter exists before
        // reading it.
        waitFor(() -> view.getAdapter() != null);
        List<String> inputs = new ArrayList<>();
        // Reads the adapter's private list field by reflection; an empty list joins to "".
        for (WordTranslate word : ReflectionHelpers.<List<WordTranslate>>getField(view.getAdapter(), "list")) {
            inputs.add(word.getInputText());
        }
        return String.join(",", inputs);
    }

    @Test
    public void historyTabListsNewestFirstAndFilters() throws Exception {
        keepThree();
        MainActivity main = TestApp.main();
        main.findViewById(R.id.tvTabHistory).performClick();
        assertEquals(0, MainActivity.pos);
        assertEquals("house,dog,cat", inputs(main));
        ((EditText) main.findViewById(R.id.edtSearchHistory)).setText("PERR");
        assertEquals("dog", inputs(main));
    }

    @Test
    public void favouritesTabListsOnlyFavoured() throws Exception {
        keepThree();
        MainActivity main = TestApp.main();
        main.findViewById(R.id.tvTabFavorite).performClick();
        assertEquals(2, MainActivity.pos);
        assertEquals("dog", inputs(main));
    }

    @Test
    public void emptyHistoryShowsTheEmptyPanel() throws Exception {
        MainActivity main = TestApp.main();
        main.findViewById(R.id.tvTabHistory).performClick();
        assertEquals("", inputs(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnNothingHistory).getVisibility());
    }

    @Test
    public void tappedRowIsShownOnTheTranslateTab() throws Exception {
        keepThree();
        MainActivity main = TestApp.main();
        main.findViewById(R.id.tvTabHistory).performClick();
        inputs(main);
        // Row 1 is dog in newest-first order; tapping it moves to the Translate tab (pos 1) and
        // fills both fields.
        TestApp.row(main.findViewById(R.id.rvHistory), 1).performClick();
        waitFor(() -> MainActivity.pos == 1);
        assertEquals("dog", ((TextView) main.findViewById(R.id.edtInputMain)).getText().toString());
        assertEquals("perro", ((TextView) main.findViewById(R.id.edtoutputMain)).getText().toString());
    }

    @Test
    public void aRebuiltListViewListensOnce() throws Exception {
        keepThree();
        MainActivity main = TestApp.main();
        FragmentManager manager = main.getSupportFragmentManager();
        // Detaches and reattaches the first fragment, rebuilding its view; the check then requires
        // exactly one registered receiver for the change_fragment action, and the list still loads
        // after it.
        Fragment history = manager.getFragments().get(0);
        manager.beginTransaction().detach(history).commitNow();
        manager.beginTransaction().attach(history).commitNow();
        assertEquals(1, shadowOf(main.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction("change_fragment")).count());
        main.findViewById(R.id.tvTabHistory).performClick();
        assertEquals("house,dog,cat", inputs(main));
    }

    static Activity deleteScreen() throws Exception {
        MainActivity main = TestApp.main();
        main.findViewById(R.id.tvTabHistory).performClick();
        // The delete menu item opens the delete screen with id 0, the History tab's number.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        Activity delete = next(main);
        assertEquals(0, delete.getIntent().getIntExtra("id", -1));
        // Waits for the delete screen's records to load before the caller taps anything.
        inputs(delete);
        return delete;
    }

    @Test
    public void selectAllThenDeleteEmptiesListAndDatabase() throws Exception {
        MyWordDataba database = keepThree();
        Activity delete = deleteScreen();
        // Select all, then delete, clears the list, and getListMyWord(0) then returns no rows.
        delete.findViewById(R.id.imgSelectDelete).performClick();
        delete.findViewById(R.id.imgDelete).performClick();
        assertEquals("", inputs(delete));
        assertEquals(0, database.getListMyWord(0).size());
    }

    @Test
    public void deletingOneCheckedRowLeavesTheOthers() throws Exception {
        MyWordDataba database = keepThree();
        Activity delete = deleteScreen();
        // Tapping row 0, house, checks it; deleting removes only that record and leaves dog,cat in
        // order.
        TestApp.row(delete.findViewById(R.id.rvHistory), 0).performClick();
        delete.findViewById(R.id.imgDelete).performClick();
        assertEquals("dog,cat", inputs(delete));
        assertEquals(2, database.getListMyWord(0).size());
    }

    @Test
    public void tapsBeforeTheRecordsLoadDoNothing() throws Exception {
        MyWordDataba database = keepThree();
        List<Runnable> loads = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so both taps happen before the records
        // load; running the queued loads afterwards shows the taps changed nothing.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Activity delete = Robolectric.buildActivity(DeleteRecordActivity.class, new Intent().putExtra("id", 0)).setup().get();
        delete.findViewById(R.id.imgSelectDelete).performClick();
        delete.findViewById(R.id.imgDelete).performClick();
        loads.forEach(Runnable::run);
        assertEquals("house,dog,cat", inputs(delete));
        assertEquals(3, database.getListMyWord(0).size());
    }
}
