/*
 * Checks the script interpreter through play: typed messages with substituted names, and choices
 * that set flags read by later ifs. It also covers background and character changes, album
 * unlocks, a voice clip extracted from the bundled expansion archive, vibration, the ending and
 * the extra scenario. walk replaces sbuff, resets nextable to 0 and calls nextIvent, running a
 * hand-made script from its first line to test flag clamping and nested ifs.
 */
package com.cydetix.himeringo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	@Test
	public void aMessageTypesOutWaitsAndGoesOnWithTheNames() {
		Play play = new Play();
		play.newGame("アン", "ベン", "カイ");
		euclidspaceMain view = play.view;
		assertEquals(4, view.it[0]);
		assertEquals("むかしむかし、森の奥に小さな国がありました。", view.scriptString);
		// The message is still typing right after it appears, and 100 frames without a tap leave
		// nextable unchanged, so text never advances on its own.
		assertTrue(view.msgcounter < view.msglength);
		int line = view.nextable;
		play.frames(100);
		assertEquals(line, view.nextable);
		play.next();
		// The entered name is put into the text, a literal backslash-n stays in scriptString, and
		// hukiname carries the speaker's name.
		assertEquals("わたしはアン。\\nこの国の姫です。", view.scriptString);
		assertEquals("アン", view.hukiname);
		play.next();
		assertEquals("はじめまして、アン様。わたしはベンと申します。", view.scriptString);
		assertEquals("ベン", view.hukiname);
	}

	@Test
	public void aChoiceJumpsToItsLabelSetsItsFlagAndTheIfReadsIt() {
		Play play = new Play();
		play.newGame();
		play.nextUntil("どちらへ行きましょう？");
		play.next();
		assertTrue(play.view.mda[0].enabled);
		play.pick(0);
		// Row 0 sets flagint[0] to 1 and flagint[1] to 5, and the following if shows the flower
		// message. Row 1 sets flagint[0] to 2 and shows the garden message.
		assertEquals(1, play.view.flagint[0]);
		assertEquals(5, play.view.flagint[1]);
		assertEquals("森の奥で白い花を見つけました。", play.view.scriptString);

		play = new Play();
		play.newGame();
		play.nextUntil("どちらへ行きましょう？");
		play.next();
		play.pick(1);
		assertEquals(2, play.view.flagint[0]);
		assertEquals("城の庭でひと休みしました。", play.view.scriptString);
	}

	@Test
	public void aBackgroundAndACharacterAppearAndGo() {
		Play play = new Play();
		play.newGame();
		euclidspaceMain view = play.view;
		// The background id is 107000 at the start, 106000 at the meeting line and 107001 one
		// message later.
		assertEquals(107000, view.bimgID[1]);
		assertNotNull(view.bimg[1]);
		play.nextUntil("はじめまして");
		assertTrue(view.ncha[0].enabled);
		assertNotNull(view.ncha[0].bimg[0]);
		play.nextUntil("空が赤く");
		assertFalse(view.ncha[0].enabled);
		assertTrue(view.ncha[1].enabled);
		play.nextUntil("三人が出会った");
		assertFalse(view.ncha[1].enabled);
		// A hidden character also drops its bitmap.
		assertNull(view.ncha[1].bimg[0]);
		assertEquals(106000, view.bimgID[1]);
		play.next();
		assertEquals(107001, view.bimgID[1]);
	}

	@Test
	public void albumEntrySurvivesASaveAndARestart() {
		Play play = new Play();
		play.newGame();
		assertFalse(play.view.album_show[0]);
		play.nextUntil("三人が出会った");
		assertTrue(play.view.album_show[0]);
		play = new Play();
		assertTrue(play.view.album_show[0]);
		assertFalse(play.view.album_show[1]);
	}

	@Test
	public void aVoiceLinePlaysItsExtractedClip() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Play play = new Play();
		File clip = new File(play.activity.getFilesDir(), "main.12.com.cydetix.himeringo/v_001.ogg");
		// The expected clip comes from the obb in assets. The copy under the files directory,
		// already present by the title screen, must match it byte for byte.
		try (ZipInputStream zip = new ZipInputStream(
				play.activity.getAssets().open("main.12.com.cydetix.himeringo.obb"))) {
			ZipEntry entry;
			// Skips entries until one ends in v_001.ogg; if none does, getNextEntry returns null
			// and the call on it throws.
			while (!(entry = zip.getNextEntry()).getName().endsWith("v_001.ogg"))
				;
			assertArrayEquals(readAll(zip), Files.readAllBytes(clip.toPath()));
		}
		play.newGame();
		MediaPlayer voice = play.view.seplayer;
		assertNotNull(voice);
		assertEquals("v_001", play.view.soundname);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(voice).getState());
	}

	static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// ZipInputStream.read returns -1 at the end of the current entry, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	@Test
	public void vbVibratesUnlessTheVibrationOptionIsOff() {
		Play play = new Play();
		play.newGame();
		Vibrator vibrator = (Vibrator) play.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// With vibe 24 the red-sky line vibrates for 300 ms. With vibe 157 it does not vibrate.
		play.view.vibe = 24;
		play.nextUntil("空が赤く");
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		play = new Play();
		play.newGame();
		play.view.vibe = 157;
		play.nextUntil("空が赤く");
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void edStopsTheStory() {
		Play play = new Play();
		play.toRoutes();
		// Row 3 leads to the ending. Once nextable points at *ed, further advances leave it there
		// and the scene stays at 4.
		play.pick(3);
		assertEquals("おしまい。", play.view.scriptString);
		play.next();
		int end = play.view.nextable;
		assertEquals("*ed", play.view.sbuff[end]);
		play.next();
		play.next();
		assertEquals(end, play.view.nextable);
		assertEquals(4, play.view.it[0]);
	}

	@Test
	public void theExtraScenarioEndsWithTitle() {
		Play play = new Play();
		play.titleMenu(5);
		play.frames(11);
		assertEquals(4, play.view.it[0]);
		assertEquals("あそび人だったころのお話です。", play.view.scriptString);
		// asobi_ja_flag reads 0 here, and a single advance ends the scenario at the title (it[0]
		// 2, gamemode 0).
		assertEquals(0, play.view.asobi_ja_flag);
		play.next();
		assertEquals(2, play.view.it[0]);
		assertEquals(0, play.view.gamemode);
	}

	static void walk(euclidspaceMain view, String... lines) {
		view.sbuff = lines;
		view.nextable = 0;
		view.nextIvent(false);
	}

	@Test
	public void flagsClampAndAFalseIfSkipsANestedIf() {
		euclidspaceMain view = new Play().view;
		// /fl n writes flagint[n-1], and values are clamped to 0..99. Setting 120 gives 99, 95
		// plus 10 gives 99, and 0 minus 5 gives 0.
		walk(view, "*init", "/fl 1 = 120", "/fl 2 + 95", "/fl 2 + 10", "/fl 3 - 5", "終わり p");
		assertEquals(99, view.flagint[0]);
		assertEquals(99, view.flagint[1]);
		assertEquals(0, view.flagint[2]);

		String[] nested = {"*init", "/if f1 = 1", "/if f2 >= 0", "内側 p", "/fi", "外側 p", "/el", "それ以外 p", "/fi"};
		view.flagint[0] = 0;
		// With f1 0 the outer if is false, so the whole inner if block must be skipped to reach
		// the else. With f1 1 the first text shown is the inner line.
		walk(view, nested);
		assertEquals("それ以外", view.scriptString);
		view.flagint[0] = 1;
		walk(view, nested);
		assertEquals("内側", view.scriptString);
	}
}
