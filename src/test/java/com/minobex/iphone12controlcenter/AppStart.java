package com.minobex.iphone12controlcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host: run by the README's start command, not by the
 * test run. It launches the manifest's launcher activity, grants overlay access as a user would on
 * the screen MainActivity opens, runs the service MainActivity starts as the system would, saves a
 * picture of the main screen and says whether the handle window is attached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(launcher, launch).setup();
        ShadowApplication shadowApp = shadowOf(app);
        System.out.println("Application: " + app.getClass().getName() + ", launcher activity: " + launcher.getName());
        System.out.println("The main screen asked for: " + shadowApp.getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        main.pause().resume();
        Intent service = shadowApp.getNextStartedService();
        Controller controller = Robolectric.buildService(Controller.class, service).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();

        View screen = main.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: " + file);
        System.out.println("Controller's handle window attached: " + controller.parent_layout.isAttachedToWindow());
    }
}
