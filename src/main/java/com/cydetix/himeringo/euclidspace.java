/*
 * Shows the game's drawing view full-screen and lays three name-entry text fields and all purchase
 * dialogs over it, linking the view to the Android lifecycle and the Play Store in-app billing
 * service. onCreate builds a black FrameLayout around euclidspaceMain, binds the billing service
 * and prepares the product query. onWindowFocusChanged then scales the view's surface to a 320x480
 * logical screen and places the text fields. The dialog methods open one another (buy, legal
 * notice, return to title, thanks) and share the kakinDisp flag with the view's dialogDisp flag
 * and gamemode. Purchase results come back through request code 1001.
 */
package com.cydetix.himeringo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class euclidspace extends Activity {

	File obbfile = null;
	File dir = null;
	int dispWidth = 0;
	int dispHeight = 0;
	/**
	 * Set to true by each billing dialog method when it opens. Cleared by the buttons that resume
	 * play and by onActivityResult.
	 */
	public boolean kakinDisp; //課金ダイアログ表示
	/**
	 * Set by showTitleDialog and reset by showBuyDialog. The buy dialog's "No" button opens the
	 * return-to-title dialog only while this is false.
	 */
	boolean modoruDisp = false; //一段戻るダイアログ表示

	//テキストウィジェット(名前入力欄で使用する)
	EditText textField[] = new EditText[3];
	/**
	 * Default names for the three fields. nameVisible writes them back each time the fields are
	 * shown, so earlier input is discarded.
	 */
	final String charName[] = {"片瀬","真琴","マコ"};
	boolean editorDisp = false;

	private euclidspaceMain view;

    private FrameLayout clientView_;
    DisplayMetrics displayMetrics;
    /**
     * Device pixels per logical unit of the 320x480 design grid, computed in onWindowFocusChanged.
     * The text field positions are multiplied by it.
     */
    float wd;
    FrameLayout.LayoutParams layoutParams1;

    Handler handler = new Handler();

    //キャラIDの管理
    final String[] CHAR_ID = {"balduin", "klemens", "joachim", "himeringoall"};
    final int BALDUIN = 0;
    final int KLEMENS = 1;
    final int JOACHIM = 2;
    final int HIMERINGOALL = 3;

    Bundle querySkus;
    private IInAppBillingService mService; //課金stub

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Window Feature setting.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//ベースとして作成する
    	clientView_ = new FrameLayout(this);
    	clientView_.setForegroundGravity(Gravity.CENTER_HORIZONTAL);
    	clientView_.setBackgroundColor(0xff000000);

    	displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		view = new euclidspaceMain(this);

		// Physical pixels of the default display, so the game view starts out covering the whole
		// screen.
		dispWidth = displayMetrics.widthPixels; 	//real width
		dispHeight = displayMetrics.heightPixels;	//real height
        clientView_.addView(view, new FrameLayout.LayoutParams(dispWidth, dispHeight));

        this.setContentView(clientView_);

	    //課金処理の準備
	    bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn, Context.BIND_AUTO_CREATE);
	    //Queryに渡すArrayList<String>をCHAR_IDの文字列配列から作る

        ArrayList<String> skuList = new ArrayList<String> ();
        for(int i=0;i<CHAR_ID.length;i++){
        	//要素を追加します
        	skuList.add(CHAR_ID[i]);
        }
        // getSkuDetails reads the product IDs from the "ITEM_ID_LIST" key.
        querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	}


    //ウィンドウサイズ確定後にスケーリングとテキストウィジェットを設定する
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    	//スケーリングファクター。
        if(clientView_.getWidth() > clientView_.getHeight())
    		wd = (float)view.getHeight() / 480.0f; //横向き
    	else
    		wd = (float)view.getWidth() / 320.0f; //たて向き

        // Dividing the view size by wd sets the surface buffer to logical size, and the system
        // scales it up to the view. A 640x1280 view with wd 2.0 gets a 320x640 buffer.
        view.holder.setFixedSize((int) (((float)view.getWidth() / (320.0f * wd)) * 320.0f),
        						 (int) (((float)view.getHeight() / (480.0f * wd)) * 480.0f));

        view.windowMode = 1;

		//テキストウィジェットの表示位置計算。ユーザが任意の文字列を入力する
    	//               width     height    x          y
        int editorIti[][] = {{(int)(124.0f * wd), (int)(40.0f * wd), (int)(35.0f * wd),(int)(115.0f * wd)},
            				{(int)(124.0f * wd), (int)(40.0f * wd),(int)(173.0f * wd),(int)(115.0f * wd)},
            				{(int)(222.0f * wd), (int)(40.0f * wd),(int)(53.0f * wd),(int)(191.0f * wd)}};

        // This runs on every focus change. wd and the buffer size are recomputed each time, but
        // the fields are created and positioned only on the first pass.
        for(int i=0;i<3;i++){
        	//フォーカスが変わるたびに作り直さない（入力中の名前を残す）
        	if(textField[i] != null) continue;
	        textField[i] = new EditText(this);
	 	    textField[i].setText(charName[i], TextView.BufferType.NORMAL);
	 	    textField[i].setVisibility(View.GONE);

	 	    //最大文字数指定
	 	    InputFilter inputFilter[] = {new InputFilter.LengthFilter(5)};
	 	    textField[i].setFilters(inputFilter);

	 	    //入力完了処理メソッド実装
	 	    textField[i].setOnKeyListener(new View.OnKeyListener() {
	 	        @Override
	 	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	 	            boolean ret = false;

	 	            // Only the key-down half is handled. Returning true for Enter consumes it, so
	 	            // the field does not process it further after the keyboard is hidden.
	 	            if (event.getAction() == KeyEvent.ACTION_DOWN) {
	 	                switch (keyCode) {
	 	                //ActionがEnterが押された時の動作
	 	                case KeyEvent.KEYCODE_ENTER:
	 	                	//キーボードを隠す
	 	                	InputMethodManager imputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	 	                	imputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	 	                    ret = true;
	 	                }
	 	            }

	 	            return ret;
	 	        }
	 	    });

	        // With wd 2.0, field 0 is 248x80 px at left 70, top 230, and field 2 is 444x80 px at
	        // left 106, top 382.
	        layoutParams1 = new FrameLayout.LayoutParams(editorIti[i][0],editorIti[i][1]); //width, height
	        layoutParams1.gravity = Gravity.LEFT;
	        layoutParams1.leftMargin = editorIti[i][2];
	        layoutParams1.topMargin = editorIti[i][3];

	        clientView_.addView(textField[i], layoutParams1);
        }
        // view.greeoffy is reset to 0 on every focus change.
        view.greeoffy = 0;

        //480相当の表示領域を縦方向中央に寄せる
        clientView_.setPadding(0, (int) (((float) view.getHeight() - 480.0f * wd) / 2.0f), 0, 0);

    }

	@Override
	public void onDestroy() {
		// Unbinds the billing connection before the process exits on the next lines.
		if (mServiceConn != null)
			unbindService(mServiceConn);

	    System.runFinalizersOnExit(true);
	    System.exit(0);

		super.onDestroy();
	}

    @Override
    public void onStop() {
		super.onStop();

		// Stops sound channels 0, 1 and 2 when the activity leaves the screen. onPause does the
		// same.
		view.stopSound(0, false);
		view.stopSound(1, false);
		view.stopSound(2, false);

		if(editorDisp == true)
			editorDisp = false;

		// When view.it[0] is 2 or 3, the fields are hidden through nameDestroy(1). That overload
		// does not copy or save the typed names.
		if(view.it[0] == 3 || view.it[0] == 2)
			nameDestroy(1);

		}

	@Override
    public void onPause(){
        super.onPause();
		view.stopSound(0, false);
		view.stopSound(1, false);
		view.stopSound(2, false);

		if(editorDisp == true)
			editorDisp = false;

		if(view.it[0] == 3 || view.it[0] == 2)
			nameDestroy(1);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Restarts background music only for track numbers of 5000 or more, using the key "mu_"
        // plus the number. For example, 5003 becomes "mu_5003".
        if(view.backmusic >= 5000)
        	view.playSound(0, "mu_" + view.backmusic, true);

		// When view.it[0] is 3 on resume, the view is switched with setMode(0, 0).
		if(view.it[0] == 3){
			view.setMode(0, 0);
		}

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // 1001 is the request code passed to startIntentSenderForResult in charBuy.
	    if (requestCode == 1001) {
	        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

	        if (resultCode == RESULT_OK) {
	            try {
	                JSONObject jo = new JSONObject(purchaseData);
	                String sku = jo.getString("productId");
	            }
	            catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	        // Cleared whether the purchase succeeded, failed or was cancelled.
	        kakinDisp = false;
	    }
	}

	//課金サービスへの接続
	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name,
	      IBinder service) {
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};

	//購入作業
	void charBuy(int charBalduin){
		// Asks the billing service first, so an already-owned item never starts a purchase.
		if(!chackBoughtItem(charBalduin)){
				try {
					// Billing API version 3, product type "inapp". The returned bundle holds a
					// PendingIntent under "BUY_INTENT", which is launched to the Play purchase
					// screen.
					Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
							CHAR_ID[charBalduin], "inapp", "IvLkXeBFmtnUOJxtlhLaiXY");
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					startIntentSenderForResult(pendingIntent.getIntentSender(),
						   1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
						   Integer.valueOf(0));
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
			// The worker thread only posts back to handler, so the getSkuDetails call itself runs
			// on the main thread.
			new Thread(new Runnable(){
				@Override
				public void run(){
					handler.post(new Runnable(){
						@Override
						public void run(){
							try {
								Bundle skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);

								int response = skuDetails.getInt("RESPONSE_CODE");
								// Response code 0 means success. Each DETAILS_LIST entry is a JSON
								// string holding productId and price.
								if (response == 0) {
								    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

								       for (String thisResponse : responseList) {
								           JSONObject object = new JSONObject(thisResponse);
								           String sku = object.getString("productId");
								           String price = object.getString("price");
								       }
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Returns true only when the service answers 0 and its owned list contains CHAR_ID[charNo]. A
	 * non-zero response, an empty list or a RemoteException all give false. mService must already
	 * be connected.
	 */
	boolean chackBoughtItem(int charNo){

		boolean retBoughtItem = false; //購入済みの判別用

		try {
			// A null continuation token asks for owned items from the start of the list.
			Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
			   ArrayList<?> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

			   //購入済み一覧の処理
			   if(ownedSkus.size() != 0){
				   for(int i=0;i<ownedSkus.size();i++){
					   if(ownedSkus.get(i).equals(CHAR_ID[charNo])){
						   retBoughtItem = true;
						   break;
					   }
				   }
			   }
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return retBoughtItem;
	}

	//キャラ購入の確認をしに行く(first)
	public void showBuyDialog(final int id){
		// Each opening clears modoruDisp, so the "No" button below always leads to the
		// return-to-title dialog unless gamemode is 16.
		kakinDisp = true;
		modoruDisp = false;
		// An owned item skips the offer and goes straight to showBoughtDialog.
		if(!chackBoughtItem(id)){
			//購入されていない場合はこっち
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

	 	    // set title
	 	    if(id == BALDUIN){
	 	    	alertDialogBuilder.setTitle("バルドゥイーンルート");
	 	    	alertDialogBuilder.setMessage("バルドゥイーンルートを￥350で購入しますか？");
	 	    }
	 	    if(id == KLEMENS){
	 	    	alertDialogBuilder.setTitle("クレメンスルート");
	 	    	alertDialogBuilder.setMessage("クレメンスルートを￥350で購入しますか？");
	 	    }
	 	    if(id == JOACHIM){
	 	    	alertDialogBuilder.setTitle("ヨアヒムルート");
	 	    	alertDialogBuilder.setMessage("ヨアヒムルートを￥350で購入しますか？");
	 	    }
	 	    if(id == HIMERINGOALL){
	 	    	alertDialogBuilder.setTitle("まとめがいパック");
	 	    	alertDialogBuilder.setMessage("お得なまとめがいパックを購入しますか？");
			}
             // set positive button YES message
	 	    alertDialogBuilder.setPositiveButton("はい",new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog,int which) {
                     // ボタン押下時の処理
              		//課金処理
              		charBuy(id);
              		// Runs right after charBuy returns, before the purchase screen has reported
              		// back. If kakinDisp is already false and the item is still not owned, the
              		// thanks dialog is shown.
              		if(kakinDisp == false && !chackBoughtItem(id)) //途中で購入取りやめが行われた時
              			showBoughtDialog(id);
                      }
                 });
             // set negative button NO message
	 	    alertDialogBuilder.setNeutralButton("いいえ",new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog,int which) {
                     // ボタン押下時の処理
              		//ゲーム再開
              		if(view.gamemode == 16) {
              			view.dialogDisp = false;
              			kakinDisp = false;
              		}else{
              			if(modoruDisp == false)
              				showTitleDialog(id);
              		}
                    }
                 });
	 	    // Passes the same id on so the legal notice's back button can reopen this offer.
	 	    alertDialogBuilder.setNegativeButton("特定商法告示",new DialogInterface.OnClickListener() {
         	    public void onClick(DialogInterface dialog,int which) {
         	        // ボタン押下時の処理。
         	    	//同じIDを使いまわす
         	    	showDialogTokushoho(id);
         	    	}
                  });
	 	    // set dialog message
	 	    alertDialogBuilder
	 	      .setCancelable(false);

           		AlertDialog alertDialog = alertDialogBuilder.create();
	                // show alert
           		alertDialog.show();
           }else{
        	   showBoughtDialog(id);
           }
	}

	//キャラ購入済みの場合が呼ばれる(ほか)
	public void showBoughtDialog(int id) {
		// The only button clears kakinDisp. It also calls view.setMode(4, 6), but only when
		// view.gamemode is 15.
		kakinDisp = true;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setMessage("購入ありがとうございます。\n"+ "続きをお楽しみください。");
        alertDialogBuilder.setPositiveButton("本編に戻る",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // ボタン押下時の処理
                    //ゲーム再開
                	if(view.gamemode == 15){
                		view.setMode(4, 6);
                	}
               	kakinDisp = false;
          	    }
             	});
	 	    alertDialogBuilder
	 	      .setCancelable(false);
     		AlertDialog alertDialog = alertDialogBuilder.create();
             // show alert
        alertDialog.show();
	}

	//課金特定商取引法ダイアログ
	public void showDialogTokushoho(final int id){
		// Single items show a fixed price. The bundle text refers the buyer to the price shown on
		// the purchase screen. The rest of the two texts is the same.
		kakinDisp = true;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setTitle("特定商取引法に基づく表示");

        //課金アイテムが単一の判断
	 	    if(id != HIMERINGOALL)
	 	        alertDialogBuilder.setMessage( "" +
	 			"■販売価格\n" + "350円（税込）\n\n" +
	 			"■送料\n" + "ダウンロード形式に付き不要\n\n" +
	 			"■その他負担すべき金銭\n" + "通信パケット料\n" +
	 			"(Wi-Fi接続の場合は発生致しません）\n\n" +
	 			"■代金の支払時期とその方法\n" +
	 				"Google Walletによる決済\n" +
	 				"　※ご利用には事前にご登録が必要となります。詳細については、Google Walletの利用規約をご確認下さい。\n" +
	 				"お支払い時期は、Google Walletのお支払い時期になります。\n\n" +
	 			"■商品の引渡時期\n" + "購入認証確認完了後、直ちにお引渡しできます。\n\n"+
	 			"■キャンセル･返品（返金）\n" +
					"商品の特性上、購入確定後のキャンセル･返金についてはお受けできません。\n\n" +
	 			"■対応端末について\n" +
	 				"Google Walletの対応端末一覧をご覧下さい。\n\n" +
	 			"■事業者の名称\n" +
	 				"株式会社サンプルソフト\n\n" +
	 			"■事業者の住所\n" +
	 				"架空県見本市見本町1番1号　見本ビル1F\n\n" +
	 			"■事業者の代表者\n" +
	 				"見本太郎 "
	 	        		);
	 	    else {
	 	        alertDialogBuilder.setMessage( "" +
	 			"■販売価格　購入画面の価格をご覧ください。\n\n" +
	 			"■送料\n" + "ダウンロード形式に付き不要\n\n" +
	 			"■その他負担すべき金銭\n" + "通信パケット料\n" +
	 			"(Wi-Fi接続の場合は発生致しません）\n\n" +
	 			"■代金の支払時期とその方法\n" +
	 				"Google Walletによる決済\n" +
	 				"　※ご利用には事前にご登録が必要となります。詳細については、Google Walletの利用規約をご確認下さい。\n" +
	 				"お支払い時期は、Google Walletのお支払い時期になります。\n\n" +
	 			"■商品の引渡時期\n" + "購入認証確認完了後、直ちにお引渡しできます。\n\n"+
	 			"■キャンセル･返品（返金）\n" +
					"商品の特性上、購入確定後のキャンセル･返金についてはお受けできません。\n\n" +
	 			"■対応端末について\n" +
	 				"Google Walletの対応端末一覧をご覧下さい。\n\n" +
	 			"■事業者の名称\n" +
	 				"株式会社サンプルソフト\n\n" +
	 			"■事業者の住所\n" +
	 				"架空県見本市見本町1番1号　見本ビル1F\n\n" +
	 			"■事業者の代表者\n" +
	 				"見本太郎 "
	 	        		);
	 	    }

	 	    // Returning reopens the buy dialog, which checks ownership again.
	 	    alertDialogBuilder.setPositiveButton("戻る",new DialogInterface.OnClickListener() {
	 	        public void onClick(DialogInterface dialog,int which) {
	 	            // ボタン押下時の処理
	 	        	showBuyDialog(id);
	 	         }
	 	        });
	 	    alertDialogBuilder
	 	      .setCancelable(false);
             AlertDialog alertDialog = alertDialogBuilder.create();
	        // show alert
             alertDialog.show();
	}

	//購入せずに戻る場合の確認ダイアログ
	public void showTitleDialog(final int id){
		// Sets modoruDisp so the buy flow knows this confirmation has been shown. "Return to
		// title" clears both dialog flags and calls view.setMode(0, 0).
		kakinDisp = true;
		modoruDisp = true;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("購入しないと続きを見ることができません。\n"+ "よろしいですか？");
        alertDialogBuilder.setPositiveButton("タイトルに戻る", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog,int which) {
	         // ボタン押下時の処理
	        	view.dialogDisp = false;
	        	kakinDisp = false;
	        	//モードを変更する
	        	view.setMode(0, 0);
	         }
	        });
	        // Sends the user back to the offer for the same id.
	        alertDialogBuilder.setNeutralButton("購入画面に行く", new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog,int which) {
	         	// ボタン押下時の処理
	         		showBuyDialog(id);
	         	}
	        });
	        alertDialogBuilder
	         .setCancelable(false);
             AlertDialog alertDialog = alertDialogBuilder.create();
	        // show alert
             alertDialog.show();
	}

	//UIスレッドで処理を実行する
	public void PostRunnable(Runnable run){
		// handler was created when the activity was constructed, so posted work runs on the main
		// thread.
		handler.post(run);
	}

	/**
	 * Shows the given text as the message. "Back" clears both dialog flags and calls
	 * view.setMode(11, 16).
	 */
	public void showBuyCharCheck(final StringBuilder name){
		kakinDisp = true;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("購入キャラ一覧");
 	    // set dialog message
 	    alertDialogBuilder.setMessage(name);

        alertDialogBuilder.setPositiveButton("戻る",new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog,int which) {
        	// ボタン押下時の処理
        		view.dialogDisp = false;
        		kakinDisp = false;
        		view.setMode(11, 16);
        	}
        });
        alertDialogBuilder
          .setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
	}

	//同じアイテムやパッケージが購入したかどうか確認する
	public void showCkeckDialog(final Canvas g, final int chrano){
		// First case: the bundle is owned and a single route is requested, so ask before
		// continuing. For example, KLEMENS with HIMERINGOALL owned shows this dialog. "Yes"
		// continues with view.gameProduktMode(g, chrano, 0).
		if(chackBoughtItem(HIMERINGOALL) && chrano != HIMERINGOALL){
			kakinDisp = true;

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	        // set dialog message
	        alertDialogBuilder.setMessage("既にまとめがいパックを購入されています。\n"+ "よろしいですか？\n※重複しての購入も可能です。");
	        alertDialogBuilder.setPositiveButton("はい",new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog,int id) {
	                    // ボタン押下時の処理
	                    //課金処理
	               		view.gameProduktMode(g, chrano, 0);
	                       }
	                 });
	        alertDialogBuilder.setNeutralButton("いいえ",new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog,int id) {
	                     // ボタン押下時の処理
	               		//ゲーム再開
	                	if(view.gamemode == 16){
	                		view.dialogDisp = false;
	                    	kakinDisp = false;
	                	}
	                    }
	                 });
	 	    alertDialogBuilder.setCancelable(false);
	 	    AlertDialog alertDialog = alertDialogBuilder.create();
	 	    alertDialog.show();
	 	    }
	 	    else
	 	    	if(chrano == HIMERINGOALL) //まとめがいの場合はすでに持っている単品を確認する
	 	    	    if(chackBoughtItem(BALDUIN) || chackBoughtItem(KLEMENS) || chackBoughtItem(JOACHIM)){
	 	    	    	// Second case: the bundle is requested while at least one single route is
	 	    	    	// already owned. The checks stop at the first owned route, so at most
	 	    	    	// three service calls are made.
	 	    	    	kakinDisp = true;

	 	    	    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

	 	    	    	alertDialogBuilder.setMessage("既に購入されているシナリオがあります。\n"
							+ "単品の方がお安く購入出来ますがよろしいですか？\n※重複しての購入も可能です。");
	 	    	    	alertDialogBuilder.setPositiveButton("はい",new DialogInterface.OnClickListener() {
			        	     public void onClick(DialogInterface dialog,int id) {
			        	     // ボタン押下時の処理
			        	     //課金処理
			        		    view.gameProduktMode(g, chrano, 0);
			                    }
			                } );
	 	    	    	alertDialogBuilder.setNeutralButton("いいえ",new DialogInterface.OnClickListener() {
	 	    	            public void onClick(DialogInterface dialog,int id) {
		                 // ボタン押下時の処理
		        		//ゲーム再開
	 	    	                 if(view.gamemode == 16){
	 	    	                    view.dialogDisp = false;
	 	    	                    kakinDisp = false;
	 	    	                 }
		                      }
			        });
	 	    	    	alertDialogBuilder
	 	    	    	        .setCancelable(false);
		 	    	    AlertDialog alertDialog = alertDialogBuilder.create();
		 	    	    alertDialog.show();
	 	    	    }else {
	 	    	    	 // The bundle was requested and no single route is owned, so it continues
	 	    	    	 // without asking.
	 	    	    	 view.gameProduktMode(g, chrano, 0);
	 	    	          }
	 	    	 else
	 	    	    	 view.gameProduktMode(g, chrano, 0);
	}

	/**
	 * Copies the three fields into view.name1 to name3 and saves them with
	 * game_high_speed_save(-1), then hides the fields and the soft keyboard. The fields must
	 * already exist, that is, onWindowFocusChanged must have run.
	 */
	void nameDestroy(){
		view.name1 = textField[0].getText().toString();
		view.name2 = textField[1].getText().toString();
		view.name3 = textField[2].getText().toString();

		view.game_high_speed_save(-1); //入力された名前をセーブ

		for(int i=0;i<3;i++){
			textField[i].setVisibility(View.GONE);
		}

		InputMethodManager imputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
   	    imputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	/**
	 * Hides the fields and the keyboard without reading or saving the names. The lifecycle methods
	 * use this when interrupting name entry.
	 */
	void nameDestroy(int zero){
		for(int i=0;i<3;i++){
			textField[i].setVisibility(View.GONE);
		}
		InputMethodManager imputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
   	    imputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Resets each field to its default name before showing it.
	 */
	void nameVisible(){
		for(int i=0;i<3;i++){
			textField[i].setText(charName[i], TextView.BufferType.NORMAL);
			textField[i].setVisibility(View.VISIBLE);
		}
	}

	//入力された名前を返す
	String getName(int num){
		// num must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException.
		String[] name = new String[3];
		name[0] = textField[0].getText().toString();
		name[1] = textField[1].getText().toString();
		name[2] = textField[2].getText().toString();
		return name[num];
	}

	/**
	 * Simple message box. The OK button does nothing beyond the dismissal the dialog performs on
	 * any button press.
	 */
	public void showNameDialog(String str){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          	public void onClick(DialogInterface dialog,int which) {
          	}
           });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

    	boolean ret = false;

        // Back returns false without passing the key to Activity. Every other key goes to
        // Activity's default handling.
        switch (keyCode) {
        //ActionがBackが押された時の動作
        case KeyEvent.KEYCODE_BACK:
        	ret = false;
        	return ret;
        default:
        	ret = super.onKeyDown(keyCode, event);
        	break;
        }
        return ret;
    }

}
