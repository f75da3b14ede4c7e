/*
 * Drives the title, name entry, options, save/load, backlog, auto mode, album and sound mode
 * screens with taps and drags at logical coordinates. Each step asserts the gamemode and scene
 * (it[0]) it lands on. Several tests start a second Play to check that files a run wrote to the
 * files directory, such as saveopt.txt and savedata.txt, are read back on a fresh start.
 * openSaveLoad and saveRow build on Play.drag and are also used by SaveRulesTest. raw looks up a
 * raw resource id by name so it can be compared with the media player's source.
 */
package com.cydetix.himeringo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {

	@Test
	public void titleTapOpensTheMenuItemsTakeTwoTapsTheBannerOne() {
		Play play = new Play();
		play.tap(160, 240);
		// One centre tap opens the title menu, gamemode 1. After it settles, a first tap on an
		// item keeps gamemode 1 and only the second tap selects it, giving gamemode 2.
		assertEquals(1, play.view.gamemode);
		play.frames(11);
		play.tap(160, 160);
		play.frames(2);
		assertEquals(1, play.view.gamemode);
		play.tap(160, 160);
		assertEquals(2, play.view.gamemode);

		play = new Play();
		play.tap(160, 240);
		play.frames(11);
		play.tap(150, 410);
		// The banner needs one tap and goes straight to it[0] 11 with gamemode 16.
		assertEquals(11, play.view.it[0]);
		assertEquals(16, play.view.gamemode);
	}

	@Test
	public void nameEntryShowsTheDefaultsAndAnEmptyNameShowsTheDialog() {
		Play play = new Play();
		play.titleMenu(0);
		play.frames(5);
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, play.activity.textField[i].getVisibility());
			assertEquals(play.activity.charName[i], play.activity.textField[i].getText().toString());
		}
		play.activity.textField[0].setText("ミオ");
		// An empty second name keeps confirmation in name entry (it[0] 3) and shows the all-names
		// alert, while nameoveralert stays 0.
		play.activity.textField[1].setText("");
		play.tap(159, 339);
		play.frames(12);
		assertEquals(3, play.view.it[0]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("名前をすべて入力してください。",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(0, play.view.nameoveralert);

		//ダイアログでフォーカスが移っても入力欄はそのまま
		ViewGroup frame = (ViewGroup) play.view.getParent();
		int views = frame.getChildCount();
		// Losing focus while the dialog shows and regaining it after dismiss must not add views to
		// the frame or hide the fields.
		play.controller.windowFocusChanged(false);
		dialog.dismiss();
		play.controller.windowFocusChanged(true);
		assertEquals(views, frame.getChildCount());
		assertEquals(View.VISIBLE, play.activity.textField[0].getVisibility());

		play.activity.textField[1].setText("ルイ");
		play.tap(159, 339);
		play.frames(12);
		assertEquals(4, play.view.it[0]);
		assertEquals("ミオ", play.view.name1);
		assertEquals("ルイ", play.view.name2);
	}

	@Test
	public void titleOptionsSnapSaveAndReadBackAfterARestart() {
		Play play = new Play();
		play.titleMenu(2);
		play.frames(25);
		assertEquals(7, play.view.gamemode);
		// A tap on each slider row sets a value from its x. x 100 gives BGM 64, x 300 gives SE
		// 248, x 140 gives speed 109 and x 200 gives vibe 157. A later tap at x 100 on the vibe
		// row gives 24.
		play.tap(100, 183);
		play.tap(300, 237);
		play.tap(140, 288);
		play.tap(200, 344);
		euclidspaceMain view = play.view;
		assertEquals(64, view.bgm_volume);
		assertEquals(248, view.se_volume);
		assertEquals(109, view.msgspeed_x);
		assertEquals(157, view.vibe);
		play.tap(100, 344);
		assertEquals(24, view.vibe);
		// The return tap at (160,400) writes saveopt.txt and, after the transition, shows the
		// title menu again (gamemode 1).
		play.tap(160, 400);
		play.frames(25);
		assertEquals(1, view.gamemode);
		assertTrue(new File(play.activity.getFilesDir(), "saveopt.txt").exists());

		// A fresh Play reads saveopt.txt, so all four values must survive the restart.
		view = new Play().view;
		assertEquals(64, view.bgm_volume);
		assertEquals(248, view.se_volume);
		assertEquals(109, view.msgspeed_x);
		assertEquals(24, view.vibe);
	}

	@Test
	public void titleNameChangeReturnsToTheOptionsWithTheNewNames() {
		Play play = new Play();
		play.titleMenu(2);
		play.frames(25);
		// The name button in the options opens name entry (it[0] 3). Confirming returns to it[0] 2
		// with gamemode 7, the options screen, carrying the new name.
		play.tap(160, 367);
		assertEquals(3, play.view.it[0]);
		play.frames(5);
		play.activity.textField[0].setText("ミナ");
		play.tap(159, 339);
		play.frames(12);
		assertEquals(2, play.view.it[0]);
		assertEquals(7, play.view.gamemode);
		assertEquals("ミナ", play.view.name1);
	}

	@Test
	public void storyOptionsChangeVolumeAndQuitAsksYesOrNo() {
		Play play = new Play();
		play.newGame();
		// Dragging the handle down to y 470 opens the story options. The tap at y 328 opens the
		// quit question (option_mode 2), where (150,260) cancels it and (150,200) returns to the
		// title.
		play.drag(160, 470);
		play.frames(25);
		assertEquals(7, play.view.gamemode);
		play.tap(100, 133);
		assertEquals(64, play.view.bgm_volume);
		play.tap(160, 328);
		assertEquals(2, play.view.option_mode);
		play.tap(150, 260);
		assertEquals(0, play.view.option_mode);
		play.tap(160, 328);
		play.tap(150, 200);
		assertEquals(2, play.view.it[0]);
		assertEquals(0, play.view.gamemode);
	}

	//セーブ・ロードメニューを開く（ハンドルを上へ）
	static void openSaveLoad(Play play) {
		// Dragging the handle up to y 400 opens the menu with gamemode 8.
		play.drag(160, 400);
		play.frames(20);
		assertEquals(8, play.view.gamemode);
	}

	static void saveRow(Play play, int row) {
		openSaveLoad(play);
		// Save rows are 64 apart from y 116. The tap at (160,362) confirms the save, 60 frames
		// later the list is back at gamemode 8, and the same spot closes the menu.
		play.choose(150, 117);
		play.frames(30);
		assertEquals(9, play.view.gamemode);
		play.choose(150, 116 + 64 * row);
		play.tap(160, 362);
		play.frames(60);
		assertEquals(8, play.view.gamemode);
		play.tap(160, 362);
		play.frames(25);
	}

	@Test
	public void saveWritesTheSlotWithItsTimeAndLoadRestoresIt() {
		Play play = new Play();
		play.newGame();
		play.nextUntil("空が赤く");
		String message = play.view.scriptString;
		saveRow(play, 1);
		// The slot time has the form year/month/day hour:minute with a four-digit year.
		assertTrue(play.view.savetime[1].matches("\\d{4}/\\d+/\\d+ \\d+:\\d+"));
		assertTrue(new File(play.activity.getFilesDir(), "savedata.txt").exists());
		assertEquals(6, play.view.gamemode);
		play.nextUntil("どちらへ行きましょう？");
		play.next();
		// Choosing row 1 after saving sets flagint[0] to 2, so the load must put it back to 0.
		play.pick(1);
		assertEquals(2, play.view.flagint[0]);

		openSaveLoad(play);
		// The item at y 192 opens the load list (gamemode 10), and (150,240) loads the slot saved
		// above.
		play.choose(150, 192);
		play.frames(30);
		assertEquals(10, play.view.gamemode);
		play.choose(150, 240);
		assertEquals(message, play.view.scriptString);
		assertEquals(0, play.view.flagint[0]);
		assertEquals(107000, play.view.bimgID[1]);

		play = new Play();
		// Save times are read on startup, so the slot already shows its time after a restart.
		assertEquals(play.view.savetime[1].length() > 0, true);
		play.titleMenu(1);
		play.frames(25);
		assertEquals(10, play.view.gamemode);
		play.choose(150, 240);
		assertEquals(4, play.view.it[0]);
		assertEquals(message, play.view.scriptString);
	}

	@Test
	public void backToTheLastChoiceRestoresTheChoice() {
		Play play = new Play();
		play.newGame();
		play.nextUntil("どちらへ行きましょう？");
		play.next();
		openSaveLoad(play);
		// Used while the choice itself is showing, the item at y 262 leaves the menu open in
		// gamemode 8. Once the choice has been made, it returns to the choice with its rows
		// enabled.
		play.choose(160, 262);
		play.frames(25);
		assertEquals(8, play.view.gamemode);
		play.tap(160, 362);
		play.frames(25);
		play.pick(0);
		assertEquals("森の奥で白い花を見つけました。", play.view.scriptString);
		openSaveLoad(play);
		play.choose(160, 262);
		play.frames(30);
		assertTrue(play.view.mda[0].enabled);
		assertEquals("どちらへ行きましょう？", play.view.scriptString);
	}

	@Test
	public void aHandlePressWritesTheQuickSaveThatTheLoadScreenResumes() {
		Play play = new Play();
		play.newGame();
		play.nextUntil("空が赤く");
		String message = play.view.scriptString;
		File quick = new File(play.activity.getFilesDir(), "savetotyuu.txt");
		// Deleting the file first proves that the handle press alone writes the quick save.
		quick.delete();
		play.touch(MotionEvent.ACTION_DOWN, 160, 432);
		assertTrue(quick.exists());

		play = new Play();
		play.titleMenu(1);
		play.frames(25);
		// On the load list the entry at y 95 resumes the quick save within three frames.
		play.tap(160, 95);
		play.frames(3);
		assertEquals(4, play.view.it[0]);
		assertEquals(message, play.view.scriptString);
	}

	@Test
	public void backlogShowsEarlierMessagesScrollsAndCloses() {
		Play play = new Play();
		play.newGame();
		play.nextUntil("空が赤く");
		// Dragging the handle left to x 100 opens the backlog (gamemode 11) at its newest line.
		play.drag(100, 432);
		assertEquals(11, play.view.gamemode);
		int newest = play.view.backlogindexnum;
		assertEquals(play.view.kakolognum, newest);
		assertEquals("むかしむかし、森の奥に小さな国がありました。", play.view.kakolog[0]);
		// A 40-pixel downward drag moves the view back by one line.
		play.touch(MotionEvent.ACTION_DOWN, 160, 200);
		play.touch(MotionEvent.ACTION_MOVE, 160, 240);
		play.touch(MotionEvent.ACTION_UP, 160, 240);
		assertEquals(newest - 1, play.view.backlogindexnum);
		play.frames(20);
		// Closing at (170,364) returns to the story, and opt_x 160 shows the handle back at the
		// centre.
		play.tap(170, 364);
		play.frames(25);
		assertEquals(6, play.view.gamemode);
		assertEquals(160, play.view.opt_x);
	}

	@Test
	public void autoAdvancesWithNoTapAndStopsAtAChoice() {
		Play play = new Play();
		play.newGame();
		play.touch(MotionEvent.ACTION_DOWN, 160, 432);
		for (int i = 1; i <= 40; i++) {
			play.touch(MotionEvent.ACTION_MOVE, 160 + 2 * i, 432);
			play.frames(1);
		}
		// The handle ends at opt_x 210, not the release x 240. Auto mode (msgspeedmode 2) then
		// advances over 600 frames with no taps and halts at the choice.
		play.touch(MotionEvent.ACTION_UP, 240, 432);
		assertEquals(210, play.view.opt_x);
		play.frames(600);
		assertEquals(2, play.view.msgspeedmode);
		assertTrue(play.view.mda[0].enabled);
		assertEquals("どちらへ行きましょう？", play.view.scriptString);
	}

	@Test
	public void albumOpensAnUnlockedEntryLarge() {
		Play play = new Play();
		play.newGame();
		play.nextUntil("三人が出会った");
		play = new Play();
		play.titleMenu(3);
		play.frames(5);
		// The album is scene 7. Its first entry was unlocked by the earlier run and read back on
		// this restart.
		assertEquals(7, play.view.it[0]);
		// (300,274) gives gamemode 3. Tapping the entry at (160,274) enlarges it (gamemode 4) and
		// tapping again shrinks it, and (160,430) returns to the title.
		play.tap(300, 274);
		assertEquals(3, play.view.gamemode);
		play.tap(160, 274);
		assertEquals(4, play.view.gamemode);
		play.tap(160, 274);
		assertEquals(3, play.view.gamemode);
		play.tap(160, 430);
		play.frames(2);
		assertEquals(2, play.view.it[0]);
	}

	@Test
	public void albumCountFollowsTheUnlockedEntries() {
		Play play = new Play();
		play.titleMenu(3);
		play.frames(5);
		// album_show is flipped between draws, so the cropped counter must differ each time, which
		// shows it reads the flags when drawing.
		Bitmap none = count(play);
		play.view.album_show[0] = true;
		Bitmap one = count(play);
		play.view.album_show[1] = true;
		Bitmap two = count(play);
		assertFalse(none.sameAs(one));
		assertFalse(one.sameAs(two));
	}

	//アルバムの達成率と枚数の部分
	static Bitmap count(Play play) {
		Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		play.view.drawAlbum(new Canvas(screen));
		return Bitmap.createBitmap(screen, 130, 59, 110, 19);
	}

	@Test
	public void soundModePlaysTheChosenTrackAndStops() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Play play = new Play();
		play.titleMenu(4);
		play.frames(3);
		assertEquals(8, play.view.it[0]);
		// (158,357) toggles play and stop of the selected track. (100,175) and (100,225) select
		// tracks 2 and 3, while (150,313) and (150,110) move sound_number_fild to 2 and back to 1.
		play.tap(158, 357);
		assertEquals(raw(play, "mu_5001"), shadowOf(play.view.player).getSourceResId());
		play.tap(158, 357);
		assertNull(play.view.player);
		play.tap(100, 175);
		assertEquals(2, play.view.play_bgm_id);
		play.tap(150, 313);
		assertEquals(2, play.view.sound_number_fild);
		play.tap(150, 110);
		assertEquals(1, play.view.sound_number_fild);
		play.tap(100, 225);
		assertEquals(3, play.view.play_bgm_id);
		play.tap(158, 357);
		assertEquals(raw(play, "mu_5003"), shadowOf(play.view.player).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(play.view.player).getState());
		// Back at (150,430) releases the player and returns to the title.
		play.tap(150, 430);
		assertNull(play.view.player);
		assertEquals(2, play.view.it[0]);
	}

	static int raw(Play play, String name) {
		// getIdentifier returns 0 when no raw resource has that name, which would make the
		// comparisons fail.
		return play.activity.getResources().getIdentifier(name, "raw", play.activity.getPackageName());
	}
}
