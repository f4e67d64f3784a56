package kha.game.dom1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.concurrent.Callable;

import kha.game.domino.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays Android's part for the tests: the launcher, touches, the display's frames, the looper. */
public class Host {

    /** The intent as the started activity gets it: Android parcels it on the way. */
    public static Intent parcel(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    public static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        intent = parcel(intent);
        if (intent.getComponent() == null) {
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    public static ActivityController<? extends Activity> launcher() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** The activity that the given one started last, started in turn. */
    public static ActivityController<? extends Activity> next(Activity from) throws Exception {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** The home screen's button that shows the word. */
    public static Button button(Activity home, String word) {
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.butt1).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View v = buttons.getChildAt(i);
            if (v instanceof Button && word.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + word);
    }

    /** The flags the receiver was registered with: other apps reach it unless RECEIVER_NOT_EXPORTED is set. */
    public static int flags(android.content.BroadcastReceiver r) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == r) {
                return w.flags;
            }
        }
        throw new AssertionError("not registered");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One display frame: the window is drawn, then the looper runs what that posted. */
    public static void frame(Activity a) {
        View screen = a.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    static void send(Activity a, int action, long down, long time, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap at x, y of view v, its finger down at time t. */
    private static void tap(Activity a, View v, int x, int y, long t) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        send(a, MotionEvent.ACTION_DOWN, t, t, at[0] + x, at[1] + y);
        send(a, MotionEvent.ACTION_UP, t, t + 20, at[0] + x, at[1] + y);
    }

    public static void tap(Activity a, View v, int x, int y) {
        tap(a, v, x, y, SystemClock.uptimeMillis());
        idle();
    }

    public static void doubleTap(Activity a, View v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        tap(a, v, x, y, t);
        tap(a, v, x, y, t + 120);
        idle();
    }

    /** A swipe in window coordinates from x0, y0 to x1, y1. */
    public static void swipe(Activity a, int x0, int y0, int x1, int y1) {
        long t = SystemClock.uptimeMillis();
        send(a, MotionEvent.ACTION_DOWN, t, t, x0, y0);
        for (int i = 1; i <= 5; i++) {
            send(a, MotionEvent.ACTION_MOVE, t, t + 10 * i, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        }
        send(a, MotionEvent.ACTION_UP, t, t + 60, x1, y1);
        idle();
    }

    /** Runs the looper until the condition holds; other threads (the network) may take a while. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
