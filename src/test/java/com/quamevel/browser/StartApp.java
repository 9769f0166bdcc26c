/*
 * Runs the app once under Robolectric as a manual check: prints which application class, database,
 * theme and remote default it got, starts the main activity, optionally with a URL, draws its
 * window to a PNG and prints the visible view tree. Native graphics mode lets the draw produce
 * real pixels, and the screen qualifiers fix the window size.
 */
package com.quamevel.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.core.Api;
import app.support.RemoteSettings;
import app.util.ResourceHelper;
import com.quamevel.browser.global.settings.KTSettings;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app under Robolectric: KTApplication, then KTActivityMain (with -Durl=... as a VIEW
 * intent), saves target/screenshot.png and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Each line reports a value read from the running app: its application class, its
        // database's name, a remote setting's default and the theme with its skin package.
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("database: " + Api.Companion.getGDB().getDatabaseName());
        System.out.println("remote default image_search_enabled: " + RemoteSettings.INSTANCE.getBoolean("image_search_enabled", false));
        System.out.println("theme: '" + KTSettings.INSTANCE.getThemeName() + "', skin package: " + ResourceHelper.INSTANCE.getThemePackage());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KTActivityMain.class);
        // A missing or empty -Durl property leaves a plain start with no data, so the first tab
        // opens its home page.
        String url = System.getProperty("url");
        if (url != null && !url.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        Activity activity = Robolectric.buildActivity(KTActivityMain.class, intent).setup().get();
        // The first tab sets up 500 ms later; a page that loads keeps its loading animation running.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        // The decor view was laid out by setup() at 360 by 640 dp on an xhdpi screen, so its size
        // is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        System.out.println("screen:");
        print(root, "  ");
    }

    /**
     * Walks the tree depth first, adding two spaces of indent per level; a view that is INVISIBLE
     * or GONE is skipped together with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views without an id report View.NO_ID, which is -1, so only a positive id is looked up
        // as a resource name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
