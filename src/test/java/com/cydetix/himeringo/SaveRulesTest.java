/*
 * Checks the save format and its helpers directly on the game view. Slot saves and the quick save
 * round-trip script position, flags, background, characters and names. The byte helpers keep fixed
 * edges, parseString splits and trims, and a BGM volume of 0 is stored as -1. The backlog is
 * capped, and the save and load lists stop scrolling at their ends.
 */
package com.cydetix.himeringo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveRulesTest {

	@Test
	public void aSlotAndTheQuickSaveRoundTrip() {
		Play play = new Play();
		play.newGame("アン", "ベン", "カイ");
		play.nextUntil("はじめまして");
		euclidspaceMain view = play.view;
		view.flagint[3] = 42;
		// Saves at a known message with flagint[3] changed, then the game moves on and the flag is
		// cleared, so the load must bring both back.
		view.gamesave(7);
		String message = view.scriptString;
		play.nextUntil("三人が出会った");
		view.flagint[3] = 0;

		assertTrue(view.gameload(7));
		assertEquals(message, view.scriptString);
		assertEquals(42, view.flagint[3]);
		assertEquals(107000, view.bimgID[1]);
		assertTrue(view.ncha[0].enabled);
		assertEquals("ベン", view.hukiname);

		//ハンドルを押すたびに書かれる中断データ
		view.game_high_speed_save(51);
		// Clearing these three fields first proves the quick load writes each of them back, name1
		// included.
		view.scriptString = "";
		view.flagint[3] = 0;
		view.name1 = "";
		assertTrue(view.game_high_speed_load(51));
		assertEquals(message, view.scriptString);
		assertEquals(42, view.flagint[3]);
		assertEquals("アン", view.name1);
		assertTrue(view.ncha[0].enabled);

		//空のスロットは読み込まない
		assertEquals(false, view.gameload(8));
	}

	@Test
	public void byteHelpersKeepTheirStatedEdges() {
		euclidspaceMain view = new Play().view;
		// byteToString reads up to the first zero byte in range. A range with no zero byte gives
		// an empty string, and so does an all-zero range.
		assertEquals("AB", view.byteToString(new byte[] {0x41, 0x42, 0, 0}, 0, 4));
		assertEquals("", view.byteToString(new byte[] {0x41, 0x42, 0x43, 0x44}, 0, 4));
		assertEquals("", view.byteToString(new byte[4], 0, 4));
		// byteToInt is big-endian and signed: bytes 0,0,1,0x2c give 256 + 44 = 300. byteToShort of
		// -1,0x38 is 0xff38, which is -200.
		assertEquals(300, view.byteToInt(new byte[] {0, 0, 1, 0x2c}, 0));
		assertEquals(-1, view.byteToInt(new byte[] {-1, -1, -1, -1}, 0));
		assertEquals(-200, view.byteToShort(new byte[] {-1, 0x38}, 0));
		byte[] field = {9, 9, 9, 9, 9, 9};
		// StringToByte writes the bytes at the offset and zero-fills the rest of the given length,
		// leaving bytes outside that range untouched.
		view.StringToByte(field, 1, "AB", 4);
		assertArrayEquals(new byte[] {9, 0x41, 0x42, 0, 0, 9}, field);
		view.StringToByte(field, 1, "", 4);
		assertArrayEquals(new byte[] {9, 0, 0, 0, 0, 9}, field);
	}

	@Test
	public void parseStringSplitsAndTrims() {
		euclidspaceMain view = new Play().view;
		// Empty input gives null, and a trailing separator adds no empty last part. An empty
		// middle part is kept, and every part is trimmed.
		assertNull(view.parseString("", '/'));
		assertArrayEquals(new String[] {"a", "b"}, view.parseString("a/b", '/'));
		assertArrayEquals(new String[] {"a", "b"}, view.parseString("a/b/", '/'));
		assertArrayEquals(new String[] {"08", "", "x"}, view.parseString(" 08 //x", '/'));
	}

	@Test
	public void aVolumeOfZeroIsStoredAsMinusOneAndLoadsAsZero() {
		euclidspaceMain view = new Play().view;
		view.bgm_volume = 0;
		view.se_volume = 100;
		view.gamesaveOps();
		// The BGM volume is stored at offset 4 of m_SysOps.
		assertEquals(-1, view.byteToInt(view.m_SysOps, 4));
		view.bgm_volume = 50;
		view.gameloadOps();
		assertEquals(0, view.bgm_volume);
		assertEquals(100, view.se_volume);

		// An all-zero options buffer loads both volumes as 248, which is why a real volume of 0
		// has to be stored as -1.
		view.m_SysOps = new byte[128];
		view.gameloadOps();
		assertEquals(248, view.bgm_volume);
		assertEquals(248, view.se_volume);
	}

	@Test
	public void theBacklogKeepsTheLastHundredLines() {
		euclidspaceMain view = new Play().view;
		view.allDataClear();
		for (int i = 0; i < 105; i++)
			view.addLog("line" + i);
		// Of 105 lines, the last 100 (line5 to line104) are kept, and both counters hold the last
		// index, 99.
		assertEquals(99, view.kakolognum);
		assertEquals("line5", view.kakolog[0]);
		assertEquals("line104", view.kakolog[99]);
		assertEquals(99, view.backlogindexnum);
	}

	//行の一覧を上へ、または下へ何度もドラッグする
	static void scroll(Play play, int fromY, int toY) {
		for (int gesture = 0; gesture < 10; gesture++) {
			play.touch(MotionEvent.ACTION_DOWN, 160, fromY);
			// Moves in 5-pixel steps toward toY, so fromY and toY must differ by a multiple of 5
			// or this loop never ends.
			for (int y = fromY; y != toY; y += toY > fromY ? 5 : -5)
				play.touch(MotionEvent.ACTION_MOVE, 160, y);
			play.touch(MotionEvent.ACTION_UP, 160, toY);
		}
	}

	@Test
	public void theSaveAndLoadListsScrollWithinTheirBounds() {
		Play play = new Play();
		play.newGame();
		ScreenTest.openSaveLoad(play);
		// The save item at y 117 opens the save list.
		play.choose(150, 117);
		play.frames(30);
		scroll(play, 340, 45);
		// Scrolling the save list all the way stops at slot 46 going one way and 0 going back.
		assertEquals(46, play.view.saveslot);
		scroll(play, 45, 340);
		assertEquals(0, play.view.saveslot);

		// setLOAD switches to the load list. That list's scroll limit is 47 and it is dragged from
		// a different height.
		play.view.setLOAD();
		play.frames(25);
		scroll(play, 340, 130);
		assertEquals(47, play.view.saveslot);
		scroll(play, 130, 340);
		assertEquals(0, play.view.saveslot);
	}
}
