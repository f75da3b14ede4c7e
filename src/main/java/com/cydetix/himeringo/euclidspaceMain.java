package com.cydetix.himeringo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.ZipInputStream;

/**
 * Game surface that owns the shared state for every scene: it draws through a 320x480 back buffer
 * and also acts as the SurfaceHolder callback, a Runnable and the MediaPlayer completion listener.
 */
public	class	euclidspaceMain
				extends SurfaceView 
				implements 
				android.media.MediaPlayer.OnCompletionListener,
				SurfaceHolder.Callback,
				Runnable				{

	/**
	 * Set to true for the Experience (LITE) build and to false for the full build; nothing else
	 * switches it.
	 */
	public final boolean	GAME_APP_EXPERIENCE = false;//Experience版か否か

	public final int				NEWMAXCHARA	= 9;
	public final int				MAXCHARA	= 9;
	public final int				MAXFACES	= 9;

	/**
	 * 11 + 6 gives 17 album events, which sets the size of album_show.
	 */
	public final int				MAXALBUM	= 11 +6;						//最大イベント数
	public final int				BGMSCROLLMAX= 8;//サウンドモード用、スクロール１ターンの最大定数

	public Context					_app;			//APP
	public euclidspace				main;

	public SurfaceHolder			holder;
	public Paint					dpaint = new Paint();
	public int						fontdes=0;
	public int						fontsize = 16;
	public int greeoffy=0;

	// シーン制御用定数
	//
	public final int				REN_INIT			= 0;	//初期化
	public final int				REN_LOGO			= 1;	//ロゴ画面
	public final int				REN_TITLE			= 2;	//タイトル画面
	public final int				REN_NAME			= 3;	//主人公名前入力画面
	public final int				REN_MAINGAME		= 4;
	public final int				REN_OPTION			= 5;
	public final int				REN_SAVELOAD		= 6;
	public final int				REN_ALBUM			= 7;
	public final int				REN_SOUND			= 8;
	public final int				REN_ASOBI			= 9;
	public final int				REN_APP_BUY			= 10;
	public final int				REN_TITLE_APP_BUY	= 11;

	//テクスチャロード系
	public final int				TEX_NORMAL			= 0;
	public final int				TEX_ADD				= 1;
	public final int				TEX_SUB				= 2;
	public final int				TEX_BLEND			= 3;

	// サブシーン制御用定数
	public final int				GAME_TITLE_INIT		= 0;	//タイトル画面
	public final int				GAME_TITLE			= 1;	//タイトル画面
	public final int				GAME_TITLE_LOADING	= 2;	//タイトル画面
	public final int				GAME_ALBUM			= 3;
	public final int				GAME_ALBUM_ZOOM		= 4;
	public final int				GAME_NAME			= 5;	//名前入力
	public final int				GAME_MAIN			= 6;
	public final int				GAME_OPTION			= 7;
	public final int				GAME_SAVELOAD		= 8;
	public final int				GAME_SAVE			= 9;
	public final int				GAME_LOAD			= 10;
	public final int				GAME_LOG			= 11;
	public final int				GAME_SOUND			= 12;
	public final int				GAME_ASOBI			= 13;
	public final int				GAME_LITE_CLEAR		= 14;
	public final int				GAME_APP_BUY_START	= 15;

	//アプリ購入画面
	public final int				GAME_TITLE_APP_BUY	= 16;


//Experience版=LITE
//条件は、ソースコードに記載の定数「GAME_APP_EXPERIENCE = true;」にする。
//もし、製品版にする場合は、「GAME_APP_EXPERIENCE = false」にする。


	// 定数
	public final boolean			VERSION3			= false;	// ver.3か？

	// ゲーム情報系定数
	public final int				MAXPIC				= 60;
	public final int				MAXFLAG				= 155;
	public final int				MAXMENU				= 7;

	public final int				TITLE_MAXMENU		= 7;
	public final int				MAXBUTTON			= 10;


	//タグの種類
	public final int				TAG_OPEN			= 0;
	public final int				TAG_CLOSE			= 1;
	public final int				TAG_TEXTVIEW		= 2;

	//ボタン
	public final double				BAIRITU	= 1.3;	//ボタンサイズ補正
	
	//ボタン
	public final int				TEXTURE_NORMAL		= 0;


	public final boolean			TRUE				= true;
	public final boolean			FALSE				= false;

	
	//データロード
	public	ZipInputStream	zipInputStream;
	public	File			file;
	public	File			dir;
	public	String[]		sbuff;
	public	Thread			thread;
	public	int				touchCnt;
	public	Vibrator		vib;


	/**
	 * Name of the data file the game reads and writes.
	 */
	public String					filename = "main.12.com.cydetix.himeringo";
	public final int				BASEDATA			= 15120;
	public final int				SP_SYSTEM			= 841840;

	public final int				TOTYUU_SYSTEM		= 0x3C00;

	/**
	 * Fixed-size buffers allocated once per view; 0x3C00 is 15360 bytes for m_Totyuu.
	 */
	public byte[]					m_System	= new byte[SP_SYSTEM];
	public byte[]					m_Totyuu	= new byte[TOTYUU_SYSTEM];
	public byte[]					m_SysOps	= new byte[128];

	public Random			rr = new Random();
	//システム
	public Resources r = this.getResources();

	public final int				MODE				= 0;				// 起動モード
	public final int				IT_MAX				= 1;


	public int						WAIT_TIME	= 50;
	public int						it[]			= new int[IT_MAX];

	// プログラム系変数（システム系）
	public int						gamemode	= -1;								// ゲーム内モード取得用
	public int						cnt			= 0;								// 作業用

	public int						resId=0;
	public int						kk=0;
	
	public int						menusel		= -1;

	public long						endtime		= 0;

	public int						btnsel				= -1;

	// プログラム系変数（その他）
	public int						getmenusel			= -1;
	public int						tergetmenusel		= -1;

	public Buttun					btn[]				= new Buttun[MAXBUTTON];

	public TouchPoint pt = new TouchPoint();	 		// タッチポイント位置情報
	public TouchPoint firstTouch = new TouchPoint(); 	// 初期のタッチ位置

	//サウンドモード用
	public final int			CORSOR_BASE_Y			=			141;					//サウンドモード用のカーソルの表示基準Y高さ
	public final int			TOUCH_MOVE_HABA			=			15;						//サウンドモード用のスワイプ距離単位

	public final int			PLAYING_TENMETU_VAL		=			2;						//曲選択した効果のＶａｌ：フレーム値
	public final int			WAKU_BACK_VAL			=			3;						//曲選択した効果のＶａｌ：フレーム値
	public final int			YAJIRUSHI_VAL			=			1;						//曲選択した効果のＶａｌ：フレーム値
	
	//サウンドモード選曲ロジック用の変数
	public int					play_bgm_id				=			0;						//再生曲のID
	public int					touch_id				=			0;
	public int					sound_mode_music_flag	=			0;
	public int					touch_move_index		=			0;						//初期ポイントの移動反映先
	/**
	 * Set to 0 while waiting and 1 while a drag is in progress; the log, load and save scrollers
	 * use the same convention.
	 */
	public int					touch_move_flag			=			0;						//０：待機、１：移動
	public int					touch_move_index_old	=			0;						//選曲されたサウンドナンバーの保存用

	public int					draw_playing_id			=			0;						//再生中サイン
	public int					draw_playing_frame		=			0;
	public boolean				draw_playing_flag		=			false;
	public int					waku_back_id			=			0;						//再生中サイン枠
	public int					waku_back_frame			=			0;
	public boolean				waku_back_flag			=			false;
	public int					yajirushi_id			=			0;						//再生中サイン矢印
	public int					yajirushi_frame			=			0;
	public boolean				yajirushi_flag			=			false;

	public int					sound_scroll_num		=			0;						// スクロール可能ナンバー
	public int					sound_scroll_touch_num	=			0;		// スクロール対応番号

	public int					sound_number_fild		=			0;		// 再生サウンドナンバ
	public int					sound_number_fild_old	=			0;		// 再生サウンドナンバ前値
	public int					sound_number_index		=			0;	//サウンド番号の移動基準の座標の保存
	public int					sound_number_cursor		=			0;			//サウンド番号カーソル
	public int					sound_number_cursor_first_touch	=			0;	//サウンドタッチ始点の保存用座標

	
	
	// ゲーム情報系変数
	public CharaData				ncha[]				= new CharaData[NEWMAXCHARA];

	// ゲーム系変数（アルバムモード）
	public int						album_x				= 0;		// アルバムX座標格納
	public int						album_y				= 0;		// アルバムY座標格納

	public int						album_base_x		= 0;

	public boolean					album_sam_notouch	= false;	// アルバムセームタッチの判断
	public int						album_no			= 0;		// アルバム表示対象ＰＩＣ番号
	public int						album_big_x			= 0;		// アルバム展開座標Ｘ
	public int						album_big_y			= 0;		// アルバム展開座標Ｙ
	public int						album_big_zoom		= 0;		// アルバムズームイン／アウト
	public int						album_destance		= 0;		// 展開アルバム座標と現座標の距離格納変数

	public boolean					album_show[]		= new boolean[MAXALBUM];

	//オプション
	public final int				opt_BASE_x			= 160;
	/**
	 * 480 - 48 puts the option panel base 48 pixels above the bottom of the 320x480 logical
	 * screen.
	 */
	public final int				opt_BASE_y			= 480-48;
	
	public int						opt_x				= 0;
	public int						opt_y				= 0;


	public int						opt_c				= 0;		// タッチアップ／ダウンチェック
	public boolean					opt_enabled			= false;	// オプションが開いている：true / 閉じている：false

	public int						opt_target_x		= 0;
	public int						opt_target_y		= 0;

	public int						savescreen			= 0;
	
	public int						offsy				= 0;

	// ログモード
	public final int			LOG_TOUCH_MOVE_HABA				=			35;					//スワイプ距離単位

	public String[]					kakolog=new String[100];
	public int						kakolognum=0;
	public int						backlogindexnum=0;
	public int						kakoscrY=0;
	public int						backmusic=0;

	public int					log_first_touch_y		=			0;

	public int					log_touch_move_index	=			0;						//初期ポイントの移動反映先
	public int					log_touch_move_flag		=			0;				//０：待機、１：移動
	public int					log_touch_move_index_old	=			0;

	int					log_draw_scroll_flag		= 			0;						//スクロールが発生してるかしてないかの状態変数

	public MenuData mda[] = new MenuData[MAXMENU];


	//オプション
	public int						option_x			= 0;		//タッチムーブ時の基準となるタッチ点Ｘ座標をセットする
	public int						option_y			= 0;		//タッチムーブ時の基準となるタッチ点Ｙ座標をセットする

	public int						option_xc			= 0;		// タッチムーブ時の基準となるタッチ点Ｘの処理前の座標値
	public int						option_yc			= 0;		// タッチムーブ時の基準となるタッチ点Ｙの処理前の座標値

	public int						option_mode			= 0;


	public int						bgm_volume			= 128;
	public int						se_volume			= 128;
	public int						msgspeed			= 0;
	public int						msgspeed_x			= 0;
	public int						msgspeedmode		= 0;
	public int						waittime			= 0;
	public int						vibe				= 0;
	public int						op_name_flow		= 0;

	
	public int						save_new_number		= 0;
	public int						save_cnt			= 0;		//セーブ演出のカウンタ
	public boolean					back_save_flag		= false;	//セーブ機能のON/OFF
	public boolean					back_save_flag2		= false;	//セーブ機能のON/OFF


	//スクロールUI用
	public final int			LOAD_TOUCH_MOVE_HABA				=			35;					//スワイプ距離単位

	public int						load_first_touch_y		=			0;

	public int						load_touch_move_index	=			0;						//初期ポイントの移動反映先
	public int						load_touch_move_flag		=			0;				//０：待機、１：移動
	public int						load_touch_move_index_old	=			0;
	

	//スクロールUI用
	public final int			SAVE_TOUCH_MOVE_HABA				=			35;					//スワイプ距離単位

	public int						save_first_touch_y		=			0;

	public int						save_touch_move_index	=			0;						//初期ポイントの移動反映先
	public int						save_touch_move_flag		=			0;				//０：待機、１：移動
	public int						save_touch_move_index_old	=			0;


	// セレクトボタン
	public boolean					keySELECT			= false;
		
	
	public boolean					msghidden	= false;
	
	public int						saveslot	= 0;
	public int						loadslot	= 0;

	public static final int NAME_VAL_LIMIT = 5;

	/**
	 * Holds NAME_VAL_LIMIT*11 entries, so 5*11 = 55 save-time strings.
	 */
	public String[]					savetime		= new String[NAME_VAL_LIMIT*11];
	
	// マルチタッチ
	public boolean multipleTouch = false;
	/**
	 * Five slots hold up to five touch points; b_points and b_pointCount keep the previous frame's
	 * touches for comparison.
	 */
	public TouchPoint b_points[] = new TouchPoint[5];
	public int  b_pointCount = 0;
	public TouchPoint points[] = new TouchPoint[5];	// タッチポイント位置情報
	public int  pointCount = 0;
	//アルバムユニットを強制的に左寄せされるための最大幅
	public final int				THUMBNAIL_REDLINE_RIGHT_MAX		= 2448;
	public final int				THUMBNAIL_REDLINE_LEFT_MAX		= 0;

	public final int				USEBIMG		= 0;
	public final int				USECIMG		= 1;
	public final int				USECHARA	= 1;
	public int		urlalert	= 0;
	
	/**
	 * Character ids for the first three slots, which matches the length of clearChar; HIMERINGOALL
	 * = 3 refers to all three together.
	 */
	final int BALDUIN = 0;
	final int KLEMENS = 1;
	final int JOACHIM = 2;
	final int HIMERINGOALL = 3;
	
	/**
	 * Index with BALDUIN, KLEMENS or JOACHIM; buyChar starts at -1 and holds one of those ids once
	 * set.
	 */
	boolean[]		clearChar = new boolean[3];
	int				buyChar		= -1;
	
	//あそび人時代用
	public int	asobi_ja_flag=0;
	//名前入力用

	public String name1="",name2="",name3="";
	public int nameoveralert=0;//名前の文字数が多いときにアラートする

	// メッセージ表示用
	public int		nextable = 0;
	public boolean button=false;		//ボタンアニメフラグ
	public int		msgcounter =0;
	public int		subnextable				= 0;									// subView管理変数
	

	// 背景・画像データ用
	public int		backx = 0;
	public int		backy =0;			//背景画像の転送先ＸＹ座標
	public int		backwipe = 0;
	public int		backbmp = 0;
	public boolean backwipeenabled=false;
	public int		backcnt = 0;		//背景のwipe用カウンタ

	public int		charax[] = new int[MAXCHARA];
	public int		charay[] = new int[MAXCHARA];
	public int		hukix = 0;				//ふき出し座標Ｘ
	public int		hukiy = 0;				//ふき出し座標Ｙ
	public int		hukioffx = 0;
	public int		hukioffy = 0;
	public int		icon1x = 0;
	public int		icon1y = 0;
	public int		icon2x = 0;
	public int		icon2y = 0;
	public int		yurex = 0;
	public int		yurey = 0;
	public int		yurec = 0;
	public int		yurei = 0;
	public int		yurep = 0;
	public byte	wallrgb[][]	=	new byte[6][10];


	public int		msglength = 0;



	//振動モード変数
	public int		vibecount		= 0;



	// ステータス
	public int		barID		= 0;

	public int		wt=0;									// 文字のWaitTime用変数
	public short	text_r = 0;
	public short	text_g = 0;
	public short	text_b= 0;
	public short	text_top = 0;
	public short	text_left = 0;
	public short	text_width = 0;
	public short	text_height = 0;
	public int		textline = 0;
	public int		maxtextline = 0;
	public int		maxline = 0;


	//サブメッセージアニメーション
	public int		subep=0;
	public int		subslot=0;
	public short	subtext_x = 0;
	public short	subtext_y = 0;
	public short	subtext_c = 0;
	public short	savename = 0;
	public short	downloadtype = 0;
	public short	hikitugitype = 0;

	public short	flagint[] = new short[MAXFLAG]; // ゲームフラグ

	// プログラム系変数（その他）
	public short	menu_top = 0;					// メニュー文字表示座標Y
	public short	menu_left = 0;					// メニュー文字表示座標X
	public short	menu_width = 0;
	public short	menu_height = 0;

	public short	rain_power = 0;
	public short	back_R = 0;
	public short	back_G = 0;
	public short	back_B = 0;
	public boolean	meimetu = false;
	public short	back_kage_R = 0;
	public short	back_kage_G = 0;
	public short	back_kage_B = 0;
	public short	back_DRAW = 0;
	public short	snow_power = 0;
	public short	snow_dir = 0;
	public short	back_flash = 0;
	public boolean	msgskip = false;
	public short	mozaike = 0;
	public short	back_thander = 0;
	public short	thandercount = 0;
	public short	fadeinout = 0;
	public short	fadecounter = 0;
	public short	spot = 0;
	public short	spot_x = 0;
	public short	spot_y = 0;
	public short	spot_size = 0;
	public short	spot_bure = 0;
	public boolean	oldstyle = false;
	public short	ras = 0;
	public short	back_dir = 0;
	public short	back_dot = 0;
	public short	back_power = 0;
	public boolean old_title = false;

	public int		sub_tcnt=0;

	// ゲーム系変数（テキストモード）
	public String	key_jump[] = new String[2];

	//テクスチャー
	public short	usetexno		= 0;
	public short	sakura			= 0;

	
	//msgwaitmode
	public short	msgmode		= 0;


	
	public short	targetbimg		= 0;

	public int	ncha_id=0;
	public int	ncha_bodytype=0;
	public int ifc = 0;
	
	public final int BODY=0;
	public final int HEAD_EYE=1;
	public final int HEAD_FUNNY=2;
	public final int HEAD_ANGRY=3;
	public final int HEAD_SAD=4;
	public final int HEAD_HAPPY=5;
	public final int HEAD_ASHAMED=6;
	public final int HEAD_SUB1=7;
	public final int HEAD_SUB2=8;
	public final int HEAD_SUB3=9;
	public final int HEAD_SUB4=10;

	public boolean hukinameflag=false;
	public String hukiname="";

	
	public String scriptString = "";				//命令群文字列
	public String submsg="";// サブ画面メッセージ
	public String caption = "";
		
	// キャラクタ画像格納用
	public Bitmap[] cimg = new Bitmap[MAXPIC];
	public Bitmap[] bimg = new Bitmap[MAXPIC];
	public Bitmap save_date_number = null;
	public Bitmap[] back_log_yajirushi =new Bitmap[2];
	public Bitmap game_light_clear = null;
	public Bitmap game_light_tap= null;
	
	public int[]	bimgID = new int[MAXPIC];							// 表示登録されたBimgID値を記録
	public int[]	bimgw = new int[MAXPIC];
	public int[]	bimgh = new int[MAXPIC];

	public final boolean	NAME_FLOW_ON_OFF = true;
	public int				windowMode = 0;
	public int				tapcounter = 0;
	public boolean			dialogDisp = false;

	//サウンド
	public MediaPlayer		player;
	public MediaPlayer		seplayer;
	String soundname="";

	// 画面描画用の裏バッファ
	public Bitmap			_back;
	
	public			euclidspaceMain( Context app )				{
		super( app );
		
		_app	=	app;
		main = (euclidspace)_app;
		//SurfaceView初期化
		holder = this.getHolder();
		holder.addCallback(this);

		player = null;
		seplayer = null;
		dpaint.setTextSize(fontsize);
		dpaint.setAntiAlias(true);
 		fontdes=0;
	fontdes=0;
	   // The logical screen is always 320x480; every scene draws at that size and takeScreenShot
	   // scales the buffer to the real surface. RGB_565 stores no alpha, so the buffer is always
	   // opaque.
	   _back= Bitmap.createBitmap(320, 480, Bitmap.Config.RGB_565);
		}

	// ゲーム画面を裏バッファに描画してから画面へ転送する
	protected void takeScreenShot(Canvas canvas) {
		// A fresh Canvas is bound to the shared back buffer on every frame, so gameMain always
		// draws at 320x480 whatever the device size.
		Canvas mcanvas = new Canvas();
		mcanvas.setBitmap(_back);
		gameMain(mcanvas);
		// With windowMode 0 the buffer is copied 1:1 at the top-left corner with no scaling.
		if (windowMode == 0) {
			canvas.drawBitmap(_back, 0.0F, 0.0F, null);
		} else {
			float wd;
			// Scales by the axis that limits the fit, so a 640x960 portrait surface gives wd =
			// 640/320 = 2.0, and a 1280x720 landscape surface gives wd = 720/480 = 1.5.
			if (getWidth() > getHeight()) {
				wd = getHeight() / 480.0F;
			} else {
				wd = getWidth() / 320.0F;
			}
			// The scale goes in as a percentage, so wd = 1.5 is passed as 150; 255 is passed
			// alongside it and false and 0 follow as further flags.
			drawImage(canvas, _back, 0, 0, (int) (100.0F * wd), 255, false, 0);
		}
		// Runs after the buffer has been copied, so anything draw() paints lands on top of the
		// game frame.
		draw(canvas);
	}

	/**
	 * Reads a whole raw resource into a String using the platform default charset; the parameter
	 * is a resource id, not a file name.
	 */
	public String getText(int filename) {
	    // 1.Resourceを保持するResourcesオブジェクトを取得
	    Resources res = getResources();
	    InputStream st = null;
	    byte[] buffer = null;
	    try {
	        // 2.指定されたrawリソースのInputStreamを取得
	        st = res.openRawResource(filename);
	        // 3.読み取り用バッファを作成
	        buffer = new byte[st.available()];
	        // 4.読み取りバッファにテキストを読み込み
	        while(st.read(buffer) != -1);
	    } catch (IOException e) {
	    } finally {
	        // If openRawResource throws, st is still null here and close throws
	        // NullPointerException, which the IOException catch does not handle.
	        try {st.close();} catch(IOException e) {}
	    }
	    // 5.読み込んだテキストをString型で作成し、返却
	    return new String(buffer);
	}

	//セーブ日付数字とサウンドモード枠の画像を読み込む
	 void initEtcData()
	 {
		// Resources are looked up by name at run time, so renaming a drawable gives an id of 0 and
		// decodeResource then returns null instead of failing the build.
		resId=getResources().getIdentifier("save_date_number", "drawable", _app.getPackageName());
		save_date_number = BitmapFactory.decodeResource(r, resId);
		resId=getResources().getIdentifier("soundmode_waku", "drawable", _app.getPackageName());
		// Slot 0 holds the sound-mode frame image despite the array name; slot 1 is explicitly
		// cleared.
		back_log_yajirushi[0] = BitmapFactory.decodeResource(r, resId);
		back_log_yajirushi[1]= null;
	 }
}
