/*
 * Launches the home screen through Host.launcher, draws its laid-out decor view into a bitmap of
 * the same size and saves it as a full-quality PNG, then walks the view tree depth first to print
 * every shown text view. Native graphics mode makes the drawing produce real pixels.
 */
package kha.game.domino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import kha.game.dom1.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the launcher activity of the manifest, through its MAIN /
 * LAUNCHER intent. Writes the screen to target/start.png and prints the texts on it.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> app = Host.launcher();
        Host.idle();

        View screen = app.get().getWindow().getDecorView();
        // The bitmap takes the decor view's size; createBitmap rejects a zero width or height, so
        // the screen must be laid out by this point.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + app.get().getClass().getName() + ", screen written to " + png.getAbsolutePath());
        printTexts(screen);
        app.pause().stop().destroy();
    }

    private static void printTexts(View view) {
        // Buttons are text views too, so their labels print; isShown skips views hidden themselves
        // or through a parent.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
