/*
 * A Robolectric entry point for a manual run. It serves stubs/cloud over loopback HTTP, points
 * Bmob at that server and launches one activity found in the manifest. After a fixed wait for
 * background work, it measures, lays out and draws the decor view at a fixed pixel size and writes
 * the result as a PNG. The finally block stops the server whether launching or drawing fails.
 */
package com.seldano.businesscard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.bmob.v3.Bmob;

/**
 * Starts the app under Robolectric, the way a user opens it, against the sample catalogue served
 * from this machine, and writes a PNG of the screen: target/screens/NAME.png.
 * Run: mvn -q test -Dtest=StartApp [-Dscreen=TemplateActivity]  (any activity of the manifest by its simple name)
 * This is the host's part, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Falls back to MainActivity when no -Dscreen property is given.
        String screen = System.getProperty("screen", "MainActivity");
        App app = (App) RuntimeEnvironment.getApplication();
        CloudServer server = CloudServer.start(new File("stubs/cloud"));
        try {
            Bmob.initialize(app, server.url());
            Class<? extends Activity> activityClass = findActivity(app, screen);
            // setup() drives the activity through create, start, resume and visible before
            // returning.
            Activity activity = Robolectric.buildActivity(activityClass, new Intent(app, activityClass)).setup().get();
            // Cloud and download work runs on real threads, and nothing can be polled for it, so a
            // fixed three-second wait stands in for polling.
            TestSupport.settle(3000);
            View root = activity.getWindow().getDecorView();
            // 1080 by 1920 pixels is the configured 360dp by 640dp screen at xxhdpi, where density
            // is 3, so the picture matches the qualifiers.
            int width = 1080;
            int height = 1920;
            // EXACTLY specs force this size whatever the views ask for. layout must follow measure
            // before draw, or the views would draw at zero size.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screens/" + screen + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screen written: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> findActivity(App app, String screen) throws Exception {
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Matches either the full class name or the simple name. The dot prefix keeps
            // TemplateActivity from also matching a name like MyTemplateActivity, and the first
            // match in manifest order wins.
            if (info.name.equals(screen) || info.name.endsWith("." + screen)) {
                return (Class<? extends Activity>) Class.forName(info.name);
            }
        }
        // Thrown when no activity in the manifest fits the requested name, before any screen is
        // drawn.
        throw new IllegalArgumentException("no activity named " + screen + " in the manifest");
    }
}
