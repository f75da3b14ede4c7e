/*
 * Exercises in-app purchasing, the expansion-file alarm and lifecycle handling. It drives Play
 * through the shop screen (gamemode 16) and the route gate (it[0] 10), reading dialogs from
 * ShadowAlertDialog. Ownership is set with IInAppBillingService.Stub.setOwnedForTest, whose state
 * lasts across tests, so the After method clears every id used. The press helper idles the looper
 * after each click so the next dialog a button posts is showing before the test asserts on it.
 */
package com.cydetix.himeringo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.cydetix.expansion.downloader.AlarmReceiver;
import com.cydetix.expansion.downloader.DownloaderServiceManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

	@After
	public void nothingOwned() {
		// Every product id set anywhere in this class must appear here, or its ownership leaks
		// into later tests.
		for (String id : new String[] {"balduin", "klemens", "joachim", "himeringoall"})
			IInAppBillingService.Stub.setOwnedForTest(id, false);
	}

	static Play shop() {
		Play play = new Play();
		// The centre tap opens the title menu and 11 frames let it settle. The banner at (150,410)
		// then takes a single tap, unlike menu items.
		play.tap(160, 240);
		play.frames(11);
		play.tap(150, 410);
		play.frames(5);
		assertEquals(16, play.view.gamemode);
		return play;
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs what the button handler posts, such as the next dialog.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theShopMarksOwnedItemsOnly() {
		IInAppBillingService.Stub.setOwnedForTest("klemens", true);
		Play play = shop();
		Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		play.view.drawTAppBuyMode(new Canvas(screen));
		// Samples the pixel 3 right and 12 down from each item's mark position. Only the owned
		// item's position at (132,291) should hold the red mark colour, and the other three must
		// differ from it.
		int mark = screen.getPixel(132 + 3, 291 + 12);
		assertEquals(0xffd03030, mark);
		assertNotEquals(mark, screen.getPixel(132 + 3, 216 + 12));
		assertNotEquals(mark, screen.getPixel(132 + 3, 366 + 12));
		assertNotEquals(mark, screen.getPixel(193 + 3, 99 + 12));
	}

	@Test
	public void aRouteOpensTheBuyDialogWithItsNoticeAndNoReturnsToTheShop() {
		Play play = shop();
		play.tap(160, 240);
		play.frames(1);
		AlertDialog buy = dialog();
		assertEquals("バルドゥイーンルートを￥350で購入しますか？", message(buy));
		// No here opens a notice containing the price. OK on the notice reopens the buy question,
		// and neutral on that closes everything.
		press(buy, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog notice = dialog();
		assertTrue(message(notice).contains("■販売価格\n350円（税込）"));
		press(notice, AlertDialog.BUTTON_POSITIVE);
		AlertDialog again = dialog();
		// The question comes back as a new dialog instance but with the same message.
		assertNotEquals(notice, again);
		assertEquals(message(buy), message(again));
		press(again, AlertDialog.BUTTON_NEUTRAL);
		// Closing must clear both display flags and keep gamemode 16, leaving the player in the
		// shop.
		assertFalse(play.view.dialogDisp);
		assertFalse(play.activity.kakinDisp);
		assertEquals(16, play.view.gamemode);
	}

	@Test
	public void yesStartsTheBuyFlowAndACancelLeavesTheItemUnowned() {
		Play play = shop();
		play.tap(160, 320);
		play.frames(1);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Yes must hand off to an IntentSender with request code 1001. A cancelled result must
		// then clear kakinDisp and leave item 1 unowned.
		ShadowActivity.IntentSenderRequest request = shadowOf(play.activity).getLastIntentSenderRequest();
		assertEquals(1001, request.requestCode);
		play.activity.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
		assertFalse(play.activity.kakinDisp);
		assertFalse(play.activity.chackBoughtItem(1));
	}

	@Test
	public void anOwnedRouteDoesNothingAndThePackAsksWhenARouteIsOwned() {
		IInAppBillingService.Stub.setOwnedForTest("balduin", true);
		Play play = shop();
		play.tap(160, 240);
		play.frames(2);
		// Tapping an owned route opens no dialog at all. The pack row at y 120 then warns because
		// one route is already owned.
		assertNull(dialog());
		play.tap(160, 120);
		play.frames(1);
		assertTrue(message(dialog()).startsWith("既に購入されているシナリオがあります。"));
	}

	@Test
	public void thePurchaseListNamesOwnedItemsOrNone() {
		Play play = shop();
		play.tap(167, 456);
		play.frames(1);
		// With nothing owned, the list shows the no-history line. Once joachim is owned, it lists
		// that item's display name, one line each with a trailing newline.
		assertEquals("現在の購入履歴はありません。\n", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(16, play.view.gamemode);

		IInAppBillingService.Stub.setOwnedForTest("joachim", true);
		play.tap(167, 456);
		play.frames(1);
		assertEquals("ヨアヒム\n", message(dialog()));
	}

	static Play toRoutes() {
		Play play = new Play();
		play.toRoutes();
		return play;
	}

	@Test
	public void theGateStopsUnpaidAndNoOffersTheTitleOrTheBuyDialog() {
		Play play = toRoutes();
		play.pick(0);
		play.frames(1);
		assertEquals(10, play.view.it[0]);
		assertEquals("バルドゥイーンルートを￥350で購入しますか？", message(dialog()));
		// Neutral on the buy question opens the warning, and neutral there goes back to the
		// question. A second neutral brings the warning again, where positive returns to the
		// title.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		AlertDialog back = dialog();
		assertTrue(message(back).startsWith("購入しないと続きを見ることができません。"));
		press(back, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("バルドゥイーンルートを￥350で購入しますか？", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// 110 frames cover the return through to the title scene, it[0] 2.
		play.frames(110);
		assertEquals(2, play.view.it[0]);
	}

	@Test
	public void anOwnedRouteGoesStraightOnAndBuyingWhileTheDialogShowsContinues() {
		IInAppBillingService.Stub.setOwnedForTest("klemens", true);
		Play play = toRoutes();
		play.pick(1);
		// No extra frames are needed here: with the route owned, pick alone enters the story at
		// it[0] 4.
		assertEquals(4, play.view.it[0]);
		assertEquals("クレメンスの物語がはじまります。", play.view.scriptString);

		play = toRoutes();
		play.pick(2);
		play.frames(1);
		assertEquals(10, play.view.it[0]);
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		// Ownership is set between the two presses, so the second neutral press finds the route
		// owned and shows thanks instead of the warning.
		IInAppBillingService.Stub.setOwnedForTest("joachim", true);
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		AlertDialog thanks = dialog();
		assertTrue(message(thanks).startsWith("購入ありがとうございます。"));
		press(thanks, AlertDialog.BUTTON_POSITIVE);
		// After the thanks, the story continues at it[0] 4 in gamemode 6 with the route's next
		// message.
		assertEquals(4, play.view.it[0]);
		assertEquals(6, play.view.gamemode);
		play.next();
		assertEquals("古い約束を果たしに行きました。", play.view.scriptString);
	}

	@Test
	public void withThePackAllThreeRoutesLeadToTheTrueEnding() {
		IInAppBillingService.Stub.setOwnedForTest("himeringoall", true);
		Play play = toRoutes();
		// The loop relies on three advances after each route leading back to the route choice for
		// the next pick.
		for (int route = 0; route < 3; route++) {
			play.pick(route);
			assertEquals(4, play.view.it[0]);
			play.next();
			play.next();
			play.next();
		}
		assertTrue(play.view.clearChar[0] && play.view.clearChar[1] && play.view.clearChar[2]);
		assertEquals(1, play.view.flagint[134]);
		assertEquals("三人すべての物語を見届けました。", play.view.scriptString);
		assertTrue(play.view.album_show[4]);
	}

	@Test
	public void ownershipAndPurchaseResults() {
		Play play = new Play();
		euclidspace activity = play.activity;
		// Owning the pack makes index 3 true but leaves index 0 false; index 0 needs balduin
		// itself.
		assertFalse(activity.chackBoughtItem(0));
		IInAppBillingService.Stub.setOwnedForTest("himeringoall", true);
		assertTrue(activity.chackBoughtItem(3));
		assertFalse(activity.chackBoughtItem(0));
		IInAppBillingService.Stub.setOwnedForTest("balduin", true);
		assertTrue(activity.chackBoughtItem(0));

		activity.kakinDisp = true;
		// For request code 1001, kakinDisp clears whether the purchase data parses or is malformed
		// JSON. Any other request code leaves it set.
		activity.onActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"balduin\"}"));
		assertFalse(activity.kakinDisp);
		activity.kakinDisp = true;
		activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{"));
		assertFalse(activity.kakinDisp);
		activity.kakinDisp = true;
		activity.onActivityResult(7, Activity.RESULT_OK, new Intent());
		assertTrue(activity.kakinDisp);
	}

	@Test
	public void theAlarmRestartsTheDownloadOnlyWhileTheExpansionFileIsMissing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Registering an external dir makes storage look present. With no obb file there, the
		// alarm starts DownloaderServiceManager.
		ShadowEnvironment.addExternalDir("sdcard");
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloaderServiceManager.class.getName(), started.getComponent().getClassName());

		// Once the main.12 expansion file exists in the obb dir, the same broadcast starts
		// nothing.
		File obb = new File(app.getObbDir(), "main.12.com.cydetix.himeringo.obb");
		obb.getParentFile().mkdirs();
		assertTrue(obb.createNewFile());
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		ShadowLooper.idleMainLooper();
		// getNextStartedService removes what it returns, so the earlier check emptied the queue
		// and null here means no new start.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		//外部ストレージが読めないときはファイル無しと答える
		ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "unmounted").toPath());
		// checkFile answers true for the missing expansion file here, and the test relies on that.
		assertTrue(new Play().view.checkFile("main.12.com.cydetix.himeringo.obb"));
	}

	@Test
	public void pauseAndStopSilenceResumeRestartsTheMusicAndBackIsIgnored() {
		// Gives every media source a 1000 ms duration so the shadow player can prepare and start
		// it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Play play = new Play();
		play.newGame();
		assertEquals(5001, play.view.backmusic);
		assertNotNull(play.view.player);
		// Pause releases the player. Resume recreates it from the current track mu_5001 (backmusic
		// 5001), set to loop.
		play.controller.pause();
		assertNull(play.view.player);
		play.controller.resume();
		assertEquals(ScreenTest.raw(play, "mu_5001"), shadowOf(play.view.player).getSourceResId());
		assertTrue(play.view.player.isLooping());
		play.controller.pause().stop();
		assertNull(play.view.player);

		// onKeyDown returns false for Back, and a full Back press dispatched afterwards must still
		// not finish the activity.
		assertFalse(play.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(play.activity.isFinishing());
	}

	@Test
	public void pauseHidesTheNameFieldsAndResumeRestartsNameEntry() {
		Play play = new Play();
		play.titleMenu(0);
		play.frames(5);
		assertEquals(View.VISIBLE, play.activity.textField[0].getVisibility());
		// Pause hides all three name fields, and resume sends the scene back to it[0] 0 instead of
		// staying in name entry.
		play.controller.pause();
		for (int i = 0; i < 3; i++)
			assertEquals(View.GONE, play.activity.textField[i].getVisibility());
		play.controller.resume();
		assertEquals(0, play.view.it[0]);
	}
}
