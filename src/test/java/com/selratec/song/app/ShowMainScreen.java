package com.selratec.song.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selratec.song.activity.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.ads4.AppConfig;
import standin.Backend;

/**
 * The README's start command: runs the backend stand-in and the app from its manifest (App, then
 * LoadingActivity, then MainActivity), waits for the find page, prints the texts the screen shows
 * and the requests the stand-in answered, and writes the window as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowMainScreen {
  private static Backend backend;
  /** What the Remote Config server publishes, read by its stand-in when the app's fetch is answered. */
  static final String REMOTE_CONFIG = "stubs/server/standin/remoteconfig.json";

  /** Before the app: Robolectric creates the Application (whose start fetches the browse pages) before the test. */
  @BeforeClass
  public static void startBackend() throws Exception {
    backend = Backend.start();
    System.setProperty("app.remoteconfig", REMOTE_CONFIG);
  }

  @AfterClass
  public static void stopBackend() {
    backend.close();
    // Cleared after the class so that later test classes in the same JVM do not pick up this
    // Remote Config file.
    System.clearProperty("app.remoteconfig");
  }

  @Test
  public void show() throws Exception {
    {
      MainActivity main = AppHost.startMain();
      // the find page, and the first-info answer (after which the app logs in again)
      StartJobsTest.runUntil(() -> main.findFragment.musicAdapter.getData().size() > 0
          && !backend.received("/Btsmus/login").isEmpty());
      View window = main.getWindow().getDecorView();
      // The tree is measured and laid out again at its current size before the texts are read and
      // the window drawn, so bounds and visibility are current.
      window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
      window.layout(0, 0, window.getWidth(), window.getHeight());

      System.out.println("== " + main.getClass().getSimpleName() + ": texts on the screen");
      printTexts(window);
      System.out.println("== requests the backend stand-in received");
      for (Backend.Received r : backend.received) {
        // The cipher is printed only for requests that carried one.
        System.out.println(r.host + r.path + (r.cipher != null ? " " + r.cipher : ""));
      }

      System.out.println("== ad placements loaded from the remote config: " + AppConfig.adSdk.unitConfigs.keySet());

      // The qualifiers give a 360x640dp screen at xhdpi (2 px per dp), so 720x1280 px. The bitmap
      // takes whatever size the decor view reports.
      Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(bitmap));
      File png = new File("target/main-screen.png");
      // The stream is closed even if compress throws. The target directory must already exist, or
      // FileOutputStream throws FileNotFoundException.
      try (OutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("== window written to " + png.getAbsolutePath());
    }
  }

  private static void printTexts(View view) {
    // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
    // skipped whole. Empty TextViews print nothing.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
