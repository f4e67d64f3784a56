/*
 * Tests the two-player mode with both sides in one process: discovery on the home screen, the pick
 * that starts a master screen and a peer screen with the same deal, and moves, draws and the next
 * deal passing between two multi activities. Host.await keeps running the main looper while other
 * threads deliver packets, and it fails after ten seconds. The tests start either from
 * homeThatFoundItself, which leaves the found-players dialog showing, or from screen(), which
 * launches multi directly with a fixed deal.
 */
package kha.game.dom1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import kha.game.domino.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Two devices on one machine: every packet goes to 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** The home screen, answering on UDP 5021 under the device's Bluetooth name, after a "hellow" from 127.0.0.1. */
    static ActivityController<? extends Activity> homeThatFoundItself() throws Exception {
        ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().setName("Tablet");
        // The home screen is launched before the probe is sent, so the probe has something to
        // reach.
        ActivityController<? extends Activity> home = Host.launcher();
        // The probe only sends. Try-with-resources closes it, and the answer shows up as the
        // dialog.
        try (DatagramSocket probe = new DatagramSocket()) {
            byte[] hello = "hellow".getBytes();
            probe.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), 5021));
        }
        Host.await("an answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    @Test
    public void aDeviceThatAnswersTheSearchIsListedByName() throws Exception {
        ActivityController<? extends Activity> home = homeThatFoundItself();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Tablet", list.getAdapter().getItem(0));
        // The "players" preferences map the listed name to the address it answered from.
        assertEquals("127.0.0.1", home.get().getSharedPreferences("players", 0).getString("Tablet", null));
        home.pause().stop().destroy();
    }

    @Test
    public void pickingAPlayerSendsTheSeedAndBothSidesOpenTheSameDeal() throws Exception {
        ActivityController<? extends Activity> home = homeThatFoundItself();
        Dialog found = ShadowDialog.getLatestDialog();
        ListView list = (ListView) found.findViewById(R.id.list);
        // Clicking the entry closes the dialog and starts the master's screen at once.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(found.isShowing());
        // The master's intent is taken and parcelled now. The peer's intent is started only when
        // the seed comes back over the network, so it is awaited.
        Intent master = Host.parcel(shadowOf(home.get()).getNextStartedActivity());
        Host.await("the seed at the peer", () -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent peer = shadowOf(home.get()).getNextStartedActivity();
        // The side that picked gets id 0 and the side that answered gets id 1.
        assertEquals(0, master.getIntExtra("id", -1));
        assertEquals(1, peer.getIntExtra("id", -1));
        assertEquals("127.0.0.1", home.get().getSharedPreferences("players", 0).getString("pl_1", null));
        home.pause().stop().destroy();

        // The log is cleared so that the Ads count covers only the two launches below.
        ShadowLog.clear();
        ActivityController<? extends Activity> ca = Host.launch(master), cb = Host.launch(peer);
        multi a = (multi) ca.get(), b = (multi) cb.get();
        assertEquals("each screen's banner and interstitial reach the ads stand-in", 4, ShadowLog.getLogsForTag("Ads").size());
        assertEquals(7, a.gameView.me.size());
        assertEquals(a.gameView.me, b.gameView.pl1);
        // Each side's own hand is the other's opponent hand, and the stocks match.
        assertEquals(a.gameView.pl1, b.gameView.me);
        assertEquals(a.gameView.stock, b.gameView.stock);
        ca.pause().stop().destroy();
        cb.pause().stop().destroy();
    }

    static ArrayList<Integer> tiles(int... ab) {
        ArrayList<Integer> list = new ArrayList<>();
        // Reads the numbers in pairs: tiles(4, 1, 4, 3) gives [tile(4, 1), tile(4, 3)] = [11, 13].
        for (int i = 0; i < ab.length; i += 2) {
            list.add(GameTest.tile(ab[i], ab[i + 1]));
        }
        return list;
    }

    /** The game screen that sc opens for side id, with the deal it hands on. */
    static multi screen(int id, ArrayList<ActivityController<? extends Activity>> open) throws Exception {
        // Both ids get the same extras. As the assertions show, side 0 ends up holding the pl1
        // extra as its own hand and side 1 the me extra; the bord extra becomes the stock, so 2|0
        // is drawn first.
        Intent deal = new Intent(RuntimeEnvironment.getApplication(), multi.class).putExtra("id", id)
                .putExtra("me", tiles(4, 1, 4, 3)).putExtra("pl1", tiles(3, 1, 6, 6)).putExtra("bord", tiles(2, 0, 5, 5, 6, 5));
        // Every controller is kept so that the test can destroy them all at the end.
        open.add(Host.launch(deal));
        return (multi) open.get(open.size() - 1).get();
    }

    static void lay(multi side, int id, boolean upper) {
        // The tile is tapped where it lies, without the scrolling that GameTest.select does; the
        // hands here hold at most two tiles.
        Host.tap(side, side.myHand, side.gameView.ro[id].getR().centerX(), side.gameView.ro[id].getR().centerY());
        Host.tap(side, side.gameView, 150, upper ? 20 : side.gameView.getHeight() - 20);
    }

    @Test
    public void movesDrawsAndTheNextDealCrossOverTcp() throws Exception {
        // The same entry the pick stores, set directly because no discovery runs in this test.
        RuntimeEnvironment.getApplication().getSharedPreferences("players", 0).edit().putString("pl_1", "127.0.0.1").commit();
        ArrayList<ActivityController<? extends Activity>> open = new ArrayList<>();
        multi a = screen(0, open), b = screen(1, open);
        assertEquals(tiles(3, 1, 6, 6), a.gameView.me);

        lay(a, GameTest.tile(3, 1), true);
        // A's opening 3|1 must show up in B's board1 with 3 as its lower end.
        Host.await("A's 3|1 at B's upper end", () -> b.player.board1.contains(GameTest.tile(3, 1)) && b.player.iddown == 3);
        assertEquals(tiles(4, 1, 4, 3), b.gameView.me);
        assertEquals(tiles(6, 6), b.gameView.pl1);

        lay(b, GameTest.tile(4, 1), true);
        // B's 4|1 matches the 1 and leaves 4 open at A's upper end.
        Host.await("B's 4|1 at A's upper end", () -> a.player.board1.contains(GameTest.tile(4, 1)) && a.player.idup == 4);

        Host.doubleTap(a, a.gameView, 150, 150); // A has only 6|6: it draws
        // The drawn 2|0, the first stock entry, is appended after 6|6.
        assertEquals(tiles(6, 6, 2, 0), a.gameView.me);
        Host.await("B sees A draw", () -> b.gameView.pl1.size() == 2);
        assertEquals(tiles(6, 6, 2, 0), b.gameView.pl1);
        assertEquals(a.gameView.stock, b.gameView.stock);

        lay(b, GameTest.tile(4, 3), false); // B's last tile
        Host.await("the round end on both", () -> a.endDialog.isShowing() && b.endDialog.isShowing());
        // A sees B's final 4|3 at index 1 of its lower list.
        assertEquals(GameTest.tile(4, 3), (int) a.player.board.get(1));
        assertEquals("You Losed", shadowOf(a.endDialog).getTitle().toString());
        assertEquals("You Win", shadowOf(b.endDialog).getTitle().toString());
        assertTrue("no other app can end the game", (Host.flags(b.rec) & Context.RECEIVER_NOT_EXPORTED) != 0);

        a.cont.performClick(); // the master deals and sends the seed
        assertFalse(a.endDialog.isShowing());
        assertEquals(7, a.gameView.me.size());
        // B has the new deal once its hand reaches 7 and its stock 14.
        Host.await("B applies the seed", () -> b.gameView.me.size() == 7 && b.gameView.stock.size() == 14);
        assertEquals(a.gameView.me, b.gameView.pl1);
        assertEquals(a.gameView.pl1, b.gameView.me);
        assertEquals(a.gameView.stock, b.gameView.stock);
        assertTrue(b.player.board.isEmpty() && b.player.board1.isEmpty());
        b.cont.performClick();
        assertFalse(b.endDialog.isShowing());
        // Closes both game screens.
        for (ActivityController<? extends Activity> c : open) {
            c.pause().stop().destroy();
        }
    }
}
