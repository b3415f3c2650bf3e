/*
 * Robolectric tests of the language choice screen opened from the main screen's language bar.
 * Helpers read each RecyclerView adapter's private list by reflection, tap rows of the full list
 * by their shown name, and drive the held MainActivity controller back to the front after the
 * choice screen closes. The tests check the recent lists, the stored codes, the main screen's
 * labels, and a translation through TestApp's translation server.
 */
package com.valsator.translator;

import static com.valsator.translator.TestApp.next;
import static com.valsator.translator.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.mode.FlagCountry;
import com.valsator.translator.utils.MySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing languages from the Translate tab's language bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageTest {

    static List<FlagCountry> list(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // Reads the adapter's private field named list by reflection, so renaming that field
        // breaks the helpers built on it.
        return ReflectionHelpers.getField(adapter, "list");
    }

    static String names(Activity activity, int id) {
        List<String> names = new ArrayList<>();
        for (FlagCountry flag : list(activity, id)) {
            // Marks with * the entries of type 2 or 4, the ticked language in these tests; a
            // chosen English gives "English*".
            names.add(flag.getCountryName() + (flag.getType() == 2 || flag.getType() == 4 ? "*" : ""));
        }
        return String.join(",", names);
    }

    /**
     * Taps the row of the full list that shows the language.
     */
    static void tap(Activity activity, String name) {
        RecyclerView view = activity.findViewById(R.id.rvAlltLanguage);
        // Walks each adapter position through TestApp.row and clicks the first row whose name text
        // equals name exactly.
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            View row = TestApp.row(view, i);
            if (((TextView) row.findViewById(R.id.tvCountryNameItemLanguage)).getText().toString().equals(name)) {
                row.performClick();
                // Runs the main looper so work posted by the click finishes before the test reads
                // lists or settings.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row matched: the test fails with the missing name as its message.
        throw new AssertionError(name);
    }

    /**
     * Held so back can drive the same MainActivity through its lifecycle; static, so each open
     * replaces it.
     */
    static ActivityController<MainActivity> main;

    static Activity open() throws Exception {
        // Installs TestApp's translation server before the activity is built;
        // nextTranslationFollowsTheChoice relies on it for its answer.
        TestApp.withTranslateServer();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.lnChooseLanguageMain).performClick();
        return next(main.get());
    }

    static void pick(Activity choose, int side, String name) {
        choose.findViewById(side).performClick();
        tap(choose, name);
    }

    /**
     * Leaves the choice screen; the Translate tab comes to the front again.
     */
    static MainActivity back(Activity choose) {
        choose.finish();
        // Plays the return from the choice screen as pause, stop, restart, start and resume, in
        // that order, so the checks that follow see what the main screen shows once resumed.
        return main.pause().stop().restart().start().resume().get();
    }

    @Test
    public void chosenLanguagesAreTickedStoredAndLabelled() throws Exception {
        Activity choose = open();
        // Starts from the defaults: English ticked as source, and 91 languages in the full list.
        assertEquals("English*", names(choose, R.id.rvRecentLanguage));
        assertEquals(91, list(choose, R.id.rvAlltLanguage).size());
        pick(choose, R.id.btFromLanguage, "French");
        // Picking French as source puts it first and ticked, with the earlier English kept after
        // it unticked.
        assertEquals("French*,English", names(choose, R.id.rvRecentLanguage));
        pick(choose, R.id.btToLanguage, "German");
        // The target side shows its own recent list, headed by the newly ticked German and
        // followed by the default Spanish.
        assertEquals("German*,Spanish", names(choose, R.id.rvRecentLanguage));
        Activity main = back(choose);
        assertEquals("fr", MySetting.getSrcLanguage(main));
        assertEquals("de", MySetting.getTarLanguage(main));
        assertEquals("French", ((TextView) main.findViewById(R.id.tvSrcSpeakMain)).getText().toString());
        assertEquals("German", ((TextView) main.findViewById(R.id.tvTarSpeakMain)).getText().toString());
    }

    @Test
    public void pickingTheOtherSidesLanguageSwapsTheTwo() throws Exception {
        Activity choose = open();
        pick(choose, R.id.btFromLanguage, "Spanish");
        assertEquals("Spanish*", names(choose, R.id.rvRecentLanguage));
        // Spanish as source equals the default target, so tapping the target side shows English:
        // the two swap, and both stored codes follow.
        choose.findViewById(R.id.btToLanguage).performClick();
        assertEquals("English*", names(choose, R.id.rvRecentLanguage));
        assertEquals("es", MySetting.getSrcLanguage(choose));
        assertEquals("en", MySetting.getTarLanguage(choose));
    }

    @Test
    public void nextTranslationFollowsTheChoice() throws Exception {
        Activity choose = open();
        // English goes to the target before Spanish goes to the source, so neither pick collides
        // with the other side and no swap happens.
        pick(choose, R.id.btToLanguage, "English");
        pick(choose, R.id.btFromLanguage, "Spanish");
        Activity main = back(choose);
        EditText input = main.findViewById(R.id.edtInputMain);
        EditText output = main.findViewById(R.id.edtoutputMain);
        input.setText("Hola mundo");
        // The keyboard's done action starts the translation; the answer arrives asynchronously, so
        // waitFor polls until the output field fills.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> output.length() > 0);
        assertEquals("Hello World", output.getText().toString());
    }
}
