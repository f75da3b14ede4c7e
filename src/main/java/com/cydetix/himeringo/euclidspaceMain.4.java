package com.cydetix.himeringo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.File;

public class euclidspaceMain extends SurfaceView
    implements MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, Runnable {
  public File file;

  public int WAIT_TIME;
  public Resources r;
  public Context _app;
  public euclidspace main;

  public String [] sbuff;

  public CharaData[] ncha;
  public Bitmap[] cimg;
  public Bitmap[] bimg;

  public String[] savetime;

  // セーブデータ
  public byte[] m_System, m_Totyuu, m_SysOps;
  public Thread thread;
  public SurfaceHolder holder;
  public long endtime;

  // アルバム表示用
  public int album_x;
  public int album_base_x;
  public int album_big_x;
  public int album_big_y;
  public int album_big_zoom;
  public boolean[] album_show;
  public int offsy;
  // 音量
  public int bgm_volume;
  public int se_volume;
  // メッセージ速度
  public int msgspeed;
  public int msgspeed_x;
  public int msgspeedmode;
  public int msgcounter;
  // 購入ダイアログ
  public boolean dialogDisp;
  int buyChar;

  // スレッドの開始
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    thread = new Thread(this);
    thread.start();
  }

  // スレッドの終了
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing thread ends the run loop after the frame in progress; the loop tests this field,
    // not the Thread object it started.
    thread = null;
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}

  @Override
  public void run() {
    Canvas canvas;
    Canvas mcanvas = new Canvas();
    while (thread != null) {
      // lockCanvas can return null while the surface is going away; the frame is still computed
      // into _back so game state advances, and only the blit and unlock are skipped.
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

  // システム　Bitmap
  public Bitmap _back;

  // タイトル関連
  public int btnsel, getmenusel, tergetmenusel;
  // 汎用処理用変数
  public int cnt;

  public int gamemode;
  // 画面モード ([0]を使用)
  public int[] it;
  public int resId;
  // フェード用変数
  public int kk;
  // メニュー選択変数
  public int menusel;

  /**
   * Per-frame dispatcher on it[0]. Values not listed (5, 6 and above 11) draw nothing but still
   * advance cnt and the message counter.
   */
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

    // cnt wraps to 0 after 9999999 so the per-frame counter never overflows; the scene steps that
    // test cnt == 0..4 depend on it being reset when a scene changes.
    cnt++;
    if (cnt > 9999999)
      cnt = 0;

    // メッセージ表示カウンタ
    if (msgspeedmode >= 1)
      msgcounter += msgspeedmode * 500;
    else {
      // Only these exact slider x positions change msgspeed; any other msgspeed_x keeps the
      // previous speed.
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

      // Speed 0 advances every other frame, speeds 1 to 3 add that many per frame, and speed 4
      // adds 1000 per frame, which is nearly instant.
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

    // msgcounter is clamped at 10000, so callers can treat 10000 as "message fully shown".
    if (msgcounter >= 10000)
      msgcounter = 10000;

    setColor(0, 0, 0, 255);
    drawRect(g, 0, 480, 320, 128, 1, 2);
  }

  /*************************************** 
  *        アルバムモード
  ***************************************/
  void gameAlbum(Canvas g) {
  	// The album loads its images on frame 2 and returns. drawAlbum shows the loading text through
  	// cnt 3, so nothing is drawn from half-filled bimg slots.
  	if(cnt==2){
      String[] file1 = { "m_1_6000", "m_1_6001", "m_1_6002", "m_1_6003", "m_1_6004", "m_1_6005",  "m_1_6006", "m_1_6007", "m_1_6008", "m_1_6009" , "m_1_6010", "m_1_6011",  "m_1_6012", "m_1_6013", "m_1_6014", "m_1_6015" , "m_1_6016" };   
  
      loadBitmap(0, 0, "album_haikei");
    	loadBitmap(1, 0, "album_cg_hatena");
    	loadBitmap(2, 0, "album_modoru");
    	loadBitmap(3, 0, "album_suuji");
    	// Slots 4 to 20 hold the 17 album images, in file1 order; drawing uses bimg[i + 4] for the
    	// same index.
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
	  for(int i=0; i<17; i++){
  	    if(album_show[i]) nowalbum ++;
  	  } 		
  	  // Integer percentage, for example 5 of 17 gives 500 / 17 = 29. Only 17 of 17 reaches 100,
  	  // which is when the hundreds digit appears.
  	  int nowalbumpar = nowalbum * 100 / 17 ;
  	  drawImage(g, bimg[0], 0, 0, 100, 255, false, 0);  	  
  	  for (int i=0; i<17; i++) {
  	  	if(album_show[i])
            drawImage(g, bimg[i + 4], 8 + i*32 + album_base_x / 5 , 114, 18, 255, false, 0);
  	  	else
    	    drawImage(g, bimg[1], 8 + i*32 + album_base_x / 5, 114, 100, 255, false, 0);
  	  } 	  
  	  drawImage(g, bimg[2], 113 , 415, 100, 255, false, 0);
  	  
  	  // Digits are 12x19 cells on the album_suuji strip, with digit n at x = 12*n; leading digits
  	  // are drawn only when needed.
  	  if(nowalbumpar >= 100) drawRectImage(g, bimg[3], 137 , 59, 12 * 1, 0, 12, 19, 100, 255, false, 0);
  	  if(nowalbumpar >= 10) drawRectImage(g, bimg[3], 149 , 59, 12 * ((nowalbumpar / 10) % 10), 0, 12, 19, 100, 255, false, 0);
  	                        drawRectImage(g, bimg[3], 161 , 59, 12 * (nowalbumpar % 10), 0, 12, 19, 100, 255, false, 0);
  	                        
  	                        // The total "17" is drawn as fixed digits 1 and 7; it must change with
  	                        // the 17-item loops if the album size changes.
  	                        drawRectImage(g, bimg[3], 267 , 59, 12 * 1, 0, 12, 19, 100, 255, false, 0);
  	                        drawRectImage(g, bimg[3], 279 , 59, 12 * 7, 0, 12, 19, 100, 255, false, 0);
  	  if(nowalbum >= 10) drawRectImage(g, bimg[3], 207 , 59, 12 * (nowalbum / 10) , 0, 12, 19, 100, 255, false, 0);
  	                     drawRectImage(g, bimg[3], 219 , 59, 12 * (nowalbum % 10) , 0, 12, 19, 100, 255, false, 0); 	  
  	  
  	  for (int i=0; i<17; i++) {      
      	// six is the distance of item i from the scroll position. Each item is 160 px apart, so a
      	// neighbour (six = 160) is drawn at 84% size and alpha 95.
      	int six = Math.abs(160 * i - album_x);
      	if(album_show[i])
    	    drawImage(g, bimg[i + 4], i*160 + 160 - album_x, 274, 100 - six / 10, 255-six, true, 0);
    	else
    	    drawImage(g, bimg[1],     i*160 + 160 - album_x, 274, 500 - six / 10, 255-six, true, 0);
    	         
  	  }

      // システム描画
      setColor(255, 0, 0, 255); 
      // album_x / 5 maps the 160 px large-image spacing onto the 32 px thumbnail spacing, so the
      // red frame sits on the centred item.
      drawRect(g, album_x / 5 + 7 + album_base_x / 5, 114, 28 , 37, 1, 1);
        
  	}else if(gamemode == 4){ 	  
  	  setColor(0, 0, 0, 255);  	  
  	  drawRect(g, 0, 0, 320, 480, 1, 2);
  	  
      // Slot 21 is the enlarged image, drawn centred at album_big_x/y with album_big_zoom as a
      // percentage.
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
	  for(int i=0; i<17; i++){
  	    if(album_show[i]) nowalbum ++;
  	  } 		
  	  int nowalbumpar = nowalbum * 100 / 17 ;
  	  drawImage(g, bimg[0], 0, 0, 100, 255, false, 0);
  	  for (int i=0; i<17; i++) {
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
  	  for (int i=0; i<17; i++) {      
      	int six = Math.abs(160 * i - album_x);
      	if(album_show[i])
    	    drawImage(g, bimg[i + 4], i*160 + 160 - album_x, 274, 100 - six / 10, 255-six, true, 0);
    	else
    	    drawImage(g, bimg[1],     i*160 + 160 - album_x, 274, 500 - six / 10, 255-six, true, 0);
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
    	// The first frame only resets the 55 save-time labels and the 17 album flags; the later
    	// setup steps run one per frame.
    	for(int i=0; i<55; i++) savetime[i] = "";
        for(int i=0; i<17; i++) album_show[i] = false;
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
        
        String test =  getText(R.raw.re_text1);
        String test2 = getText(R.raw.re_text2);
        String[] sbuff_tmp1 = parseString( test, '\n' );
        String[] sbuff_tmp2 = parseString( test2, '\n' );
        // sbuff holds re_text1's lines followed by re_text2's, so indices into the second text are
        // offset by the first text's line count.
        sbuff = new String[sbuff_tmp1.length + sbuff_tmp2.length];
        for( int i=0; i<sbuff_tmp1.length; i++ ) sbuff[ i ] = sbuff_tmp1[i];
        for( int i=0; i<sbuff_tmp2.length; i++ ) sbuff[ sbuff_tmp1.length + i ] = sbuff_tmp2[i];
        return ;
    }
	if(cnt == 4){
      try {
      	// A missing or unreadable save file is replaced by a blank buffer of fixed size, so the
      	// load calls below always get a non-null array.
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
        // Default volumes are set only when the options file cannot be read; otherwise gameloadOps
        // supplies them.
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
	// Reached from frame 5 onward: switch to the logo scene with a fresh counter and fade level.
	it[0]        = 1;
	cnt          = 0;
	kk           = 0;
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

  	// z is a percentage scale; 100 draws unscaled. A Paint is used only when alpha < 255.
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
  	  // For example, a 200 px wide image at z = 50 gives zw = 100, centred at x when center is
  	  // true.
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
      drawImage(g, bimg[0], 160, 240, 100, kk, true, 0);    
    else if(cnt < 100)
      drawImage(g, bimg[1], 160, 240, 100, kk, true, 0);    
    
    // Each logo image gets 50 frames: fade in by 25 per frame, hold at 255, then fade out. kk is
    // reset at frame 49 so the second image starts from transparent.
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
       	kk -= 25;
      }else if(cnt >= 60){
       	kk = 255;
      }else if(cnt >= 5 ){
       	kk += 25;
      }
    } else {
      if(cnt >= 40){
       	kk -= 25;
      }else if(cnt >= 10){
       	kk = 255;
      }else if(cnt >= 0 ){
       	kk += 25;
      }
      if(cnt == 49){
        kk = 0;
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
    // Only bimg slots 0 to 59 are cleared; cimg and character images are kept.
    for(int i=0; i<60; i++) delImage(i, 0);
    return ;
  }  
  
  // 画像を確保する
  void loadChara(int _id, int _type, String filename) {
    // Unlike loadBitmap, a failure here is not caught and propagates to the caller.
    resId = getResources().getIdentifier(
        filename, "drawable", _app.getPackageName());
    ncha[_id].bimg[_type] = BitmapFactory.decodeResource(r, resId);
  }

  // 画像を確保する
  void loadBitmap(int index, int Bmpflag, String str) {
    // A failed lookup or decode is ignored, and the slot keeps whatever it held before, so callers
    // usually clear the slots first.
    try{
      resId = getResources().getIdentifier(str, "drawable", _app.getPackageName());
      if (Bmpflag == 0)
        bimg[index] = BitmapFactory.decodeResource(r, resId);
      else if (Bmpflag == 1)
        cimg[index] = BitmapFactory.decodeResource(r, resId);
    } catch (Throwable e) {}
  }

  void loadTitleImage(){
	  // The previous scene's images are dropped before slots 0 to 6 are refilled for the title.
	  allDelImage();

      loadBitmap(0, 0, "title_cg");
      loadBitmap(1, 0, "title_menu");
      loadBitmap(2, 0, "title_cursor_normal");
      loadBitmap(3, 0, "titie_cursor_dark");
      loadBitmap(4, 0, "titie_cursor_big");
      loadBitmap(5, 0, "title_tap");
      loadBitmap(6, 0, "title_banner");

  }
}
