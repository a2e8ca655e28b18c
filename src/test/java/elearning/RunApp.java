/*
 * Launches the app from LaunchingActivity under Robolectric with native graphics, with its HTTP
 * routed to StubServer, and follows the activities each screen starts, for at most five hops. The
 * visible texts of the last activity are printed, with password fields masked, and its window is
 * drawn to a PNG. The server is stopped in finally so that the proxy properties are restored even
 * when a screen throws.
 */
package elearning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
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
		// A fixed 16 ms frame delay makes choreographer frames advance as looper time is idled.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		StubServer server = StubServer.start();
		try {
			Activity activity = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
			Intent next;
			// next is assigned inside the condition. The loop ends when a screen starts nothing
			// within its time, or after five hops, and each started intent is replayed on a newly
			// built activity of its class.
			for (int screens = 0; screens < 5 && (next = idle(activity)) != null; screens++) {
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
			}
			View root = activity.getWindow().getDecorView();
			System.out.println("== " + activity.getClass().getName());
			print(root);
			// createBitmap throws if the width or height is zero, so this needs the size that
			// setup's layout gave the decor view.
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

	/** runs the screen (up to 3 s of its time) until it opens another one */
	private static Intent idle(Activity activity) throws InterruptedException {
		// Thirty rounds of 100 ms of looper time make up the 3 s. The 20 ms of real sleep lets
		// background threads deliver their results.
		for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// The intent is consumed here; null means the screen started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void print(View v) {
		// A view that is not visible is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			TextView t = (TextView) v;
			// Each character of a password field is replaced, so the typed password does not reach
			// the output.
			System.out.println(t.getTransformationMethod() instanceof PasswordTransformationMethod
					? t.getText().toString().replaceAll(".", "•") : t.getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
