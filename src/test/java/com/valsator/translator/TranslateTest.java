package com.valsator.translator;

import static com.valsator.translator.TestApp.answer;
import static com.valsator.translator.TestApp.main;
import static com.valsator.translator.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valsator.translator.datatr.MyWordDataba;
import com.valsator.translator.mode.WordTranslate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The Translate tab as MainActivity hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    static EditText box(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The tests read element 0 as the most recent translation the app saved.
     */
    static List<WordTranslate> history(Context context) {
        return new MyWordDataba(context).getListMyWord(0);
    }

    /**
     * Types the text into the box and presses Done, then waits for the other box to change.
     */
    static void translate(Activity activity, int from, int to, String text) throws Exception {
        // The old text is taken before typing because the wait below only ends once the target box
        // changes. If the translation equals what was already there, waitFor runs all 400 rounds
        // of 50 ms, about 20 seconds, and fails.
        String before = box(activity, to).getText().toString();
        box(activity, from).setText(text);
        box(activity, from).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !box(activity, to).getText().toString().equals(before));
    }

    @Test
    public void typedTextIsTranslatedBothWaysAndKept() throws Exception {
        Activity activity = main();
        translate(activity, R.id.edtInputMain, R.id.edtoutputMain, "Hello world");
        assertEquals("Hola Mundo", box(activity, R.id.edtoutputMain).getText().toString());
        WordTranslate word = history(activity).get(0);
        assertEquals(Arrays.asList("en", "es", "Hello world", "Hola Mundo"),
                Arrays.asList(word.getSrcLanguage(), word.getTarLanguage(), word.getInputText(), word.getOutputText()));

        // Typing into the output box and pressing Done must translate in the other direction, es
        // to en, and add a new entry at position 0.
        translate(activity, R.id.edtoutputMain, R.id.edtInputMain, "Buenos días");
        assertEquals("Good morning", box(activity, R.id.edtInputMain).getText().toString());
        word = history(activity).get(0);
        assertEquals(Arrays.asList("es", "en", "Buenos días", "Good morning"),
                Arrays.asList(word.getSrcLanguage(), word.getTarLanguage(), word.getInputText(), word.getOutputText()));
    }

    @Test
    public void spokenSentenceIsTranslated() throws Exception {
        Activity activity = main();
        // The click should start a speech recognition activity for a result, and answer() finds
        // that request and replies with the recognized sentence.
        activity.findViewById(R.id.lnSrcSpeakMain).performClick();
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Good morning")));
        answer(activity, RecognizerIntent.ACTION_RECOGNIZE_SPEECH, Activity.RESULT_OK, result);
        // Waiting only for a non-empty output box is enough here, because main() starts with both
        // boxes empty.
        waitFor(() -> box(activity, R.id.edtoutputMain).length() > 0);
        assertEquals("Good morning", box(activity, R.id.edtInputMain).getText().toString());
        assertEquals("Buenos días", box(activity, R.id.edtoutputMain).getText().toString());
    }

    @Test
    public void speakIconsSpeakTheBoxInItsLanguage() throws Exception {
        Activity activity = main();
        // Spanish is registered as available before the clicks, so the target icon can switch the
        // engine to Spanish.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        box(activity, R.id.edtInputMain).setText("Hello");
        box(activity, R.id.edtoutputMain).setText("Hola");
        // The shadow of the engine the activity created in main(), which records the last text
        // spoken and its language.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        activity.findViewById(R.id.imgSrcSpeakMain).performClick();
        assertEquals("Hello", tts.getLastSpokenText());
        activity.findViewById(R.id.imgTarSpeakMain).performClick();
        assertEquals("Hola", tts.getLastSpokenText());
        assertEquals(new Locale("es"), tts.getCurrentLanguage());
    }

    @Test
    public void shareSendsTheBoxText() throws Exception {
        Activity activity = main();
        box(activity, R.id.edtoutputMain).setText("Hola");
        activity.findViewById(R.id.imgTarShareMain).performClick();
        // The started activity is a chooser, so the SEND intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Hola", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteIconFlipsTheRow() throws Exception {
        Activity activity = main();
        translate(activity, R.id.edtInputMain, R.id.edtoutputMain, "Hello world");
        // Each tap flips the favourite flag of the newest history row, from 1 back to 0 on the
        // second tap.
        activity.findViewById(R.id.imgFavoriteMain).performClick();
        assertEquals(1, history(activity).get(0).getFavorite());
        activity.findViewById(R.id.imgFavoriteMain).performClick();
        assertEquals(0, history(activity).get(0).getFavorite());
    }

    @Test
    public void cancelIconsClearBothBoxes() throws Exception {
        Activity activity = main();
        box(activity, R.id.edtInputMain).setText("Hello");
        box(activity, R.id.edtoutputMain).setText("Hola");
        activity.findViewById(R.id.imgCancelTarMain).performClick();
        assertEquals("", box(activity, R.id.edtInputMain).getText().toString());
        assertEquals("", box(activity, R.id.edtoutputMain).getText().toString());
    }

    @Test
    public void emptyBoxOrNoNetworkTranslatesNothing() throws Exception {
        Activity activity = main();
        // Pressing Done on the empty box must do nothing, not even show a toast.
        box(activity, R.id.edtInputMain).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(ShadowToast.getLatestToast());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app should show a toast instead of sending a request, and
        // neither attempt should be saved to the history.
        shadowOf(manager).setActiveNetworkInfo(null);
        box(activity, R.id.edtInputMain).setText("Hello");
        box(activity, R.id.edtInputMain).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(history(activity).isEmpty());
    }
}
