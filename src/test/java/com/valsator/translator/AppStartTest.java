/*
 * Robolectric tests of the launch path: a fresh start goes from splash to the upgrade screen to
 * the main screen, while a stored subscription sends the splash screen straight to the main
 * screen. TestApp's launch starts the launcher activity and next follows each activity that a
 * screen starts.
 */
package com.valsator.translator;

import static com.valsator.translator.TestApp.launch;
import static com.valsator.translator.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.activity.TrialActivity;
import com.valsator.translator.utils.MySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start as the device does it; README's start command runs the first test, which
 * prints each screen in front and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenTrialThenMain() throws Exception {
        Activity splash = launch();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());
        // Advances the main looper's clock three seconds so the splash screen's delayed step runs
        // and finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Activity trial = next(splash);
        assertTrue(trial instanceof TrialActivity);
        // Continuing from the upgrade screen opens the main screen on the Translate tab, whose
        // number in MainActivity.pos is 1 (0 is History and 2 Favourites in HistoryTest).
        trial.findViewById(R.id.btContinueTrial).performClick();
        Activity main = next(trial);
        assertTrue(main instanceof MainActivity);
        assertEquals(1, MainActivity.pos);
    }

    @Test
    public void subscriberGoesStraightToMain() throws Exception {
        // Stored before launch so the splash screen sees it at creation; it is finishing right
        // away, with no clock advance.
        MySetting.putSubscription(RuntimeEnvironment.getApplication(), true);
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
