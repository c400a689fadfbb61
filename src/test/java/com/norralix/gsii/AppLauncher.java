/*
 * Runs MapNorralixActivity inside Robolectric with native graphics, starting from the package's
 * launch intent, and can click one menu item. launch fills PreferencesNorralix before the activity
 * is built, then lets replies arrive by idling the main looper. It then walks the decor view with
 * printTexts and renders that view into a PNG.
 */
package com.norralix.gsii;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norralix.gsii.api.PreferencesNorralix;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, not a test: mvn -q test -Dtest=AppLauncher
 * -Dgsii.api=http://127.0.0.1:8089/api/index.php [-Dgsii.menu=gallery|gamification|favorites]
 * [-Dgsii.event=7] [-Dgsii.token=demo] [-Dgsii.title=...]. It does the host's part (Picasso's
 * provider, and the event and token a sign-in would store), idles a fixed three seconds for the
 * server's replies, prints the screen's visible texts (and an open dialog's) and saves its picture
 * under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        // Each value can come from a system property, and each falls back to a default when that
        // property is unset (event 7, token "demo").
        PreferencesNorralix.setIdEvent(Integer.getInteger("gsii.event", 7), app);
        PreferencesNorralix.setToken(app, System.getProperty("gsii.token", "demo"));
        PreferencesNorralix.setTitleEvent(app, System.getProperty("gsii.title", "GSII Summit 2026"));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(MapNorralixActivity.class, intent).setup().get();
        String menu = System.getProperty("gsii.menu", "");
        if (!menu.isEmpty()) {
            // The menu name becomes a resource id name, so gsii.menu=gallery looks up
            // R.id.menu_gallery; getIdentifier gives 0 for a name that does not exist.
            int id = app.getResources().getIdentifier("menu_" + menu, "id", app.getPackageName());
            shadowOf(activity).clickMenuItem(id);
        }
        // 30 rounds of idle plus a 100 ms sleep come to about 3000 ms. Each idle runs whatever
        // work has been posted to the main looper since the last round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Dialogs have their own window, so the latest one is walked separately, and only while it
        // is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Named after the menu: no menu gives target/app-start.png, and gsii.menu=gallery gives
        // target/app-gallery.png.
        File file = new File("target/app-" + (menu.isEmpty() ? "start" : menu) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and each printed line starts with "| " to set it apart from
        // other test output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("| " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print roughly top to bottom as laid out in the
            // view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
