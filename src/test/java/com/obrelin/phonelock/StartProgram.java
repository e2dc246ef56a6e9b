/*
 * Launches the login activity under Robolectric with a launcher intent, then follows at most five
 * screen hops. After each pause and main-looper drain it takes the next started intent and builds
 * that activity, but only while the current one is finishing. The activity it ends on has its view
 * tree printed by print, which recurses through visible views and reports WebView URLs and
 * non-empty texts. The same decor view, with the latest dialog drawn centred on top if it is still
 * showing, is drawn into one ARGB bitmap and written as a PNG. Native graphics mode makes the draw
 * calls produce real pixels.
 */
package com.obrelin.phonelock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrelin.phonelock.login.VotgLoginActivity2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (README): runs the launcher VotgLoginActivity2 on Robolectric against the
 * server at serverUrl, follows the screens it opens, prints the one it reaches and writes
 * target/phonelock-screen.png. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The intent carries the MAIN action and LAUNCHER category as a real launch would, with
        // the app's activity class named under the library's package name.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.obrelin.votgloginlibrary", VotgLoginActivity2.class.getName());
        // setup() runs create, start, postCreate, resume and visible, so the first screen is laid
        // out and showing before the loop starts.
        Activity activity = Robolectric.buildActivity(VotgLoginActivity2.class, intent).setup().get();
        // The hop limit bounds the walk, so a chain of screens that keeps forwarding cannot loop
        // forever; each hop replaces activity with the screen it started.
        for (int hop = 0; hop < 5; hop++) {
            Thread.sleep(500);  // lets requests of the screen reach the server
            // Draining the main looper runs the callbacks posted so far, such as response
            // handling, which may start the next screen or finish this one.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started intent is
            // looked at once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops when nothing was started, the intent names no component, or the current screen
            // is still open, so a screen that starts another but stays alive is the one reported.
            if (next == null || next.getComponent() == null || !activity.isFinishing()) {
                break;
            }
            // The class is loaded by the component's name and built with the same intent, so the
            // new screen sees the extras the previous one put there.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(screen);
        // getLatestDialog returns the most recently created dialog, which may already be
        // dismissed; the isShowing check below guards that case.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            View dialogView = dialog.getWindow().getDecorView();
            print(dialogView);
            // Centres the dialog over the screen already drawn: a 1080-wide screen and an 800-wide
            // dialog give an x offset of (1080 - 800) / 2 = 140.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Relative path, so the file lands under target in the working directory; FileOutputStream
        // throws if that directory does not exist.
        File png = new File("target/phonelock-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped together with its whole
     * subtree.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is itself a ViewGroup, so it has to be tested before the ViewGroup branch; its
        // children are never visited.
        if (view instanceof WebView) {
            System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
