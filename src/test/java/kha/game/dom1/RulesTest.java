/*
 * Robolectric tests of the domino rules against one shared Application: Calculate finding a fit,
 * drawing, ending and scoring rounds; fix turning a tile; publish dealing from a seed and reading
 * one back; Rectangle's board slots; and, in launched activities, hand layout, board panning, the
 * hard computer's choice and multi's check of peer messages. Hands are written as face pairs
 * through hand(), and broadcasts() drains the sent intents so each assert sees only what the calls
 * just before it sent.
 */
package kha.game.dom1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import Animat.motion.Calculate;
import Animat.motion.fix;
import Animat.motion.Rotator;

import com.miderix.Rectangle;
import com.models.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The 28 tiles as a_view.loadTiles numbers them: k|j for j <= k, down k, up j. */
    Tile[] tiles() {
        Tile[] ro = new Tile[28];
        int id = 0;
        // Row k holds k+1 tiles, so seven rows fill exactly 1+2+…+7 = 28 slots and k|j lands at
        // k(k+1)/2 + j, e.g. 2|1 at 3+1 = 4.
        for (int k = 0; k <= 6; k++) {
            for (int j = 0; j <= k; j++) {
                ro[id] = new Tile(0, 0, Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888), app, k, j, 1, true, id);
                id++;
            }
        }
        return ro;
    }

    /**
     * Lets a hand be written as faces, two numbers per tile, as the asserts below read them; the
     * lookup of ids is NetworkTest's.
     */
    static ArrayList<Integer> hand(int... ab) {
        return NetworkTest.tiles(ab);
    }

    List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        // Clearing after reading is what keeps each assert to the broadcasts of the calls made
        // since the previous one.
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    @Test
    public void calculateFindsFitsDrawsAndEndsRounds() {
        Calculate cal = new Calculate(tiles(), app);
        // With ends 1 and 4, 6|6 and 3|2 fit neither while 5|1 fits the 1, so the result is {1, id
        // of 5|1}; with no fit at all it is {0, 0}.
        assertArrayEquals(new int[] {1, GameTest.tile(5, 1)}, cal.findPlay(hand(6, 6, 3, 2, 5, 1), 1, 4));
        assertArrayEquals(new int[] {0, 0}, cal.findPlay(hand(6, 6, 3, 2), 1, 4));
        assertTrue(cal.canPlay(hand(4, 4), 1, 4));
        assertFalse(cal.canPlay(hand(6, 6), 1, 4));

        ArrayList<Integer> stock = hand(2, 0, 5, 5), mine = hand(1, 1);
        // Draws take the stock from its front, 2|0 first; only the second draw sends again, and
        // once the stock is empty a draw sends fin then again and adds nothing, leaving three
        // tiles.
        cal.borrow(stock, mine);
        assertEquals(hand(1, 1, 2, 0), mine);
        assertEquals(Arrays.asList(), broadcasts());
        cal.borrow(stock, mine);
        assertEquals(Arrays.asList("again"), broadcasts());
        cal.borrow(stock, mine);
        assertEquals("an empty stock", Arrays.asList("fin", "again"), broadcasts());
        assertEquals(3, mine.size());

        // calc takes the player's hand, the computer's, the stock and the two open ends, as the
        // messages read: an empty player hand sends finish, any stock left sends nothing, play
        // goes out only when the computer alone has a fit, and a round where neither can play
        // sends finish.
        cal.calc(hand(), hand(6, 6), hand(), 1, 2);
        assertEquals("an empty hand ends the round", Arrays.asList("finish"), broadcasts());
        cal.calc(hand(6, 6), hand(5, 5), hand(0, 0), 1, 2);
        assertEquals("the stock is left", Arrays.asList(), broadcasts());
        cal.calc(hand(6, 6), hand(2, 0), hand(), 1, 2);
        assertEquals("only the computer can play", Arrays.asList("play"), broadcasts());
        cal.calc(hand(2, 0), hand(6, 6), hand(), 1, 2);
        assertEquals("the player can play", Arrays.asList(), broadcasts());
        cal.calc(hand(6, 6), hand(5, 5), hand(), 1, 2);
        assertEquals("blocked with two ends", Arrays.asList("finish"), broadcasts());
        cal.calc(hand(6, 6), hand(5, 5), hand(), 1, 1);
        assertEquals("blocked on one end", Arrays.asList("finish"), broadcasts());
    }

    @Test
    public void scoresGoToTheSideThatWentOutOrHoldsFewerPips() {
        Calculate cal = new Calculate(tiles(), app);
        assertEquals(1, cal.dom(hand(6, 6, 3, 2)));
        assertEquals(0, cal.dom(hand()));
        // cal takes the player's hand, then the computer's; the first entry names the side (0
        // player, 1 computer, as the messages read) and the second grows with the pips left:
        // 6+6+5+3 = 20 gives 2, 6+5 = 11 gives 1.
        assertArrayEquals("the player went out", new int[] {0, 2}, cal.cal(hand(), hand(6, 6, 5, 3)));
        assertArrayEquals("the computer went out", new int[] {1, 1}, cal.cal(hand(6, 5), hand()));
        // 21 pips against 1 goes to the computer for 2, while 11 against 10 counts as the tie the
        // next message names and goes to the player for 1.
        assertArrayEquals("the player holds more", new int[] {1, 2}, cal.cal(hand(6, 6, 5, 4), hand(1, 0)));
        assertArrayEquals("a tie goes to the player", new int[] {0, 1}, cal.cal(hand(6, 5), hand(6, 4)));
    }

    @Test
    public void fixTurnsATileSoItsMatchingFaceMeetsTheEnd() {
        Tile[] ro = tiles();
        fix f = new fix(null, ro);
        int t = GameTest.tile(5, 2); // down 5, up 2
        // Tracing 5|2: down(t, 5) and up(t, 2) each leave the given face on the up side, swapping
        // the faces when needed, and report true; a face already up is left where it is.
        assertTrue(f.down(t, 5));
        assertEquals(5, ro[t].getUp());
        assertEquals(2, ro[t].getDown());
        assertTrue(f.up(t, 2));
        assertEquals(2, ro[t].getUp());
        assertEquals(5, ro[t].getDown());
        assertTrue(f.down(t, 2));
        assertEquals("already turned", 2, ro[t].getUp());
        assertFalse(f.up(t, 4));
        assertFalse(f.down(t, 4));
        assertEquals(2, ro[t].getUp());
    }

    @Test
    public void aSeedDealsSevenSevenAndFourteenAndABadOneChangesNothing() {
        publish pub = new publish(false);
        String seed = pub.getSeed();
        assertTrue(seed.matches("0(\\.\\d+){28}\\."));
        // me, pl1 and stock together must hold every id from 0 to 27 exactly once, which sorting
        // and counting checks.
        List<Integer> all = new ArrayList<>(pub.me);
        all.addAll(pub.pl1);
        all.addAll(pub.stock);
        ArrayList<Integer> sorted = new ArrayList<>(all);
        java.util.Collections.sort(sorted);
        for (int i = 0; i < 28; i++) {
            assertEquals((Integer) i, sorted.get(i));
        }
        assertEquals(seed, "0." + join(pub.me, pub.pl1, pub.stock) + ".");

        publish other = new publish(false);
        other.change(seed);
        assertEquals(pub.me, other.me);
        assertEquals(pub.stock, other.stock);
        other.dealCards();
        assertEquals("dealCards deals its own seed", other.getSeed(), "0." + join(other.me, other.pl1, other.stock) + ".");

        ArrayList<Integer> before = new ArrayList<>(other.me);
        // Bad seeds: null, too few ids, a non-number in place of id 5, and 28 in place of the
        // first id, one past the last tile; each must leave the hand as it was.
        for (String bad : new String[] {null, "0.1.2.", seed.replace(".5.", ".x."), seed.replaceFirst("\\.\\d+\\.", ".28.")}) {
            other.change(bad);
            assertEquals(String.valueOf(bad), before, other.me);
        }
    }

    static String join(List<Integer> a, List<Integer> b, List<Integer> c) {
        List<Integer> all = new ArrayList<>(a);
        all.addAll(b);
        all.addAll(c);
        // List text such as [3, 0, 12] loses its brackets and spaces and becomes 3.0.12.
        return all.toString().replaceAll("[\\[\\] ]", "").replace(',', '.');
    }

    @Test
    public void theBoardSnakesFromTheOpeningTileWithUprightCorners() {
        Rectangle rect = new Rectangle(1000, 1100); // dh 100
        for (Rect[] chain : new Rect[][] {rect.R_D, rect.R_U}) {
            for (int i = 0; i < 27; i++) {
                boolean corner = i == 6 || i == 13 || i == 20;
                assertEquals("slot " + i, corner ? 50 : 100, chain[i].width());
                assertEquals("slot " + i, corner ? 100 : 50, chain[i].height());
            }
        }
        assertEquals(new Rect(900, 600, 1000, 650), rect.R_D[0]);
        assertEquals(new Rect(900, 450, 1000, 500), rect.R_U[0]);
        assertEquals("rows 7-12 run right", rect.R_D[7].right, rect.R_D[8].left);
        assertEquals("rows 0-5 run left", rect.R_U[1].right, rect.R_U[0].left);

        Tile[] ro = tiles();
        // putD puts the tile in slot R_D[d], turning its 4-wide bitmap to 8 wide in a lying slot
        // and keeping it upright in a corner, then advances d, here from 6 to 7.
        rect.putD(ro[1]);
        assertEquals(rect.R_D[0], ro[1].getR());
        assertEquals("a lying slot turns the tile", 8, ro[1].getB().getWidth());
        rect.d = 6;
        rect.putD(ro[2]);
        assertEquals(rect.R_D[6], ro[2].getR());
        assertEquals("a corner keeps it upright", 4, ro[2].getB().getWidth());
        assertEquals(7, rect.d());
        new Rotator().rotate90(ro[3]);
        assertEquals("a quarter turn after 28 new tiles", 8, ro[3].getB().getWidth());
    }

    @Test
    public void theHandsAreLaidOutAndTheBoardPansWithinItsLimits() throws Exception {
        MainActivity a = (MainActivity) Host.launch(new Intent(app, MainActivity.class)).get();
        GameTest.deal(a, new int[] {GameTest.tile(1, 0), GameTest.tile(2, 2)}, new int[] {GameTest.tile(3, 3)});
        // The 2|2 tile, dealt last, goes first at 10, 10 and 1|0 goes 86 further right, each 50 by
        // 100; 3|3 goes to 110, 0.
        a.layout.layoutHands(1100);
        assertEquals("the last tile comes first", new Rect(10, 10, 60, 110), a.board.ro[GameTest.tile(2, 2)].getR());
        assertEquals(new Rect(96, 10, 146, 110), a.board.ro[GameTest.tile(1, 0)].getR());
        assertEquals(new Rect(110, 0, 160, 100), a.board.ro[GameTest.tile(3, 3)].getR());

        // trans adds to the offsets l and k: from 150, 390 a step of 60, 20 is dropped as a whole,
        // while -40, -780 is taken and lands on 110, -390.
        a.board.trans(150, 390);
        a.board.trans(60, 20);
        assertEquals(150, a.board.l, 0);
        assertEquals("a step past the limit is dropped", 390, a.board.k, 0);
        a.board.trans(-40, -780);
        assertEquals(110, a.board.l, 0);
        assertEquals(-390, a.board.k, 0);
    }

    @Test
    public void theHardComputerCoversTheEndThePlayerCanFollow() throws Exception {
        for (boolean playerHoldsUp : new boolean[] {true, false}) {
            ActivityController<? extends Activity> c = Host.launch(new Intent(app, MainE.class));
            MainE a = (MainE) c.get();
            int mine = playerHoldsUp ? GameTest.tile(1, 1) : GameTest.tile(6, 6);
            // The computer holds 5|1 and 4|3 against ends 1 and 3, so the tile left in pl1 shows
            // the pick: against a player holding 1|1 it covers the 1 with 5|1, against 6|6 it
            // plays 4|3.
            GameTest.deal(a, new int[] {GameTest.tile(3, 1), mine}, new int[] {GameTest.tile(5, 1), GameTest.tile(4, 3)}, GameTest.tile(0, 0));
            GameTest.lay(a, GameTest.tile(3, 1), true); // ends: up 1, down 3
            Host.frame(a);
            assertEquals(playerHoldsUp ? hand(4, 3) : hand(5, 1), a.board.pl1);
            assertEquals(-1, a.checkSuit(new ArrayList<Integer[]>()));
            c.pause().stop().destroy();
        }
        ActivityController<? extends Activity> c = Host.launch(new Intent(app, MainE.class));
        MainE a = (MainE) c.get();
        // Here 4|3 and 3|3 both fit the 3 end, and the player's 4|0 could follow the 4 that 4|3
        // would leave open.
        GameTest.deal(a, new int[] {GameTest.tile(3, 1), GameTest.tile(4, 0)}, new int[] {GameTest.tile(4, 3), GameTest.tile(3, 3)}, GameTest.tile(6, 6));
        GameTest.lay(a, GameTest.tile(3, 1), true);
        Host.frame(a);
        assertEquals("the player can follow 4|3, so the double goes first", hand(4, 3), a.board.pl1);
        c.pause().stop().destroy();
    }

    @Test
    public void aPeersMessageThatIsNotAMoveIsIgnored() {
        Intent deal = new Intent(app, multi.class).putExtra("id", 1)
                .putExtra("me", hand(4, 1)).putExtra("pl1", hand(3, 1)).putExtra("bord", hand(2, 0));
        multi m = Robolectric.buildActivity(multi.class, Host.parcel(deal)).create().get();
        // Each bad message is cut short, lacks the leading g, carries a non-number or an id of 28
        // or -1, or is plain text; none may put a tile on either board.
        for (String bad : new String[] {"1.g", "1.g.x.", "g.0.28.", "g.0.-1.", "hello"}) {
            m.tell(bad);
        }
        assertTrue(m.player.board.isEmpty() && m.player.board1.isEmpty());
        m.tell("g.0." + GameTest.tile(3, 1) + ".");
        assertEquals(hand(3, 1), m.player.board);
        assertEquals(hand(), m.gameView.pl1);
    }
}
