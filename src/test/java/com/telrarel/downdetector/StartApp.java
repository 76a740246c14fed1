package com.telrarel.downdetector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import authserver.AuthServer;
import server.BackendServer;

/**
 * The README's start: `mvn -B test -Dtest=StartApp`. Starts the backend replacement and the sign-in stand-in on
 * this machine, lets
 * Robolectric create App (App.onCreate runs whole) and launch HomeActivity, then prints the texts the screen
 * shows and writes a PNG of it to target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class StartApp {
    private static BackendServer server;
    private static AuthServer signIn;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports.
        server = new BackendServer(0);
        server.start();
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Set during class setup, so the values are in place before App is created for the test.
        System.setProperty("environment.apiUrl", base + "api/");
        System.setProperty("environment.dashboardUrl", base + "dashboard/");
        System.setProperty("environment.ipApiUrl", base + "ip/");
        signIn = new AuthServer(0).start().trustInJvm();
        System.setProperty("environment.domain", signIn.getDomain());
        System.out.println("Backend replacement at " + base + ", sign-in stand-in at " + signIn.getDomain());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        signIn.stop();
    }

    @Test
    public void start() throws Exception {
        // Printing the component shows that App.onCreate ran before the test body started.
        System.out.println("App.onCreate ran: " + App.Companion.getComponent());
        // The activity class is loaded by name; asSubclass throws at once if it is not an
        // Activity.
        Activity home = Robolectric.buildActivity(Class.forName("com.telrarel.downdetector.home.HomeActivity")
                .asSubclass(Activity.class)).setup().get();
        // 40 rounds of idling with 100 ms sleeps give asynchronous work about four seconds to post
        // its results to the main looper.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = home.getWindow().getDecorView();
        // Reports whether the home activity finished itself during startup or is still on screen.
        System.out.println("Screen: " + home.getClass().getSimpleName() + " (then " + (home.isFinishing() ? "finished" : "shown") + ")");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; at 411 by 800 dp and xhdpi (2x) that is
        // about 822 by 1600 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        // Creates target when it is absent; mkdirs just returns false when the folder already
        // exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }

    /**
     * Depth first: a view that is not VISIBLE is skipped together with all its children. Each
     * TextView with text is printed on its own line with the same two-space indent, whatever its
     * depth.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
