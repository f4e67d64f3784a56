/*
 * Drives whole easy and hard games through simulated touches and display frames under Robolectric.
 * Every test opens a game from the launcher via newGame, and most then replace the shuffled deal
 * with deal(), which rewrites the me, pl1 and stock lists with tile indexes and lays the hands out
 * again. Moves go through select, lay, turn and computer, which build on Host's tap, swipe,
 * doubleTap and frame. tile() turns a pair of pips into the index used in board.ro. Assertions
 * read the board lists, the open ends idup and iddown, the end dialog and the saved preferences.
 */
package kha.game.dom1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import com.models.Tile;

import java.util.ArrayList;

import kha.game.domino.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Opens the easy (or hard) game as a player does: launcher, new game, easy or hard. */
    static ActivityController<? extends Activity> newGame(boolean hard) throws Exception {
        ActivityController<? extends Activity> home = Host.launcher();
        ActivityController<? extends Activity> game = MenuTest.choose(home, 0, 0, hard);
        // Only the game's controller is returned, so the home screen is closed here.
        home.pause().stop().destroy();
        return game;
    }

    static boolean fits(Tile t, int end) {
        // Either half may match the open end; a double such as 3|3 fits only end 3.
        return t.getUp() == end || t.getDown() == end;
    }

    /** Touches tile id in the own hand, first swiping the hand left while the tile lies past the edge. */
    static void select(MainActivity a, int id) {
        // Each swipe moves the hand 24 px left and starts 5 px above the hand in window
        // coordinates. The cap of 40 ends the loop if the tile never scrolls in, so the assertion
        // below fails instead of hanging.
        for (int i = 0; i < 40 && a.board.ro[id].getR().left > a.myHand.getWidth() - 4; i++) {
            Host.swipe(a, 300, a.myHand.getTop() - 5, 276, a.myHand.getTop() + 40);
        }
        // The x is clamped to width - 2 so that a tile only partly scrolled in is still touched
        // inside the hand view.
        int x = Math.min(a.board.ro[id].getR().centerX(), a.myHand.getWidth() - 2);
        Host.tap(a, a.myHand, x, a.board.ro[id].getR().centerY());
        // A lay is only tried once the hand has recorded the touched tile as lastPlayed.
        assertEquals(id, a.myHand.lastPlayed);
    }

    /** The player's turn: lays a tile that fits at its end, or draws by a double tap. */
    static void turn(MainActivity a) {
        // With both board lists empty, any tile may open and it goes to the upper end.
        boolean first = a.game.board.isEmpty() && a.game.board1.isEmpty();
        // The hand is walked through a copy, so the list that the laying tap changes is not the
        // one being iterated.
        for (int id : new ArrayList<>(a.board.me)) {
            // The upper end is preferred; with ends 1 and 3, tile 6|3 fits only iddown, so up is
            // false and the lower edge is tapped.
            boolean up = first || fits(a.board.ro[id], a.game.idup);
            if (up || fits(a.board.ro[id], a.game.iddown)) {
                select(a, id);
                // y = 20 picks the upper end and height - 20 the lower one, the same bands lay()
                // uses.
                Host.tap(a, a.board, 150, up ? 20 : a.board.getHeight() - 20);
                return;
            }
        }
        // Reached only when no tile in the hand fits: a double tap mid-board draws.
        Host.doubleTap(a, a.board, 150, a.board.getHeight() / 2);
    }

    /** Frames until the computer has answered (it draws one tile a frame until it can play). */
    static void computer(MainActivity a) {
        // At most 20 frames. The loop stops early once the turn is back with the player or the
        // round has ended.
        for (int i = 0; i < 20 && a.board.opponentTurn && !a.endDialog.isShowing(); i++) {
            Host.frame(a);
        }
    }

    /** The index in ro of the tile a|b (loadTiles numbers k|j, j <= k, in loop order). */
    static int tile(int a, int b) {
        int k = Math.max(a, b);
        // Worked examples: tile(3, 1) gives k = 3 and 3*4/2 + 1 = 7, and tile(6, 6) gives 21 + 6 =
        // 27. The 28 tiles therefore take indexes 0 to 27, and the order of the arguments does not
        // matter.
        return k * (k + 1) / 2 + Math.min(a, b);
    }

    static void set(ArrayList<Integer> list, int... ids) {
        // The list is cleared and refilled instead of replaced, so the views keep holding the same
        // object.
        list.clear();
        for (int id : ids) {
            list.add(id);
        }
    }

    /** A known deal in place of the shuffled one, in the same lists the views hold. */
    static void deal(MainActivity a, int[] me, int[] pl1, int... stock) {
        set(a.board.me, me);
        set(a.board.pl1, pl1);
        set(a.board.stock, stock);
        // The hands are laid out again so that the new tiles have rectangles before select reads
        // getR().
        a.layout.layoutHands(a.screenHeight);
    }

    static void lay(MainActivity a, int id, boolean upper) {
        select(a, id);
        Host.tap(a, a.board, 150, upper ? 20 : a.board.getHeight() - 20);
    }

    @Test
    public void aRoundIsPlayedFromTheLauncherToItsEnd() throws Exception {
        ActivityController<? extends Activity> c = newGame(false);
        MainActivity a = (MainActivity) c.get();
        assertEquals(7, a.board.me.size());
        assertEquals(7, a.board.pl1.size());
        // 7 + 7 + 14 = 28, the whole set.
        assertEquals(14, a.board.stock.size());
        int moves = 0;
        // Capped at 200 player/computer pairs; the check below fails if the round never ends.
        for (; moves < 200 && !a.endDialog.isShowing(); moves++) {
            turn(a);
            computer(a);
        }
        assertTrue(a.endDialog.isShowing());
        c.pause().stop().destroy();
    }

    @Test
    public void aTileIsLaidOnlyAtTheTouchedEndItFits() throws Exception {
        MainActivity a = (MainActivity) newGame(false).get();
        // The computer holds only 0|0 and the stock only 6|6, so the ends the player builds decide
        // everything.
        deal(a, new int[] {tile(3, 1), tile(5, 4), tile(2, 1), tile(6, 3), tile(4, 2)}, new int[] {tile(0, 0)}, tile(6, 6));
        Canvas c = new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888));
        a.board.draw(c);
        // The board is drawn onto a 320×400 canvas, and the second text drawn (index 1) must sit
        // at height/2 + 80.
        assertEquals("the upper half's hint stands mid-board", a.board.getHeight() / 2 + 80, shadowOf(c).getDrawnTextEvent(1).y, 0);
        select(a, tile(3, 1));
        Host.tap(a, a.playerHand, 150, 2); // the top band, above the board, lays nothing
        assertTrue(a.game.board.isEmpty() && a.board.me.contains(tile(3, 1)));
        // Both after this tap and after the refused lay below, lastPlayed reads 29.
        assertEquals(29, a.myHand.lastPlayed);
        lay(a, tile(3, 1), false); // the opening tile goes anywhere
        // Laid lower as the opening tile, 3|1 leaves 1 at the upper end and 3 at the lower end.
        assertEquals(1, a.game.idup);
        assertEquals(3, a.game.iddown);
        lay(a, tile(5, 4), true); // fits neither end
        assertTrue(a.board.me.contains(tile(5, 4)));
        assertEquals(29, a.myHand.lastPlayed);
        // 6|3 shares only 3, the lower end, so tapping the upper end leaves it in the hand.
        lay(a, tile(6, 3), true); // fits the lower end only
        assertTrue(a.board.me.contains(tile(6, 3)));
        lay(a, tile(2, 1), true);
        // 2|1 matches upper end 1 and takes index 1 of board1; its free half 2 becomes idup.
        assertEquals(tile(2, 1), (int) a.game.board1.get(1));
        assertEquals(2, a.game.idup);
        lay(a, tile(6, 3), false);
        // At the lower end the matched 3 leaves 6 as iddown.
        assertEquals(tile(6, 3), (int) a.game.board.get(1));
        assertEquals(6, a.game.iddown);
        // The tiles left in the hand keep their dealt order.
        assertEquals(java.util.Arrays.asList(tile(5, 4), tile(4, 2)), a.board.me);
        assertTrue("the computer's turn", a.board.opponentTurn);
    }

    @Test
    public void swipesPanTheBoardAndScrollAHandWiderThanTheScreen() throws Exception {
        MainActivity a = (MainActivity) newGame(false).get();
        Host.swipe(a, 100, 150, 130, 180);
        // The swipe goes 30 px right and 30 px down over the board, and both pan offsets must
        // grow.
        assertTrue(a.board.l > 0 && a.board.k > 0);
        int[] many = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
        // Ten tiles, ids 10 to 19. layoutHands walks me from its last entry, so id 10 gets slot 9,
        // past the hand's width.
        deal(a, many, new int[] {tile(0, 0)}, tile(6, 6));
        int left = a.board.ro[many[0]].getR().left;
        assertTrue(left > a.myHand.getWidth());
        int[] at = new int[2];
        a.myHand.getLocationInWindow(at);
        int y = at[1] + a.board.ro[many[0]].getR().centerY();
        for (int i = 0; i < 2; i++) { // touches on the hand that the system cancels
            Host.send(a, MotionEvent.ACTION_DOWN, 0, 0, at[0] + 300, y);
            Host.send(a, MotionEvent.ACTION_CANCEL, 0, 10, at[0] + 300, y);
        }
        Host.swipe(a, at[0] + 300, y, at[0] + 276, y); // along the hand itself
        // A swipe along the hand must still scroll it after the cancelled touches.
        assertTrue(a.board.ro[many[0]].getR().left < left);
    }

    @Test
    public void aDoubleTapDrawsOnlyWhenNoTileFits() throws Exception {
        MainActivity a = (MainActivity) newGame(false).get();
        // Once 0|0 opens, both ends are 0 and 2|1 fits neither, so draws take 6|5, then 4|0, then
        // 3|3 in stock order.
        deal(a, new int[] {tile(0, 0), tile(2, 1)}, new int[] {tile(6, 6)}, tile(6, 5), tile(4, 0), tile(3, 3));
        Host.doubleTap(a, a.board, 150, 150);
        assertEquals("nothing is drawn before the first tile", 3, a.board.stock.size());
        lay(a, tile(0, 0), true);
        Host.doubleTap(a, a.board, 150, 150);
        // Each drawn tile is appended to the end of the hand.
        assertEquals(java.util.Arrays.asList(tile(2, 1), tile(6, 5)), a.board.me);
        Host.doubleTap(a, a.board, 150, 150);
        assertEquals(java.util.Arrays.asList(tile(2, 1), tile(6, 5), tile(4, 0)), a.board.me);
        Host.doubleTap(a, a.board, 150, 150);
        assertEquals("4|0 fits, so nothing more is drawn", 1, a.board.stock.size());
    }

    @Test
    public void theRoundEndScoresShowsTheResultAndDealsAgain() throws Exception {
        MainActivity a = (MainActivity) newGame(false).get();
        SharedPreferences data = a.getSharedPreferences("data", Context.MODE_PRIVATE);
        // After 3|1 opens, the computer's only tile 4|1 fits end 1, so one frame empties its hand.
        deal(a, new int[] {tile(3, 1), tile(6, 6)}, new int[] {tile(4, 1)}, tile(5, 5), tile(2, 0));
        lay(a, tile(3, 1), true);
        Host.frame(a); // the computer lays its last tile, 4|1
        assertTrue(a.endDialog.isShowing());
        assertTrue("no other app can end the round", (Host.flags(a.rec) & Context.RECEIVER_NOT_EXPORTED) != 0);
        assertEquals("You Losed", shadowOf(a.endDialog).getTitle().toString());
        assertEquals("you:0", ((TextView) a.endDialog.findViewById(R.id.your)).getText().toString());
        assertEquals("bott:1", ((TextView) a.endDialog.findViewById(R.id.mine)).getText().toString());
        // The loss is saved in the "data" preferences as s_p = 1 and first = 1.
        assertEquals(1, data.getInt("s_p", 0));
        assertEquals(1, data.getInt("first", 2));
        assertEquals(7, a.board.me.size());
        assertEquals(14, a.board.stock.size());
        // The next deal is already made while the dialog shows: a full hand, 14 in stock, an empty
        // board.
        assertTrue(a.game.board.isEmpty() && a.game.board1.isEmpty());
        a.cont.performClick();
        assertFalse(a.endDialog.isShowing());
        computer(a); // the winner opens the next round
        assertEquals(1, a.game.board.size());
        assertFalse(a.board.opponentTurn);

        int open = a.game.idup;
        // If open is 6, tile(open, 6) would be 6|6, so 6|0 is used instead; otherwise, for
        // example, open = 2 gives tile(2, 6) = 21 + 2 = 23.
        int fits = open == 6 ? tile(6, 0) : tile(open, 6);
        deal(a, new int[] {fits}, new int[] {tile(5, 5), tile(4, 4)}, tile(3, 3));
        // The player's only tile fits, so laying it empties the hand and wins the round.
        lay(a, fits, true);
        assertTrue(a.endDialog.isShowing());
        assertEquals("You Win", shadowOf(a.endDialog).getTitle().toString());
        assertEquals("you:1", ((TextView) a.endDialog.findViewById(R.id.your)).getText().toString());
        // After the player's win, first is saved as 0.
        assertEquals(0, data.getInt("first", 2));
        a.cont.performClick();
        computer(a);
        assertTrue("the player opens", a.game.board.isEmpty());
    }

    @Test
    public void theHardComputerDrawsUntilItCanPlayThenLaysCheckSuitsPick() throws Exception {
        MainE a = (MainE) newGame(true).get();
        // The computer's doubles 6|6 and 5|5 fit neither 1 nor 3 once 3|1 opens.
        deal(a, new int[] {tile(3, 1), tile(6, 2)}, new int[] {tile(6, 6), tile(5, 5)}, tile(6, 5), tile(2, 0), tile(4, 3), tile(1, 0));
        lay(a, tile(3, 1), true);
        Host.frame(a);
        // In a single frame the computer drew 6|5 and 2|0, neither fitting, then drew 4|3, which
        // fits 3. The unplayable draws stay in pl1 in the order they were drawn.
        assertEquals(java.util.Arrays.asList(tile(6, 6), tile(5, 5), tile(6, 5), tile(2, 0)), a.board.pl1);
        assertEquals(java.util.Arrays.asList(tile(1, 0)), a.board.stock);
        assertEquals(tile(4, 3), (int) a.game.board.get(1));
        // 4|3 went to the lower end and left its 4 open.
        assertEquals(4, a.game.iddown);
        assertFalse(a.board.opponentTurn);
    }

    @Test
    public void theBackKeyAsksBeforeLeavingTheGame() throws Exception {
        MainActivity a = (MainActivity) newGame(false).get();
        a.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("do you want to leave?", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the button click before finishing is checked.
        Host.idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // Both clicks go to the buttons of ask, the dialog fetched after the first back press.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(a.isFinishing());
    }
}
