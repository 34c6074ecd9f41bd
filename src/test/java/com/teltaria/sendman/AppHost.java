/*
 * Runs the whole app under Robolectric. HostDriver resets the server and launches the first
 * activity. The run loop then waits on each screen, answers the policy dialog and permission
 * prompts, captures the screen and moves to the next started activity, until no further activity
 * starts. shoot paints the activity window and every showing dialog onto one bitmap, and collect
 * walks the view tree for visible texts. The qualifiers fix a Chinese locale and a 360×640 dp
 * xxhdpi screen, so each PNG is 1080×1920 px.
 */
package com.teltaria.sendman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.teltaria.sendman.wighet.dialog.PolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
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

import stub.server.StubServer;

/**
 * The start command, no test: its name keeps it out of `mvn test`; `mvn -B test -Dtest=AppHost`
 * runs it. It starts the stand-in server and the app under Robolectric as its host, opens the
 * manifest's launcher activity and follows each activity the app starts, agreeing to the policy
 * and granting permissions as a courier would. Each screen is written to target/screens/NN-Name.png
 * and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xxhdpi")
public class AppHost {
    /**
     * Counts captures across the whole run, so the file names sort in the order the screens were
     * visited.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        StubServer server = HostDriver.reset();
        System.out.println("stand-in server on " + server.url());
        Activity activity = HostDriver.launch();
        // Records whether the current activity was already captured with the policy dialog on top,
        // so it is not captured again once the dialog has been answered.
        boolean shot = false;
        while (activity != null) {
            Activity current = activity;
            // Idles with 5000 as the limit until one of three things happens: a new activity has
            // started, the policy dialog is showing, or a permission request is pending.
            HostDriver.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || HostDriver.showing(PolicyDialog.class) != null || HostDriver.pendingPermissions(current) != null, 5000);
            PolicyDialog policy = HostDriver.showing(PolicyDialog.class);
            if (policy != null) {
                shoot(current);
                shot = true;
                // Agreeing is a real click on the ok button, so the app's own listener runs. The
                // loop then waits again on the same activity.
                policy.findViewById(R.id.dialog_ok).performClick();
                continue;
            }
            // If permissions were granted, the same activity gets another wait, because granting
            // can lead to a new start or a new dialog.
            if (HostDriver.grantPermissions(current)) {
                continue;
            }
            // Skipped when the policy capture has already recorded this activity.
            if (!shot) {
                shoot(current);
            }
            Intent next = HostDriver.nextStarted();
            // The loop ends once the app starts no further activity.
            activity = next == null ? null : HostDriver.start(next);
            // Reset for the next activity.
            shot = false;
        }
    }

    /** Draws the activity and its showing dialogs into a PNG and prints the texts they show. */
    private void shoot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the decor view captures only the activity window. Dialogs live in their own
        // windows, so they are painted on top below.
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Reproduces the dim drawn behind the dialog as black with dimAmount as alpha. For
                // example, 0.6 × 255 = 153, shifted into the top byte.
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor((int) (params.dimAmount * 255) << 24);
                }
                View window = dialog.getWindow().getDecorView();
                // Windows with bottom gravity are pinned to the bottom edge and all others are
                // centered vertically. Horizontally, every dialog is drawn centered.
                boolean bottom = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
                // save and restore keep each dialog's offset from shifting the next one.
                canvas.save();
                canvas.translate((root.getWidth() - window.getWidth()) / 2f,
                        bottom ? root.getHeight() - window.getHeight() : (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
                collect(window, texts);
            }
        }
        // For example, the third capture of an activity class named Main writes
        // target/screens/03-Main.png. The path is relative, so it lands under the working
        // directory.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + file);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their whole subtrees are skipped, which matches what the screenshot
        // shows.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (!TextUtils.isEmpty(textView.getText())) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && !TextUtils.isEmpty(textView.getHint())) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        // Children are visited in child order, so the texts print in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
