/*
 * Robolectric tests of the home screen that the launcher intent opens, scE: its shown buttons in
 * order and its banner view, the exit question and its answers in the default and an Arabic
 * locale, a long press on New game that opens a store buy request without starting a game, and the
 * ad requests the screens log. Each test tears down the activities it launched.
 */
package kha.game.domino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kha.game.dom1.Host;
import kha.game.dom1.MenuTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void theLauncherOpensTheHomeScreenWithItsButtonsAndBanner() throws Exception {
        ActivityController<? extends Activity> c = Host.launcher();
        Activity home = c.get();
        assertTrue(home instanceof scE);
        List<String> words = new ArrayList<>();
        // The buttons are the siblings of butt1; only shown Button children are collected, in
        // layout order, so hidden ones drop out of the list.
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.butt1).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && buttons.getChildAt(i).isShown()) {
                words.add(((Button) buttons.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(java.util.Arrays.asList("New game", "Continue", "Search for players", "Options", "Exit"), words);
        assertTrue(home.findViewById(R.id.ad) instanceof AdView);
        c.pause().stop().destroy();
    }

    @Test
    public void exitAsksBeforeLeavingInTheDeviceLanguage() throws Exception {
        ActivityController<? extends Activity> c = Host.launcher();
        Host.button(c.get(), "Exit").performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("do you want to leave?", shadowOf(ask).getTitle().toString());
        // The negative answer leaves the activity running; asking again and answering positive
        // finishes it.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(c.get().isFinishing());
        Host.button(c.get(), "Exit").performClick();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();

        // The default locale is switched to Arabic for one more launch and restored in finally, so
        // later tests keep their language even when an assert fails.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            ActivityController<? extends Activity> arabic = Host.launcher();
            Host.button(arabic.get(), "Exit").performClick();
            AlertDialog ar = ShadowAlertDialog.getLatestAlertDialog();
            // Title and positive button must both come from the Arabic resources.
            assertEquals("هل تريد الخروج فعلا؟", shadowOf(ar).getTitle().toString());
            assertEquals("نعم", ar.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            arabic.pause().stop().destroy();
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aLongPressOnNewGameStartsTheStoresBuyScreenUnpaid() throws Exception {
        ActivityController<? extends Activity> c = Host.launcher();
        Activity home = c.get();
        // Setting level to hard first lets the test see afterwards that no new game rewrote the
        // mode.
        home.getSharedPreferences("dominoMode", 0).edit().putString("level", "hard").commit();
        View butt1 = home.findViewById(R.id.butt1);
        int[] at = new int[2];
        butt1.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Down and up land 20, 10 inside the button's top-left corner, so both hit butt1.
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 10, 0));
        // Idling the main looper a full second outlasts the platform's long-press timeout, so the
        // press counts as long before the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held down
        home.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 20, at[1] + 10, 0));
        Host.idle();
        assertEquals("no new game follows", "hard", home.getSharedPreferences("dominoMode", 0).getString("level", null));
        // The long press asks for an intent sender with request code 3; sending it starts the view
        // intent that IAB.getBuyIntent builds, with sku domino.
        ShadowActivity.IntentSenderRequest buy = shadowOf(home).getLastIntentSenderRequest();
        assertNotNull(buy);
        assertEquals(3, buy.requestCode);
        buy.intentSender.sendIntent(home, 0, null, null, null);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("domino", store.getStringExtra("sku"));
        ((scE) home).onActivityResult(3, Activity.RESULT_CANCELED, null); // the result is dropped
        assertFalse(home.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void bannerAndInterstitialRequestsReachTheAdsStandInAndNothingShows() throws Exception {
        ShadowLog.clear();
        ActivityController<? extends Activity> c = Host.launcher();
        // AdView.loadAd and InterstitialAd.loadAd each log one line under the Ads tag and load
        // nothing, so counting lines counts requests: two on the home screen, two more once the
        // chosen game is up.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
        ActivityController<? extends Activity> game = MenuTest.choose(c, 0, 0, false);
        assertEquals("the round-end dialog's banner and the game's interstitial", 4, ShadowLog.getLogsForTag("Ads").size());
        game.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
