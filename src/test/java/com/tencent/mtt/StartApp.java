/*
 * Launches the manifest's launcher activity, found through the package manager, then creates each
 * activity the app starts until MainActivity appears. Once its RecyclerView has children it prints
 * the tab titles and the visible text tree. It then draws the decor view into a bitmap, writes it
 * as PNG and asserts the file is not empty. Native graphics mode and the fixed screen qualifiers
 * give the drawing a real size and content.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mtt.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the manifest's launcher activity against the backend
 * stand-in, follows the screens the app opens until the home screen shows, prints what it shows
 * and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        AppGame app = AppGame.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launcher.getComponent().getClassName() + ", backend on 127.0.0.1:" + server.port());
        // Raw Class cast because the launcher class is only known at run time; start registers the
        // controller for later cleanup.
        start((Class) Class.forName(launcher.getComponent().getClassName()), launcher);
        MainActivity main = follow(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // The list fills only after queued work and network answers are handled during waitFor's
        // looper turns, so the screenshot waits for it.
        waitFor(() -> find(root, RecyclerView.class) != null && find(root, RecyclerView.class).getChildCount() > 0);

        TabLayout tabs = find(root, TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_tv)).getText());
        }
        printTexts(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    private void printTexts(View view, String indent) {
        // Skips views that are hidden or wholly off screen, with their subtrees, so only text that
        // can appear in the screenshot is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of a RecyclerView get two more spaces, so each list item's text prints
                // indented under the list.
                printTexts(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }
}
