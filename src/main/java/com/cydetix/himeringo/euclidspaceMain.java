package com.cydetix.himeringo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Acts as its own SurfaceHolder callback, which starts and stops the render thread, and as that
 * thread's Runnable; the onCompletion callback has an empty body.
 */
public	class	euclidspaceMain
				extends SurfaceView 
				implements 
				android.media.MediaPlayer.OnCompletionListener,
				SurfaceHolder.Callback,
				Runnable				{

	public final boolean	GAME_APP_EXPERIENCE = false;//Experience版か否か

	/**
	 * NEWMAXCHARA sizes ncha and MAXCHARA sizes charax and charay. The character loops in
	 * allDataClear, drawMaingame and the save code use a literal 9, and the save layout has room
	 * for exactly nine characters, so these counts and those loops must change together.
	 */
	public final int				NEWMAXCHARA	= 9;
	public final int				MAXCHARA	= 9;
	public final int				MAXFACES	= 9;

	/**
	 * Seventeen album entries. album_show, the seventeen picture names in the album tap handler,
	 * the bimg slots 4 to 20 filled by gameAlbum and the fixed digits 1 and 7 that drawAlbum shows
	 * as the total all assume this count. Every save layout also starts with MAXALBUM one-byte
	 * flags, so changing it moves the offset of every later field.
	 */
	public final int				MAXALBUM	= 11 +6;						//最大イベント数
	public final int				BGMSCROLLMAX= 8;//サウンドモード用、スクロール１ターンの最大定数

	/**
	 * The Context given to the constructor is cast to euclidspace, so only that activity type can
	 * host this view; main is used to post dialogs and to ask which items were bought.
	 */
	public Context					_app;			//APP
	public euclidspace				main;

	public SurfaceHolder			holder;
	/**
	 * Shared Paint used by setColor, drawRect and all text drawing. Its color, alpha and style
	 * carry over between calls, so each drawing step sets them first.
	 */
	public Paint					dpaint = new Paint();
	/**
	 * fontdes plus fontsize are added to the y given to the text methods, so that y is the top of
	 * the text, not its baseline: with fontsize 16, drawString at y 240 puts the baseline at 256.
	 */
	public int						fontdes=0;
	public int						fontsize = 16;
	/**
	 * Extra vertical offset for the bottom bar, option handle, speaker plate and message window in
	 * drawMaingame. When it is not 0, a black strip of that height is also painted starting at y
	 * 480 plus greeoffy.
	 */
	public int greeoffy=0;

	// シーン制御用定数
	//
	public final int				REN_INIT			= 0;	//初期化
	/**
	 * These scene numbers match the values held in it[0] and tested in gameMain, but the code
	 * compares literals, not these names. gameMain has no case for 5 or 6: options and save/load
	 * run as gamemode values inside scenes 2 and 4.
	 */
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
	/**
	 * The /drb command maps its text argument TEX_ADD, TEX_SUB and TEX_BLEND to back_DRAW values
	 * 1, 2 and 3, the same numbers as these constants; any other text gives 0.
	 */
	public final int				TEX_ADD				= 1;
	public final int				TEX_SUB				= 2;
	public final int				TEX_BLEND			= 3;

	// サブシーン制御用定数
	public final int				GAME_TITLE_INIT		= 0;	//タイトル画面
	/**
	 * Sub-screen values held in gamemode, also compared as literals. 3 and 4 are the album list
	 * and zoom, 6 the running story, 7 options, 8 the save/load menu, 9 saving, 10 loading, 11 the
	 * backlog, 14 the lite clear screen, 15 the purchase prompt and 16 the purchase list. The
	 * title scene also uses 0 to 2 for its own steps, 7 and 10 for options and loading, and 12 for
	 * name editing started from options.
	 */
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
	/**
	 * flagint holds 155 script flags. Indexes 0 to 49 belong to a story position and are stored in
	 * each save slot block; 50 to 154 are global and stored in the header area of the save
	 * buffers. Script commands count flags from 1, so /fl 51 changes flagint[50].
	 */
	public final int				MAXFLAG				= 155;
	/**
	 * Size of mda, the choice list; /mn fills at most the first six entries and places entry i at
	 * y 60 + 40*i.
	 */
	public final int				MAXMENU				= 7;

	public final int				TITLE_MAXMENU		= 7;
	/**
	 * Size of btn. Hit-test loops run over all ten, and in the title move handler a loop index of
	 * 10 after the search means no enabled button is under the finger.
	 */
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
	/**
	 * volatile, so the null that surfaceDestroyed stores on the UI thread is seen by run, which
	 * tests it before each frame and stops once it is null.
	 */
	public	volatile Thread	thread;
	public	int				touchCnt;
	public	Vibrator		vib;


	/**
	 * Base name used three ways: zipOpener opens the asset with this name plus .obb and creates a
	 * folder of this name under the files directory, and playSound type 2 and playFromAudioTrack
	 * build .ogg paths inside a folder of this name.
	 */
	public String					filename = "main.12.com.cydetix.himeringo";
	/**
	 * Size of one save slot block. gamesave and gameload use the literal 15120 and place slot n at
	 * byte 10240 + 15120*n of m_System. The fields a block holds take 4892 bytes from the block
	 * start.
	 */
	public final int				BASEDATA			= 15120;
	/**
	 * Total size of m_System: a 10240-byte header followed by 55 slot blocks, 10240 + 55*15120 =
	 * 841840, so slot 54, the last, ends exactly at the end of the buffer.
	 */
	public final int				SP_SYSTEM			= 841840;

	/**
	 * 0x3C00 is 15360 bytes: the same 10240-byte header layout as m_System, followed by one state
	 * block at offset 10240 that game_high_speed_save and game_high_speed_load use for the quick
	 * save.
	 */
	public final int				TOTYUU_SYSTEM		= 0x3C00;

	public byte[]					m_System	= new byte[SP_SYSTEM];
	public byte[]					m_Totyuu	= new byte[TOTYUU_SYSTEM];
	/**
	 * Option block: six big-endian ints (vibe, bgm_volume, se_volume, msgspeed, msgspeed_x,
	 * msgspeedmode) fill the first 24 of its 128 bytes.
	 */
	public byte[]					m_SysOps	= new byte[128];

	/**
	 * Random source behind rnd, which drives screen shake, character shake, blinking, thunder and
	 * the old-film effect.
	 */
	public Random			rr = new Random();
	//システム
	public Resources r = this.getResources();

	public final int				MODE				= 0;				// 起動モード
	public final int				IT_MAX				= 1;


	/**
	 * Frame period in milliseconds used by run, about 20 frames a second. Every counter measured
	 * in frames (wt, fades, cnt thresholds) runs at this rate, so /wt 20 waits about one second.
	 */
	public int						WAIT_TIME	= 50;
	/**
	 * it[0] is the scene number that gameMain switches on. It is a single slot, set directly or
	 * through setMode.
	 */
	public int						it[]			= new int[IT_MAX];

	// プログラム系変数（システム系）
	public int						gamemode	= -1;								// ゲーム内モード取得用
	/**
	 * Frame counter, increased once at the end of every gameMain and wrapped to 0 after 9999999.
	 * Scenes reset it to 0 on entry and use its value to spread loading over a few frames and to
	 * ignore input until, for example, cnt reaches 10 on the title menu.
	 */
	public int						cnt			= 0;								// 作業用

	public int						resId=0;
	public int						logo_alpha=0;
	
	/**
	 * Index of the button or choice under the finger, set on touch down and move. The title menu
	 * draws this item highlighted, and the release handlers compare against it to confirm.
	 */
	public int						menusel		= -1;

	public long						endtime		= 0;

	/**
	 * Set on every touch release to the first enabled button whose box contains the point; the
	 * per-frame game code acts on it and puts it back to -1.
	 */
	public int						btnsel				= -1;

	// プログラム系変数（その他）
	public int						getmenusel			= -1;
	/**
	 * Two-release confirmation. A release on the highlighted item stores it in tergetmenusel; a
	 * later release on that same item copies it to getmenusel, which the title or story code then
	 * acts on. Title item 6 is accepted on its first release.
	 */
	public int						tergetmenusel		= -1;

	/**
	 * Filled with new objects by makeClass and enabled by makeButton; touch handlers test x, y, w
	 * and h of each enabled entry.
	 */
	public Buttun					btn[]				= new Buttun[MAXBUTTON];

	/**
	 * Touch position in the 320x480 drawing space, already scaled in onTouchEvent when windowMode
	 * is not 0.
	 */
	public TouchPoint pt = new TouchPoint();	 		// タッチポイント位置情報
	/**
	 * Start of a drag on the sound mode list, put back to 0,0 on release.
	 */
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
	/**
	 * Play state: -1 idle after entering, 1 play requested by button 3, 2 playing, 0 stop
	 * requested. gameSoundMode turns 1 into a started BGM and state 2, and turns 0 into a stopped
	 * BGM.
	 */
	public int					sound_mode_music_flag	=			0;
	public int					touch_move_index		=			0;						//初期ポイントの移動反映先
	/**
	 * onTouchEvent sets this to 0 when the drag reaches a new 15-pixel step. gameSoundMode applies
	 * that step and then sets -1, so one step moves the list once no matter how many frames pass.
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

	/**
	 * Per-frame result of the scroll buttons, -1, 0 or +1; gameSoundMode resets it to 0 at the
	 * start of each frame.
	 */
	public int					sound_scroll_num		=			0;						// スクロール可能ナンバー
	public int					sound_scroll_touch_num	=			0;		// スクロール対応番号

	/**
	 * Song number shown in the top row, 1 to 8; with five rows visible the list reaches song 12.
	 */
	public int					sound_number_fild		=			0;		// 再生サウンドナンバ
	public int					sound_number_fild_old	=			0;		// 再生サウンドナンバ前値
	public int					sound_number_index		=			0;	//サウンド番号の移動基準の座標の保存
	/**
	 * Highlighted row, 1 to 5 from the top; a tap on a row sets it through touch_id.
	 */
	public int					sound_number_cursor		=			0;			//サウンド番号カーソル
	public int					sound_number_cursor_first_touch	=			0;	//サウンドタッチ始点の保存用座標

	
	
	// ゲーム情報系変数
	public CharaData				ncha[]				= new CharaData[NEWMAXCHARA];

	// ゲーム系変数（アルバムモード）
	public int						album_x				= 0;		// アルバムX座標格納
	public int						album_y				= 0;		// アルバムY座標格納

	/**
	 * Offset of the small thumbnail strip, which is drawn at one fifth scale: album_base_x -50
	 * shifts the strip 10 pixels left. The save and load screens reuse this field as the
	 * highlighted slot number, with -1 for none.
	 */
	public int						album_base_x		= 0;

	/**
	 * In the album, true means the current touch is not a carousel tap. It becomes true on a press
	 * outside the carousel area and after five move events. The save and load screens reuse it to
	 * mean the press began in the slot list and has not scrolled; only then does a release pick a
	 * slot.
	 */
	public boolean					album_sam_notouch	= false;	// アルバムセームタッチの判断
	public int						album_no			= 0;		// アルバム表示対象ＰＩＣ番号
	public int						album_big_x			= 0;		// アルバム展開座標Ｘ
	public int						album_big_y			= 0;		// アルバム展開座標Ｙ
	/**
	 * Zoom percent passed to drawImage for the enlarged picture; set to 100 when a picture is
	 * opened.
	 */
	public int						album_big_zoom		= 0;		// アルバムズームイン／アウト
	public int						album_destance		= 0;		// 展開アルバム座標と現座標の距離格納変数

	/**
	 * Unlock flags for the album pictures, set by /alb and stored as the first 17 bytes of both
	 * save buffers.
	 */
	public boolean					album_show[]		= new boolean[MAXALBUM];

	//オプション
	public final int				opt_BASE_x			= 160;
	public final int				opt_BASE_y			= 480-48;
	
	/**
	 * Position of the draggable option handle in the story, home 160,432. While the finger is
	 * down, opt_y reaching 444 opens options, reaching 420 opens the save/load menu, and opt_x
	 * reaching 110 opens the backlog; opt_x from 192 selects fast message mode and from 210 skip
	 * mode.
	 */
	public int						opt_x				= 0;
	public int						opt_y				= 0;


	/**
	 * Move counter for the handle drag. The first two moves are ignored, the third picks the axis
	 * (10 vertical, 20 horizontal), and values 20 to 29 count moves held at x 192 before the
	 * handle may go further right.
	 */
	public int						opt_c				= 0;		// タッチアップ／ダウンチェック
	/**
	 * True between a press on the handle and its release; drawMaingame shows the pressed handle
	 * image while it is set.
	 */
	public boolean					opt_enabled			= false;	// オプションが開いている：true / 閉じている：false

	public int						opt_target_x		= 0;
	public int						opt_target_y		= 0;

	/**
	 * When 1, drawOption draws nothing and the save/load menu and backlog panels are skipped;
	 * allDataClear sets it to 0.
	 */
	public int						savescreen			= 0;
	
	/**
	 * Vertical offset added to the background and characters and subtracted in the option panel
	 * layout; set to 28 when start-up ends.
	 */
	public int						offsy				= 0;

	// ログモード
	public final int			LOG_TOUCH_MOVE_HABA				=			35;					//スワイプ距離単位

	/**
	 * Backlog of the last 100 message lines, oldest first. addLog fills empty entries and, once
	 * all are used, shifts everything down by one.
	 */
	public String[]					kakolog=new String[100];
	/**
	 * Number of logged lines, capped at 99 even though the log holds 100; the drawing and
	 * scrolling code tests for 99 to tell a full log from a partial one.
	 */
	public int						kakolognum=0;
	/**
	 * Position of the newest line shown in the backlog. addLog and a press on the option handle
	 * reset it to kakolognum, and backlog drags move it.
	 */
	public int						backlogindexnum=0;
	public int						kakoscrY=0;
	public int						backmusic=0;

	public int					log_first_touch_y		=			0;

	public int					log_touch_move_index	=			0;						//初期ポイントの移動反映先
	public int					log_touch_move_flag		=			0;				//０：待機、１：移動
	public int					log_touch_move_index_old	=			0;

	int					log_draw_scroll_flag		= 			0;						//スクロールが発生してるかしてないかの状態変数

	/**
	 * Choice entries created by /mn; mda[0].enabled is the test used everywhere for whether a
	 * choice menu is open.
	 */
	public MenuData mda[] = new MenuData[MAXMENU];


	//オプション
	public int						option_x			= 0;		//タッチムーブ時の基準となるタッチ点Ｘ座標をセットする
	/**
	 * Slide position of the options, save and load panels, added to every y they draw. Panels
	 * enter from -312 with option_yc growing by 2 each frame, so after n frames they have moved
	 * n*(n-1) pixels: 19 frames reach 30, and the 20th clamps to 34.
	 */
	public int						option_y			= 0;		//タッチムーブ時の基準となるタッチ点Ｙ座標をセットする

	public int						option_xc			= 0;		// タッチムーブ時の基準となるタッチ点Ｘの処理前の座標値
	public int						option_yc			= 0;		// タッチムーブ時の基準となるタッチ点Ｙの処理前の座標値

	/**
	 * Panel phase: 0 entering or waiting for input, 1 leaving, 2 a confirmation dialog or one
	 * frame of loading text, 3 the load that follows.
	 */
	public int						option_mode			= 0;


	/**
	 * Volumes are slider pixels from 0 to 248 and are divided by 248 for MediaPlayer; 128 gives
	 * about 0.52.
	 */
	public int						bgm_volume			= 128;
	public int						se_volume			= 128;
	/**
	 * msgspeed 0 to 4 is derived each frame in gameMain from msgspeed_x, the slider position
	 * snapped on release to 0, 56, 109, 163 or 212. msgspeedmode is 1 or 2 while the handle is
	 * dragged right, and then messages advance on their own.
	 */
	public int						msgspeed			= 0;
	public int						msgspeed_x			= 0;
	public int						msgspeedmode		= 0;
	public int						waittime			= 0;
	/**
	 * Vibration slider, 0 to 184 while dragged and snapped to 24 or 157 on release. BB vibrates
	 * only when it is below 80, so 24 means on and 157 means off.
	 */
	public int						vibe				= 0;
	public int						op_name_flow		= 0;

	
	/**
	 * Slot index of the latest manual save; the save and load lists start one row above it and
	 * mark it NEW.
	 */
	public int						save_new_number		= 0;
	/**
	 * Count of saves into slots 0 to 49, capped at 100; the NEW mark is drawn only when it is not
	 * 0.
	 */
	public int						save_cnt			= 0;		//セーブ演出のカウンタ
	/**
	 * back_save_flag lets the save/load menu offer its third item, which reloads slot 50, the
	 * snapshot taken before the last choice. back_save_flag2 is set after such a reload, so the
	 * next choice leaves the item off once.
	 */
	public boolean					back_save_flag		= false;	//セーブ機能のON/OFF
	public boolean					back_save_flag2		= false;	//セーブ機能のON/OFF


	//スクロールUI用
	public final int			LOAD_TOUCH_MOVE_HABA				=			35;					//スワイプ距離単位

	public int						load_first_touch_y		=			0;

	public int						load_touch_move_index	=			0;						//初期ポイントの移動反映先
	/**
	 * Same scheme as the sound list for the save and load lists: the move handler sets these flags
	 * to 0 when the drag reaches a new 35-pixel step and to -1 after acting, so each step shifts
	 * the slot list by one.
	 */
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
		
	
	/**
	 * When true, the message window is hidden and taps do not advance the story.
	 */
	public boolean					msghidden	= false;
	
	/**
	 * First slot shown in the save list (0 to 46, four rows) or the load list (0 to 47, three
	 * rows), so the last row can reach slot 49; the number drawn is the slot plus 1.
	 */
	public int						saveslot	= 0;
	public int						loadslot	= 0;

	public static final int NAME_VAL_LIMIT = 5;

	/**
	 * 55 timestamps: 0 to 49 are the manual slots, 50 the snapshot taken before each choice, and
	 * 51 the quick save that the load screens offer to resume. An empty string marks an unused
	 * slot.
	 */
	public String[]					savetime		= new String[NAME_VAL_LIMIT*11];
	
	// マルチタッチ
	public boolean multipleTouch = false;
	/**
	 * b_points[0] keeps the previous touch position so each move can apply the difference since
	 * the last event; points[0] mirrors the latest move.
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
	
	final int BALDUIN = 0;
	final int KLEMENS = 1;
	final int JOACHIM = 2;
	final int HIMERINGOALL = 3;
	
	/**
	 * Clear flags set by /clear; /fol sets flagint[134] once all three are true. They are saved
	 * right after the album flags.
	 */
	boolean[]		clearChar = new boolean[3];
	/**
	 * Item number handed to the purchase dialogs, 0 to 2 for single items and 3 for the set; -1
	 * until something is chosen.
	 */
	int				buyChar		= -1;
	
	//あそび人時代用
	public int	asobi_ja_flag=0;
	//名前入力用

	public String name1="",name2="",name3="";
	/**
	 * Raised when OK is tapped while a name is empty; gameNameEntry posts one dialog and clears
	 * it.
	 */
	public int nameoveralert=0;//名前の文字数が多いときにアラートする

	// メッセージ表示用
	public int		nextable = 0;
	/**
	 * True while the story waits for a tap on the current line. checkScript clears it before each
	 * line and sets it for /ps, /wt and messages ending in p.
	 */
	public boolean button=false;		//ボタンアニメフラグ
	/**
	 * Number of message characters revealed. gameMain raises it each frame and caps it at 10000,
	 * and drawTextEX shows that many characters.
	 */
	public int		msgcounter =0;
	public int		subnextable				= 0;									// subView管理変数
	

	// 背景・画像データ用
	public int		backx = 0;
	public int		backy =0;			//背景画像の転送先ＸＹ座標
	public int		backwipe = 0;
	public int		backbmp = 0;
	/**
	 * While true, the /tx sub-message is not drawn.
	 */
	public boolean backwipeenabled=false;
	public int		backcnt = 0;		//背景のwipe用カウンタ

	public int		charax[] = new int[MAXCHARA];
	public int		charay[] = new int[MAXCHARA];
	/**
	 * Speaker plate position in half-pixels: drawMaingame doubles it, so hukix 10 places the plate
	 * at x 20.
	 */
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
	/**
	 * Screen shake from /yure: yurec counts the frames left and yurep is the amplitude, giving
	 * yurex and yurey random offsets from -yurep to yurep-1 each frame.
	 */
	public int		yurec = 0;
	public int		yurei = 0;
	public int		yurep = 0;
	public byte	wallrgb[][]	=	new byte[6][10];


	/**
	 * Length of the current message before its \n sequences are replaced, set by drawTextEX. A tap
	 * while msgcounter is below it completes the message instead of advancing.
	 */
	public int		msglength = 0;



	//振動モード変数
	public int		vibecount		= 0;



	// ステータス
	public int		barID		= 0;

	/**
	 * Frames left in a /wt pause. gameMaingame counts it down and advances the script when it
	 * reaches 0; taps are not handled meanwhile.
	 */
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
	/**
	 * 1 centers the sub-message on x 160; 0 draws it from subtext_x.
	 */
	public short	subtext_c = 0;
	public short	savename = 0;
	public short	downloadtype = 0;
	public short	hikitugitype = 0;

	/**
	 * Values stay within 0 to 99 when changed through /fl.
	 */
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
	/**
	 * Thunder chance: each frame a 1 in back_thander draw starts a flash lasting 2 to 6 frames; 0
	 * turns it off.
	 */
	public short	back_thander = 0;
	public short	thandercount = 0;
	/**
	 * Fade mode from /fadeinout: 1 and 5 fade to white, 2 and 6 from white, 3 and 7 to black, 4
	 * and 8 from black. Modes 1 to 4 take 10 steps of 25 alpha, 5 to 8 take 25 steps of 10.
	 */
	public short	fadeinout = 0;
	public short	fadecounter = 0;
	public short	spot = 0;
	public short	spot_x = 0;
	public short	spot_y = 0;
	public short	spot_size = 0;
	public short	spot_bure = 0;
	public boolean	oldstyle = false;
	public short	ras = 0;
	/**
	 * Background scroll: back_dir 0 up, 1 right, 2 down, 3 left, moving back_dot pixels a frame.
	 * back_power above 0 counts down frames, below 0 scrolls and wraps forever, and 0 leaves the
	 * background still.
	 */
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


	
	/**
	 * bimg slot that /bm works on: 1 for the background set by B and removed by F, 0 for W.
	 */
	public short	targetbimg		= 0;

	public int	ncha_id=0;
	public int	ncha_bodytype=0;
	/**
	 * Nesting depth while skipping a false /if block; checkScript resets it before each line.
	 */
	public int ifc = 0;
	
	/**
	 * Image slots in a character's bimg array. Slot 0 is the body drawn at the character position,
	 * usefase picks a face slot drawn on top at its own offset, and when usefase is 0 or that
	 * image is missing slot 1 appears on about one frame in 30.
	 */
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
	/**
	 * Speaker name set by /cp and drawn on the plate; an empty name hides the plate.
	 */
	public String hukiname="";

	
	/**
	 * Current message text. It holds no spaces, because script lines are split on spaces, so line
	 * breaks are written as a backslash followed by n.
	 */
	public String scriptString = "";				//命令群文字列
	public String submsg="";// サブ画面メッセージ
	public String caption = "";
		
	// キャラクタ画像格納用
	public Bitmap[] cimg = new Bitmap[MAXPIC];
	/**
	 * cimg holds overlay art: slots 0 to 22 the option panel, 23 to 36 the image set of whichever
	 * save, load, save/load or name screen is open, and 54 to 59 the quit dialog. bimg holds the
	 * current scene's images. delImage only drops references.
	 */
	public Bitmap[] bimg = new Bitmap[MAXPIC];
	/**
	 * Sprite of 7-pixel cells used by drawNumber: cells 0 to 9 are digits, 10 the slash and 11 the
	 * colon.
	 */
	public Bitmap save_date_number = null;
	/**
	 * Entry 0 holds the sound mode frame sheet; the backlog arrows are cut from it at y 200.
	 */
	public Bitmap[] back_log_yajirushi =new Bitmap[2];
	public Bitmap game_light_clear = null;
	public Bitmap game_light_tap= null;
	
	/**
	 * Resource number of each bimg slot, saved with its width and height, so resumebaseimage can
	 * reload slots numbered 5001 or more as m_ plus the number after a load.
	 */
	public int[]	bimgID = new int[MAXPIC];							// 表示登録されたBimgID値を記録
	public int[]	bimgw = new int[MAXPIC];
	public int[]	bimgh = new int[MAXPIC];

	public final boolean	NAME_FLOW_ON_OFF = true;
	/**
	 * 0 copies the back buffer to the screen unscaled; any other value scales it to fit the view
	 * and scales touches back.
	 */
	public int				windowMode = 0;
	/**
	 * Move events since the last touch down; five or more turn an album touch into a drag.
	 */
	public int				tapcounter = 0;
	/**
	 * Set once a purchase dialog has been posted; gameMain scene 10 uses it to post the first
	 * dialog once.
	 */
	public boolean			dialogDisp = false;

	//サウンド
	public MediaPlayer		player;
	/**
	 * player plays background music and seplayer plays effects and the extracted .ogg sounds. Each
	 * channel plays one sound at a time, because playSound stops and releases the old one first.
	 */
	public MediaPlayer		seplayer;
	String soundname="";

	// 画面描画用の裏バッファ
	public Bitmap			_back;
	
	/**
	 * Only wires up the surface callback, paint and back buffer; the render thread starts later in
	 * surfaceCreated.
	 */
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
	   // Every draw and hit test in this class uses the fixed 320x480 space of this back buffer.
	   _back= Bitmap.createBitmap(320, 480, Bitmap.Config.RGB_565);
		}

	// ゲーム画面を裏バッファに描画してから画面へ転送する
	protected void takeScreenShot(Canvas canvas) {
		// Renders one frame through gameMain, so calling this also advances the game by a frame.
		// When scaling, the zoom percent is 100 times the view's size relative to 320x480: a
		// 640-pixel-wide portrait view gives 200.
		Canvas mcanvas = new Canvas();
		mcanvas.setBitmap(_back);
		gameMain(mcanvas);
		if (windowMode == 0) {
			canvas.drawBitmap(_back, 0.0F, 0.0F, null);
		} else {
			float wd;
			if (getWidth() > getHeight()) {
				wd = getHeight() / 480.0F;
			} else {
				wd = getWidth() / 320.0F;
			}
			drawImage(canvas, _back, 0, 0, (int) (100.0F * wd), 255, false, 0);
		}
		draw(canvas);
	}

	/**
	 * Reads a whole raw resource: the buffer is sized by available() and filled by repeated reads
	 * until it is full or the stream ends, then decoded with the platform default charset. g_init
	 * uses it for the two script files.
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
	        int n = 0, len;
	        while(n < buffer.length && (len = st.read(buffer, n, buffer.length - n)) != -1) n += len;
	    } catch (IOException e) {
	    } finally {
	        try {st.close();} catch(IOException e) {}
	    }
	    // 5.読み込んだテキストをString型で作成し、返却
	    return new String(buffer);
	}

	//セーブ日付数字とサウンドモード枠の画像を読み込む
	 void initEtcData()
	 {
		// Start-up stage 3: save_date_number feeds drawNumber, and the soundmode_waku sheet goes
		// into back_log_yajirushi[0] for the backlog arrows.
		resId=getResources().getIdentifier("save_date_number", "drawable", _app.getPackageName());
		save_date_number = BitmapFactory.decodeResource(r, resId);
		resId=getResources().getIdentifier("soundmode_waku", "drawable", _app.getPackageName());
		back_log_yajirushi[0] = BitmapFactory.decodeResource(r, resId);
		back_log_yajirushi[1]= null;
	 }

	// Option screen and dialog images, all loaded with flag 1
	void initCimgLoad(){
		// Slots 0 to 22 feed drawOption and 54 to 59 its quit dialog; cimg 23 to 36 are left for
		// the per-screen image sets.
		loadBitmap( 0, 1, "opt_bg" );
		loadBitmap( 1, 1, "opt_opt" );
		loadBitmap( 2, 1, "opt_line" );
		loadBitmap( 3, 1, "opt_bgm" );
		loadBitmap( 4, 1, "opt_bgm_waku" );
		loadBitmap( 5, 1, "opt_se" );
		loadBitmap( 6, 1, "opt_se_waku" );
		loadBitmap( 7, 1, "opt_mess" );
		loadBitmap( 8, 1, "opt_mess_waku" );
		loadBitmap( 9, 1, "opt_vibe" );
		loadBitmap( 10, 1, "opt_vibe_waku" );
		loadBitmap( 11, 1, "opt_name" );
		loadBitmap( 12, 1, "opt_title" );
		loadBitmap( 13, 1, "opt_title_waku" );
		loadBitmap( 14, 1, "opt_volbar" );
		loadBitmap( 15, 1, "opt_volbar_on" );
		loadBitmap( 16, 1, "opt_waku" );
		loadBitmap( 17, 1, "opt_mess_cap" );
		loadBitmap( 18, 1, "opt_tsumami_mess" );
		loadBitmap( 19, 1, "opt_vive_cap" );
		loadBitmap( 20, 1, "opt_tsumami_vibe" );
		loadBitmap( 21, 1, "opt_tsumami_vol" );
		loadBitmap( 22, 1, "m_9007" );
		loadBitmap( 54, 1, "window_text" );
		loadBitmap( 55, 1, "window_hai_big" );
		loadBitmap( 56, 1, "window_hai" );
		loadBitmap( 57, 1, "window_iie_big" );
		loadBitmap( 58, 1, "window_iie" );
		loadBitmap( 59, 1, "window" );
	}

	//ノベルパートの音声
	public void setVolume(int flag, float volume){
		// BGM volume is halved before it reaches MediaPlayer, so slider 248 gives 0.5 on music but
		// 1.0 on effects. A null player is skipped, so this can be called before any sound exists.
		if( flag == 0 ){
			if( player != null ) player.setVolume( volume / 2f, volume / 2f);
		}else{
			if( seplayer != null ) seplayer.setVolume( volume, volume);
		}
	}

	/**
	 * Starts a sound by type: 0 loads a raw resource into the BGM player, 2 reads name.ogg from
	 * the folder zipOpener fills, and any other value loads a raw resource as an effect. The old
	 * player of that channel is stopped and released first; any exception is only logged.
	 */
	public void playSound(int type,String name,boolean lopping){
		try {
			if(type==0){		//BGM
				stopSound(0, false);
				if(player==null){
					// The name is trimmed because it comes from script tokens. getIdentifier
					// returns 0 for an unknown name; create then returns null and the exception
					// from using it is caught below.
					resId = getResources().getIdentifier(name.trim(), "raw", _app.getPackageName() );
					player = MediaPlayer.create( getContext(), resId );
					setVolume(0, bgm_volume /248f);
					player.start();
					player.setLooping(lopping);
				}
			}else if( type == 2 ){			//ogg file in the app's files directory
				stopSound(1, false);
				if( seplayer == null ){
					Uri.parse( _app.getFilesDir() + "/" + filename + "/" + name + ".ogg");
					seplayer = new MediaPlayer();

					// The file descriptor is handed to MediaPlayer before the stream closes;
					// prepare then runs synchronously on the calling thread.
					FileInputStream fds = new FileInputStream(_app.getFilesDir() + "/" + filename + "/" + name + ".ogg");
					if(fds!=null){
						seplayer.setDataSource(fds.getFD());
						fds.close();
					}

					setVolume(1, se_volume /248f);
					seplayer.prepare();
					seplayer.start();
					seplayer.setLooping(lopping);
				}
			}else{				//SE
				stopSound(1, false);
				if(seplayer==null){
					resId = getResources().getIdentifier(name.trim(), "raw", _app.getPackageName() );
					seplayer = MediaPlayer.create( getContext(), resId );
					setVolume(1, se_volume /248f);
					seplayer.start();
					seplayer.setLooping(lopping);
				}
			}

		}catch(Exception e) {
			Log.d("sound", "Error = " + e);
		}
	}

	/**
	 * Stops and releases one channel: 0 is the BGM, any other value the effect player. An
	 * IllegalStateException from stop is ignored so that release still runs.
	 */
	public void stopSound(int type,boolean reset ){
		try {

			if( type == 0 ){		//bgm
				if( player != null ){
					try { player.stop(); } catch(IllegalStateException e) {}
					player.release();
					player = null;
				}
				// reset records that no BGM is playing, so a later save stores -1 and a load stays
				// silent.
				if( reset ){ backmusic = -1; }
			}else{					//se
				if( seplayer != null ){
					try { seplayer.stop(); } catch(IllegalStateException e) {}
					seplayer.release();
					seplayer = null;
				}
			}
		} catch(Exception e) {
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
	}

	/**
	 * Parses a script or save field as an int after trimming; text that is not a number throws
	 * NumberFormatException.
	 */
	public int ATOI(String str ){
		return Integer.parseInt(str.trim());
	}

	/**
	 * Creates the objects behind btn, mda, the touch points and ncha. Everything that hit-tests
	 * buttons or touches characters needs this done first; g_init does it at stage 1.
	 */
	void makeClass(){
		int q = 0;
		for( q = 0; q < MAXBUTTON; q++){
			btn[q] = new Buttun();
		}
		for( q = 0; q < MAXMENU; q++){
			mda[q] = new MenuData();
		}
		for( q = 0; q < 5; q++){
			b_points[q] = new TouchPoint();
		}
		for( q = 0; q < 5; q++){
			points[q] = new TouchPoint();
		}
		for( q = 0; q < NEWMAXCHARA; q++){
			ncha[q] = new CharaData();
		}
	}

	/**
	 * Reads a whole .ogg from external storage in one read and writes those bytes to a mono 16-bit
	 * AudioTrack at 19097 Hz in stream mode; the track is not kept in a field.
	 */
	void playFromAudioTrack(String music_name) {
		try {
			// get sdcard path
			String sdcard_path = Environment.getExternalStorageDirectory().getPath();

			// Open music file
			InputStream is = new FileInputStream(sdcard_path + "/" + filename + "/" +music_name+".ogg");

			// Buffer for the whole file
			byte[] wav_data = new byte[is.available()];

			StringBuilder sb = new StringBuilder();
			is.read(wav_data);
			is.close();

			// Collect the first 100 bytes of music data into a string
			for (int i = 0; i < 100; i++) {
				sb.append(wav_data[i]);
			}
			
			int buffsize=AudioTrack.getMinBufferSize(19097, AudioFormat.CHANNEL_OUT_MONO , AudioFormat.ENCODING_PCM_16BIT);
			// create an audiotrack object
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
				19097,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				buffsize,
				AudioTrack.MODE_STREAM);
			audioTrack.play();
			
			audioTrack.write(wav_data, 0, wav_data.length);
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread while run draws on its own thread and reads the same fields. This
	 * method only records what the touch selects (menusel, btnsel, keySELECT, slider values,
	 * scroll steps); the per-frame game methods act on it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// only a single touch point is handled
		int touchCount = 1;
		multipleTouch = touchCount > 1 | multipleTouch;
		// Touches arrive in view pixels and are scaled into the 320x480 space by the inverse of
		// the takeScreenShot factor: in a 640x960 portrait view wd is 0.5, so a touch at 320,480
		// becomes 160,240.
		if (windowMode == 0) {
			pt.x = (int) event.getX();
			pt.y = (int) event.getY();
		} else {
			float wd;
			if (getWidth() > getHeight()) {
				wd = 480.0f / (float) getHeight();
			} else {
				wd = 320.0f / (float) getWidth();
			}
			pt.x = (int) (event.getX() * wd);
			pt.y = (int) (event.getY() * wd);
		}

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// Records the press position for later move deltas and restarts the move counter.
			b_points[0].x = pt.x;
			b_points[0].y = pt.y;
			tapcounter = 0;
			// Sound mode list area, y 130 to 299: remember where the drag started and the list
			// state at that moment, so moves are measured from this press.
			if (it[0] == 8) {
				if (pt.y >= 130 && pt.y <= 299) {
					firstTouch.x = pt.x;
					firstTouch.y = pt.y;
					sound_number_cursor_first_touch = sound_number_cursor;
					sound_number_fild_old = sound_number_fild;

				}
			} else if (it[0] == 7) {
				album_sam_notouch = true;
				// Album list. A press inside the red frame on the thumbnail strip (menusel 0)
				// drags the carousel, a press elsewhere on the strip (menusel 1) drags the strip
				// itself, and a press in the carousel area, y 170 to 360, may become a tap.
				if (gamemode == 3) {
					if (pt.x >= 8 + album_x / 5 + album_base_x / 5
							&& pt.x <= 8 + 28 + album_x / 5
									+ album_base_x / 5
							&& pt.y >= 114 && pt.y <= 151) {
						menusel = 0;
					} else if (pt.y >= 114 && pt.y <= 151) {
						menusel = 1;
					} else {
						menusel = -1;
						if (pt.y >= 170 && pt.y <= 360) {
							album_sam_notouch = false;
						}
					}
				} else if (gamemode == 4) {
					album_destance = 0;
					album_sam_notouch = false;
				}
			} else if (gamemode == 1 && cnt >= 10) {
				for (int n = 0; n < MAXBUTTON; n++) {
					if (btn[n].enabled) {
						if (pt.x >= btn[n].x
								&& pt.x <= btn[n].x + btn[n].w
								&& pt.y >= btn[n].y
								&& pt.y <= btn[n].y + btn[n].h) {
							menusel = n;
							break;
						}
					}
				}
			} else if (gamemode == 6) {
				if (pt.x > opt_x - 93 && pt.x < opt_x + 93
						&& pt.y > opt_y - 20
						&& pt.y < opt_y + 21) {
					game_high_speed_save(51);
					backlogindexnum = kakolognum;
					backlogTextureDelete();
					opt_enabled = true;
					opt_target_x = pt.x;
					opt_target_y = pt.y;
					opt_c = 0;
					log_draw_scroll_flag = 0;
				}
				// Choice boxes are 256x32, centered on each entry.
				if (mda[0].enabled == true) {
					for (int m = 0; m < 7; m++) {
						if (pt.x >= mda[m].x - 128 && pt.x <= mda[m].x + 128
						 && pt.y >= mda[m].y - 16 && pt.y <= mda[m].y + 16) {
							if (menusel != m) {
								menusel = m;
								break;
							}
						}
					}
				}

			} else if (gamemode == 11) {
				if (pt.y >= 35 && pt.y < 345) {
					log_first_touch_y = pt.y;
				}
			} else if (gamemode == 7) {
				for (int n = 0; n < MAXBUTTON; n++) {
					
					menusel = -1;
					if (btn[n].enabled) {
						if (pt.x >= btn[n].x
								&& pt.x <= btn[n].x + btn[n].w
								&& pt.y >= btn[n].y
								&& pt.y <= btn[n].y + btn[n].h) {
							// option_mode 2 is the quit dialog; there the press only records which
							// of its buttons is held.
							if (option_mode == 0) {
								menusel = n;
								opt_target_x = pt.x;
								opt_target_y = pt.y;


								if (n == 1) {
									bgm_volume = pt.x - 36 + 0;
								}
								if (n == 2) {
									se_volume = pt.x - 36 + 0;
								}
								if (n == 3) {
									msgspeed_x = pt.x - 56 + 0;
								}
								if (n == 4) {
									vibe = pt.x - 74 + 0;
								}

								if (bgm_volume < 0) {
									bgm_volume = 0;
								}
								if (bgm_volume >= 248) {
									bgm_volume = 248;
								}
								if (se_volume < 0) {
									se_volume = 0;
								}
								if (se_volume >= 248) {
									se_volume = 248;
								}
								if (msgspeed_x < 0) {
									msgspeed_x = 0;
								}
								if (msgspeed_x >= 212) {
									msgspeed_x = 212;
								}
								if (vibe < 0) {
									vibe = 0;
								}
								if (vibe >= 184) {
									vibe = 184;
								}

								setVolume(0, (float) bgm_volume / 248.0f);
								setVolume(1, (float) se_volume / 248.0f);

							}else if (option_mode == 2) {
								menusel = n;
							}
							break;
						}
					}
				}
			} else if (gamemode == 9) {
				album_sam_notouch = true;
				if (pt.y >= 40 && pt.y < 350) {
					save_first_touch_y = pt.y;
				}
			} else if (gamemode == 10) {
				album_sam_notouch = true;
				if (pt.y >= 125 && pt.y < 350) {
					load_first_touch_y = pt.y;
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Rows are 30 pixels tall, with a gap from 190 to 210 that leaves touch_id unchanged:
			// y 150 selects row 1 and y 250 row 4.
			if (it[0] == 8) {
				if (pt.y >= 130 && pt.y <= 299) {
					if (pt.y >= 130 && pt.y <= 160) {
						touch_id = 1;
					} else if (pt.y >= 160 && pt.y <= 190) {
						touch_id = 2;
					} else if (pt.y >= 210 && pt.y <= 240) {
						touch_id = 3;
					} else if (pt.y >= 240 && pt.y <= 270) {
						touch_id = 4;
					} else if (pt.y >= 270 && pt.y <= 299) {
						touch_id = 5;
					}
				}
				firstTouch.x = 0;
				firstTouch.y = 0;
			} else if (it[0] == 7) {
				if (gamemode == 3) {
					if (!album_sam_notouch) {
						// Picture under the tap: with album_x 320, a tap at x 160 gives (320 + 160
						// - 80) / 160 = 2. Division truncates toward zero, so with album_x 0 even
						// taps left of x 80 give 0 rather than -1.
						album_no = (album_x + pt.x - 80) / 160;

						if (album_no >= 0 && album_no < 17) {
							String[] file = { "m_106000", "m_106001",
									"m_106002", "m_106003", "m_106004",
									"m_106005", "m_106006", "m_106007",
									"m_106008", "m_106009", "m_106010",
									"m_106011", "m_106012", "m_106013",
									"m_106014", "m_106015", "m_106016", };

							// Only unlocked pictures open. The zoom view loads the picture into
							// bimg[21], which drawAlbum shows centered at 160,240 at 100 percent.
							if (album_show[album_no]) {
								gamemode = 4;
								album_big_x = 160;
								album_big_y = 240;
								album_big_zoom = 100;
								album_destance = 0;
								delImage(21,0);
								loadBitmap(21,0, file[album_no]);
								delAllButton();

							}
						}
					}

				} else if (gamemode == 4) {
					// A tap that did not drag closes the zoom and restores the back button that
					// delAllButton removed.
					if (!album_sam_notouch) {
						delImage(21,0);
						gamemode = 3;
						makeButton(0, 113, 415, 95, 49);// album show key
						btnsel = -1;
					}
				}
			} else if (it[0] == 2) {
				// Title splash: any release sets menusel, which gameTitle turns into the menu on
				// its next frame.
				if (gamemode == 0) {
					menusel = 0;
					cnt = 0;
				} else if (gamemode == 1 && cnt >= 10) {
					// The first loop confirms: a release on the item armed by the previous release
					// sets getmenusel. The second loop arms the item that was pressed and is now
					// released on.
					for (int n = 0; n < 7; n++) {
						if (btn[n].enabled) {
							if (pt.x >= btn[n].x
									&& pt.x <= btn[n].x + btn[n].w
									&& pt.y >= btn[n].y
									&& pt.y <= btn[n].y + btn[n].h) {
								if (tergetmenusel == n) {
									getmenusel = tergetmenusel;
									break;
								}
							}
						}
					}
					tergetmenusel = -1;

					for (int n = 0; n < 7; n++) {
						if (btn[n].enabled) {
							if (pt.x >= btn[n].x
									&& pt.x <= btn[n].x + btn[n].w
									&& pt.y >= btn[n].y
									&& pt.y <= btn[n].y + btn[n].h) {
								if (menusel == n) {
									tergetmenusel = n;
									if (tergetmenusel == 6) {
										getmenusel = tergetmenusel;
									}
									break;
								}
							}
						}
					}
				}

			} else if (it[0] == 4) {
				if (gamemode == 6) {
					// A release over the handle advances the message; a release after dragging the
					// handle left of home (opt_x below 160) does not.
					if (pt.x > opt_x - 93
							&& pt.x < opt_x + 93
							&& pt.y > opt_y - 20
							&& pt.y < opt_y + 21) {
						keySELECT = true;
					} else if (mda[0].enabled == false
							&& touchCount == 2
										&& pt.x >= 0
										&& pt.x < 320
										&& pt.y >= 0
										&& pt.y < 400) {
								msghidden = !msghidden;
					}


					// The handle then snaps home: opt_x of 202 or more stays at 210 so skip mode
					// continues, anything else returns to 160, and opt_y returns to 432.
					if (opt_x < 160) {
						keySELECT = false;
					}
					opt_enabled = false;
					if (opt_x >= 192 + 10) {
						opt_x = 160 + 50;
					} else if (opt_x >= 192) {
						opt_x = 160 + 0;
					} else {
						opt_x = 160 + 0;
					}
					opt_y = 432;
					if (mda[0].enabled == true) {
						
						for (int n = 0; n < 7; n++) {
							if (pt.x >= mda[n].x - 128 && pt.x <= mda[n].x + 128 
							 && pt.y >= mda[n].y - 16 && pt.y <= mda[n].y + 16) {
								if (tergetmenusel == n) {
									getmenusel = tergetmenusel;
									break;
								}
							}
						}
						tergetmenusel = -1;

						for (int n = 0; n < 7; n++) {
							if (pt.x >= mda[n].x - 128 && pt.x <= mda[n].x + 128 
							 && pt.y >= mda[n].y - 16 && pt.y <= mda[n].y + 16) {
								if (menusel == n) {
									tergetmenusel = n;
									break;
								}
							}
						}
					}
				}
			} else if (it[0] == 1) {
				// Any release on the logo skips ahead: gameLogo sees cnt 100 on its next frame and
				// moves to the title.
				cnt = 100;
			} else {

			}

			// Save rows are 64 pixels tall from y 84. The first tap on a slot highlights it and a
			// second tap on the same slot saves there. With saveslot 10, a tap at y 150 hits row
			// 1, slot 11.
			if (gamemode == 9) {
				if (album_sam_notouch) {
					for (int n = 0; n < 4; n++) {
						if (pt.x >= 14 && pt.x <= 306
								&& pt.y >= n * 64 + 84
								&& pt.y <= n * 64 + 148) {
							if (album_base_x == saveslot + n) {
								playSeDecide();
								save_new_number = saveslot + n;
								gamesave(saveslot + n);
								album_base_x = -1;
							} else {
								album_base_x = saveslot + n;
							}

							break;
						}
					}
					album_sam_notouch = false;
				}
			} else

			if (gamemode == 10) {
				if (album_sam_notouch) {
					for (int n = 0; n < 3; n++) {
						if (pt.x >= 14 && pt.x <= 306
								&& pt.y >= n * 64 + 144
								&& pt.y <= n * 64 + 208) {
							if (album_base_x == saveslot + n) {
								delAllButton();
								playSeDecide();
								gameload(saveslot + n);
								back_save_flag = false;
								back_save_flag2 = false;
								album_base_x = -1;
							} else {
								if (savetime[saveslot + n].length() != 0) {
									album_base_x = saveslot + n;
								} else {
									album_base_x = -1;
								}
							}
							break;
						}
					}
					album_sam_notouch = false;
				}
			}

			// Sliders snap on release. Message speed goes to 0 below 28, 56 below 80, 109 below
			// 133, 163 below 185 and 212 otherwise, so a release at 100 gives 109, speed 2.
			// Vibration goes to 24 (on) below 86 and to 157 (off) otherwise.
			if (gamemode == 7) {
				
				if (msgspeed_x < 28) {
					msgspeed_x = 0 + 0;
				} else if (msgspeed_x < 80) {
					msgspeed_x = 56 + 0;
				} else if (msgspeed_x < 133) {
					msgspeed_x = 56 + 53;
				} else if (msgspeed_x < 185) {
					msgspeed_x = 56 + 107;
				} else {
					msgspeed_x = 56 + 156;
				}

				
				if (vibe < 86) {
					vibe = 24;
				} else {
					vibe = 24+133;
				}

			}
		

			// Runs for every scene after the branches above, so a release that already acted there
			// can also set btnsel.
			for (int n = 0; n < MAXBUTTON; n++) {
				if (btn[n].enabled) {
					if (pt.x >= btn[n].x
							&& pt.x <= btn[n].x + btn[n].w
							&& pt.y >= btn[n].y
							&& pt.y <= btn[n].y + btn[n].h) {
						
						btnsel = n;
						break;
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int id = 0;
			points[id].x = pt.x;
			points[id].y = pt.y;
			tapcounter++;
			if (multipleTouch == false) {
				// Each 15 pixels of vertical drag is one step: a drag 40 pixels down gives
				// touch_move_index 2. The flag is cleared only when the step changes, so
				// gameSoundMode applies each step once.
				if (it[0] == 8) {
					if (pt.y >= 130 && pt.y <= 299) {
						float vec = (float) (pt.y - firstTouch.y);
						if (vec == 0) {

						} else {
							touch_move_index = (int) (vec / 15);
							if (touch_move_index_old != touch_move_index) {
								touch_move_flag = 0;
								touch_move_index_old = touch_move_index;
							}
						}
					}

				} else if (it[0] == 7) {

					if (gamemode == 3) {
						if (menusel == 0) {
							// The red frame is drawn at one fifth scale, so moving it by dx moves
							// the carousel by 5*dx, clamped to 0..2868. When the frame position
							// album_x + album_base_x would leave 8..1370, the strip shifts the
							// other way so the frame stays on screen.
							album_x = album_x
									- ((b_points[id].x - (pt.x)))
									* 5;
							if (album_x < 0) {
								album_x = 0;
							}
							if (album_x >= 3200) {
								album_x = 3200;
							}

							if (album_x + album_base_x < 8) {
								album_base_x = album_base_x
										+ ((b_points[id].x - (pt.x)))
										* 5;
							}
							if (album_x + album_base_x >= 1370) {
								album_base_x = album_base_x
										+ ((b_points[id].x - (pt.x)))
										* 5;
							}
							if (album_x <= 0) {
								album_x = 0;
							}
							if (album_x >= 2868) {
								album_x = 2868;
							}

							b_points[id].x = pt.x;
						} else if (menusel == 1) {
							// Dragging the strip moves album_base_x by five times the finger
							// movement, clamped to -1952..8. If that pushes the frame out of
							// 8..1370, album_x moves the other way by the same amount.
							album_base_x = album_base_x
									- ((b_points[id].x - (pt.x))) * 5;
							if (album_base_x >= 8) {
								album_base_x = 8;
							}
							if (album_base_x < -1952) {
								album_base_x = -1952;
							}
							if (album_x + album_base_x < 8) {
								album_x = album_x
										+ ((b_points[id].x - (pt.x)))
										* 5;
							}
							if (album_x + album_base_x >= 1370) {
								album_x = album_x
										+ ((b_points[id].x - (pt.x)))
										* 5;
							}
							if (album_x < 0) {
								album_x = 0;
							}
							if (album_x > 2448) {
								album_x = 2448;
							}

							b_points[id].x = pt.x;
						} else {
							// Carousel drags move one to one, opposite to the finger, so dragging
							// left brings later pictures in. The limit 2560 is 16*160, which
							// centers the last picture.
							if (pt.y >= 170 && pt.y <= 360) {
								album_x = album_x
										+ (b_points[id].x - (pt.x));
								if (album_x < 0) {
									album_x = 0;
								}
								if (album_x >= 2560) {
									album_x = 2560;
								}

								if (album_x + album_base_x < 8) {
									album_base_x = album_base_x
											- ((b_points[id].x - (pt.x)));

								}
								if (album_x + album_base_x >= 1370) {
									album_base_x = album_base_x
											- ((b_points[id].x - (pt.x)));

								}
								
								b_points[id].x = pt.x;
							}
						}
					} else if (gamemode == 4) {
						// Panning the zoomed picture follows the finger exactly.
						album_big_x = album_big_x
								- (b_points[id].x - (pt.x));
						album_big_y = album_big_y
								- (b_points[id].y - (pt.y));

						b_points[id].x = pt.x;
						b_points[id].y = pt.y;

					}
					// Five move events turn the touch into a drag, so the release will not open or
					// close a picture.
					if (tapcounter >= 5) {
						album_sam_notouch = true;
					}
				} else

				if (gamemode == 1 && cnt >= 10) {
					int n;
					for (n = 0; n < MAXBUTTON; n++) {
						if (btn[n].enabled) {
							if (pt.x >= btn[n].x
									&& pt.x <= btn[n].x + btn[n].w
									&& pt.y >= btn[n].y
									&& pt.y <= btn[n].y + btn[n].h) {
								menusel = n;
								break;
							} else {
							}
						}
					}
					// n reaches 10 only when no enabled button is under the finger, which disarms
					// the pending confirmation.
					if (n == 10) {
						tergetmenusel = -1;
					}
				} else if (gamemode == 6) {
					if (opt_enabled == true) {
						// The axis is chosen on the third move by the larger of the vertical and
						// horizontal distance from the press; each axis moves only while the other
						// is at its home value.
						if (opt_c >= 2) {
							if (opt_c == 2) {
								if (Math.abs(pt.y - opt_target_y) > Math
										.abs(pt.x - opt_target_x)) {
									opt_c = 10;
								} else {
									opt_c = 20;
								}
							}
							if (opt_c == 10) {
								if (opt_x == 160 + 0) {
									opt_y = opt_y + (pt.y - opt_target_y);
									opt_target_y = pt.y;
									// Vertical travel is limited to 420..444; reaching either end
									// is what gameMaingame reads as opening a menu.
									if (opt_y >= 432 + 12) {
										opt_y = 432 + 12;
									}
									if (opt_y <= 432 - 12) {
										opt_y = 432 - 12;
									}
								} else {
									opt_target_y = pt.y;
								}
							} else {
								if (opt_y == 432) {
									opt_x = opt_x + (pt.x - opt_target_x);
									opt_target_x = pt.x;
									if (opt_x >= 160 + 50) {
										opt_x = 160 + 50;
									}
									if (opt_x <= 110 + 0) {
										opt_x = 110 + 0;
									}
									// At x 192 the handle sticks for ten moves (opt_c 20 to 29)
									// before it may continue to 210, so fast mode is a stop on the
									// way to skip; moving back below 192 restarts the count.
									if (opt_x >= 192 && opt_c < 30) {
										opt_x = 192;
										opt_c++;
									} else if(opt_x >= 192&&opt_c>=30) {

									} else {
										opt_c = 20;
									}
								} else {
									opt_target_x = pt.x;
								}
							}
						} else {
							opt_c++;
						}
					}
					if (mda[0].enabled == true) {
						menusel = -1;
						for (int n = 0; n < 7; n++) {
							if (pt.x >= mda[n].x - 128	&& pt.x <= mda[n].x + 128
							 && pt.y >= mda[n].y - 16	&& pt.y <= mda[n].y + 16) {
								if (menusel != n) {
									menusel = n;
									break;
								}

							}
						}
					}

				} else if (gamemode == 11) {
					if (pt.y >= 35 && pt.y < 345) {
						// The backlog scrolls one line per 35 pixels of drag. Dragging down shows
						// older lines, stopping at index 1 when the log is full and at 2
						// otherwise; dragging up stops at the newest.
						float vec = (float) (pt.y - log_first_touch_y);
						if (vec == 0) {

						} else {
							log_touch_move_index = (int) (vec / 35.0f);

							if (log_touch_move_index_old != log_touch_move_index) {
								log_touch_move_flag = 0;
								log_touch_move_index_old = log_touch_move_index;
							}
						}
					}

					if (log_touch_move_flag == 0) {
						if (log_touch_move_index > 0) {
							if (kakolognum == 99) {

								if (1 < backlogindexnum) {
									backlogindexnum -= 1;
									backlogTextureDelete();
								}

							} else {

								if (2 < backlogindexnum) {
									backlogindexnum -= 1;
									backlogTextureDelete();
								}
							}
						} else if (log_touch_move_index < 0) {
							if (kakolognum != backlogindexnum) {
								backlogindexnum += 1;
								backlogTextureDelete();
							}
						}
					
						log_touch_move_flag = -1;
					}
				} else if (gamemode == 7) {
					
					// Only the slider pressed on touch down (menusel 1 to 4) follows the finger,
					// with the same offsets and clamps as on the press.
					if (option_mode != 2){
					for (int n = 0; n < 7; n++) {
						if (btn[n].enabled) {
							if (n>0){
							if (menusel == n){
							if (n==1||n==2||n==3||n==4) {
								
								if (n == 1) {
									bgm_volume = pt.x - 36 + 0;
								}
								if (n == 2) {
									se_volume = pt.x - 36 + 0;
								}	
								if (n == 3) {
									msgspeed_x = pt.x - 56 + 0;
								}
								if (n == 4) {
									vibe = pt.x - 74 + 0;
								}

								if (bgm_volume < 0) {
									bgm_volume = 0;
								}
								if (bgm_volume >= 248) {
									bgm_volume = 248;
								}
								if (se_volume < 0) {
									se_volume = 0;
								}
								if (se_volume >= 248) {
									se_volume = 248;
								}
								if (msgspeed_x < 0) {
									msgspeed_x = 0;
								}
								if (msgspeed_x >= 212) {
									msgspeed_x = 212;
								}
								if (vibe < 0) {
									vibe = 0;
								}
								if (vibe >= 184) {
									vibe = 184;
								}

								setVolume(0, (float) bgm_volume / 248.0f);
								setVolume(1, (float) se_volume / 248.0f);

								break;
							}
							}
							}
						}
					}
				}
				} else if (gamemode == 9) {
					if (pt.y >= 40 && pt.y < 350) {
						float vec = (float) (pt.y - save_first_touch_y);
						if (vec == 0) {

						} else {
							save_touch_move_index = (int) (vec / 35.0f);

							if (save_touch_move_index_old != save_touch_move_index) {
								save_touch_move_flag = 0;
								save_touch_move_index_old = save_touch_move_index;

							}

						}
					}

					if (save_touch_move_flag == 0) {
						// Each new 35-pixel step moves the list by one slot, with upward finger
						// motion showing later slots. The result is clamped to 0..46 so four rows
						// end at slot 49, and the touch can no longer pick a slot.
						if (b_points[id].y > pt.y) {
							saveslot++;
							if (saveslot >= 46)
								saveslot = 46;
						} else if (b_points[id].y < pt.y) {
							saveslot--;
							if (saveslot < 0)
								saveslot = 0;
						}
						b_points[id].y = pt.y;
						album_sam_notouch = false;

					}
					save_touch_move_flag = -1;
				} else if (gamemode == 10) {
					if (pt.x >= 17 && pt.x <= 307) {
						if (pt.y >= 73) {

						}
					}
					if (pt.y >= 125 && pt.y < 350) {
						float vec = (float) (pt.y - load_first_touch_y);
						if (vec == 0) {

						} else {
							load_touch_move_index = (int) (vec / 35.0f);

							if (load_touch_move_index_old != load_touch_move_index) {
								load_touch_move_flag = 0;
								load_touch_move_index_old = load_touch_move_index;

							}

						}
					}

					if (load_touch_move_flag == 0) {
						// Same for the three-row load list, clamped to 0..47.
						if (b_points[id].y > pt.y) {
							saveslot++;
							if (saveslot >= 47)
								saveslot = 47;
						} else if (b_points[id].y < pt.y) {
							saveslot--;
							if (saveslot < 0)
								saveslot = 0;
						}
						b_points[id].y = pt.y;
						album_sam_notouch = false;
					}
					load_touch_move_flag = -1;
				}
			}
		}
			break;
		default:
			break;
		}
		// Always consumes the event and requests a redraw; the surface itself is redrawn by the
		// render thread.
		invalidate();
		return true;
	}

  // スレッドの開始
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // A new render thread is started each time the surface is created; surfaceDestroyed stops it
    // by clearing thread.
    thread = new Thread(this);
    thread.start();
  }

  // スレッドの終了
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    thread = null;
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}

  @Override
  public void run() {
    Canvas canvas;
    // One Canvas wraps the back buffer for the whole life of the thread.
    Canvas mcanvas = new Canvas();
    while (thread != null) {
      // lockCanvas can return null, for example when the surface is not ready; the frame's game
      // logic still runs and only the copy to the screen is skipped.
      canvas = holder.lockCanvas();

      // バッファにDraw
      mcanvas.setBitmap(_back);
      // ゲームメイン +描画              
      gameMain(mcanvas);
      // バッファ画像を表示 
      if (canvas != null)
        canvas.drawBitmap(_back, 0, 0, null);

      //剥がし忘れると例外
      if (canvas != null)
        this.holder.unlockCanvasAndPost(canvas);
      // WAIT_TIMEミリ秒ごとに1フレーム
      do {
        Thread.yield();
      } while (System.currentTimeMillis() < endtime + WAIT_TIME);
      endtime = System.currentTimeMillis();
    }
  }

  void gameMain(Canvas g) {

    switch (it[0]) {
    case 0:
      g_init(g);
      break;
    case 1:
      gameLogo(g);
      break;
    case 2:
      gameTitle(g);
      break;
    case 3:
      gameNameEntry(g);
      drawName(g);
      break;
    case 4:
      gameMaingame(g);
      drawMaingame(g, true);
      break;
    case 7:
      gameAlbum(g);
      drawAlbum(g);
      break;
    case 8:
      gameSoundMode(g);
      drawSoundMode(g);
      break;
    case 9:
      gameAsobiMode(g);
      break;
    case 10:
      if (!dialogDisp) {
        gameProduktMode(g, buyChar, 0);
      } else {
        if (!main.kakinDisp && !main.chackBoughtItem(buyChar))
          gameProduktMode(g, buyChar, 2);
      }
      break;
    case 11:
      gameTAppBuyMode(g);
      drawTAppBuyMode(g);
      break;
    }

    cnt++;
    if (cnt > 9999999)
      cnt = 0;

    // メッセージ表示カウンタ
    if (msgspeedmode >= 1)
      msgcounter += msgspeedmode * 500;
    else {
      if (msgspeed_x == 0)
        msgspeed = 0;
      else if (msgspeed_x == 56)
        msgspeed = 1;
      else if (msgspeed_x == 109)
        msgspeed = 2;
      else if (msgspeed_x == 163)
        msgspeed = 3;
      else if (msgspeed_x == 212)
        msgspeed = 4;

      if (msgspeed == 0) {
        if (cnt % 2 == 0)
          msgcounter += 1;
      } else if (msgspeed == 1)
        msgcounter += 1;
      else if (msgspeed == 2)
        msgcounter += 2;
      else if (msgspeed == 3)
        msgcounter += 3;
      else
        msgcounter += 1000;
    }

    if (msgcounter >= 10000)
      msgcounter = 10000;

    setColor(0, 0, 0, 255);
    drawRect(g, 0, 480, 320, 128, 1, 2);
  }

  /*************************************** 
  *        アルバムモード
  ***************************************/
  void gameAlbum(Canvas g) {
  	if(cnt==2){
      String[] file1 = { "m_1_6000", "m_1_6001", "m_1_6002", "m_1_6003", "m_1_6004", "m_1_6005",  "m_1_6006", "m_1_6007", "m_1_6008", "m_1_6009" , "m_1_6010", "m_1_6011",  "m_1_6012", "m_1_6013", "m_1_6014", "m_1_6015" , "m_1_6016" };   
  
      loadBitmap(0, 0, "album_haikei");
    	loadBitmap(1, 0, "album_cg_hatena");
    	loadBitmap(2, 0, "album_modoru");
    	loadBitmap(3, 0, "album_suuji");
    	for(int cnt=4; cnt < 21; cnt++){
    		loadBitmap(cnt, 0, file1[ (cnt-4) ]);
    		
    	}
    	return ;
  	}
 	  if(gamemode == 3){
      	    if(btnsel == 0){ 	    
                playSeCansel(); 	    
                btnsel = -1;
                delAllButton(); 
                allDelImage();
                it[0] = 2; 
                gamemode = 0;
            	loadTitleImage();
 	    }
 	  }
  }

  void drawAlbum(Canvas g) {
  	if(cnt <= 3){
        g.drawColor(Color.BLACK);
        setColor(255, 255, 255, 255);
        drawString(g, "now loading...", 160, 240, true);
        return ;
  	}
    if(gamemode == 3){
	  int nowalbum = 0; 
	  for(int i=0; i<MAXALBUM; i++){
  	    if(album_show[i]) nowalbum ++;
  	  } 		
  	  int nowalbumpar = nowalbum * 100 / MAXALBUM ;
  	  drawImage(g, bimg[0], 0, 0, 100, 255, false, 0);  	  
  	  for (int i=0; i<MAXALBUM; i++) {
  	  	if(album_show[i])
            drawImage(g, bimg[i + 4], 8 + i*32 + album_base_x / 5 , 114, 18, 255, false, 0);
  	  	else
    	    drawImage(g, bimg[1], 8 + i*32 + album_base_x / 5, 114, 100, 255, false, 0);
  	  } 	  
  	  drawImage(g, bimg[2], 113 , 415, 100, 255, false, 0);
  	  
  	  if(nowalbumpar >= 100) drawRectImage(g, bimg[3], 137 , 59, 12 * 1, 0, 12, 19, 100, 255, false, 0);
  	  if(nowalbumpar >= 10) drawRectImage(g, bimg[3], 149 , 59, 12 * ((nowalbumpar / 10) % 10), 0, 12, 19, 100, 255, false, 0);
  	                        drawRectImage(g, bimg[3], 161 , 59, 12 * (nowalbumpar % 10), 0, 12, 19, 100, 255, false, 0);
  	                        
  	                        drawRectImage(g, bimg[3], 267 , 59, 12 * 1, 0, 12, 19, 100, 255, false, 0);
  	                        drawRectImage(g, bimg[3], 279 , 59, 12 * 7, 0, 12, 19, 100, 255, false, 0);
  	  if(nowalbum >= 10) drawRectImage(g, bimg[3], 207 , 59, 12 * (nowalbum / 10) , 0, 12, 19, 100, 255, false, 0);
  	                     drawRectImage(g, bimg[3], 219 , 59, 12 * (nowalbum % 10) , 0, 12, 19, 100, 255, false, 0); 	  
  	  
  	  for (int i=0; i<MAXALBUM; i++) {      
      	// distance is how far item i lies from the scroll position. Items are 160 px apart, so a
      	// neighbour (distance = 160) is drawn at 84% size and alpha 95.
      	int distance = Math.abs(160 * i - album_x);
      	if(album_show[i])
    	    drawImage(g, bimg[i + 4], i*160 + 160 - album_x, 274, 100 - distance / 10, 255-distance, true, 0);
    	else
    	    drawImage(g, bimg[1],     i*160 + 160 - album_x, 274, 500 - distance / 10, 255-distance, true, 0);
    	         
  	  }

      // システム描画
      setColor(255, 0, 0, 255); 
      drawRect(g, album_x / 5 + 7 + album_base_x / 5, 114, 28 , 37, 1, 1);
        
  	}else if(gamemode == 4){ 	  
  	  setColor(0, 0, 0, 255);  	  
  	  drawRect(g, 0, 0, 320, 480, 1, 2);
  	  
      drawImage(g, bimg[21], album_big_x, album_big_y, album_big_zoom, 255, true, 0);
  	}
  }

  void drawName(Canvas g) {
  	if(cnt <= 3){
        g.drawColor(Color.BLACK);
        setColor(255, 255, 255, 255);
        drawString(g, "now loading...", 160, 240, true);
        return ;
  	}

    if(gamemode == 5){
	  int nowalbum = 0; 
	  for(int i=0; i<MAXALBUM; i++){
  	    if(album_show[i]) nowalbum ++;
  	  } 		
  	  int nowalbumpar = nowalbum * 100 / MAXALBUM ;
  	  drawImage(g, bimg[0], 0, 0, 100, 255, false, 0);
  	  for (int i=0; i<MAXALBUM; i++) {
  	  	if(album_show[i])
            drawImage(g, bimg[i + 4], 8 + i*32 + album_base_x / 5 , 114, 18, 255, false, 0);
  	  	else
    	    drawImage(g, bimg[1], 8 + i*32 + album_base_x / 5, 114, 100, 255, false, 0);
  	  } 	  
  	  drawImage(g, bimg[2], 113 , 415, 100, 255, false, 0);
  	  
  	  if(nowalbumpar >= 100) drawRectImage(g, bimg[3], 137 , 59, 12 * 1, 0, 12, 19, 100, 255, false, 0);
  	  if(nowalbumpar >= 10) drawRectImage(g, bimg[3], 149 , 59, 12 * ((nowalbumpar / 10) % 10), 0, 12, 19, 100, 255, false, 0);
  	                        drawRectImage(g, bimg[3], 161 , 59, 12 * (nowalbumpar % 10), 0, 12, 19, 100, 255, false, 0);
  	                        
  	                        drawRectImage(g, bimg[3], 267 , 59, 12 * 1, 0, 12, 19, 100, 255, false, 0);
  	                        drawRectImage(g, bimg[3], 279 , 59, 12 * 7, 0, 12, 19, 100, 255, false, 0);
  	  if(nowalbum >= 10) drawRectImage(g, bimg[3], 207 , 59, 12 * (nowalbum / 10) , 0, 12, 19, 100, 255, false, 0);
  	                     drawRectImage(g, bimg[3], 219 , 59, 12 * (nowalbum % 10) , 0, 12, 19, 100, 255, false, 0); 	  
  	  for (int i=0; i<MAXALBUM; i++) {      
      	int distance = Math.abs(160 * i - album_x);
      	if(album_show[i])
    	    drawImage(g, bimg[i + 4], i*160 + 160 - album_x, 274, 100 - distance / 10, 255-distance, true, 0);
    	else
    	    drawImage(g, bimg[1],     i*160 + 160 - album_x, 274, 500 - distance / 10, 255-distance, true, 0);
  	  }
      // システム描画
      setColor(255, 0, 0, 255); 
      drawRect(g, album_x / 5 + 7 + album_base_x / 5, 114, 28 , 37, 1, 1);
      
    }
  }

  /*************************************************
  *        初期化処理を行い、logo画面へ移る
  **************************************************/
  void g_init(Canvas g) {
    g.drawColor(Color.BLACK);
    if (cnt > 0)
      setColor(255, 255, 255, 255);

    if (cnt == 0) {
    	for(int i=0; i<55; i++) savetime[i] = "";
        for(int i=0; i<MAXALBUM; i++) album_show[i] = false;
        return ;
	}
	if(cnt == 1){
        // クラスの構築を行う
        makeClass();
        return ;
    }
	if(cnt == 2){
        // キャラ画像を読み込み
        initCimgLoad();
        return ;
    }
	if(cnt == 3){
        // データを初期化する
        initEtcData();
        zipOpener();
        
        String text1 = getText(R.raw.re_text1);
        String text2 = getText(R.raw.re_text2);
        String[] sbuff_tmp1 = parseString( text1, '\n' );
        String[] sbuff_tmp2 = parseString( text2, '\n' );
        sbuff = new String[sbuff_tmp1.length + sbuff_tmp2.length];
        for( int i=0; i<sbuff_tmp1.length; i++ ) sbuff[ i ] = sbuff_tmp1[i];
        for( int i=0; i<sbuff_tmp2.length; i++ ) sbuff[ sbuff_tmp1.length + i ] = sbuff_tmp2[i];
        return ;
    }
	if(cnt == 4){
      try {
      	String path = _app.getFilesDir() + "/" + "savedata.txt";
      	m_System = null;
    	m_System = file2data(path);
      } catch (Exception e) {
        m_System = null;
        m_System = new byte[841840];
      }
      try {
      	String path = _app.getFilesDir() + "/" + "saveopt.txt";
      	m_SysOps = null;
    	m_SysOps = file2data(path);
      } catch (Exception e) {
        m_SysOps = null;
        m_SysOps = new byte[128];
        bgm_volume          = 128;
        se_volume           = 128;
      }
      try {
        String path = _app.getFilesDir() + "/" + "savetotyuu.txt";
        m_Totyuu = null;
        m_Totyuu = file2data(path);
      } catch (Exception e) {
        m_Totyuu = null;
        m_Totyuu = new byte[15360];
      }
      gameload(-1);
      gameloadOps();
      game_high_speed_load(-1);
      return ;
    }
	it[0]        = 1;
	cnt          = 0;
	logo_alpha   = 0;
	offsy        = 28;
	allDataClear();
	delAllButton();
	loadBitmap(0, 0, "logo_image");

	loadBitmap(1, 0, "logo_rs");
  }

  void drawImage(Canvas g, Bitmap img, int x, int y, int z, int alpha, boolean center, int flag){
  	if(img == null) return ;
  	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    paint.setAlpha(alpha);

  	if(z == 100){
  	  if(center)
  	    if(alpha < 255)	  
	      g.drawBitmap(img,  x - img.getWidth() / 2, y - img.getHeight() / 2, paint);
	    else
	      g.drawBitmap(img,  x - img.getWidth() / 2, y - img.getHeight() / 2, null);	      
  	  else
  	    if(alpha < 255)	  
  	      g.drawBitmap(img,  x, y, paint);
	    else
	      g.drawBitmap(img,  x, y, null);
  	}else{  	 
  	  int w = img.getWidth();
  	  int h = img.getHeight();
  	  int zw = img.getWidth() * z / 100;
  	  int zh = img.getHeight() * z / 100;
      android.graphics.Rect src = new android.graphics.Rect(0, 0, w, h);
      if(center){
        android.graphics.Rect dst = new android.graphics.Rect(x - zw / 2, y - zh / 2, x - zw / 2 + zw, y - zh / 2 + zh);      
        if(alpha < 255)	  
          g.drawBitmap(img,  src, dst, paint);
        else
          g.drawBitmap(img,  src, dst, null);      	  
      }
      else{
        android.graphics.Rect dst = new android.graphics.Rect(x, y, x + zw, y + zh);      
        if(alpha < 255)	  
          g.drawBitmap(img,  src, dst, paint);
        else
          g.drawBitmap(img,  src, dst, null);
      }
  	}	
  }

  void drawRectImage(Canvas g, Bitmap img, int x, int y, int sx, int sy, int w, int h, int size,  int alpha, boolean center, int flag){
  	if(img == null) return ;
  	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    paint.setAlpha(alpha);
    android.graphics.Rect src = new android.graphics.Rect(sx, sy, sx+w, sy+h);
    if(center){
      android.graphics.Rect dst = new android.graphics.Rect(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);      
      if(alpha < 255)	  
        g.drawBitmap(img,  src, dst, paint);
      else
        g.drawBitmap(img,  src, dst, null);      	  
    }else{
      android.graphics.Rect dst = new android.graphics.Rect(x, y, x+w, y+h);      
      if(alpha < 255)	  
        g.drawBitmap(img,  src, dst, paint);
      else
        g.drawBitmap(img,  src, dst, null);
    }
  	
  }

  /*************************************************
  *               LOGO画面 画像を表示
  **************************************************/
  void gameLogo(Canvas g) {
    // ページ背景
    g.drawColor(Color.WHITE);

    // フェードイン・フェードアウト
    if(cnt < 50)
      drawImage(g, bimg[0], 160, 240, 100, logo_alpha, true, 0);    
    else if(cnt < 100)
      drawImage(g, bimg[1], 160, 240, 100, logo_alpha, true, 0);    
    
    // Each logo image gets 50 frames: fade in by 25 per frame, hold at 255, then fade out.
    // logo_alpha is reset at frame 49 so the second image starts from transparent.
    if(cnt >= 100){    
      it[0]        = 2;
      gamemode     = 0;
      cnt          = 0;
      // メニュー選択変数
      menusel             = -1;
      loadTitleImage();
	  // メニュー・選択用カーソル
      btnsel              = -1;
      getmenusel          = -1;
      tergetmenusel	      = -1;
      return ;    	
    }
    if(cnt >= 50){
      if(cnt >= 90){
       	logo_alpha -= 25;
      }else if(cnt >= 60){
       	logo_alpha = 255;
      }else if(cnt >= 5 ){
       	logo_alpha += 25;
      }
    } else {
      if(cnt >= 40){
       	logo_alpha -= 25;
      }else if(cnt >= 10){
       	logo_alpha = 255;
      }else if(cnt >= 0 ){
       	logo_alpha += 25;
      }
      if(cnt == 49){
        logo_alpha = 0;
      }
    }
  }

  // 画像破棄
  void delImage(int index, int bmpflag) {
    if (bmpflag == 0) {
      if (bimg[index] != null) 
        bimg[index] = null;
    } else if (bmpflag == 1) {
      if (cimg[index] != null) 
      	cimg[index] = null;
    }
  }

  void allDelImage() {
    for(int i=0; i<MAXPIC; i++) delImage(i, 0);
    return ;
  }

  // 画像を確保する
  void loadChara(int _id, int _type, String filename) {
    resId = getResources().getIdentifier(
        filename, "drawable", _app.getPackageName());
    ncha[_id].bimg[_type] = BitmapFactory.decodeResource(r, resId);
  }

  // 画像を確保する
  void loadBitmap(int index, int Bmpflag, String str) {
    try{
      resId = getResources().getIdentifier(str, "drawable", _app.getPackageName());
      if (Bmpflag == 0)
        bimg[index] = BitmapFactory.decodeResource(r, resId);
      else if (Bmpflag == 1)
        cimg[index] = BitmapFactory.decodeResource(r, resId);
    } catch (Throwable e) {}
  }

  void loadTitleImage(){
	  allDelImage();

      loadBitmap(0, 0, "title_cg");
      loadBitmap(1, 0, "title_menu");
      loadBitmap(2, 0, "title_cursor_normal");
      loadBitmap(3, 0, "titie_cursor_dark");
      loadBitmap(4, 0, "titie_cursor_big");
      loadBitmap(5, 0, "title_tap");
      loadBitmap(6, 0, "title_banner");

  }

	void gameTitle(Canvas g){
		
		g.drawColor(0xffffffff);
		
		if(gamemode==0){
			if(bimg[0]!=null)	
				drawImage(g,bimg[0],0,0,32000/bimg[0].getWidth(),255,false,0);
			
				drawImage(g,bimg[5],0,460,100,255,false,0);
				
		}else if(gamemode==7){
			if(bimg[0]!=null)	
				drawImage(g,bimg[0],0,0,32000/bimg[0].getWidth(),255,false,0);
			drawOption(g,0);
		}else if(gamemode==10){
			if(bimg[0]!=null)	
				drawImage(g,bimg[0],0,0,32000/bimg[0].getWidth(),255,false,0);
			
			if(option_mode>=2){
				g.drawColor(0xff000000);
				
				setColor(255, 255, 255, 255);
				drawString(g,"now loading...",160,240,true);
			}else{
				drawGameLoad(g,1);
			}
		}else if(gamemode==1||gamemode==2){
			if(bimg[0]!=null)	
				drawImage(g,bimg[0],0,0,32000/bimg[0].getWidth(),255,false,0);
			
			setColor(0, 0, 0, 164);
			drawRect(g, 0, 0, 320, 480, 1, 2);
			
			if(bimg[1]!=null){	
				for(int i=0;i<6;i++){
					if(cnt<10&&gamemode==1){
						drawImage(g,bimg[2],160,50*i+450-(cnt*40),100,255,true,0);
						drawRectImage(g,bimg[1],160,50*i+450-(cnt*40),0,i*40+91,308,20*2,100,255,true,0);
						drawImage(g,bimg[6],11,785-(cnt*40),100,255,false,0);
					}else{
						if(gamemode==1){
							if(menusel==-1){
								drawImage(g,bimg[2],160,50*i+50,100,255,true,0);
								drawRectImage(g,bimg[1],160,50*i+50,0,i*40+91,308,20*2,100,255,true,0);
								drawImage(g,bimg[6],11,385,100,255,false,0);
							}else if(menusel!=i){
								//押してない
								drawImage(g,bimg[3],160,50*i+50,100,255,true,0);
								drawRectImage(g,bimg[1],160,50*i+50,0,i*40+91,308,20*2,100,255,true,0);
								drawImage(g,bimg[6],11,385,100,255,false,0);
							}else{
								//flame押した状態
								drawImage(g,bimg[4],160,50*i+50,100,255,true,0);
								drawRectImage(g,bimg[1],160,50*i+50,0,i*40+91,308,20*2,120,255,true,0);
								drawImage(g,bimg[6],11,385,100,255,false,0);
							}
						}else{
							if(menusel==-1){
								drawImage(g,bimg[2],160,cnt*cnt+(50*i+50),100,255,true,0);
								drawRectImage(g,bimg[1],160,cnt*cnt+(50*i+50),0,i*40+91,308,20*2,100,255,true,0);
								drawImage(g,bimg[6],11,cnt*cnt+385,100,255,false,0);
							}else if(menusel!=i){
								//押してない
								drawImage(g,bimg[3],160,cnt*cnt+(50*i+50),100,255,true,0);
								drawRectImage(g,bimg[1],160,cnt*cnt+(50*i+50),0,i*40+91,308,20*2,100,255,true,0);
								drawImage(g,bimg[6],11,cnt*cnt+385,100,255,false,0);
							}else{
								//flame押した状態
								drawImage(g,bimg[4],160,cnt*cnt+(50*i+50),100,255,true,0);
								drawRectImage(g,bimg[1],160,cnt*cnt+(50*i+50),0,i*40+91,308,20*2,120,255,true,0);
								drawImage(g,bimg[6],11,cnt*cnt+385,100,255,false,0);
							}
						}
						
					}
				}
				
			}
			
		}
		
		if(gamemode==0){
			submsg="";
			if(menusel>=0){
				gamemode = 1;
				menusel = -1;
				cnt = 0;
				getmenusel = -1;
				tergetmenusel = -1;
				delAllButton();
				for(int i=0;i<6;i++){
					//上からボタンを張っていく
					//                                  x   y    w    h
					makeButton(i,23, 40+i*50, 274,  40);
				}
				makeButton(6,11,385,274,65);
			}
		}else if(gamemode==10){
			if(option_mode==0){
				if(option_y<34){
					option_y+=option_yc;
					option_yc+=2;
					if(option_y>=34){
						option_y = 34;
					}
				}else{
					if(btnsel==0){
						playSeCansel();
						option_mode = 1;
						option_yc = 0;
						btnsel = -1;
						delAllButton();
					}
		            if(btnsel==1){
		            	if(savetime[51].length()!=0){
		            		option_mode = 2;
		            	}
		            	btnsel = -1;
		        	}
				}
			}else if(option_mode==1){
				option_y-=option_yc;
				option_yc+=2;
				if(option_y<-350){
					for(int i=23;i<37;i++){
						delImage(i,1);
					}					
					gamemode = 0;
					opt_y = 432;
					opt_enabled = false;
					return;
				}
			}else if(option_mode==2){
				option_mode+=1;
			}else if(option_mode==3){
				playSeDecide();
				
				game_high_speed_load(51);
				
				back_save_flag = false;
				back_save_flag2 = false;
				
				btnsel = -1;
				delAllButton();
			}
		}else if(gamemode==7){
			if(option_mode==0){
				if(option_y<34){
					option_y+=option_yc;
					option_yc+=2;
					if(option_y>=34){
						option_y = 34;
					}
				}else{
					if(btnsel==0){
						playSeCansel();
						gamesaveOps();
						option_mode = 1;
						option_yc = 0;
						btnsel = -1;
						delAllButton();
					}
					if(btnsel==5){
						playSeDecide();
						delAllButton();
						
						main.editorDisp = true;
						it[0] = 3;
						gamemode=12;
						menusel = -1;
						btnsel = -1;
						
						makeButton(0,  86, 318, 146, 42);
						
						for(int i=23;i<37;i++){
							if(cimg[i]!=null){
						        cimg[i] = null;
						    }
						}
		    			loadBitmap(23,1,"nameentry");
					}
				}
			}else{
				option_y-=option_yc;
				option_yc+=2;
				if(option_y<-350){
					gamemode = 0;
					opt_y = 432;
					opt_enabled = false;
				}
			}
		}else if(gamemode==1){
			if(getmenusel==2&&cnt>=10){
				
				playSeDecide();
				delAllButton();
				
				cnt=0;
				gamemode = 2;
			}else if(getmenusel==6&&cnt>=10){
				//まとめ買い
				playSeDecide();
				it[0] = 11;
				gamemode = 16;
				menusel = -1;
				btnsel = -1;
				cnt = 0;
				allDelImage();
				delAllButton();
				
				makeButton(0, 0, 0, 40, 40);
				makeButton(1,10,10 + 40,318, 155);
				makeButton(2,10,216,318,60);
				makeButton(3,10,290,318,60);
				makeButton(4,10,368,318,60);
				makeButton(5,82,439,170,34);
				
				btnsel = -1;
			}else if(getmenusel==3&&cnt>=10){
				playSeDecide();
				
				delAllButton();
				
				cnt=0;
				gamemode = 2;
			}else if(getmenusel==5&&cnt>=10){
				playSeDecide();
				delAllButton();
				
				cnt=0;
				gamemode = 2;
            	asobi_ja_flag = 1;
			}else if(getmenusel>=0&&cnt>=10){
				main.editorDisp = true;
				playSeDecide();
				delAllButton();
				
				cnt=0;
				gamemode = 2;
                
			}
			
		}else if(gamemode==2){
			if(cnt>=25){
				if(getmenusel==3){
					it[0] = 7;
					gamemode = 3;
					menusel = -1;
					cnt = 0;
					allDelImage();
					makeButton(0,113,415,95,49);
					btnsel = -1;
				}else if(getmenusel==2){
					
					delAllButton();
					
					gameloadOps();
					
					gamemode = 7;
					cnt = 0;
					option_y = -312;	
					option_yc = 0;
							
                    makeButton(0,100,385,120,32);
                    makeButton(1,32,166,248,34);
                    makeButton(2,32,220,248,34);
                    makeButton(3,24,278,270,20);
                    makeButton(4,24,334,270,20);
                    makeButton(5,24,357,270,20);
                    btnsel = -1;
			        option_mode = 0;
			        menusel = -1;
				}else if(getmenusel==1){
					
					setLOAD();
					
				}else if(getmenusel==4){

					it[0] = 8;
					
					menusel = -1;
					btnsel = -1;
					cnt = 0;
					
					makeButton(0,113,415,95,49);
					makeButton(1,124, 88, 68, 49);
					makeButton(2,114, 575-276, 88, 29);
					makeButton(3, 89, 640-302, 139, 39);
					
					allDelImage();
				}else if(getmenusel==5){
					it[0] = 9;
					
					menusel = -1;
					btnsel = -1;
					cnt = 0;
					
					allDelImage();
				}else{
					it[0] = 3;
					
					
					name1 = main.charName[0];
	        		name2 = main.charName[1];
	        		name3 = main.charName[2];
					
					btnsel = -1;
					menusel = -1;
					cnt = 0;
					
					makeButton(0,  86, 318, 146, 42);
					// makeButton leaves an enabled slot as it is, so button 0 keeps the OK position
					// given just above.
					makeButton(0,113,415,95,49);
					
					for(int i=23;i<37;i++){
						delImage(i,1);
					}
					
					loadBitmap(23,1,"nameentry");
				}
				getmenusel = -1;
				
			}
		}
		
	}

	void gameNameEntry(Canvas g){
		
		setColor(0, 0, 0, 255);
		drawRect(g, 0, 0, 320, 480, 1, 2);
		
		drawImage(g,cimg[23],0,0,100,255,false,0);
		
		if(main.editorDisp){
			nameMode(g);
		}
		
		if(menusel>=0){
			if(cnt>=10){
				setColor(0, 0, 0, 255);
			}else{
				setColor(0, 0, 0, 25*cnt);
			}
			drawRect(g, 0, 0, 320, 480, 1, 2);
		} 
		
		if(menusel>=0){
			if(cnt==9){
				g.drawColor(0xff000000);
				
				setColor(255, 255, 255, 255);
				drawString(g,"now loading...",160,240,true);
			}else if(cnt>9){
				
				if(gamemode==12){
					it[0] = 2;
					gamemode = 7;
					
					delAllButton();
							
					option_mode = 0;
		        	btnsel = -1;
		        	menusel = -1;
		            makeButton(0,100,385,120,32);
		            makeButton(1,32,166,248,34);
		            makeButton(2,32,220,248,34);
		            makeButton(3,24,278,270,20);
		            makeButton(4,24,334,270,20);
		            makeButton(5,24,357,270,20);
					
				}else{
						btnsel = -1;
						option_mode = 0;
			        	menusel = -1;
			        	gameInit(1);
			        	it[0] = 4;
			        	
			        	delAllButton();
				}
			}
		}
		
		if(menusel<0){
			if(btnsel==0){
				playSeDecide();
				
				// 空の名前があればその番号を入れる
				int name_over = -1;
	        	
	        	if(main.getName(0).length()==0){
					name_over = 0;
				}
				if(main.getName(1).length()==0){
					name_over = 1;
				}
				if(main.getName(2).length()==0){
					name_over = 2;
				}
				
						if(name_over>=0){
							nameoveralert = 1;
							menusel = -1;
							btnsel = -1;
						}else{	
							menusel = 0;
					        cnt = 0;
							nameDestroyMode(g);
						}
			}
		}
		
		//空の名前があれば一度だけダイアログで知らせる
		if(nameoveralert == 1){
			nameoveralert = 0;
			main.PostRunnable(new Runnable(){
				public void run()
				{
					main.showNameDialog("名前をすべて入力してください。");
				}
			});
		}
		
		return;
	}

	void gameSoundMode(Canvas g){
		
		if(cnt<=1){
			
			loadBitmap(0,0,"soundmode_bg");
			loadBitmap(1,0,"soundmode_playing");
			loadBitmap(2,0,"soundmode_waku");
			loadBitmap(3,0,"soundmode_back");
			loadBitmap(4,0,"album_suuji");
			
			play_bgm_id = 1;
			sound_mode_music_flag = -1;
	    	
	    	touch_id = 1;
	    	firstTouch.x = 0;
	    	firstTouch.y = 0;
	    	touch_move_index = 0;
	    	touch_move_flag = 0;
	    	
	    	draw_playing_id = 0;
	    	draw_playing_frame = 0;
	    	draw_playing_flag = false;
	    	
	    	waku_back_id = 0;
	    	waku_back_frame = 0;
	    	waku_back_flag = false;
	    	
	    	yajirushi_id = 0;
	    	yajirushi_frame = 0;
	    	yajirushi_flag = false;
	    	
	    	sound_scroll_num = 0;
	    	
	    	sound_number_fild = 1;
	    	sound_number_index = 0;
	    	sound_number_cursor = 1;
		}else{
			sound_scroll_num = 0;
			
			if(btnsel==1){
				//left
				sound_scroll_num--;
				btnsel = -1;
			}else if(btnsel==2){
				//right
				sound_scroll_num++;
				btnsel = -1;
			}else if(btnsel==3){
				if(sound_mode_music_flag==2){
					sound_mode_music_flag = 0;
				    
				}else if(sound_mode_music_flag==0||sound_mode_music_flag==-1){
				    sound_mode_music_flag = 1;
				}
				btnsel = -1;
			}
			
			if(touch_id!=0){
	    		sound_number_cursor = touch_id;
	    		touch_id = 0;
	    	}
	    	if(touch_move_flag==0){
	       		// Drag handling: the list offset and cursor move with the drag distance. The move
	       		// is only accepted while the offset stays inside 1..8 and the cursor inside 1..5.
	       		int _local_draw_fild = sound_number_fild_old - touch_move_index;
	       		int _local_touch = sound_number_cursor_first_touch + touch_move_index;
	       		
	       		if(_local_draw_fild>0&&_local_draw_fild<9&&_local_touch>0&&_local_touch<6){
			       		sound_number_fild = _local_draw_fild;
			       		sound_number_cursor = Math.abs(sound_number_fild-sound_number_index);
			       		sound_number_cursor++;	
	       		}
			
	    	}else{
	    			if(sound_scroll_num==1||sound_scroll_num==-1){
	    				int _local_cursor = sound_number_cursor - sound_scroll_num;
	    				
	    				if(_local_cursor==0||_local_cursor==6){
	    					//max or limit
	    					if(sound_number_cursor==1){
	    						//upper limit
	    						if(sound_number_fild!=8){
	    							//scroll down
	    							sound_number_fild+=sound_scroll_num;
	    						}
	    					}else if(sound_number_cursor==5){
	    						//under limit
	    						if(sound_number_fild!=1){
	    							//scroll up
	    							sound_number_fild+=sound_scroll_num;
	    						}
	    					}
	    				}else{
	    					if((sound_scroll_num==1&&sound_number_fild==8)
	    						||(sound_scroll_num==-1&&sound_number_fild==1)){
	    						
	    					}else{
		    					//target scroll
		    					sound_number_fild+=sound_scroll_num;
		    					sound_number_cursor-=sound_scroll_num;
	    					}
	    				}		
	    			}
	    	}
	    	

	    	play_bgm_id = 0;
	    	play_bgm_id = sound_number_cursor;
	    	play_bgm_id = play_bgm_id + sound_number_fild - 1;
	    	sound_number_index = play_bgm_id;
	    	
			if(sound_mode_music_flag==1){
				play_bgm_id+=5000;
		        playSound(0,"mu_"+play_bgm_id,true);
			    
			    sound_mode_music_flag = 2;
			    play_bgm_id-=5000;
			}else if(sound_mode_music_flag==0){
		        stopSound(0,true);
			}
			
	    	if(touch_move_flag==0){
	    		touch_move_flag = -1;
	    	}
	    	
			if(btnsel==0){
				playSeCansel();
				
				titleInitFlow();
				
				stopSound(0,true);
				sound_mode_music_flag = -1;
				
			}
			
		}
	}

	void titleInitFlow(){
		btnsel = -1;
		delAllButton();
		allDelImage();
		
		it[0] = 2;
		gamemode = 0;
		
		loadTitleImage();
	}

		void gameTAppBuyMode(Canvas g){
			if(cnt==2){
			    
				loadBitmap(0,0,"kounyu");
				loadBitmap(1,0,"kounyu_sumi");
			    
			}else if(gamemode==16){
				
				if(btnsel==0){
					//back
					playSeCansel();
					btnsel = -1;
					
					delAllButton();
					allDelImage();
					
					it[0] = 2;
					gamemode = 0;
					
					loadTitleImage();
		    		
				}else if(btnsel==2){
					if(!main.chackBoughtItem(0)){
						playSeDecide();
						buyChar = 0;
				        btnsel = -1;
				        gameProduktMode(g, buyChar);
					}
				}else if(btnsel==3){
					if(!main.chackBoughtItem(1)){
						playSeDecide();
						buyChar = 1;
					    btnsel = -1;
					    gameProduktMode(g, buyChar);
					}
				}else if(btnsel==4){
					if(!main.chackBoughtItem(2)){
						playSeDecide();
						 buyChar = 2;
					     btnsel = -1;
					     gameProduktMode(g, buyChar);
					}
				}else if(btnsel==1){
					if(!main.chackBoughtItem(3)){
						//全部購入
						playSeDecide();
						 buyChar = 3;
					     btnsel = -1;
					     gameProduktMode(g, buyChar);
					}
				}else if(btnsel==5){
					playSeDecide();
					btnsel = -1;
					//購入確認ボタン押されました
					final StringBuilder sb = new StringBuilder();
					if(main.chackBoughtItem(0)){
						//購入済み
						sb.append("バルドゥイン\n");
					}
					if(main.chackBoughtItem(1)){
						//購入済み
						sb.append("クレメンス\n");
					}
					if(main.chackBoughtItem(2)){
						//購入済み
						sb.append("ヨアヒム\n");
					}
					if(main.chackBoughtItem(3)){
						//購入済み
						sb.append("まとめ買い\n");
					}
					
					if(!main.chackBoughtItem(0)&&!main.chackBoughtItem(1)&&!main.chackBoughtItem(2)&&!main.chackBoughtItem(3)){
						sb.append("現在の購入履歴はありません。\n");
					}
					
					// 購入履歴の表示はmain側に渡して行う
					main.PostRunnable(new Runnable() {
						
		                @Override
		                public void run() {
		                	main.showBuyCharCheck(sb);
		                }
		            });
		    	}
			}
		}

	void gameAsobiMode(Canvas g){
		
		if(cnt>9){
			btnsel = -1;
			option_mode = 0;
			menusel = -1;
			gameInit(1);
			it[0] = 4;
			
			delAllButton();
		}
		
	}

	boolean gameMaingame(Canvas g) {
		if (gamemode == 6) {
			if (wt <= 0) {
				if (mda[0].enabled == true) {
					if (getmenusel >= 0) {
						playSeDecide();
						if (mda[getmenusel].enabled == true) {
							gamesave(50);
							if (back_save_flag2) back_save_flag = false;
							else back_save_flag = true;

							back_save_flag2 = false;

							setchEvent(mda[getmenusel].jumpmenu);
							nextIvent(false);
						}
					}
				} else {
					if (msgspeedmode == 2) {
						if (msgcounter >= 2000) {
							button = true;
							keySELECT=true;
						}
					} else if (msgspeedmode == 1) {
						if (msgcounter >= 2000) {
							button = true;
							keySELECT=true;
						}
					} else {
						if (keySELECT==true && msgcounter < msglength && msghidden == false) {
							msgcounter = 2000;
							button = true;
							keySELECT=false;
						}
					}
					if (button == true && keySELECT==true && msghidden == false) nextIvent(false);
					else keySELECT=false;
				}
			} else {
				wt--;
				if (wt <= 0) nextIvent(false);
			}

			if (opt_x >= 210) msgspeedmode = 2;
			else if (opt_x >= 192) msgspeedmode = 1;
			else msgspeedmode = 0;

			if (opt_y >= 444) {
				//ゲームロードオプション
				delAllButton();
				gameloadOps();
				gamemode = 7;
				option_y = -312;
				option_yc = 0;
				makeButton(0, 100, 352, 120, 32);
				makeButton(1, 32, 116, 248, 34);
				makeButton(2, 32, 170, 248, 34);
				makeButton(3, 24, 228, 270, 20);
				makeButton(4, 24, 284, 270, 20);
				makeButton(5, 24, 314, 270, 28);
				btnsel = -1;
				menusel = -1;
				option_mode = 0;
				return false;
			} else if (opt_y <= 420) {
				//メニューオプション
				setSAVELOAD();
				return false;
			} else if (opt_x <= 110) {
				//メインオプション
				gamemode=11;
				delAllButton();
				makeButton(0, 115, 349, 113, 30);
				btnsel=-1;
				option_mode=0;
				return false;
			} else {
				if (yurec > 0) {
					yurec--;
					yurex = rnd(yurep * 2) - yurep;
					yurey = rnd(yurep * 2) - yurep;
				} else {
					yurex = 0;
					yurey = 0;
				}
			}
		} else if (gamemode == 7) {
			if (option_mode == 0) {
				if (option_y < 34) {
					option_y += option_yc;
					option_yc += 2;
					if (option_y >= 34) option_y = 34;
				} else {
					if (btnsel == 0) {
						gamesaveOps();
						playSeCansel();
						option_mode = 1;
						option_yc = 0;
						btnsel = -1;
						delAllButton();
					} else if (btnsel == 5) {
						//終了
						option_mode = 2;
						btnsel = -1;
						menusel = -1;
						delAllButton();
						makeButton(0, 59, 182, 198, 43);
						makeButton(1, 59, 240, 195, 43);
						playSeDecide();
					}
				}
			} else if (option_mode == 1) {
				option_y -= option_yc;
				option_yc += 2;
				if (option_y < -350) {
					gamemode = 6;
					opt_y = 432;
					opt_enabled = false;
				}
			} else if (option_mode == 2) {
				if (btnsel == 0 && menusel == 0) {
					playSeDecide();
					gamesaveOps();
					stopSound(0, true);
					delAllButton();
					allDelImage();
					allDataClear();
					back_save_flag = false;
					back_save_flag2 = false;
					it[0] = 2;
					gamemode = 0;
					cnt = 0;
					menusel = -1;
					loadTitleImage();
					btnsel = -1;
					getmenusel = -1;
					tergetmenusel = -1;
				} else if (btnsel == 1 && menusel == 1) {
					playSeCansel();
					gamesaveOps();
					btnsel = -1;
					option_mode = 0;
					menusel = -1;
					delAllButton();
					makeButton(0, 100, 352, 120, 32);
					makeButton(1, 32, 116, 248, 34);
					makeButton(2, 32, 170, 248, 34);
					makeButton(3, 24, 228, 270, 20);
					makeButton(4, 24, 284, 270, 20);
					makeButton(5, 24, 314, 270, 28);
				}
			}
		} else if (gamemode == 8) {
			if (option_mode == 0) {
				if (option_y > 34) {
					option_y += option_yc;
					option_yc -= 3;
					if (option_y <= 34) option_y = 34;
					btnsel = -1;
				} else {
					if (btnsel == 0) {
						playSeCansel();
						option_mode = 1;
						option_yc = 0;
						menusel = 0;
						delAllButton();
					} else if (btnsel == 1) {
						if (menusel == 1) {
							playSeDecide();
							option_mode = 1;
							option_yc = 0;
							delAllButton();
						} else {
							menusel = 1;
							btnsel = -1;
						}
					} else if (btnsel == 2) {
						if (menusel == 2) {
							playSeDecide();
							option_mode = 1;
							option_yc = 0;
							delAllButton();
						} else {
							menusel = 2;
							btnsel = -1;
						}
					} else if (btnsel == 3) {
						if (menusel == 3) {
							playSeDecide();
							option_mode = 1;
							option_yc = 0;
							delAllButton();
						} else {
							if (back_save_flag) menusel = 3;
							btnsel = -1;
						}
					}
				}
			} else if (option_mode == 1) {
				option_y += option_yc;
				option_yc += 3;
				if (option_y > 480) {
					if (btnsel == 0) {
						gamemode = 6;
						opt_y = 432;
						opt_enabled = false;
						btnsel = -1;

						for (int i = 23; i < 37; i++) {
							delImage(i, 1);
						}
					} else if (btnsel == 1) setSAVE();
					else if (btnsel == 2) {
						setLOAD();
					} else if (btnsel == 3) {
						option_mode = 2;
					}
				}
			} else if (option_mode == 2)
			{
				option_mode++;
			} else if (option_mode == 3) {
				gameload(50);
				back_save_flag = false;
				back_save_flag2 = true;
			}
		} else if (gamemode == 9) {
			if (option_mode == 0) {
				if (option_y < 34) {
					option_y += option_yc;
					option_yc += 2;
					if (option_y >= 34) option_y = 34;
				} else {
					if (btnsel == 0) {
						playSeCansel();
						option_mode = 1;
						option_yc = 0;
						btnsel = -1;
						delAllButton();
					}
				}
			} else {
				option_y -= option_yc;
				option_yc += 2;
				if (option_y < -350) setSAVELOAD();
			}
		} else if (gamemode == 10) {
			if (option_mode == 0) {
				if (option_y < 34) {
					option_y += option_yc;
					option_yc += 2;
					if (option_y >= 34) option_y = 34;
				} else {
					if (btnsel == 0) {
						playSeCansel();
						option_mode = 1;
						option_yc = 0;
						btnsel = -1;
						delAllButton();
					}
					if (btnsel == 1) {
						if (savetime[51].length() != 0) option_mode = 2;
						btnsel = -1;
					}
				}
			} else if (option_mode == 1) {
				option_y -= option_yc;
				option_yc += 2;
				if (option_y < -350) setSAVELOAD();
			} else if (option_mode == 2) option_mode++;
			else if (option_mode == 3) {
				playSeDecide();
				game_high_speed_load(51);
				back_save_flag = false;
				back_save_flag2 = false;
				btnsel = -1;
				delAllButton();
			}
		} else if (gamemode == 11) {
			if (option_mode == 0) {
				if (option_x >= 8) {
					option_x -= option_xc;
					option_xc += 2;
					if (option_x < 4) option_x = 4;
				} else {
					if (btnsel == 0) {
						playSeCansel();
						option_mode = 1;
						option_xc = 0;
						btnsel = -1;
						delAllButton();
					}
				}
			} else {
				option_x += option_xc;
				option_xc += 2;
				if (option_x >= 320) {
					gamemode = 6;
					opt_x = 160;
					opt_enabled = false;
				}
			}
		} else if (gamemode == 14) {
			gameLiteClearMode();
		}

		return true;
	}

    void drawMaingame(Canvas g, boolean ret) {
        int i;
    	int brd;
    	int fademax,fadestep;
        
		g.drawColor(Color.BLACK);

	    	if(back_power>0) {
	    		// scroll for as many frames as back_power counts down
	    		if(back_dir==0) { backy -= back_dot; }
	    		else
	        	if(back_dir==1) { backx += back_dot; }
	        	else
	        	if(back_dir==2) { backy += back_dot; }
	        	else
	        	if(back_dir==3) { backx -= back_dot; }
	    		back_power--;
	    		if(bimg[1]!=null && ras==0) {
	    			drawImage(g,bimg[1],backx,backy+offsy,32000/bimg[1].getWidth(),255,false,0);
	    		}
	    	} else
	    	if(back_power<0) {
	    		// endless scroll, the background wraps around
	    		if(back_dir==0) {
	    			backy -= back_dot;
	    			if(backy<=-bimgh[1]) {backy += bimgh[1];}
	    			if(ras==0) {
	        			drawImage(g,bimg[1],backx,backy+offsy,100,255,false,0);
	        			drawImage(g,bimg[1],backx,backy+bimgh[1]+offsy,100,255,false,0);
	    			}
	    		} else
	        	if(back_dir==1) {
	        		backx += back_dot;
	            	if(backx>=bimgw[1]) {backx -= bimgw[1];}
	            	if(ras==0) {
	                	drawImage(g,bimg[1],backx,backy+offsy,100,255,false,0);
	                	drawImage(g,bimg[1],backx-bimgw[1],backy+offsy,100,255,false,0);
	            	}
	        	} else
	        	if(back_dir==2) {
	        		backy += back_dot;
	            	if(backy>=bimgh[1]) {backy -= bimgh[1];}
	            	if(ras==0) {
	                	drawImage(g,bimg[1],backx,backy+offsy,100,255,false,0);
	                	drawImage(g,bimg[1],backx,backy-bimgh[1]+offsy,100,255,false,0);
	            	}
	        	} else
	        	if(back_dir==3) {
	        		backx -= back_dot;
	            	if(backx<=-bimgw[1]) {backx += bimgw[1];}
	            	if(ras==0) {
	                	drawImage(g,bimg[1],backx,backy+offsy,100,255,false,0);
	                	drawImage(g,bimg[1],backx+bimgw[1],backy+offsy,100,255,false,0);
	            	}
	        	}
	    	} else {
	    		// still background
	    		if(bimg[1]!=null) {
	    			drawImage(g,bimg[1],backx,backy+offsy,32000/bimg[1].getWidth(),255,false,0);
	    		}
	    	}
	    	
        	for(i=0; i<9; i++) {
        		if(ncha[i].enabled) {
        			if(ncha[i].movecounter>0) {
        				if(ncha[i].movedir==0) { ncha[i].y[0] -= ncha[i].movepower; }
        				if(ncha[i].movedir==1) { ncha[i].x[0] += ncha[i].movepower; }
        				if(ncha[i].movedir==2) { ncha[i].y[0] += ncha[i].movepower; }
        				if(ncha[i].movedir==3) { ncha[i].x[0] -= ncha[i].movepower; }
        				ncha[i].movecounter--;
        			}
                	int fase=ncha[i].usefase;
                	if(ncha[i].walkpower>0) {
                		ncha[i].walkcounter += ncha[i].walktype;
                	}
                	if(ncha[i].shakecounter>0) {
                		ncha[i].shake_x = rnd(ncha[i].shakepower) - ncha[i].shakepower/2;
                		ncha[i].shake_y = rnd(ncha[i].shakepower) - ncha[i].shakepower/2;
                		ncha[i].shakecounter--;
                	}
            		if(ncha[i].bimg[0]!=null) {
            			drawImage(g,ncha[i].bimg[0],(int)((ncha[i].x[0]+ncha[i].shake_x)*1.3),(int)((ncha[i].y[0]+ncha[i].shake_y)*1.3)+offsy,100,255,false,0);
            		}
                	if(ncha[i].bimg[fase]!=null && fase>0) {
                		drawImage(g,ncha[i].bimg[fase],(int)((ncha[i].x[0]+ncha[i].shake_x)*1.3)+ncha[i].x[fase],(int)((ncha[i].y[0]+ncha[i].shake_y)*1.3)+offsy+ncha[i].y[fase],100,255,false,0);
                	} else {
                		if(ncha[i].bimg[1]!=null && rnd(30)==0) {
                			drawImage(g,ncha[i].bimg[1],(int)((ncha[i].x[0]+ncha[i].shake_x)*1.3)+ncha[i].x[1],(int)((ncha[i].y[0]+ncha[i].shake_y)*1.3)+offsy+ncha[i].y[1],100,255,false,0);
                		}
                	}
        		}
        	}

            if(back_thander>0) {
            	if(rnd(back_thander)==0) {
            		thandercount = (short)(rnd(5)+2);
            	}
            	else {
            		if(thandercount>0 && thandercount%2==0) {
            			setColor(160,160,220,128);
            			drawRect(g,0,0,320,480,1,2);
            		} else {
            			setColor(64,64,64,128);
            			drawRect(g,0,0,320,480,1,2);
            		}
            		thandercount--;
            		if(thandercount<0) {
            			thandercount=0;
            		}
            	}
            } else
            if(back_flash>0) {
            	if(back_flash%2==0) {
	    			setColor(back_R,back_G,back_B,128);
	    			drawRect(g,0,0,320,480,1,2);
            	}
    			back_flash--;
    			if(back_flash<=0) { back_DRAW=0; }
            } else
            if(back_DRAW!=0) {
	    		setColor(back_R,back_G,back_B,128);
    			drawRect(g,0,0,320,480,1,2);
            }
    		if(meimetu==true) {
    			brd=rnd(20);
    			setColor(back_R+brd,back_G+brd,back_B+brd,128);
    			drawRect(g,0,0,320,480,1,2);
    		}
    		if(oldstyle==true) {
    			brd=rnd(20);
    			setColor(123-brd,67-brd,31-brd,128);
        		drawRect(g,0,0,320,480,1,2);
    			brd = rnd(31);
    			if(rnd(3)==0) {
    				setColor(123-brd,67-brd,31-brd,128);
            		drawRect(g,rnd(60)+180,0,2,480,1,2);
    			}
    			if(rnd(6)==0) {
    				setColor(brd,brd,brd,rnd(128)+10);
            		drawRect(g,rnd(320),0,1,480,1,2);
    			}
    		}
	        
            if(fadeinout>0) {
                fademax=10;
                fadestep=25;
                if(fadeinout>=5) {
                	fademax=25;
                	fadestep=10;
                }
                if(fadeinout==1 || fadeinout==5) {
                	fadecounter++;
                	if(fadecounter>=fademax) {
            			setColor(255,255,255,255);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	else {
            			setColor(255,255,255,fadecounter*fadestep);
                		drawRect(g,0,0,320,480,1,2);
                	}
                }
                else
                if(fadeinout==2 || fadeinout==6) {
                	if(fadecounter>0) {
            			setColor(255,255,255,fadecounter*fadestep);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	fadecounter--;
                }
                else
                if(fadeinout==3 || fadeinout==7) {
                	fadecounter++;
                	if(fadecounter>=fademax) {
            			setColor(0,0,0,255);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	else {
            			setColor(0,0,0,fadecounter*fadestep);
                		drawRect(g,0,0,320,480,1,2);
                	}
                }
                else
                if(fadeinout==4 || fadeinout==8) {
                	if(fadecounter>0) {
            			setColor(0,0,0,fadecounter*fadestep);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	fadecounter--;
                }
                // fadecounter is kept within 0..fademax, so switching between a short and a long
                // mode cannot leave it outside the new range.
                if(fadecounter<0) { fadecounter=0; }
                if(fadecounter>fademax) { fadecounter=(short)fademax; }
            }
    	    
    	    if(gamemode != 14) drawImage(g,bimg[6],0,greeoffy+380,100,255,false,0);
    	    
    		if(gamemode != 14) {
        		if(opt_enabled) { drawImage(g,bimg[11],opt_x,opt_y+greeoffy,100,255,true,0); }
        		else            { drawImage(g,bimg[7],opt_x,opt_y+greeoffy,100,255,true,0); }
    		}
    		
    		if(greeoffy != 0) {
    			setColor(0,0,0,255);
    			drawRect(g,0,greeoffy+480,320,Math.abs(greeoffy),1,2);
    		}
    		
    		if(gamemode != 14) drawImage(g,bimg[5],0,0,100,255,false,0);
    		
    		if(gamemode != 14) {
        		if(gamemode==6) { //msg mode
        			if(msghidden==false && opt_x >= 160) {
        				setColor(255,255,255,255);

            			if(hukiname.length()!=0) {
                			drawImage(g,bimg[9],hukix*2,hukiy*2+greeoffy,100,255,false,0);
                			drawString(g,hukiname,hukix*2+5,hukiy*2+6+greeoffy,false);
            			}
            			
            			drawImage(g,bimg[8],0,greeoffy+280,100,255,false,0);
        				drawTextEX(g,scriptString,5,greeoffy+280,310,false);
            			
                        if(backwipeenabled==false) {
                        	if(submsg.length()!=0) {
                        		if(subtext_c==0) {
                        			drawTextEX(g,submsg,subtext_x,subtext_y+greeoffy,310,false);
                        		} else {
                                	drawTextEX(g,submsg,subtext_x,subtext_y+greeoffy,310,true);
                        		}
                            }
                        }
        			}
	            	setColor(255,255,255,255);
	                if(mda[0].enabled) {
	                	for(i=0; i<7; i++) {
	                		if(mda[i].enabled) {
	                			if(menusel==i) {
	                				drawImage(g,bimg[13],mda[i].x,mda[i].y,100,255,true,0);
	                				drawString(g,mda[i].menustring,mda[i].x,mda[i].y-10,true);
	                			} else {
	                				drawImage(g,bimg[12],mda[i].x,mda[i].y,100,255,true,0);
	                				drawString(g,mda[i].menustring,mda[i].x,mda[i].y-10,true);
	                			}
	                		}
	                	}
	                }
        		} else
        		if(gamemode==7) { //option
        			drawOption(g,1);
        		} else
        		if(gamemode==8) { //save/load menu
    				if(option_mode>=2) {
    					if(caption.length()!=0) { caption=""; }
    					g.drawColor(Color.BLACK);
    					setColor(255,255,255,255);
    					drawString(g,"now loading...",160,240,true);
    				}
        			else {
    					if(savescreen!=1) {
	    					setColor(0,0,0,164);
	    					drawRect(g,0,0,320,480,1,2);
    						drawImage(g,cimg[23],4,option_y+38,100,255,false,0);
	                		if(menusel==1) {
	                			drawImage(g,cimg[25],11,option_y+56,100,255,false,0);
	                		} else {
	                			drawImage(g,cimg[24],58,option_y+62,100,255,false,0);
	                		}
	                		if(menusel==2) {
	                			drawImage(g,cimg[27],11,option_y+131,100,255,false,0);
	                		} else {
	                			drawImage(g,cimg[26],58,option_y+137,100,255,false,0);
	                		}
	                		if(menusel==3) {
	                			drawImage(g,cimg[29],16,option_y+206,100,255,false,0);
	                		} else {
	                			drawImage(g,cimg[28],26,option_y+208,100,255,false,0);
	                		}
	                		drawImage(g,cimg[22],105,option_y+315,100,255,false,0);
        				}
        			}
        		} else
        		if(gamemode==9) { //fullsave
    				int base_x = 15;
    				int base_y = 50;
    				setColor(0,0,0,164);
    				drawRect(g,0,0,320,480,1,2);
    				drawImage(g,cimg[23],4,option_y+33-30,100,255,false,0);
    				drawImage(g,cimg[24],114,option_y+35-30,100,255,false,0);
        			drawImage(g,cimg[25],78,option_y+64-30,100,255,false,0);
    				
    				for(i=0; i<4; i++) {
        				drawImage(g,cimg[33],base_x,option_y+base_y+i*64,100,255,false,0);
        				drawImage(g,cimg[30],174,option_y+base_y+24+i*64,100,255,false,0);
        			
        				if(album_base_x!=saveslot+i) {
        					drawImage(g,cimg[31],base_x,option_y+base_y+i*64,100,255,false,0);
        				}
        				if(savetime[saveslot+i].length()==0) {
        					drawImage(g,cimg[32],52,option_y+53+i*64,100,255,false,0);
        				}
        				else {
        					String ywd[] = parseString(savetime[saveslot+i],(char)0x2f);
        					String hmj[] = parseString(ywd[2],(char)0x20);
        					String fm[] = parseString(hmj[1],(char)0x3a);
        					int y,y1,y2,y3;
        					int m,m2;
        					int d,d1;
        					int h,h1;
        					int mm,mm1;
        					y=ATOI(ywd[0]); y3=y/1000; y2=y/100; y2=y2%10; y1=y/10; y1=y1%100%10; y=y%10;
        					m=ATOI(ywd[1]); m2=m/10; m=m%10;
        					d=ATOI(hmj[0]); d1=d/10; d=d%10;
        					h=ATOI(fm[0]); h1=h/10; h=h%10;
        					mm=ATOI(fm[1]); mm1=mm/10; mm=mm%10;
        					drawNumber(g,y3,173,option_y+75+i*64,false,false,false);
        					drawNumber(g,y2,180,option_y+75+i*64,false,false,false);
        					drawNumber(g,y1,187,option_y+75+i*64,false,false,false);
        					drawNumber(g,y ,194,option_y+75+i*64,false,false,false);
        					drawNumber(g,y ,201,option_y+75+i*64,false,true,false);
        					drawNumber(g,m2, 208,option_y+75+i*64,false,false,false);
        					drawNumber(g,m , 215,option_y+75+i*64,false,false,false);
        					drawNumber(g,y , 222,option_y+75+i*64,false,true,false);
        					drawNumber(g,d1,229,option_y+75+i*64,false,false,false);
        					drawNumber(g,d ,236,option_y+75+i*64,false,false,false);
        					drawNumber(g,h1,250,option_y+75+i*64,false,false,false);
        					drawNumber(g,h ,257,option_y+75+i*64,false,false,false);
        					drawNumber(g,y , 264,option_y+75+i*64,false,false,true);
        					drawNumber(g,mm1,271,option_y+75+i*64,false,false,false);
        					drawNumber(g,mm ,278,option_y+75+i*64,false,false,false);
        				}
        				drawRectImage(g,cimg[27],32,82+i*64+option_y,(saveslot+i+1)/10*8,0,8,10,100,255,false,0);
        				drawRectImage(g,cimg[27],40,82+i*64+option_y,(saveslot+i+1)%10*8,0,8,10,100,255,false,0);
        				
        				int _local_save_new = -1;
        				if(save_new_number==saveslot+0) { _local_save_new = 0; }
        				else
        				if(save_new_number==saveslot+1) { _local_save_new = 1; }
        				else
        				if(save_new_number==saveslot+2) { _local_save_new = 2; }
        				else
        				if(save_new_number==saveslot+3) { _local_save_new = 3; }

        				if(_local_save_new!=-1 && save_cnt!=0) {
       						drawImage(g,cimg[26],110,option_y+72+_local_save_new*64,100,255,false,0);
        				}
        			}
        			drawImage(g,cimg[22],105,option_y+315,100,255,false,0);
        		} else
        		if(gamemode==10) { //fullload
        			if(option_mode>=2) {
        				if(caption.length()!=0) { caption=""; }
        				g.drawColor(Color.BLACK);
        				setColor(255,255,255,255);
        				drawString(g,"now loading...",160,240,true);
        			} else {
        				drawGameLoad(g,1);
        			}
        		} else
        		if(gamemode==11) { //backlog
        			if(savescreen!=1 && opt_x < 160) {
	    				setColor(0,0,0,164);
	    				drawRect(g,0,0,320,480,1,2);
	    				drawImage(g,bimg[10],4,32,100,255,false,0);
	    				int index;
	    				for(index=0; index<3; index++) {
	                		if(kakolognum==99) {
	                			if(backlogindexnum-index-1>=0 && kakolog[backlogindexnum-index-1].length()>0) {
	                				drawLogAry(g,index,kakolog[backlogindexnum-index-1],5,250-index*100,310,160);
	                			}
	                		} else {
	                			if(backlogindexnum-index-2>=0 && kakolog[backlogindexnum-index-2].length()>0) {
	                				drawLogAry(g,index,kakolog[backlogindexnum-index-2],5,250-index*100,310,160);
	                			}
	                		}
	    	            }
	                	drawRectImage(g,back_log_yajirushi[0],446+(opt_x-160)*6,0+36,0,201,28,29,65,255,false,0);
	                	drawRectImage(g,back_log_yajirushi[0],446+(opt_x-160)*6,210+116,31,200,28,29,65,255,false,0);
	                	drawImage(g,cimg[22],415+(opt_x-160)*6,350,100,255,false,0);
        			}
        		}
        	}
        	
        	// tiny_log_window
        	if(gamemode != 11 && opt_x < 160) {
	    		setColor(0,0,0,164);
	    		drawRect(g,0,0,320,480,1,2);
	    		drawImage(g,bimg[10],(opt_x-160)*6+320,32,100,255,false,0);
            	drawRectImage(g,back_log_yajirushi[0],446+(opt_x-160)*6,0+36,0,201,28,29,65,255,false,0);
            	drawRectImage(g,back_log_yajirushi[0],446+(opt_x-160)*6,210+116,31,200,28,29,65,255,false,0);
    			
        		int index;
    			for(index=0; index<3; index++) {
            		if(kakolognum==99) {
            			if(backlogindexnum-index-1>=0 && kakolog[backlogindexnum-index-1].length()>0) {
            				drawLogAry(g,index,kakolog[backlogindexnum-index-1],(opt_x-160)*6+325,250-index*100,310,160);
            			}
            		} else {
            			if(backlogindexnum-index-2>=0 && kakolog[backlogindexnum-index-2].length()>0) {
            				drawLogAry(g,index,kakolog[backlogindexnum-index-2],(opt_x-160)*6+325,250-index*100,310,160);
            			}
            		}
                }
            	drawImage(g,cimg[22],415+(opt_x-160)*6,350,100,255,false,0);
        	}
    }

    void drawLogAry(Canvas g,int ary,String buff,int xx,int yy,int ww,int hh) {
        if(buff.length()!=0) {
        	buff = buff.replace("@1", name1);
        	buff = buff.replace("@2", name2);
        	buff = buff.replace("@3", name3);
        	setColor(255,255,255,255);
        	drawText(g,buff,xx+5,yy,ww,false);
        }
    }

    void makeButton( int index, int x, int y, int w, int h ) {
		for ( int i = 0; i < MAXBUTTON; ++i ) {
			if ( i == index && !btn[ i ].enabled ) {
				btn[ i ].enabled = true;
				btn[ i ].x = x;
				btn[ i ].y = y;
				btn[ i ].w = w;
				btn[ i ].h = h;
				return;
			}
		}
    }

    void delAllButton() {
		for ( int i = 0; i < MAXBUTTON; ++i ) {
			btn[ i ].enabled = false;
     	}
    }

    void gameInit( int mode ) {
		nextable = 0;
		button = false;
		msgcounter = 0;
		backmusic = -1;
		allDelImage();
		allDataClear();
		loadbaseimage();
		hukiname = "";
		scriptString = "";
		msgcounter = 0;
		if ( mode == 1 ) nextIvent( false );
	}

	void allDataClear() {
		msgcounter = 0;
		backwipeenabled = false;
		backcnt = 0;
		barID = -1;
		backbmp = -1;
		wt = 0;
		maxtextline = 0;
		textline = 0;
		this.hukioffx = 4;
		this.hukioffy = 5;
		this.yurec = 0;
		this.yurei = 0;
		this.yurep = 6;
		this.rain_power = 0;
		this.ras = 0;
		this.snow_power = 0;
		this.oldstyle = false;
		this.meimetu = false;
		this.back_power = 0;
		this.back_flash = 0;
		this.msgskip = false;
		this.sakura = 0;
		this.snow_power = 0;
		this.rain_power = 0;
		this.back_DRAW = 0;
		this.keySELECT = false;
		this.opt_x = 160;
		this.opt_y = 432;
		this.opt_enabled = false;
		this.opt_target_x = 0;
		this.opt_target_y = 0;
		this.msgspeed = 0;
		this.msgspeedmode = 0;
		this.back_thander = 0;
		this.gamemode = 6;
		this.msghidden = false;
		this.savescreen = 0;
		this.kakolognum = 0;
		for (int i = 0; i < 100; i++) {
			this.kakolog[i] = "";
		}
		for (int i = 0; i < 50; i++) {
			this.flagint[i] = 0;
		}
		for (int i = 0; i < 9; i++) {
			this.ncha[i].enabled = false;
			this.ncha[i].counter = 0;
			this.ncha[i].walkpower = 0;
			this.ncha[i].walktype = 0;
			this.ncha[i].movecounter = 0;
			this.ncha[i].shakepower = 0;
			this.ncha[i].shakecounter = 0;
			for (int j = 0; j < 9; j++) {
				this.ncha[i].x[j] = 0;
				this.ncha[i].y[j] = 0;
				this.ncha[i].bimgID[j] = -1;
			}
		}
	}

	void loadbaseimage() {
		loadBitmap(0, 0, "m_6997");
		loadBitmap(2, 0, "m_8001");
		loadBitmap(3, 0, "m_8010");
		loadBitmap(4, 0, "m_8011");
		loadBitmap(5, 0, "m_9000");
		loadBitmap(6, 0, "m_9001");
		loadBitmap(7, 0, "m_9002");
		loadBitmap(8, 0, "m_9004");
		loadBitmap(9, 0, "m_9005");
		loadBitmap(10, 0, "m_9006");
		loadBitmap(11, 0, "m_9003");
		loadBitmap(12, 0, "sentakusi_normal");
		loadBitmap(13, 0, "sentakusi_big");
	}

	boolean setchEvent(String jumpstring) {
		for (int linecount = 0; linecount < this.sbuff.length; linecount++) {
			String line = this.sbuff[linecount].trim();
			String[] test = parseString(line, ' ');
			if (test == null)
				continue;
			String tests = "*" + jumpstring;
			if (test[0].equals(tests)) {
				this.nextable = linecount;
				break;
			}
		}
		return true;
	}

	boolean nextIvent(boolean nowevent) {
		for (int i = 0; i < 7; i++) {
			this.mda[i].enabled = false;
		}
		while (true) {
			if (!nowevent) {
				this.nextable += 1;
				if (checkScript())
					continue;
			} else {
				if (checkScript()) {
					this.nextable += 1;
					continue;
				}
			}
			return false;
		}
	}

	boolean checkScript() {
		this.button = false;
		this.keySELECT = false;
		this.ifc = 0;
		String[] test = null;
		String test2;
		try {
			test = parseString(this.sbuff[this.nextable].trim(), ' ');
		} catch (Throwable localThrowable) {
		}
		if (test == null)
			return true;
		if (test[0].length() == 0)
			return true;
		if (test[0].equals("*init"))
			return true;
		if (test[0].equals("/productchange")) {
			if (test[0].equals("/YES_BUY"))
				;
			else if (test[0].equals("/NOT_BUY"))
				;
			return true;
		}
		if (test[0].equals("/startbuy")) {

			if (test[1].equals("ba"))
				this.buyChar = 0;
			if (test[1].equals("kl"))
				this.buyChar = 1;
			if (test[1].equals("jo"))
				this.buyChar = 2;
			if (test[1].equals("al"))
				this.buyChar = 3;

			if ((this.main.chackBoughtItem(this.buyChar) == true)
					|| (this.main.chackBoughtItem(3) == true)) {
				setMode(4, 6);
			} else {
				stopSound(0, false);
				game_high_speed_save(51);
				this.it[0] = 10;
				this.gamemode = 15;
			}
			return true;
		}
		if (test[0].equals("/clear")) {
			if (test[1].equals("ba"))
				this.clearChar[0] = true;
			if (test[1].equals("kl"))
				this.clearChar[1] = true;
			if (test[1].equals("jo"))
				this.clearChar[2] = true;
			return true;
		}
		if (test[0].equals("/save")) {
			game_high_speed_save(51);
			return true;
		}
		if (test[0].equals("/fol")) {
			if ((this.clearChar[0] == true) && (this.clearChar[1] == true)
					&& (this.clearChar[2] == true))
				this.flagint[134] = 1;
			return true;
		}
		if (test[0].equals("/helptitle")) {
			this.cnt = 0;
			allDataClear();

			loadTitleImage();
			delAllButton();
			for (int i = 0; i < 7; i++) {
				makeButton(i, 23, i * 50 + 110, 274, 40);
			}
			this.menusel = -1;
			this.btnsel = -1;
			this.getmenusel = -1;
			this.tergetmenusel = -1;
			this.it[0] = 2;
			this.gamemode = 0;
			return true;
		}
		if (test[0].equals("/title")) {
			game_high_speed_save(-1);

			this.cnt = 0;
			allDataClear();
			loadTitleImage();
			delAllButton();
			stopSound(0, false);
			for (int j = 0; j < 7; j++) {
				makeButton(j, 23, j * 50 + 110, 274, 40);
			}
			this.menusel = -1;
			this.btnsel = -1;
			this.getmenusel = -1;
			this.tergetmenusel = -1;
			this.it[0] = 2;
			this.gamemode = 0;
			return false;
		}
		if (test[0].equals("/bm")) {
			if (test[1].equals("W")) {// 背景表示処理
				this.targetbimg = 0;
			} else if (test[1].equals("WF")) { // 背景削除処理
				delImage(this.targetbimg, 0);
				return true;
			} else if (test[1].equals("B")) {// 新・背景表示処理
				this.targetbimg = 1;
				delImage(this.targetbimg, 0);
				this.backwipe = ATOI(test[3]);
				this.backx = ATOI(test[4]);
				this.backy = ATOI(test[5]);

				String filename = "m_" + test[2];
				if (this.bimg[this.targetbimg] == null) {
					loadBitmap(this.targetbimg, 0, filename);
					this.bimgID[this.targetbimg] = ATOI(test[2]);
					this.bimgw[this.targetbimg] = this.bimg[this.targetbimg]
							.getWidth();
					this.bimgh[this.targetbimg] = this.bimg[this.targetbimg]
							.getHeight();
				}
			} else if (test[1].equals("F")) { // 新・背景削除処理
				this.targetbimg = 1;
				if (this.bimg[this.targetbimg] != null) {
					delImage(this.targetbimg, 0);
					this.bimgID[this.targetbimg] = -1;
				}
				this.targetbimg = 9;
			}
		} else if ((test[0].equals("/addchara"))
				|| (test[0].equals("/initchara"))) {
			this.ncha_id = ATOI(test[1]);
			this.ncha_bodytype = ATOI(test[3]);
			if (this.ncha[this.ncha_id].bimg[this.ncha_bodytype] != null) {
				this.ncha[this.ncha_id].bimg[this.ncha_bodytype] = null;
			}
			this.ncha[this.ncha_id].x[this.ncha_bodytype] = ((short) ATOI(test[4]));
			this.ncha[this.ncha_id].y[this.ncha_bodytype] = ((short) ATOI(test[5]));
			this.ncha[this.ncha_id].bimgID[this.ncha_bodytype] = -1;
			if (test[0].equals("/initchara")) {
				this.ncha[this.ncha_id].usefase = 0;
				this.ncha[this.ncha_id].walkpower = 0;
				this.ncha[this.ncha_id].walkcounter = 0;
				this.ncha[this.ncha_id].movecounter = 0;
			}
			String filename = "m_" + test[2];
			if (this.ncha[this.ncha_id].bimg[this.ncha_bodytype] == null) {
				loadChara(this.ncha_id, this.ncha_bodytype, filename);
				this.ncha[this.ncha_id].bimgID[this.ncha_bodytype] = ATOI(test[2]);
			}

		} else if (test[0].equals("/showchara")) {
			this.ncha_id = ATOI(test[1]);
			this.ncha[this.ncha_id].enabled = true;
			return true;
		} else if (test[0].equals("/unshowchara")) {
			this.ncha_id = ATOI(test[1]);
			this.ncha[this.ncha_id].enabled = false;
			return true;
		} else if (test[0].equals("/movechara")) {
			this.ncha_id = ATOI(test[1]);
			this.ncha[this.ncha_id].movedir = ATOI(test[2]);
			this.ncha[this.ncha_id].movepower = ATOI(test[3]);
			this.ncha[this.ncha_id].movecounter = ATOI(test[4]);
			return true;
		} else if (test[0].equals("/smovechara")) {
			this.ncha_id = ATOI(test[1]);
			this.ncha[this.ncha_id].movecounter = 0;
			this.ncha[this.ncha_id].x[0] = ((short) ATOI(test[2]));
			this.ncha[this.ncha_id].y[0] = ((short) ATOI(test[3]));
			return true;
		} else if (test[0].equals("/delchara")) {
			this.ncha_id = ATOI(test[1]);
			this.ncha[this.ncha_id].enabled = false;
			this.ncha[this.ncha_id].usefase = 0;
			this.ncha[this.ncha_id].walkpower = 0;
			this.ncha[this.ncha_id].walkcounter = 0;
			this.ncha[this.ncha_id].movecounter = 0;

			for (int i = 0; i < 9; i++) {
				this.ncha[this.ncha_id].bimgID[i] = -1;
				if (this.ncha[this.ncha_id].bimg[i] != null) {
					this.ncha[this.ncha_id].bimg[i] = null;
				}
			}
			return true;
		} else if (test[0].equals("/changeface")) {
			this.ncha_id = ATOI(test[1]);

			this.ncha[this.ncha_id].usefase = ((short) ATOI(test[2]));
			return true;
		} else if (test[0].equals("/walkchara")) {
			this.ncha_id = ATOI(test[1]);

			this.ncha[this.ncha_id].walkpower = ATOI(test[2]);
			this.ncha[this.ncha_id].walktype = ATOI(test[3]);
			if (this.ncha[this.ncha_id].walkpower <= 0) {
				this.ncha[this.ncha_id].walkpower = 0;
				this.ncha[this.ncha_id].walkcounter = 0;
				this.ncha[this.ncha_id].walktype = 0;
			}
			return true;
		} else if (test[0].equals("/wt")) {
			this.wt = ATOI(test[1]);
			this.button = true;
			return false;
		} else if (test[0].equals("/backscroll")) {
			this.back_dir = ((short) ATOI(test[1]));
			this.back_dot = ((short) ATOI(test[2]));
			this.back_power = ((short) ATOI(test[3]));
			return true;
		} else if (test[0].equals("/fadeinout")) {

			this.fadeinout = ((short) ATOI(test[1]));
			if ((this.fadeinout == 2) || (this.fadeinout == 4)) {
				this.fadecounter = 10;
			} else if ((this.fadeinout == 6) || (this.fadeinout == 8)) {
				this.fadecounter = 25;
			} else {
				this.fadecounter = 0;
			}
			return true;
		} else if (test[0].equals("/jp")) {
			if (this.asobi_ja_flag == 1) {
				setchEvent("asobi_test");
				this.asobi_ja_flag = 0;
			}else
			setchEvent(test[1]);
			return true;
		} else if (test[0].equals("/oldstyle")) {
			this.oldstyle = true;
			return true;
		} else if (test[0].equals("/unoldstyle")) {
			this.oldstyle = false;
			return true;
		} else if (test[0].equals("/raster")) {
			return true;
		} else if (test[0].equals("/vb")) {
			BB(ATOI(test[1]));
			return true;
		} else if (test[0].equals("*ed")) {
			return false;
		} else if (test[0].equals("/fl")) {
			if (test[2].equals("=")) {
				this.flagint[(ATOI(test[1]) - 1)] = ((short) ATOI(test[3]));
				if (this.flagint[(ATOI(test[1]) - 1)] < 0) {
					this.flagint[(ATOI(test[1]) - 1)] = 0;
				}
				if (this.flagint[(ATOI(test[1]) - 1)] > 99) {
					this.flagint[(ATOI(test[1]) - 1)] = 99;
				}
			} else if (test[2].equals("+")) {
				this.flagint[(ATOI(test[1]) - 1)] += ATOI(test[3]);

				if (this.flagint[(ATOI(test[1]) - 1)] < 0) {
					this.flagint[(ATOI(test[1]) - 1)] = 0;
				}
				if (this.flagint[(ATOI(test[1]) - 1)] > 99) {
					this.flagint[(ATOI(test[1]) - 1)] = 99;
				}
			} else if (test[2].equals("-")) {
				this.flagint[(ATOI(test[1]) - 1)] -= ATOI(test[3]);

				if (this.flagint[(ATOI(test[1]) - 1)] < 0) {
					this.flagint[(ATOI(test[1]) - 1)] = 0;
				}
				if (this.flagint[(ATOI(test[1]) - 1)] > 99) {
					this.flagint[(ATOI(test[1]) - 1)] = 99;
				}
			}
			return true;
		} else if (test[0].equals("/el")) {
			do {
				this.nextable += 1;
			} while (!parseString(this.sbuff[this.nextable].trim(), ' ')[0]
					.equals("/fi"));
			return true;
		} else {
			if (test[0].equals("/fi")) {
				return true;
			}
			if (test[0].equals("/if")) {
				int f1;
				String temp;
				temp = test[1].substring(0, 1);
				if (temp.equals("f")) {
					temp = test[1].substring(1, test[1].length());
					f1 = this.flagint[(ATOI(temp) - 1)];
				} else {
					f1 = ATOI(test[1]);
				}
				temp = test[3].substring(0, 1);
				int f2;
				if (temp.equals("f")) {
					temp = test[3].substring(1, test[3].length());
					f2 = this.flagint[(ATOI(temp) - 1)];
				} else {
					f2 = ATOI(test[3]);
				}
				if (((test[2].equals("=")) && (f1 == f2))
						|| ((test[2].equals(">=")) && (f1 >= f2))
						|| ((test[2].equals("<=")) && (f1 <= f2))
						|| ((test[2].equals(">")) && (f1 > f2))
						|| ((test[2].equals("<")) && (f1 < f2))) {
				} else {
					do {
						this.nextable += 1;
						String[] textArray2 = parseString(this.sbuff[this.nextable]
								.trim(), ' ');
						test2 = "";
						if (textArray2.length > 0) {
							test2 = textArray2[0];
						}
						if (test2.equals("/if"))
							this.ifc += 1;
						if ((!test2.equals("/el")) && (!test2.equals("/fi")))
							continue;
						if (test2.equals("/fi"))
							this.ifc -= 1;
						if ((test2.equals("/el")) && (this.ifc <= 0))
							break;
						if (this.ifc < 0)
							break;
					} while (true);
				}
				return true;
			}
			if (test[0].equals("/km")) {
				this.scriptString = "";
				this.msgcounter = 0;
				return true;
			}
			if (test[0].equals("/cm")) {
				return true;
			}
			if (test[0].equals("/mn")) {
				for (int i = 0; i < 6; i++) {
					if (this.mda[i].enabled == false) {
						this.mda[i].enabled = true;
						this.mda[i].menustring = test[1];
						this.mda[i].jumpmenu = test[2];
						this.mda[i].x = 160;
						this.mda[i].y = (i * 40 + 60);
						this.mda[i].counter = 0;
						break;
					}
				}
				this.menusel = -1;
				this.tergetmenusel = -1;
				this.getmenusel = -1;
				return true;
			}
			if (test[0].equals("/cp")) {
				this.caption = "";
				this.hukiname = "";
				stopSound(1, true);
				if ((!test[1].equals("F")) && (test[5].length() > 0)) {
					test[5] = test[5].replace("@1", this.name1);
					test[5] = test[5].replace("@2", this.name2);
					test[5] = test[5].replace("@3", this.name3);
					this.hukix = ATOI(test[3]);
					this.hukiy = ATOI(test[4]);
					this.hukiname = test[5];
				}
				return true;
			}
			if (test[0].equals("/ps")) {
				this.button = true;
				return false;
			}
			if (test[0].equals("/sc")) {
				return true;
			}
			if (test[0].equals("/msgmode")) {
				return true;
			}
			if (test[0].equals("/drr")) {
				return true;
			}
			if (test[0].equals("/drs")) {
				return true;
			}
			if (test[0].equals("/drskr")) {
				return true;
			}
			if (test[0].equals("/drotb")) {
				return true;
			}
			if (test[0].equals("/drt")) {
				this.back_thander = ((short) ATOI(test[1]));
				return true;
			}
			if (test[0].equals("/drb")) {
				if (test[4].equals("TEX_SUB")) {
					this.back_DRAW = 2;
				} else if (test[4].equals("TEX_ADD")) {
					this.back_DRAW = 1;
				} else if (test[4].equals("TEX_BLEND")) {
					this.back_DRAW = 3;
				} else {
					this.back_DRAW = 0;
				}
				this.back_R = ((short) ATOI(test[1]));
				this.back_G = ((short) ATOI(test[2]));
				this.back_B = ((short) ATOI(test[3]));
				this.back_flash = 0;
				return true;
			}
			if (test[0].equals("/yure")) {
				this.yurei = ATOI(test[1]);
				this.yurep = ATOI(test[2]);
				this.yurec = ATOI(test[3]);
				if (this.yurei == 3)
					this.yurec = 20;
				return true;
			}
			if (test[0].equals("/tx")) {
				if (1 < test.length) {
					this.subtext_c = 0;
					if ((test[1].equals("C")) || (test[1].equals("c"))) {
						this.subtext_x = 160;
						this.subtext_c = 1;
					} else {
						this.subtext_x = ((short) ATOI(test[1]));
					}
					this.subtext_y = ((short) ATOI(test[2]));
					this.submsg = "";
					if ((test[3].length() > 0) && (this.submsg.length() == 0)
							&& (test[3].length() > 0)) {
						this.submsg = test[3];
					}
				} else {
					this.submsg = "";
				}
				return true;
			}
			if (test[0].equals("/helptitle")) {
				this.cnt = 0;
				allDataClear();
				loadTitleImage();
				delAllButton();
				for (int i = 0; i < 7; i++) {
					makeButton(i, 23, i * 50 + 110, 274, 40);
				}
				this.menusel = -1;
				this.btnsel = -1;
				this.getmenusel = -1;
				this.tergetmenusel = -1;
				this.it[0] = 2;
				this.gamemode = 0;
				return false;
			}
			if (test[0].equals("/title")) {
				game_high_speed_save(-1);
				this.cnt = 0;
				allDataClear();
				loadTitleImage();
				delAllButton();
				stopSound(0, true);
				for (int i = 0; i < 7; i++) {
					makeButton(i, 23, i * 50 + 110, 274, 40);
				}
				this.menusel = -1;
				this.btnsel = -1;
				this.getmenusel = -1;
				this.tergetmenusel = -1;
				this.it[0] = 2;
				this.gamemode = 0;
				return false;
			}
			if (test[0].equals("/alb")) {
				this.album_show[ATOI(test[1])] = true;
				return true;
			}
			if (test[0].equals("/mu")) {
				if (test[1].equals("T")) {
					playSound(0, "mu_" + test[2], ATOI(test[3]) == 1);
					this.backmusic = -1;
					if (ATOI(test[3]) == 1) {
						this.backmusic = ATOI(test[2]);
					}
				} else if (test[1].equals("F")) {
					stopSound(0, true);
				}
				return true;
			}
			if (test[0].equals("/vo")) {
				stopSound(1, true);
				if (this.msgspeedmode == 0) {
					playSound(2, test[1], false);
				}
				this.soundname = test[1];
				return true;
			}
			if (test[0].substring(0, 1).equals("*")) {// ラベル
				return true;
			}
			if ((test.length != 1) && (test.length != 2)) {
				return true;
			}
			test[0] = test[0].replace("@1", this.name1);
			test[0] = test[0].replace("@2", this.name2);
			test[0] = test[0].replace("@3", this.name3);
			this.scriptString = "";
			this.scriptString = test[0];
			addLog(this.scriptString);
			this.msgcounter = 0;
			if ((test.length != 2) || (!test[1].equals("p")))
				return true;
			this.button = true;
			return false;
		}
		return true;
	}

    void drawSoundMode(Canvas g){
    	int yindex;
        if(cnt<=9){
    		g.drawColor(0xff000000);
    		setColor(255,255,255,255);
    		drawString(g,"now loading...",160,240,true);
    	}else{
    		String[] sname={"お気楽に",
    				"ちょっぴり真面目に",
    				"童話の世界",
    				"寂しいよ",
    				"どうにもならないの?",
    				"マズいかも",
    				"危ない!",
    				"甘い雰囲気",
    				"子守唄\u3000Pfver p5",
    				"子守唄\u3000バトル2 p41",
    				"子守唄\u3000カラオケ",
    				"子守唄\u3000カラオケ別ver"};
		
        	drawImage(g, bimg[0], 0, 0, 100, 255,false,0);
    	
    		if(sound_mode_music_flag==2){//おしゃれ枠
    			if(waku_back_frame<=0){
    				waku_back_frame=3;
    				if(waku_back_flag==false){
    					waku_back_id++;
    				}
    				if(waku_back_flag){
    					waku_back_id--;
    				}
    				if(waku_back_id>=5){
    					waku_back_flag=true;
    				}
    				if(waku_back_id<=0){
    					waku_back_flag=false;
    				}
    			}else{
    				waku_back_frame--;
    			}
    			setColor(255,255,255,waku_back_id*10);
    			drawRect(g,0,0,320,480,1,2);
    		}
        
    		
    		drawRectImage(g, bimg[2], 0, 130, 0,0 ,319 ,173,100, 255,false,0);
        	

    		if(sound_mode_music_flag==0){
    			drawRectImage(g, bimg[2], 89, 338, 0,231,140,40,100, 255,false,0);
    		}else{
    			if(sound_mode_music_flag==-1){
        			drawRectImage(g, bimg[2], 89, 338, 0,231,140,40,100, 255,false,0);
    			}else{
        			drawRectImage(g, bimg[2], 89, 338, 140,231,140,40,100, 255,false,0);
    			}
    		}
    		
        	
        	if(yajirushi_frame<=0){
        		yajirushi_frame=1;
            	if(yajirushi_flag==false){
            		yajirushi_id+=2;
            	}
            	if(yajirushi_flag==true){
            		yajirushi_id-=1;
            	}
            	if(yajirushi_id>=9){
            		yajirushi_flag=true;
            	}
            	
            	if(yajirushi_id<=0){
            		yajirushi_flag=false;
            	}
        	}else{
        		yajirushi_frame--;
        	}
        	drawRectImage(g, bimg[2],  147, 112-yajirushi_id, 0, 201,28,29,100, 255,false,0);//上向き
        	drawRectImage(g,bimg[2], 147, 299+yajirushi_id, 31, 200,28,29,100, 255,false,0);//下向き
        	
	    	yindex=141 + (31*(sound_number_cursor-1));
	    	if(yindex<=142){
	    		yindex=141;
	    	}else if(yindex>=265){
	    		yindex=266;
	    	}
        	drawRectImage(g, bimg[2], 9, yindex, 0, 175,319,23,100, 255,false,0);//カーソル
        	
        	
        	if(sound_mode_music_flag==2){
            	if(draw_playing_frame<=0){
            		draw_playing_frame=2;
                	if(draw_playing_flag==false){
                		draw_playing_id++;
                	}
                	if(draw_playing_flag==true){
                		draw_playing_id--;
                	}
                	if(draw_playing_id>=7){
                		draw_playing_flag=true;
                	}
                	if(draw_playing_id<=0){
                		draw_playing_flag=false;
                	}
            	}else{
            		draw_playing_frame--;
            	}
            	
            	
            	if(draw_playing_id==0){
                	drawRectImage(g,bimg[1],104,57,0,0,115,20,100, 255,false,0);//ビジュアライザー
            	}else{
            		if(draw_playing_id==1){
                    	drawRectImage(g,bimg[1],104,57,0,21,115,21,100, 255,false,0);//ビジュアライザー
            		}else{
            			if(draw_playing_id==2){
            	        	drawRectImage(g,bimg[1],104,57,0,42,115,21,100, 255,false,0);//ビジュアライザー
            			}else{
            				if(draw_playing_id==3){
                	        	drawRectImage(g,bimg[1],104,57,0,63,115,21,100, 255,false,0);//ビジュアライザー
            				}else{
            					if(draw_playing_id==4){
                        	        	drawRectImage(g,bimg[1],104,57,0,84,115,21,100, 255,false,0);//ビジュアライザー
            					}else{
            						if(draw_playing_id==5){
                            	        	drawRectImage(g,bimg[1],104,57,0,105,115,21,100, 255,false,0);//ビジュアライザー
            						}else{
            							if(draw_playing_id==6){
                                    	        	drawRectImage(g,bimg[1],104,57,0,126,115,21,100, 255,false,0);//ビジュアライザー
            							}else{
            								if(draw_playing_id==7){
                                        	        	drawRectImage(g,bimg[1],104,57,0,147,115,21,100, 255,false,0);//ビジュアライザー
            								}
            							}
            						}
            					}
            				}
            			}
            		}
            	}
        	}
        	

	    	for(int i=0;i<5;i++){
	    		if(sound_number_fild+i>=10){
		    		drawRectImage(g,bimg[4],16,144+(31*i),12*((sound_number_fild+i)/10),0,11,18,100,255,false,0);
		    		drawRectImage(g,bimg[4],28,144+(31*i),12*((sound_number_fild+i)%10),0,11,18,100,255,false,0);
	    		}else{
		    		drawRectImage(g,bimg[4],22,144+(31*i),12*(sound_number_fild+i),0,11,18,100,255,false,0);
	    		}
	    		setColor(255,255,255,255);
	    		if(sound_number_fild-1+i<=12){
		    		drawString(g,sname[sound_number_fild-1+i],55,144-1+(31*i),false);
	    		}
	    	}
        }
    }

    void drawTAppBuyMode(Canvas g){
    	if(cnt <= 3){
    		
    		g.drawColor(0xff000000);
    		setColor(255,255,255,255);
    		drawString(g,"now loading...",160,240,true);
    		
    	}else{
    		if(gamemode==16){
	    		drawImage(g, bimg[0], 0, 0, 100, 255,false,0);
	    		
	    		
	    		if(main.chackBoughtItem(3)){
	    			drawImage(g,bimg[1],193,99,100,255,false,0);
	    		}
	    		
	    		if(main.chackBoughtItem(0)){
	    			drawImage(g,bimg[1],132,216,100,255,false,0);
	    		}
	    		if(main.chackBoughtItem(1)){
	    			drawImage(g,bimg[1],132,291,100,255,false,0);
	    		}
	    		if(main.chackBoughtItem(2)){
	    			drawImage(g,bimg[1],132,366,100,255,false,0);
	    		}
	    		
    		}    		
    	}
    }

	void addLog(String str){
    	int i;
    	for(i=0;i<100;i++){
    		if(kakolog[i].length()==0){
    			kakolog[i] = str;
    			kakolognum++;
    			if(kakolognum>99){kakolognum=99;}
    			break;
    		}
    	}
    	if(i==100){
    		for(i=0;i<(100-1);i++){
    			kakolog[i] = kakolog[i+1];
    		}
    		kakolog[100-1] = str;
    	}
    	backlogindexnum = kakolognum;
    }

    void game_high_speed_save(int index){
    	
        Calendar calendar;
    	int ii, jj, top;
        
        top = 0;

        for(ii=0;ii<MAXALBUM;ii++){
            booleanToByte(m_Totyuu,top,album_show[ii]);top++;
        }        
		booleanToByte(m_Totyuu,top,clearChar[0]);top++;
		booleanToByte(m_Totyuu,top,clearChar[1]);top++;
		booleanToByte(m_Totyuu,top,clearChar[2]);top++;
		
		for(ii=50;ii<MAXFLAG;ii++){
			intToByte(m_Totyuu,top,flagint[ii]);top+=4;
		}
        top+=4;
        
        top+=4;
        top+=4;
        top+=4;
        top+=4;top+=4;
        
        
		StringToByte(m_Totyuu, top, name1, 128);	top+=128;
		StringToByte(m_Totyuu, top, name2, 128);	top+=128;
		StringToByte(m_Totyuu, top, name3, 128);	top+=128;
		
		if(index>=0){
			for(ii=0;ii<55;ii++){
				if(index==ii){
					calendar = Calendar.getInstance();
					savetime[ii] = calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.DAY_OF_MONTH)
							+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE);
				}
				StringToByte(m_Totyuu, top, savetime[ii], 128);	top+=128;
			}
			
			//途中データは固定位置から書き込む
			top = 10240;
			booleanToByte(m_Totyuu, top, true); top++;
			top+=4;
			intToByte(m_Totyuu, top, backmusic); top+=4;
			intToByte(m_Totyuu, top, nextable); top+=4;
			intToByte(m_Totyuu, top, backbmp); top+=4;
			intToByte(m_Totyuu, top, wt); top+=4;
			intToByte(m_Totyuu, top, backx); top+=4;
			intToByte(m_Totyuu, top, backy); top+=4;
			intToByte(m_Totyuu, top, backcnt); top+=4;
			
			for(ii=0;ii<50;ii++){
				intToByte(m_Totyuu,top,flagint[ii]);top+=4;
			}
			for(ii=0;ii<9;ii++){
				intToByte(m_Totyuu,top,charax[ii]);top+=4;
				intToByte(m_Totyuu,top,charay[ii]);top+=4;
			}
			for(ii=0;ii<MAXPIC;ii++){
				intToByte(m_Totyuu,top,bimgID[ii]);top+=4;
				intToByte(m_Totyuu,top,bimgw[ii]);top+=4;
				intToByte(m_Totyuu,top,bimgh[ii]);top+=4;
			}
			for(ii=0;ii<7;ii++){
				booleanToByte(m_Totyuu,top,mda[ii].enabled);top++;
				StringToByte(m_Totyuu,top,mda[ii].menustring,64);top+=64;
				StringToByte(m_Totyuu,top,mda[ii].jumpmenu,64);top+=64;
			}
			StringToByte(m_Totyuu, top, scriptString, 256);	top+=256;
			top+=256;
			
			intToByte(m_Totyuu, top, hukix); top+=4;
			intToByte(m_Totyuu, top, hukiy); top+=4;
			intToByte(m_Totyuu, top, hukioffx); top+=4;
			intToByte(m_Totyuu, top, hukioffy); top+=4;
			booleanToByte(m_Totyuu, top, hukinameflag); top++;
			StringToByte(m_Totyuu, top, hukiname, 256);	top+=256;
			
			for(ii=0;ii<9;ii++){
				booleanToByte(m_Totyuu,top,ncha[ii].enabled);top++;
				for(jj=0;jj<9;jj++){
					shortToByte(m_Totyuu,top,ncha[ii].x[jj]);top+=4;
					shortToByte(m_Totyuu,top,ncha[ii].y[jj]);top+=4;
					shortToByte(m_Totyuu,top,ncha[ii].width[jj]);top+=4;
					shortToByte(m_Totyuu,top,ncha[ii].height[jj]);top+=4;
					shortToByte(m_Totyuu,top,(short)ncha[ii].bimgID[jj]);top+=4;
				}
				shortToByte(m_Totyuu,top,ncha[ii].usefase);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].walktype);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].walkpower);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].walkcounter);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].counter);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].movedir);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].movepower);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].movecounter);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].shakepower);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].shakecounter);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].shake_x);top+=4;
				intToByte(m_Totyuu,top,ncha[ii].shake_y);top+=4;
			}
			
			intToByte(m_Totyuu, top, rain_power); top+=4;
			intToByte(m_Totyuu, top, back_R); top+=4;
			intToByte(m_Totyuu, top, back_G); top+=4;
			intToByte(m_Totyuu, top, back_B); top+=4;
			booleanToByte(m_Totyuu, top, meimetu); top++;
			intToByte(m_Totyuu, top, back_kage_R); top+=4;
			intToByte(m_Totyuu, top, back_kage_G); top+=4;
			intToByte(m_Totyuu, top, back_kage_B); top+=4;
			intToByte(m_Totyuu, top, back_DRAW); top+=4;
			intToByte(m_Totyuu, top, snow_power); top+=4;
			intToByte(m_Totyuu, top, back_thander); top+=4;
			intToByte(m_Totyuu, top, thandercount); top+=4;
			intToByte(m_Totyuu, top, fadeinout); top+=4;
			intToByte(m_Totyuu, top, fadecounter); top+=4;
			intToByte(m_Totyuu, top, spot); top+=4;
			intToByte(m_Totyuu, top, spot_x); top+=4;
			intToByte(m_Totyuu, top, spot_y); top+=4;
			intToByte(m_Totyuu, top, spot_size); top+=4;
			intToByte(m_Totyuu, top, spot_bure); top+=4;
			booleanToByte(m_Totyuu, top, oldstyle); top++;
			intToByte(m_Totyuu, top, ras); top+=4;
			intToByte(m_Totyuu, top, back_dir); top+=4;
			intToByte(m_Totyuu, top, back_dot); top+=4;
			intToByte(m_Totyuu, top, back_power); top+=4;
			intToByte(m_Totyuu, top, sakura); top+=4;
			intToByte(m_Totyuu, top, msgmode); top+=4;
			intToByte(m_Totyuu, top, subtext_x); top+=4;
			intToByte(m_Totyuu, top, subtext_y); top+=4;
			intToByte(m_Totyuu, top, subtext_c); top+=4;
			intToByte(m_Totyuu, top, snow_dir); top+=4;
			intToByte(m_Totyuu, top, back_flash);
			
	        try {
	            data2file(m_Totyuu, _app.getFilesDir()+"/savetotyuu.txt");
	        } catch (Exception e) {
	        }
		}
    }

    boolean game_high_speed_load(int index){

	    boolean result=false;
		int i,inc=0;
		
		result=true;
		for(i=0;i<MAXALBUM;i++)
		{
			album_show[i]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		}
		clearChar[0]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		clearChar[1]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		clearChar[2]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		for(i=50;i<MAXFLAG;i++)
		{
			flagint[i] = (short)byteToInt(m_Totyuu,inc); inc+=4;
		}
		inc+=4;
		//random値をロード
		inc+=4  ;inc+=4  ;inc+=4  ;inc+=4  ;inc+=4;
		
		name1 = byteToString(m_Totyuu,inc,128);inc+=128;
		name2 = byteToString(m_Totyuu,inc,128);inc+=128;
		name3 = byteToString(m_Totyuu,inc,128);inc+=128;
		for( i = 0; i < 55; i++ )
		{
			if( -1 == index && i == 51 ) {
				savetime[i]="";
				savetime[i] = byteToString(m_Totyuu,inc,128);
			}
			inc+=128;
		}
		if( -1 == index ) {
			inc+=4;}
		
		if( index >= 0 ) {
			gameInit(0);
			inc = 10240;boolean check=byteToBoolean(m_Totyuu,inc);inc++;
			if(check)
			{
				inc+=4;
				backmusic = byteToInt(m_Totyuu,inc);inc+=4;
				nextable = byteToInt(m_Totyuu,inc);inc+=4;
				backbmp = byteToInt(m_Totyuu,inc);inc+=4;
				wt = byteToInt(m_Totyuu,inc);inc+=4;
				backx = byteToInt(m_Totyuu,inc);inc+=4;
				backy = byteToInt(m_Totyuu,inc);inc+=4;
				backcnt = byteToInt(m_Totyuu,inc);inc+=4;
				for(i=0;i<50;i++){
					flagint[i] = (short)byteToInt(m_Totyuu,inc);inc+=4;}
				for(i=0;i<9;i++){
					charax[i] = byteToInt(m_Totyuu,inc);inc+=4;
					charay[i] = byteToInt(m_Totyuu,inc);inc+=4;
				}
				for(i=0;i<MAXPIC;i++){
					bimgID[i] = byteToInt(m_Totyuu,inc);inc+=4;
					bimgw[i]= byteToInt(m_Totyuu,inc);inc+=4;
					bimgh[i]= byteToInt(m_Totyuu,inc);inc+=4;
				}
				for(i=0;i<7;i++)
				{
					mda[i].enabled  = byteToBoolean(m_Totyuu,inc); inc+=1;
	    			mda[i].menustring = byteToString(m_Totyuu,inc,64);inc+=64;
	    			mda[i].jumpmenu = byteToString(m_Totyuu,inc,64);inc+=64;
				}
				
				scriptString = byteToString(m_Totyuu,inc,256);inc+=256;
				inc+=256;
				hukix = byteToInt(m_Totyuu,inc); inc+=4;
				hukiy= byteToInt(m_Totyuu,inc); inc+=4;
				hukioffx= byteToInt(m_Totyuu,inc); inc+=4;
				hukioffy = byteToInt(m_Totyuu,inc); inc+=4;
				hukinameflag  = byteToBoolean(m_Totyuu,inc); inc+=1;
				hukiname= byteToString(m_Totyuu,inc,256); inc+=256;
			  	 for(i=0;i<9;i++)
			  	 {
			  		 ncha[i].enabled  = byteToBoolean(m_Totyuu,inc); inc+=1;
			   		 for( int j = 0; j < 9; j++ )
			   		 {
			  			ncha[i].x[j]  = byteToShort(m_Totyuu,inc);inc+=4;
			  			ncha[i].y[j]= byteToShort(m_Totyuu,inc);inc+=4;
			  			ncha[i].width[j]= byteToShort(m_Totyuu,inc);inc+=4;
			  			ncha[i].height[j]= byteToShort(m_Totyuu,inc);inc+=4;
			  		 	ncha[i].bimgID[j]  = byteToShort(m_Totyuu,inc); inc+=4;
			   		 }
			  		 ncha[i].usefase  = byteToShort(m_Totyuu,inc); inc+=4;
			  		 ncha[i].walktype= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].walkpower= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].walkcounter= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].counter= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].movedir= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].movepower= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].movecounter= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].shakepower= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].shakecounter= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].shake_x= byteToInt(m_Totyuu,inc); inc+=4;
			   		 ncha[i].shake_y= byteToInt(m_Totyuu,inc); inc+=4;
			      }
			  	 rain_power = (short)byteToInt(m_Totyuu,inc); inc+=4;
			  	 back_R = (short)byteToInt(m_Totyuu,inc); inc+=4;   	
			  	 back_G = (short)byteToInt(m_Totyuu,inc); inc+=4;   	
			  	 back_B = (short)byteToInt(m_Totyuu,inc); inc+=4;   	
			  	 meimetu = byteToBoolean(m_Totyuu,inc); inc+=1;
			  	 back_kage_R = (short)byteToInt(m_Totyuu,inc); inc+=4;  
			  	 back_kage_G = (short)byteToInt(m_Totyuu,inc); inc+=4;  
			  	 back_kage_B = (short)byteToInt(m_Totyuu,inc); inc+=4;  
			  	 back_DRAW = (short)byteToInt(m_Totyuu,inc); inc+=4;   
			  	 snow_power = (short)byteToInt(m_Totyuu,inc); inc+=4;  
			  	 back_thander= (short)byteToInt(m_Totyuu,inc);inc+=4;  
			  	 thandercount= (short)byteToInt(m_Totyuu,inc);inc+=4;  
			  	 fadeinout = (short)byteToInt(m_Totyuu,inc); inc+=4;   
			  	 fadecounter= (short)byteToInt(m_Totyuu,inc); inc+=4;   
			  	 spot = (short)byteToInt(m_Totyuu,inc); inc+=4;    
			  	 spot_x= (short)byteToInt(m_Totyuu,inc); inc+=4;    
			  	 spot_y= (short)byteToInt(m_Totyuu,inc); inc+=4;    
			  	 spot_size= (short)byteToInt(m_Totyuu,inc); inc+=4;   
			  	 spot_bure= (short)byteToInt(m_Totyuu,inc); inc+=4;     
			  	 oldstyle= byteToBoolean(m_Totyuu,inc); inc+=1;
			  	 //マルチ背景描画用データ
			  	ras = (short)byteToInt(m_Totyuu,inc); inc+=4;
			  	back_dir= (short)byteToInt(m_Totyuu,inc); inc+=4;
			  	back_dot= (short)byteToInt(m_Totyuu,inc);inc+=4;
			  	back_power= (short)byteToInt(m_Totyuu,inc); inc+=4;
			  	 sakura = (short)byteToInt(m_Totyuu,inc); inc+=4;
			  	 //ゲーム処理用         
			 	 msgmode= (short)byteToInt(m_Totyuu,inc); inc+=4;
			 	 subtext_x= (short)byteToInt(m_Totyuu,inc); inc+=4;
			 	 subtext_y= (short)byteToInt(m_Totyuu,inc); inc+=4;
			 	 subtext_c= (short)byteToInt(m_Totyuu,inc); inc+=4;
		   		 snow_dir = (short)byteToInt(m_Totyuu,inc); inc+=4;
			  	 back_flash= (short)byteToInt(m_Totyuu,inc); inc+=4;

				gamemode = 6;
				it[0] = 4;
				opt_y = 432;
				opt_enabled = false;
				btnsel = -1;
				for( int k = 23; k < 37; k++ )
				{
					delImage(k,1);
				}
				boolean mdaena = true;
				resumebaseimage();
				for(i=0;i<7;i++){
					if( mda[i].enabled == true )
					{
						mdaena = false;
					}
				}
				if( backmusic >= 0 )
				{
					playSound(0,"mu_"+backmusic,true);
				}
				else
				{
					stopSound(0,true);
				}

				if( mdaena == true ){
					nextIvent(true);
				}
				return result;
			}
			else result =false;
		}
	    return result;
    }

	String byteToString(byte[] data,int top,int length)
	{
		String result="";
		int len=0,i;
		byte[] lp=null;
		if(data[top]==0)
		{
			result="";
		}
		else
		{	
			for(i=0;i<length;i++)
			{
				if(data[top+i]==0)
				{
					len=i;
					lp=new byte[len];
					break;
				}
			}		
			if((i==length)||(lp==null)||(len<=0))
			{
				result="";
			}
			else
			{
			    for( i = 0; i < len; i++ )
			    {
			    	lp[i]=data[top+i];
			    }
			    if(lp[0]==0)
			    {
			    	result="";
			    }
			    else
			    {
			    	result=new String(lp);
			    }
			}
		}
		return result;
	}

	int byteToInt(byte[] data,int b){
		return (data[b] & 0xFF) << 24 | (data[b+1] & 0xFF) << 16 | (data[b+2] & 0xFF) << 8 | (data[b+3] & 0xFF);
	}

	boolean byteToBoolean(byte[] data,int top)
	{
		boolean result=false;
		if(data[top]==1)
		{
			result=true;
		}
		return result;
	}

    boolean gameload(int index){

	    boolean result=false;
		int i,inc=0;
		
		result=true;
		for(i=0;i<MAXALBUM;i++)
		{
			album_show[i]  = byteToBoolean(m_System,inc); inc+=1;
		}
		clearChar[0]  = byteToBoolean(m_System,inc); inc+=1;
		clearChar[1]  = byteToBoolean(m_System,inc); inc+=1;
		clearChar[2]  = byteToBoolean(m_System,inc); inc+=1;
		for(i=50;i<MAXFLAG;i++)
		{
			inc+=4;
		}
		inc+=4;
		//random値をロード
		inc+=4  ;inc+=4  ;inc+=4  ;inc+=4  ;inc+=4;
		
		if( -1 == index) name1 = byteToString(m_System,inc,128);inc+=128;
		if( -1 == index) name2 = byteToString(m_System,inc,128);inc+=128;
		if( -1 == index) name3 = byteToString(m_System,inc,128);inc+=128;
		for( i = 0; i < 55; i++ )
		{
			savetime[i] = byteToString(m_System,inc,128);inc+=128;
		}
		{
			save_new_number =byteToInt(m_System,inc);inc+=4;}
		if( -1 == index ) {save_cnt = byteToInt(m_System,inc);inc+=4;}
		if( index >= 0 ) {
			gameInit(0);
			inc = 10240;inc+=+15120*index;boolean check=byteToBoolean(m_System,inc);inc++;
			if(check)
			{
				inc+=4;
				backmusic = byteToInt(m_System,inc);inc+=4;
				nextable = byteToInt(m_System,inc);inc+=4;
				backbmp = byteToInt(m_System,inc);inc+=4;
				wt = byteToInt(m_System,inc);inc+=4;
				backx = byteToInt(m_System,inc);inc+=4;
				backy = byteToInt(m_System,inc);inc+=4;
				backcnt = byteToInt(m_System,inc);inc+=4;
				for(i=0;i<50;i++){
					flagint[i] = (short)byteToInt(m_System,inc);inc+=4;}
				for(i=0;i<9;i++){
					charax[i] = byteToInt(m_System,inc);inc+=4;
					charay[i] = byteToInt(m_System,inc);inc+=4;
				}
				for(i=0;i<MAXPIC;i++){
					bimgID[i] = byteToInt(m_System,inc);inc+=4;
					bimgw[i]= byteToInt(m_System,inc);inc+=4;
					bimgh[i]= byteToInt(m_System,inc);inc+=4;
				}
				for(i=0;i<7;i++)
				{
					mda[i].enabled  = byteToBoolean(m_System,inc); inc+=1;
	    			mda[i].menustring = byteToString(m_System,inc,64);inc+=64;
	    			mda[i].jumpmenu = byteToString(m_System,inc,64);inc+=64;
				}
				scriptString = byteToString(m_System,inc,256);inc+=256;
				inc+=256;
				hukix = byteToInt(m_System,inc); inc+=4;
				hukiy= byteToInt(m_System,inc); inc+=4;
				hukioffx= byteToInt(m_System,inc); inc+=4;
				hukioffy = byteToInt(m_System,inc); inc+=4;
				hukinameflag  = byteToBoolean(m_System,inc); inc+=1;
				hukiname= byteToString(m_System,inc,256); inc+=256;
			  	 for(i=0;i<9;i++)
			  	 {
			  		 ncha[i].enabled  = byteToBoolean(m_System,inc); inc+=1;
			   		 for( int j = 0; j < 9; j++ )
			   		 {
			  			ncha[i].x[j]  = byteToShort(m_System,inc);inc+=4;
			  			ncha[i].y[j]= byteToShort(m_System,inc);inc+=4;
			  			ncha[i].width[j]= byteToShort(m_System,inc);inc+=4;
			  			ncha[i].height[j]= byteToShort(m_System,inc);inc+=4;
			  		 	ncha[i].bimgID[j]  = byteToShort(m_System,inc); inc+=4;
			   		 }
			  		 ncha[i].usefase  = byteToShort(m_System,inc); inc+=4;
			  		 ncha[i].walktype= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].walkpower= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].walkcounter= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].counter= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].movedir= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].movepower= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].movecounter= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].shakepower= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].shakecounter= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].shake_x= byteToInt(m_System,inc); inc+=4;
			   		 ncha[i].shake_y= byteToInt(m_System,inc); inc+=4;
			      }
			  	 rain_power = (short)byteToInt(m_System,inc); inc+=4;
			  	 back_R = (short)byteToInt(m_System,inc); inc+=4;   	
			  	 back_G = (short)byteToInt(m_System,inc); inc+=4;   	
			  	 back_B = (short)byteToInt(m_System,inc); inc+=4;   	
			  	 meimetu = byteToBoolean(m_System,inc); inc+=1;
			  	 back_kage_R = (short)byteToInt(m_System,inc); inc+=4;  
			  	 back_kage_G = (short)byteToInt(m_System,inc); inc+=4;  
			  	 back_kage_B = (short)byteToInt(m_System,inc); inc+=4;  
			  	 back_DRAW = (short)byteToInt(m_System,inc); inc+=4;   
			  	 snow_power = (short)byteToInt(m_System,inc); inc+=4;  
			  	 back_thander= (short)byteToInt(m_System,inc);inc+=4;  
			  	 thandercount= (short)byteToInt(m_System,inc);inc+=4;  
			  	 fadeinout = (short)byteToInt(m_System,inc); inc+=4;   
			  	 fadecounter= (short)byteToInt(m_System,inc); inc+=4;   
			  	 spot = (short)byteToInt(m_System,inc); inc+=4;    
			  	 spot_x= (short)byteToInt(m_System,inc); inc+=4;    
			  	 spot_y= (short)byteToInt(m_System,inc); inc+=4;    
			  	 spot_size= (short)byteToInt(m_System,inc); inc+=4;   
			  	 spot_bure= (short)byteToInt(m_System,inc); inc+=4;     
			  	 oldstyle= byteToBoolean(m_System,inc); inc+=1;
			  	 //マルチ背景描画用データ
			  	ras = (short)byteToInt(m_System,inc); inc+=4;
			  	back_dir= (short)byteToInt(m_System,inc); inc+=4;
			  	back_dot= (short)byteToInt(m_System,inc);inc+=4;
			  	back_power= (short)byteToInt(m_System,inc); inc+=4;
			  	 sakura = (short)byteToInt(m_System,inc); inc+=4;
			  	 //ゲーム処理用         
			 	 msgmode= (short)byteToInt(m_System,inc); inc+=4;
			 	 subtext_x= (short)byteToInt(m_System,inc); inc+=4;
			 	 subtext_y= (short)byteToInt(m_System,inc); inc+=4;
			 	 subtext_c= (short)byteToInt(m_System,inc); inc+=4;
		   		 snow_dir = (short)byteToInt(m_System,inc); inc+=4;
			  	 back_flash= (short)byteToInt(m_System,inc); inc+=4;

				gamemode = 6;
				it[0] = 4;
				opt_y = 432;
				opt_enabled = false;
				btnsel = -1;
				for( int k = 23; k < 37; k++ )
				{
					delImage(k,1);
				}
				boolean mdaena = true;
				resumebaseimage();
				for(i=0;i<7;i++){
					if( mda[i].enabled == true )
					{
						mdaena = false;
					}
				}
				if( backmusic >= 0 )
				{
					playSound(0,"mu_"+backmusic,true);
				}
				else
				{
					stopSound(0,true);
				}

				if( mdaena == true ){
					nextIvent(true);
				}
				return result;
			}
			else result =false;
		}
	    return result;
    }

    void resumebaseimage()
    {
        int i;
   for(i=0;i<MAXPIC;i++)
   {
       if( bimgID[i]>=5001 )
       {
           delImage(i,0);
           loadBitmap(i,0,"m_" + bimgID[i]);
       }
   }
   for( i=0;i<9;i++)
   {
       for(int j = 0; j < 9; j++ )
       {
          if(  ncha[i].bimgID[j] >= 5001  )
          {
             ncha[i].bimg[j] = null;
             loadChara(i,j,"m_" + ncha[i].bimgID[j]);
          }
       }
   }
   for( i = 0; i < 7; i++ )
   {
       if( mda[i].enabled == true )
          {
             mda[i].x = 160;
             mda[i].y = 60+ i * 40;
             mda[i].counter = 0;
             menusel = -1;
             tergetmenusel = -1;
             getmenusel = -1;
          }
   }
    }

    void backlogTextureDelete(){
    }

    void playSeDecide()
    {
        playSound(1, "m_ok", false);
    }

    void setSAVELOAD(){
        gamemode = 8;
         delAllButton();

         option_y = 480;
         option_yc = 0;
         makeButton(0, 105, 348, 113, 29);
         makeButton(1, 58, 95, 200, 44);
         makeButton(2, 58, 170, 200, 44);
         makeButton(3, 26, 240, 270, 44);
         btnsel = -1;
         menusel = -1;
         option_mode = 0;
         for(int i = 23; i < 33; i++) {
        	 delImage(i,1);
         }
         loadBitmap(23,1, "saveload_bg");
         loadBitmap(24, 1, "saveload_save");
         loadBitmap(25, 1, "saveload_save_big");
         loadBitmap(26, 1, "saveload_load");
         loadBitmap(27, 1, "saveload_load_big");
         loadBitmap(28, 1, "saveload_modoru");
         loadBitmap(29, 1, "saveload_modoru_big");
      }

    void playSeCansel()
    {
        playSound(1,"m_cancel",false);
    }

    void gamesaveOps()
    {
       int inc = 0;
		intToByte(m_SysOps,inc,vibe); inc+=4;
        // A volume of 0 is stored as -1, since a stored 0 means "no setting" to gameloadOps, which
        // turns -1 back into 0.
        if( bgm_volume == 0 ) { intToByte(m_SysOps,inc,-1); inc+=4;}
        else  { intToByte(m_SysOps,inc,bgm_volume); inc+=4;}
        if( se_volume == 0 ) { intToByte(m_SysOps,inc,-1); inc+=4;}
        else  { intToByte(m_SysOps,inc,se_volume); inc+=4;                
        }
        intToByte(m_SysOps,inc,msgspeed); inc+=4;
        intToByte(m_SysOps,inc,msgspeed_x); inc+=4;
        intToByte(m_SysOps,inc,msgspeedmode); inc+=4;
 	try
    {
        String writePath=_app.getFilesDir()+ "/saveopt.txt";
		data2file(m_SysOps, writePath);
    }catch(Exception ex){
    	//アンドロイドでエラーが発生しています。
    }
    }

	void gameloadOps()
	{
		int inc=0;
		vibe = byteToInt(m_SysOps,inc);		inc+=4;	
		// A stored volume of 0 is read as 248, so a zeroed option block loads at volume 248; the
		// -1 that gamesaveOps stores for a volume of 0 is read back as 0.
		if(byteToInt(m_SysOps,inc) == 0)	{		bgm_volume = 248;	inc+=4;
		}else{	bgm_volume = Math.max(0, byteToInt(m_SysOps,inc));	inc+=4;}
		if(byteToInt(m_SysOps,inc) == 0)	{		se_volume = 248;	inc+=4;
		}else{	se_volume = Math.max(0, byteToInt(m_SysOps,inc));	inc+=4;}
		msgspeed = byteToInt(m_SysOps,inc);	inc+=4;	
		msgspeed_x = byteToInt(m_SysOps,inc);	inc+=4;	
		msgspeedmode = byteToInt(m_SysOps,inc);	inc+=4;		
	}

	void booleanToByte(byte[] data,int top,boolean value)
	{
	    if(value == true)	data[top] = 1;
	    else				data[top] = 0;
	}

	void intToByte(byte[] data,int top,int value)
	{
	    data[top] = (byte) (value >> 24 & 0xff);
	    data[top+1] = (byte) (value >> 16 & 0xff);
	    data[top+2] = (byte) (value >> 8 & 0xff);
	    data[top+3] = (byte) (value & 0xff);
	}

	short byteToShort(byte[] data,int top)
	{
		return (short) ((data[ top ] & 0xff) << 8 | data[ top + 1] & 0xff);
	}

    void StringToByte(byte[] data,int top,String value,int maxlen)
    {
		byte[] bytes = value.getBytes();
		for(int q = 0; q<maxlen; q++)	data[top+q] = 0;
    	if(value.length() > 0)
    	{  for(int i = 0; i < bytes.length;i++)	data[top+i] = bytes[i];  }
    }

	void shortToByte(byte[] data,int top,short value)
	{	// writes a short as two big-endian bytes
	    data[top] = (byte) (value >> 8 & 0xff);
	    data[top+1] = (byte) (value & 0xff);
	}

	void gamesave(int index)
	{
		int inc=0;		
		for(int i=0;i<MAXALBUM;i++)
		{
			booleanToByte(m_System,inc,album_show[i]);	inc+=1;
		}
		booleanToByte(m_System,inc,clearChar[0]);	inc+=1;
		booleanToByte(m_System,inc,clearChar[1]);	inc+=1;
		booleanToByte(m_System,inc,clearChar[2]);	inc+=1;
		for(int i=50;i<MAXFLAG;i++)
		{
			intToByte(m_System,inc,flagint[i]);	inc+=4;
		}
		// ------------------------------------------- option settings
		intToByte(m_System,inc,vibe);	inc+=4;	
		intToByte(m_System,inc,bgm_volume);	inc+=4;	
		intToByte(m_System,inc,se_volume);	inc+=4;	
		intToByte(m_System,inc,msgspeed);	inc+=4;	
		intToByte(m_System,inc,msgspeed_x);	inc+=4;	
		intToByte(m_System,inc,msgspeedmode);	inc+=4;	
		StringToByte(m_System,inc,name1,128);	inc+=128;
		StringToByte(m_System,inc,name2,128);	inc+=128;
		StringToByte(m_System,inc,name3,128);	inc+=128;
		for(int i=0;i<55;i++)
		{
			if(index == i)
			{
			    final Calendar calendar = Calendar.getInstance();
			    final int year = calendar.get(Calendar.YEAR);
			    final int month = calendar.get(Calendar.MONTH);
			    final int day = calendar.get(Calendar.DAY_OF_MONTH);
			    final int hour = calendar.get(Calendar.HOUR_OF_DAY);
			    final int minute = calendar.get(Calendar.MINUTE);
			    savetime[i] = year+"/"+(month+1)+"/"+day+" "+hour+":"+minute;
			}
			StringToByte(m_System,inc,savetime[i],128); inc+=128;
		}
		intToByte(m_System,inc,save_new_number);	inc+=4;
		if(index >=0 && index <= 49)
		{
			save_cnt++;
			if(save_cnt > 100)	save_cnt = 100;
		}
		intToByte(m_System,inc,save_cnt);	inc+=4;
		// ------------------------------------------- game state of the slot
		if(index < 0)	return;
		int inc1 = 10240;
		inc1 += index * 15120;
		booleanToByte(m_System,inc1,true);	inc1+=1+4;
		intToByte(m_System,inc1,backmusic);	inc1+=4;	
		intToByte(m_System,inc1,nextable);	inc1+=4;
		intToByte(m_System,inc1,backbmp);	inc1+=4;	
		intToByte(m_System,inc1,wt);	inc1+=4;	
		intToByte(m_System,inc1,backx);	inc1+=4;	
		intToByte(m_System,inc1,backy);	inc1+=4;	
		intToByte(m_System,inc1,backcnt);	inc1+=4;	
		for(int i=0;i<50;i++)
		{
			intToByte(m_System,inc1,flagint[i]);	inc1+=4;
		}
		for(int i=0;i<9;i++)
		{
			intToByte(m_System,inc1,charax[i]);	inc1+=4;	
			intToByte(m_System,inc1,charay[i]);	inc1+=4;	
		}
		for(int i=0;i<MAXPIC;i++)
		{
			intToByte(m_System,inc1,bimgID[i]);	inc1+=4;
			intToByte(m_System,inc1,bimgw[i]);	inc1+=4;
			intToByte(m_System,inc1,bimgh[i]);	inc1+=4;
		}
		for(int i=0;i<7;i++)
		{
			booleanToByte(m_System,inc1,mda[i].enabled);	inc1+=1;
			StringToByte(m_System,inc1,mda[i].menustring,64);	inc1+=64;
			StringToByte(m_System,inc1,mda[i].jumpmenu,64);	inc1+=64;
		}
		StringToByte(m_System,inc1,scriptString,256);	inc1+=256;
		inc1+=256;
		intToByte(m_System,inc1,hukix);	inc1+=4;	
		intToByte(m_System,inc1,hukiy);	inc1+=4;	
		intToByte(m_System,inc1,hukioffx);	inc1+=4;	
		intToByte(m_System,inc1,hukioffy);	inc1+=4;	
		booleanToByte(m_System,inc1,hukinameflag);	inc1+=1;
		StringToByte(m_System,inc1,hukiname,256);	inc1+=256;
		for(int i=0;i<9;i++)
		{
			booleanToByte(m_System,inc1,ncha[i].enabled);	inc1+=1;
			for(int q=0;q<9;q++)
			{
				shortToByte(m_System,inc1,ncha[i].x[q]);	inc1+=4;
				shortToByte(m_System,inc1,ncha[i].y[q]);	inc1+=4;
				shortToByte(m_System,inc1,ncha[i].width[q]);	inc1+=4;
				shortToByte(m_System,inc1,ncha[i].height[q]);	inc1+=4;
				shortToByte(m_System,inc1,(short)ncha[i].bimgID[q]);	inc1+=4;
			}
			shortToByte(m_System,inc1,ncha[i].usefase);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].walktype);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].walkpower);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].walkcounter);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].counter);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].movedir);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].movepower);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].movecounter);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].shakepower);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].shakecounter);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].shake_x);	inc1+=4;
			intToByte(m_System,inc1,ncha[i].shake_y);	inc1+=4;
		}
		intToByte(m_System,inc1,rain_power);	inc1+=4;
		intToByte(m_System,inc1,back_R);	inc1+=4;
		intToByte(m_System,inc1,back_G);	inc1+=4;
		intToByte(m_System,inc1,back_B);	inc1+=4;
		booleanToByte(m_System,inc1,meimetu);	inc1+=1;
		intToByte(m_System,inc1,back_kage_R);	inc1+=4;
		intToByte(m_System,inc1,back_kage_G);	inc1+=4;
		intToByte(m_System,inc1,back_kage_B);	inc1+=4;
		intToByte(m_System,inc1,back_DRAW);	inc1+=4;
		intToByte(m_System,inc1,snow_power);	inc1+=4;
		intToByte(m_System,inc1,back_thander);	inc1+=4;
		intToByte(m_System,inc1,thandercount);	inc1+=4;
		intToByte(m_System,inc1,fadeinout);	inc1+=4;
		intToByte(m_System,inc1,fadecounter);	inc1+=4;
		intToByte(m_System,inc1,spot);	inc1+=4;
		intToByte(m_System,inc1,spot_x);	inc1+=4;
		intToByte(m_System,inc1,spot_y);	inc1+=4;
		intToByte(m_System,inc1,spot_size);	inc1+=4;
		intToByte(m_System,inc1,spot_bure);	inc1+=4;
		booleanToByte(m_System,inc1,oldstyle);	inc1+=1;
		intToByte(m_System,inc1,ras);	inc1+=4;
		intToByte(m_System,inc1,back_dir);	inc1+=4;
		intToByte(m_System,inc1,back_dot);	inc1+=4;
		intToByte(m_System,inc1,back_power);	inc1+=4;
		intToByte(m_System,inc1,sakura);	inc1+=4;
		intToByte(m_System,inc1,msgmode);	inc1+=4;
		intToByte(m_System,inc1,subtext_x);	inc1+=4;
		intToByte(m_System,inc1,subtext_y);	inc1+=4;
		intToByte(m_System,inc1,subtext_c);	inc1+=4;
		intToByte(m_System,inc1,snow_dir);	inc1+=4;
		intToByte(m_System,inc1,back_flash);	inc1+=4;
	try { 
		String fn = this._app.getFilesDir() + "/" + "savedata.txt";
		data2file(m_System, fn);
	} catch (final Exception _e) {
	}
	}

	private void data2file(byte[] w,String _fn) throws Exception
	{
		FileOutputStream _fout = null;
		try {
			_fout = new FileOutputStream(_fn);
			_fout.write(w);			
			_fout.close();
		} catch (final Exception _e) {
			if (_fout != null) {
				_fout.close();
			}
			throw _e;
		}
	}

	private byte[] file2data(String _fn) throws Exception
	{
		byte[] w = new byte[1024];
		FileInputStream _fin = null;
		ByteArrayOutputStream _bout = null;
		try {
			_fin = new FileInputStream(_fn);
			_bout = new ByteArrayOutputStream();
			while (true) {
				final int _len = _fin.read(w);
				if (_len <= 0) break;
				_bout.write(w, 0, _len);
			}
			_fin.close();
			_bout.close();
			return _bout.toByteArray();
		} catch (final Exception _e) {
			try {
				if (_fin != null) {
					_fin.close();
				}
				if (_bout != null) {
					_bout.close();
				}
			} catch (final Exception _ee) {}
			throw _e;
		} 
	}

	void setSAVE() {
		gamemode = 9;
		option_y = -312;
		option_yc = 0;
		btnsel = -1;
		option_mode = 0;
		menusel = -1;
		album_sam_notouch = false;
		album_base_x = -1;
		saveslot = save_new_number-1;
		if(saveslot>=46)	saveslot=46;
		if(saveslot<=0)	saveslot=0;
		for(int i=23;i<37;i++)	delImage(i, 1);
		makeButton(0,100,346,120,32);		
		loadBitmap(23,1,"save_bg");			
		loadBitmap(24,1,"save_save");			
		loadBitmap(25,1,"save_line");			
		loadBitmap(26,1,"save_new");
		loadBitmap(27,1,"save_number");
		loadBitmap(28,1,"save_screen");
		loadBitmap(29,1,"save_chapter");
		loadBitmap(30,1,"save_data");
		loadBitmap(31,1,"save_dark");
		loadBitmap(32,1,"save_nodata");
		loadBitmap(33,1,"save_base");
		gamesave(0);
	}

	void setLOAD() {
		gamemode = 10;
		option_y = -312;
		option_yc = 0;
		btnsel = -1;
		option_mode = 0;
		menusel = -1;
		album_sam_notouch = false;
		album_base_x = -1;
		for(int i=23;i<37;i++)	delImage(i, 1);
		saveslot = save_new_number-1;
		if(saveslot>=47)	saveslot=47;
		if(saveslot<=0)	saveslot=0;
		makeButton(0,100,346,120,32);
		makeButton(1,17,73,290,45);		
		loadBitmap(23,1,"load_bg");			
		loadBitmap(24,1,"load_load");			
		loadBitmap(25,1,"load_line");			
		loadBitmap(26,1,"save_new");
		loadBitmap(27,1,"save_number");
		loadBitmap(28,1,"save_screen");
		loadBitmap(29,1,"save_chapter");							
		loadBitmap(30,1,"save_data");
		loadBitmap(31,1,"save_dark");
		loadBitmap(32,1,"save_nodata");
		loadBitmap(33,1,"save_base");
		loadBitmap(34,1,"load_bg_tyudan");	
		loadBitmap(35,1,"load_base_tyudan");	
		loadBitmap(36,1,"load_tyudan_date");	
	}

	void drawLiteClearMode(Canvas g)
	{
		if(cnt<=9)
		{	g.drawColor(0xff000000);
			setColor(255, 255, 255, 255);		
			drawString(g, "now loading...", 160, 240, true);
		}else{
				drawImage(g,game_light_clear,0,0,100,255,false,0);				
				if(cnt>=90)	drawLiteTap(g, false, 40, 411, false);
		     }        
	}

	void drawLiteTap(Canvas g,boolean _b_flag,int _x, int _y, boolean _center)
	{	if(game_light_tap == null)
		{
			resId = getResources().getIdentifier("appkounyuu", "drawable", _app.getPackageName());
			game_light_tap = BitmapFactory.decodeResource(r, resId);			
		}
		drawRectImage(g,game_light_tap,_x,_y,0,38,255,37,100,255,_center,0);
	}

	void gameLiteClearMode()
	{
		if(cnt == 9)
		{   	playSound(0, "m_5001", true );
			fadeinout = 4;
			fadecounter = 10;
		}
		if(cnt == 90)	makeButton(1,45,408,225,38);	
		if(cnt>9 && btnsel == 1)
		{	playSeDecide();
	   		stopSound(0, true);
			cnt = 0;
			allDataClear();
			loadTitleImage();
			delAllButton();	
			for(int i=0;i<7;i++)	makeButton(i,23,110+(50*i), 274,40);
			menusel = -1;
			btnsel = -1;
			getmenusel = -1;
			tergetmenusel = -1;
			it[0] = 2;
			gamemode = 0;
			if(game_light_clear != null)	game_light_clear = null;
			btnsel = -1;
			return;
		}
	}

	void BB(int _i)
	{
		if(vibe<80)
		{		
			if (_i == 0) {
				vib = (Vibrator)_app.getSystemService(Context.VIBRATOR_SERVICE);
				vib.cancel();
				}
			else{
				vib = (Vibrator)_app.getSystemService(Context.VIBRATOR_SERVICE);
				vib.vibrate(_i * 100);
			}
		}
		else{
				vib = (Vibrator)_app.getSystemService(Context.VIBRATOR_SERVICE);
				vib.cancel();
			}
}

	void drawOption(Canvas g,int mode)
	{
		if(savescreen == 1)	return;
		int offyy = 50;
		if(mode == 0) offyy = 0;
		setColor(0,0,0,164);
		drawRect(g, 0,0,320,480, 1, 2);
		drawImage(g,cimg[0],4,option_y+81-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[1],100,option_y+88-offsy-offyy,100,255,false,0);
			drawImage(g,cimg[2],78,option_y+122-offsy-offyy,100,255,false,0);
			drawImage(g,cimg[3],87,option_y+133-offsy-offyy,100,255,false,0);
				drawImage(g,cimg[4],13,option_y+133-offsy-offyy,100,255,false,0);
			drawImage(g,cimg[5],87,option_y+189-offsy-offyy,100,255,false,0);
				drawImage(g,cimg[6],13,option_y+192-offsy-offyy,100,255,false,0);
			drawImage(g,cimg[7],87,option_y+245-offsy-offyy,100,255,false,0);
				drawImage(g,cimg[8],13,option_y+247-offsy-offyy,100,255,false,0);
			drawImage(g,cimg[9],87,option_y+301-offsy-offyy,100,255,false,0);
				drawImage(g,cimg[10],13,option_y+300-offsy-offyy,100,255,false,0);	
			drawImage(g,cimg[13],13,option_y+356-offsy-offyy,100,255,false,0);
				if(mode == 1)												
					{drawImage(g,cimg[12],87,option_y+357-offsy-offyy,100,255,false,0);}
				else{drawImage(g,cimg[11],87,option_y+357-offsy-offyy,100,255,false,0);}			
		drawImage(g,cimg[14],36,option_y+159-offsy-offyy,100,255,false,0);	
		drawImage(g,cimg[14],36,option_y+214-offsy-offyy,100,255,false,0);
		drawRectImage(g,cimg[15],36,option_y+159-offsy-offyy,0,0,bgm_volume,25,100,255,false,0);
		drawRectImage(g,cimg[15],36,option_y+214-offsy-offyy,0,0,se_volume,25,100,255,false,0);
		drawImage(g,cimg[21],24+(bgm_volume),option_y+157-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[21],24+(se_volume),option_y+211-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[18],25+msgspeed_x,option_y+271-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[20],22+vibe,option_y+327-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[19],24,option_y+326-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[17],24,option_y+270-offsy-offyy,100,255,false,0);	
		drawImage(g,cimg[22],105,option_y+396-offsy-offyy,100,255,false,0);
		if(option_mode == 2)
		{	drawImage(g,cimg[59],20,116,100,255,false,0);
			drawImage(g,cimg[54],75,128,100,255,false,0);
			if(menusel == 0)	{ drawImage(g,cimg[55],32,179,100,255,false,0);
			}else{	drawImage(g,cimg[56],59,182,100,255,false,0); }
			if(menusel == 1)	{ drawImage(g,cimg[57],32,237,100,255,false,0);
			}else{	drawImage(g,cimg[58],59,240,100,255,false,0); }
		}
	}

	void drawGameLoad(Canvas g, int local_opt_y)
	{
		
		int x = 15, y = 110;
		setColor(0, 0, 0, 164);
		drawRect(g, 0, 0, 320, 480, 1, 2);
		
		drawImage(g, cimg[34], 4, option_y +  33 - 30, 100, 0xff, false, 0);	// 主人公
		drawImage(g, cimg[24], 107, option_y +  35 - 30, 100, 0xff, false, 0);//ロード
		drawImage(g, cimg[25], 78, option_y +  64 - 30, 100, 0xff, false, 0);//スロット
		drawImage(g, cimg[35], 18, option_y +  69 - 30, 100, 0xff, false, 0);//吹き出
		drawImage(g, cimg[23], 4, option_y +  120 - 30, 100, 0xff, false, 0);//002
		
		
		for(int i = 0; i < 3; i++)
		{
			drawImage(g, cimg[33], x, option_y + y + i * 64, 100, 0xff, false, 0);//スロット吹き出し
			drawImage(g, cimg[30], 174, option_y + 134 + i * 64, 100, 0xff, false, 0);//半角スペース
			
			// 吹き出しホワイトバー
			if(album_base_x != saveslot + i)
			{
				// 吹き出しじゃない
				drawImage(g, cimg[31], x, option_y + y + i * 64, 100, 0xff, false, 0);
			}
			
			// セーブスロット表示
			if(savetime[saveslot + i].length() == 0)
			{
				drawImage(g, cimg[32], 52, option_y + 113 + i * 64, 100, 0xff, false, 0);	// 吹き出しNODATA
			}
			else
			{
				// savetime[number]から日付を抽出
				// yyyy/mm/dd hh:mm 秒以下は切り捨て
				// 年月日を分けます
				String []datetime = parseString(savetime[saveslot + i], '/');
				
				// あまった時を年と月を分けます
				String []timetime = parseString(datetime[2], ' ');
				
				// hh:mm
				String []ji = parseString(timetime[1], ':');
				
				
				int n,x1,x2,x3;
				int x4, x5, x6;
				
				// 2010
				// 2048
				n = ATOI(datetime[0]);
				x4 = n / 1000;
				x3 = n / 100;
				x3 = x3 % 10;
				x2 = n / 10;
				x2 = x2 % 100;
				x2 = x2 % 10;
				x1 = n % 10;
				drawNumber(g, x4, 173, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x3, 180, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x2, 187, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x1, 194, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x1, 201, option_y  + 135 + i * 64, false, true, false);
				
				// 7
				// 07
				n = ATOI(datetime[1]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 208, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x5, 215, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x1, 222, option_y  + 135 + i * 64, false, true, false);
				
				// 08
				n = ATOI(timetime[0]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 229, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x5, 236, option_y  + 135 + i * 64, false, false, false);
				
				// 43
				// 4:
				n = ATOI(ji[0]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 250, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x5, 257, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x1, 264, option_y  + 135 + i * 64, false, false, true);
				
				// 23
				// 43
				n = ATOI(ji[1]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 271, option_y  + 135 + i * 64, false, false, false);
				drawNumber(g, x5, 278, option_y  + 135 + i * 64, false, false, false);
		}
			
			// スロット51の日付
			int utc_y = (-70);
			if(savetime[51].length() != 0)
			{

				// savetime[number]から日付を抽出
				// yyyy/mm/dd hh:mm 秒以下は切り捨て
				// 年月日を分けます
				String []datetime = parseString(savetime[51], '/');
				
				// あまった時を年と月を分けます
				String []timetime = parseString(datetime[2], ' ');
				
				// hh:mm
				String []ji = parseString(timetime[1], ':');
				
				
				int n,x1,x2,x3;
				int x4, x5, x6;
				
				// 2010
				// 2048
				n = ATOI(datetime[0]);
				x4 = n / 1000;
				x3 = n / 100;
				x3 = x3 % 10;
				x2 = n / 10;
				x2 = x2 % 100;
				x2 = x2 % 10;
				x1 = n % 10;
				drawNumber(g, x4, 113, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x3, 120, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x2, 127, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x1, 134, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x1, 141, option_y + 132 + utc_y, false, true, false);
				
				// 7
				// 07
				n = ATOI(datetime[1]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 148, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x5, 155, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x1, 162, option_y + 132 + utc_y, false, true, false);
				
				// 08
				n = ATOI(timetime[0]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 169, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x5, 176, option_y + 132 + utc_y, false, false, false);
				
				// 43
				// 4:
				n = ATOI(ji[0]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 190, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x5, 197, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x1, 204, option_y + 132 + utc_y, false, false, true);
				
				// 23
				// 43
				n = ATOI(ji[1]);
				x6 = n / 10;
				x5 = n % 10;
				drawNumber(g, x6, 211, option_y + 132 + utc_y, false, false, false);
				drawNumber(g, x5, 218, option_y + 132 + utc_y, false, false, false);
			}
			// スロット番号
			drawRectImage(g, cimg[27], 32, i * 64 + 142 + option_y,((i + saveslot) + 1) / 10 * 8,0,8,10,100,255,false,0);
			drawRectImage(g, cimg[27], 40, i * 64 + 142 + option_y,((i + saveslot) + 1) % 10 * 8,0,8,10,100,255,false,0);
			
			
			// 最新を表すNEWその上に表示
			int save_new_no = -1;
			if(save_new_number == saveslot) save_new_no = 0;
			else if(save_new_number == (saveslot + 1)) save_new_no = 1;
			else if(save_new_number == (saveslot + 2)) save_new_no = 2;
			
			if(save_new_no != -1)if(save_cnt != 0) drawImage(g, cimg[26], 110, option_y +132 + save_new_no * 64, 100, 255, false, 0 );	// NEW

		}
	
		
		drawImage(g, cimg[22], 105, option_y + 315, 100, 0xff, false, 0);
		
		return;
	}

	// 文字列を区切り文字列で分割
	public String[] parseString(String string, char sep)
	{
		String ret[] = null;

		if(string.length() == 0)
		{
			return null;
		}

		if(string.charAt(string.length() - 1) != sep)
		{
			String str = new String(string);
			str = str + sep;
			string = str;
		}
		
		
		int size = 0, i;
		i = string.indexOf(sep, 0);
		while(i >= 0)
		{
			size++;
			i = string.indexOf(sep, i + 1);
		}
		
		ret = new String[size];
		
		i = string.indexOf(sep, 0);
		
		size = 0;
		int x = 0;
		while(i >= 0)
		{
			ret[size] = new String(string.substring(x, i)).trim();
			size++;
			x = i + 1;
			i = string.indexOf(sep, x);
		}

		return ret;
	}

	// 乱数設定
	public int rnd(int val)
	{
		return Math.abs(rr.nextInt() % val);
	}

	// 色設定 (Rect)
	public void setColor(int r,int g,int b,int alpha)
	{
		dpaint.setColor(Color.rgb(r, g, b));
		dpaint.setAlpha(alpha);
	}

	// 矩形(Rect)描画
	public void drawRect(Canvas gs,int x1, int y1, int x2, int y2, int linewidth, int type)
	{
		if(type == 0) return;
		
		if(type == 1)	// Rect線
		{
			dpaint.setStyle(Paint.Style.STROKE);
			gs.drawRect(new Rect(x1, y1, x1 + x2, y1 + y2), dpaint);
		}
		else	// Rect面
		{
			dpaint.setStyle(Paint.Style.FILL);
			gs.drawRect(new Rect(x1, y1, x1 + x2, y1 + y2), dpaint);
		}
	}

	// テキスト設定
	public void drawText(Canvas gs,String str,int x,int y,int width,boolean alinement_center)
	{

		int offsetY = 0;
		int offset = 0;
		int lines = Integer.MAX_VALUE;
		int maxWidth = width;
		
		boolean brcheck = false;
		
		// breakText returning 0 (width too narrow for one character) with no line break there
		// ends the loop, so text can stop early but never loops forever on it.
		while(lines != 0 || brcheck)
		{
			brcheck = false;
			String mesureString = str.substring(offset);
			lines = dpaint.breakText(mesureString, true, maxWidth, null);
			
			int br2 = mesureString.indexOf("\\n", 0);
			
			if(br2 >= 0 && br2 < lines)
			{
				// \nがあれば\nで改行する
				lines = br2;
				brcheck = true;
			}
			
			if(lines != 0 || brcheck)
			{
				// 表示
				String line = str.substring(offset,offset+lines);
						
				if(alinement_center)
				{
					gs.drawText(line,
							x - dpaint.measureText(line) / 2,
							y + offsetY + fontdes + fontsize,
							dpaint);
				}
				else
				{
					gs.drawText(line,
						x,
						y + offsetY + fontdes + fontsize,
						dpaint);
				}
				
				// 計算
				offsetY += fontsize;
				offset = offset + lines;
				if(brcheck) offset += 2;
				if(offset >= str.length()) break;
			}
			
		}
		
	}

	public void drawTextEX(Canvas gs , String _str , int x , int y , int width , boolean alinement_center)
	{
		int offsetY;
		int offset;
		int lines;
		int maxWidth;

		offsetY = 0;
		offset = 0;
		lines = Integer.MAX_VALUE;
		maxWidth = width;
		
		int msgcount_limit = msgcounter;
		
		msglength = _str.length();
		
		// \nを空白に置き換え
		int check;
		while(true)
		{
			check = _str.indexOf("\\n");
			if(check >= 0)
			{
				String tmp1;
				String tmp2;
				
				tmp1 = _str.substring(0, check);
				tmp2 = _str.substring(check + 2, _str.length());
				
				_str = tmp1 + " " + tmp2;
			}
			else
			{
				break;
			}
		}
		
		if(msgcounter >= _str.length()) msgcount_limit = _str.length();
		String str = _str.substring(0, msgcount_limit);

		
		boolean brcheck = false;
		
		while(lines != 0 || brcheck)
		{
			brcheck = false;
			String mesureString = str.substring(offset);
			lines = dpaint.breakText(mesureString, true, maxWidth, null);
			
			int br2 = mesureString.indexOf(" ", 0);
			
			if(br2 >= 0 && br2 < lines)
			{
				// 空白があれば空白で改行する
				lines = br2;
				brcheck = true;
			}
			
			if(lines != 0 || brcheck)
			{
				// 表示
				String line = str.substring(offset,offset+lines);
						
				if(alinement_center)
				{
					gs.drawText(line,
							x - dpaint.measureText(line) / 2,
							y + offsetY + fontdes + fontsize,
							dpaint);
				}
				else
				{
					gs.drawText(line,
						x,
						y + offsetY + fontdes + fontsize,
						dpaint);
				}
				
				// 計算
				offsetY += fontsize;
				offset = offset + lines;
				if(brcheck) offset += 1;
				if(offset >= str.length()) break;
			}
			
		}
		
	}

	// テキスト設定(中央揃え)
	public void drawString(Canvas gs,String str,int x,int y,boolean alinement_center)
	{
		if(!alinement_center)
		{
			gs.drawText(str,
							x,
							fontdes + y + fontsize,
							dpaint);
		}
		else
		{
			int twidth = (int)dpaint.measureText(str);
			gs.drawText(str,
							x - twidth / 2,
							fontdes + y + fontsize,
							dpaint);
		}
	}

	// 数字表示("数値",x,y,中央揃え,/ 表示,: 表示)
	public void drawNumber(Canvas g, int _val, int _x, int _y, boolean _center, boolean _surash, boolean _coma)
	{
		if(_surash != true || _coma != true)
		{
			if(_val >= 0 && _val <= 9)
			{
				if(_surash)
				{
					// surash
					drawRectImage(g, save_date_number, _x, _y, 10 * 7, 0, 7, 13, 100, 255, _center, 0 );
				}
				else if(_coma)
				{
					// コロン表示
					drawRectImage(g, save_date_number, _x, _y, 11 * 7, 0, 7, 13, 100, 255, _center, 0 );
				}
				else
				{
					// 数字表示
					drawRectImage(g, save_date_number, _x, _y, _val * 7, 0, 7, 13, 100, 255, _center, 0 );
				}
			}
		}
		else
		{
			return;
		}
	}

	void gameProduktMode(Canvas g, final int charNo, final int buytype)
	{
		
		// 購入ダイアログ表示：
		dialogDisp = true;
		
		main.PostRunnable(new Runnable(){
			public void run()
			{
				if(buytype == 0)
				{
					main.showBuyDialog(charNo);
				}
				else if(buytype == 1)
				{
					main.showBoughtDialog(0);
				}
				else if(buytype == 2)
				{
					if(main.modoruDisp == false)
					{
						main.showTitleDialog(charNo);
					}
				}
			}
		}
		);
		
	}

	void zipOpener()
	{
		
		file = null;
		
		try
		{
			// obbデータ取得
			byte[] buf = new byte[1024];
			file = File.createTempFile("sample", "zip");
			InputStream is = getResources().getAssets().open(filename + ".obb");
			FileOutputStream fos = new FileOutputStream(file);
			
			// zipファイルデータ読み込み
			while (true)
			{
				int len = is.read(buf);
				if (-1 == len)
				{
					break;
				}
				fos.write(buf, 0, len);
			}
			
			fos.close();
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		//解凍処理
		ArrayList<OpendZipEntry> list = new ArrayList<OpendZipEntry>();
		
		try
		{
			ZipInputStream  zipInputStream = new ZipInputStream(new FileInputStream(file));
			ZipFile zipFile = new ZipFile(file);
					
			File dir = new File(_app.getFilesDir() + "/" + filename);
			
			if(dir.exists() == false)
			{
				dir.mkdir();
			}

			ZipEntry      zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null)
			{
				OpendZipEntry openedZipEntry = new OpendZipEntry();
				openedZipEntry.fileName = zipEntry.getName();
				openedZipEntry.filePath = _app.getFilesDir()+"/" + openedZipEntry.fileName;
				list.add(openedZipEntry);
				
				InputStream is = zipFile.getInputStream(zipEntry);
				FileOutputStream fos = new FileOutputStream(new File(openedZipEntry.filePath));
				byte[] buf = new byte[1024];
				
				while (true)
				{
					int len = is.read(buf);
					if ( -1 == len)
					{
						break;
					}
					fos.write(buf, 0, len);
				}
				
				fos.close();
				is.close();
				
				zipInputStream.closeEntry();
			}
			
			zipInputStream.close();
			zipFile.close();
			file.delete();
			
			
		}
		catch (IOException e)
		{
			file.delete();
		}
	}

	boolean checkFile(String filename)
	{
		File dir = new File( Environment.getExternalStorageDirectory().getPath());
		File[] filelist = dir.listFiles();
		// 外部ストレージが読めないときは見つからない扱い
		if(filelist == null) return true;
		
		for(int i = 0; i < filelist.length; i++)
		{
			if(filelist[i].getName().equals(filename))
			{
				return false;
			}
		}
		
		return true;
	}

	void setMode(int typeMode, int mode)
	{
		it[0] = typeMode;
		gamemode = mode;
	}

	void nameMode(Canvas g)
	{
		// 名前登録モード
					main.editorDisp = false;
					{
						main.PostRunnable(new Runnable(){
							public void run()
							{
								main.nameVisible();
							}
						});
					}
	}

	void nameDestroyMode(Canvas g)
	{
		main.PostRunnable(new Runnable(){
			public void run()
			{
				// Edit Text削除
				main.nameDestroy();
			}
		});
	}

	Context getapp()
	{
		return _app;
	}

	void gameProduktMode(final Canvas g, final int charNo)
	{
		
		// 購入ダイアログ表示：
		dialogDisp = true;
		
		main.PostRunnable(new Runnable(){
			public void run()
			{
				main.showCkeckDialog(g, charNo);
			}
		}
		);
		
	}
}
