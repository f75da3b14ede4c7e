/*
 * Test driver that boots the game to the title once, then offers player-level steps built from
 * frames, touch and tap. The higher steps (titleMenu, newGame, next, pick, toRoutes) chain taps
 * with fixed frame counts that give the game's transitions time to finish. Those counts must grow
 * if a transition gets longer.
 */
package com.cydetix.himeringo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the game as a player does: frames of gameMain on the main thread, touches on
 * view.onTouchEvent at logical coordinates, and the main looper idled after each frame so that
 * what the game posts (dialogs, name fields) runs.
 */
class Play {
	final ActivityController<euclidspace> controller;
	final euclidspace activity;
	final euclidspaceMain view;
	final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.RGB_565));

	//起動してタイトル画面まで進める
	Play() {
		controller = Robolectric.buildActivity(euclidspace.class).setup();
		controller.windowFocusChanged(true);
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		view = (euclidspaceMain) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// 106 frames reach the title, the same point where GameStartTest sees it[0] become 2 after
		// 6 plus 100 frames.
		frames(106);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			view.gameMain(canvas);
			ShadowLooper.idleMainLooper();
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// downTime and eventTime are both the current uptime, and the coordinates are passed
		// unscaled with metaState 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// One frame after the up lets the game act on the tap before the next step begins.
		frames(1);
	}

	//二回タップで決定する項目
	void choose(int x, int y) {
		tap(x, y);
		tap(x, y);
	}

	//ハンドルを(x,y)までドラッグして離す
	void drag(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, 160, 432);
		for (int i = 1; i <= 10; i++) {
			// Moves from the handle at (160,432) in ten steps using integer division, with a frame
			// after each. Toward (160,470), for example, y goes 435, 439, and so on up to 470.
			touch(MotionEvent.ACTION_MOVE, 160 + (x - 160) * i / 10, 432 + (y - 432) * i / 10);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	//タイトルのメニューを開いて項目を選ぶ(0-5)
	void titleMenu(int item) {
		tap(160, 240);
		frames(11);
		choose(160, 60 + 50 * item);
		frames(26);
	}

	//はじめから：名前を入力して本編の最初のメッセージまで
	void newGame(String... names) {
		titleMenu(0);
		frames(5);
		for (int i = 0; i < names.length; i++)
			activity.textField[i].setText(names[i]);
		tap(159, 339);
		frames(12);
	}

	//メッセージを送る（表示途中なら全文表示してから）
	void next() {
		int line = view.nextable;
		tap(160, 432);
		frames(1);
		// If nextable did not change, the first tap only finished typing the current text, so a
		// second tap is needed to advance.
		if (view.nextable == line) {
			tap(160, 432);
			frames(1);
		}
	}

	//指定のメッセージが出るまで送る
	void nextUntil(String message) {
		// The cap of 60 advances means a message that never appears fails the caller's later
		// assertion instead of looping forever.
		for (int i = 0; i < 60 && !view.scriptString.contains(message); i++)
			next();
	}

	//選択肢の行を選ぶ
	void pick(int row) {
		// Choice rows start at y 60 and are 40 apart, so row 2 is at y 140.
		choose(160, 60 + 40 * row);
		frames(1);
	}

	//はじめから、ルート選択の選択肢まで
	void toRoutes() {
		newGame();
		nextUntil("どちらへ行きましょう？");
		next();
		pick(0);
		nextUntil("だれの物語");
		next();
	}
}
