/*
 * Checks the home screen's menus: the new-game dialog with its rule and target spinners and its
 * easy and hard buttons, the continue button, and the options screen. The tests read what each
 * menu leaves in the dominoMode, data and settings preferences and which game activity opens.
 * choose() is also the path GameTest uses to start a game; it returns the controller of the
 * activity that the home screen started. Every test runs with targetSdkVersion set to 24 by the
 * @Before method.
 */
package kha.game.dom1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.List;

import kha.game.domino.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static int tile(int a, int b) {
        return GameTest.tile(a, b);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** New game on the home screen, the rule and target picked, then easy or hard: the game opened. */
    public static ActivityController<? extends Activity> choose(ActivityController<? extends Activity> home, int rule, int target, boolean hard) throws Exception {
        home.get().findViewById(R.id.butt1).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        ((Spinner) choice.findViewById(R.id.spin)).setSelection(rule);
        ((Spinner) choice.findViewById(R.id.value)).setSelection(target);
        choice.findViewById(hard ? R.id.hard : R.id.easy).performClick();
        // The easy or hard button closes the dialog before the game is started.
        assertFalse(choice.isShowing());
        // Launches the intent the home screen started last, parcelled the way Android delivers it.
        return Host.next(home.get());
    }

    /** From target 24 on Android refuses world-readable prefs: the screens open private ones. */
    @Before
    public void targetARefusingSdk() {
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
    }

    @Test
    public void newGameSavesTheModeClearsTheScoresAndOpensTheLevel() throws Exception {
        // s_m is stored first so that the test can show a new game removes it.
        prefs("data").edit().putInt("s_m", 5).commit();
        ActivityController<? extends Activity> home = Host.launcher();
        home.get().findViewById(R.id.butt1).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(2, ((Spinner) choice.findViewById(R.id.spin)).getAdapter().getCount());
        // The rule spinner offers two choices and the target spinner four.
        assertEquals(4, ((Spinner) choice.findViewById(R.id.value)).getAdapter().getCount());

        MainActivity easy = (MainActivity) choose(home, 1, 2, false).get();
        SharedPreferences mode = prefs("dominoMode");
        assertEquals("easy", mode.getString("level", null));
        // Rule 1 with target 2 gives most = 30 and draw = true; rule 0 with target 0 below gives
        // 10 and false.
        assertEquals(30, mode.getInt("most", 0));
        assertTrue(mode.getBoolean("draw", false));
        assertFalse(prefs("data").contains("s_m"));
        assertTrue("the draw rule leaves no stock", easy.board.stock.isEmpty());
        assertEquals(7, easy.board.me.size());

        Activity hard = choose(home, 0, 0, true).get();
        assertTrue(hard instanceof MainE);
        assertEquals("hard", mode.getString("level", null));
        assertEquals(10, mode.getInt("most", 0));
        assertFalse(mode.getBoolean("draw", true));
        home.pause().stop().destroy();
    }

    @Test
    public void continueOpensTheSavedLevel() throws Exception {
        ActivityController<? extends Activity> home = Host.launcher();
        home.get().findViewById(R.id.butt2).performClick();
        // With no level saved yet, continue opens MainActivity.
        assertEquals(MainActivity.class, Host.next(home.get()).get().getClass());
        prefs("dominoMode").edit().putString("level", "hard").commit();
        home.get().findViewById(R.id.butt2).performClick();
        // The intent is only peeked at, so Host.next still launches it; its action names MainE.
        Intent started = shadowOf(home.get()).peekNextStartedActivity();
        assertEquals("kha.game.dom1.MainE", started.getAction());
        assertEquals(MainE.class, Host.next(home.get()).get().getClass());
        home.pause().stop().destroy();
    }

    @Test
    public void optionsAreSavedAndTheGameClicksAndAnimatesByThem() throws Exception {
        ActivityController<? extends Activity> home = Host.launcher();
        Host.button(home.get(), "Options").performClick();
        Activity options = Host.next(home.get()).get();
        CheckBox sound = (CheckBox) options.findViewById(R.id.sound);
        CheckBox effect = (CheckBox) options.findViewById(R.id.effect);
        assertFalse(sound.isChecked() || effect.isChecked());
        sound.performClick();
        effect.performClick();
        // Each click is saved to "settings" straight away, with no confirm step.
        assertTrue(prefs("settings").getBoolean("sound", false));
        assertTrue(prefs("settings").getBoolean("effect", false));

        MainActivity game = (MainActivity) choose(home, 0, 0, false).get();
        GameTest.deal(game, new int[] {tile(3, 1), tile(2, 1), tile(6, 5)}, new int[] {tile(4, 3), tile(6, 6)}, tile(5, 5));
        GameTest.lay(game, tile(3, 1), true); // the opening tile is laid at once
        Host.frame(game);
        // One frame after the player's lay, the computer's tile is still held in pl1.
        assertTrue("the computer's 4|3 is on its way", game.board.pl1.contains(tile(4, 3)));
        for (int i = 0; i < 7; i++) {
            Host.frame(game);
        }
        // After seven more frames the computer's 4|3 is on the board.
        assertTrue(game.game.board.contains(tile(4, 3)));
        GameTest.lay(game, tile(2, 1), true);
        assertTrue("the tile is on its way", game.board.me.contains(tile(2, 1)));
        // With effects on, the laid tile stays in the hand for six frames.
        for (int i = 0; i < 6; i++) {
            Host.frame(game);
        }
        assertTrue(game.board.me.contains(tile(2, 1)));
        Host.frame(game);
        assertFalse("the seventh frame lays it", game.board.me.contains(tile(2, 1)));
        assertTrue(game.game.board1.contains(tile(2, 1)));
        // playedSounds is read by reflection from the shadow of the game's sound object; the three
        // clicks are for 3|1, 4|3 and 2|1.
        List<?> clicks = ReflectionHelpers.getField(shadowOf(game.game.sound), "playedSounds");
        assertEquals("one click for each tile laid", 3, clicks.size());
        home.pause().stop().destroy();
    }
}
