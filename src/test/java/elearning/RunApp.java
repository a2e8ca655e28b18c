package elearning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Runs the app (not a test; the default surefire includes leave it out):
 * mvn -B test -Dtest=RunApp
 * Starts the server stand-in, launches from LaunchingActivity, follows the screens it opens, prints
 * their texts and saves target/screenshots/run-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start();
		try {
			Activity activity = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
			Intent next;
			for (int screens = 0; screens < 5 && (next = idle(activity)) != null; screens++) {
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
			}
			View root = activity.getWindow().getDecorView();
			System.out.println("== " + activity.getClass().getName());
			print(root);
			Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			File png = new File("target/screenshots/run-app.png");
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static Intent idle(Activity activity) throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
