/*
 * Runs the game against real wall-clock time through its surface callbacks rather than calling
 * gameMain, then writes the view's back buffer to a PNG. It prints the reached scene by using
 * it[0] as an index into a table of scene names.
 */
package com.cydetix.himeringo;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part: Android starts euclidspace; here Robolectric does. Started by
 * mvn -q -B test -Dtest=Launcher, it plays about ten seconds, saves the screen as
 * target/screen.png and prints the scene it reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		ActivityController<euclidspace> controller = Robolectric.buildActivity(euclidspace.class).setup();
		controller.windowFocusChanged(true);
		euclidspace activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		euclidspaceMain view = (euclidspaceMain) ((ViewGroup) content.getChildAt(0)).getChildAt(0);

		// This run never calls gameMain itself, so progress depends on what surfaceCreated sets
		// going between here and surfaceDestroyed.
		view.surfaceCreated(view.getHolder());
		//約10秒、1フレーム(50ms)ずつ主ルーパーを回す
		for (int i = 0; i < 200; i++) {
			// Each step moves the main looper's clock forward by WAIT_TIME and also sleeps that
			// long in real time. Work posted to the looper and anything timed on the real clock
			// both advance.
			ShadowLooper.idleMainLooper(view.WAIT_TIME, TimeUnit.MILLISECONDS);
			Thread.sleep(view.WAIT_TIME);
		}
		view.surfaceDestroyed(view.getHolder());
		// The short pause after surfaceDestroyed gives the game time to stop before _back is read.
		Thread.sleep(100);

		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		view._back.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The table is indexed by it[0]. Slots 5 and 6 are empty names, and a value of 12 or more
		// would throw ArrayIndexOutOfBoundsException.
		String[] scenes = {"init", "logo", "title", "name entry", "story", "", "", "album", "sound mode",
				"extra scenario", "purchase", "shop"};
		System.out.println("scene reached: " + scenes[view.it[0]] + " (it[0]=" + view.it[0]
				+ ", gamemode=" + view.gamemode + "); screen saved to " + png.getPath());
	}
}
