package com.db.changetwo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start command (see README): runs the app as Android would, from the manifest's launcher
 * activity, with Robolectric as the host and the stand-in server as its network. It does the
 * host's part only and prints each screen the app reaches, with a screenshot under
 * target/screens/. It is not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Created by start() before the first screenshot; a rerun overwrites files that get the same
     * number.
     */
    private final File screens = new File("target/screens");
    /**
     * One counter for every root of every screen, so a change with a dialog open gives consecutive
     * files such as 03-MainActivity.png for the window and 04-MainActivity.png for the dialog.
     */
    private int shot;
    /**
     * Starts empty and every description begins with SCREEN, so the first call to show() always
     * prints and shoots.
     */
    private String lastScreen = "";

    @Test
    public void start() throws Exception {
        // Started before any activity exists and stopped in the finally block, so a screen that
        // throws still stops the server.
        StandInServer server = StandInServer.start();
        server.useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granted before launch because no user is present to answer a permission request.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            screens.mkdirs();
            // Null when the manifest declares no launcher activity, in which case the loop never
            // runs.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                // setup() takes the activity through create, start, resume and visible, so it has
                // a laid-out window before show() reads it.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Cleared so the inner loop runs until a new in-package start is seen.
                intent = null;
                // Runs the app until it starts another screen or has been quiet for five seconds.
                long quietUntil = System.currentTimeMillis() + 5000;
                while (intent == null && System.currentTimeMillis() < quietUntil) {
                    // Runs the main-thread tasks that are due, so posted UI work lands before the
                    // screen is read.
                    shadowOf(Looper.getMainLooper()).idle();
                    // Any visible change restarts the five seconds, so a screen that keeps
                    // changing keeps the run on it.
                    if (show(activity)) {
                        quietUntil = System.currentTimeMillis() + 5000;
                    }
                    // Takes and removes the oldest recorded start, so each intent is handled once.
                    intent = shadowOf(app).getNextStartedActivity();
                    // An intent with no component, or one aimed at another package, cannot be
                    // built as an activity here, so it is logged and the current screen stays.
                    if (intent != null && (intent.getComponent() == null
                            || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                        System.out.println("(the app asked the system for " + intent + ")");
                        intent = null;
                    }
                    // Gives other threads wall-clock time between idles, since the quiet window is
                    // measured with the real clock.
                    Thread.sleep(50);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Prints and shoots the screen and its open dialogs when what they show has changed. */
    private boolean show(Activity activity) throws IOException {
        // Labels the printed line and every screenshot file, including those of dialogs.
        String name = activity.getClass().getSimpleName();
        StringBuilder screen = new StringBuilder("SCREEN " + name + " " + texts(activity.getWindow().getDecorView()));
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        // getShownDialogs also returns dialogs shown earlier, so isShowing filters out the
        // dismissed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                screen.append("\n  DIALOG ").append(dialog.getClass().getSimpleName()).append(" ")
                        .append(texts(dialog.getWindow().getDecorView()));
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        // Only texts are compared, so a change that alters no text, such as an image, is neither
        // printed nor shot.
        if (screen.toString().equals(lastScreen)) {
            return false;
        }
        lastScreen = screen.toString();
        System.out.println(screen);
        for (View root : roots) {
            // A root not yet laid out has zero size, which createBitmap rejects, so it is skipped.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // For example, the third shot while MainActivity is current is saved as
                // 03-MainActivity.png.
                File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality argument has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  screenshot " + file);
            }
        }
        return true;
    }

    /**
     * Depth-first, in child order, so an unchanged layout gives the same list and the comparison
     * in show() stays stable.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // EditText and Button are TextViews too, so typed and button texts are included; empty
        // ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
