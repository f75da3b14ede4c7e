/*
 * Boots the game activity under Robolectric and pulls the game view out of the content layout. It
 * then calls the view's frame method by hand on an offscreen 320x480 canvas. The test checks that
 * the first frames load the start script, and that about a hundred more frames move the scene
 * counter from 1 to 2.
 */
package com.cydetix.himeringo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void newInstallBootsThroughInitAndLogoToTheTitle() {
		ActivityController<euclidspace> controller = Robolectric.buildActivity(euclidspace.class).setup();
		controller.windowFocusChanged(true);
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// The game view is the first child of the first child of the content root, so any change
		// to that layout nesting breaks this cast.
		euclidspaceMain view = (euclidspaceMain) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.RGB_565));

		for (int frame = 0; frame < 6; frame++)
			view.gameMain(canvas);
		assertEquals(1, view.it[0]);
		//re_text1の行の後にre_text2の行
		assertEquals("*init", view.sbuff[0]);
		assertEquals("/title", view.sbuff[view.sbuff.length - 1]);
		// The label right after *ed must be *kl_route, so indexOf of *ed plus one must equal
		// indexOf of *kl_route.
		assertEquals(Arrays.asList(view.sbuff).indexOf("*ed") + 1, Arrays.asList(view.sbuff).indexOf("*kl_route"));

		for (int frame = 0; frame < 100; frame++)
			view.gameMain(canvas);
		assertEquals(2, view.it[0]);
	}
}
