package com.cydetix.himeringo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, Runnable
{
	public int gamemode;
	public int wt;
	public int backmusic;
	public int backbmp;
	public int savescreen;
	public int backx;
	public int backy;
	public int backcnt;
	public boolean hukinameflag;
	public String hukiname;
	public int hukix;
	public int hukiy;
	public int hukioffx;
	public int hukioffy;
	public Bitmap cimg[];
	public int offsy;
	public int option_y;
	public int option_yc;
	public int option_mode;
	public int bgm_volume;
	public int se_volume;
	public int msgspeed;
	public int msgspeed_x;
	public int msgspeedmode;
	public int menusel;
	public int vibe;
	public int save_new_number;
	public int btnsel;
	public int resId;
    public Resources r;
    public Vibrator vib;
    public int saveslot;
    public int save_cnt;
    public String[] savetime;
	public String name1;
	public String name2;
	public String name3;
	public int getmenusel;
	public int tergetmenusel;
	public int album_base_x;
	public boolean album_sam_notouch;
	public boolean album_show[];
    public int nextable;
    public int[] bimgID;
    public int[] bimgw;
    public int[] bimgh;
    public int cnt;
    public MenuData mda[];
	public int[] it;
    public byte [] m_System;
    public byte [] m_SysOps;
	public Bitmap game_light_clear;
	boolean clearChar[];
	public CharaData ncha[];
	public int charax[];
	public int charay[];
	public short back_R;
	public short back_G;
	public short back_B;
	public boolean meimetu;
	public short back_kage_R;
	public short back_kage_G;
	public short back_kage_B;
	public short rain_power;
	public short back_DRAW;
	public short snow_power;
	public short snow_dir;
	public short back_flash;
	public short back_thander;
	public short thandercount;
	public short fadeinout;
	public short fadecounter;
	public short spot;
	public short spot_x;
	public short spot_y;
	public short spot_size;
	public short spot_bure;
	public boolean oldstyle;
	public short ras;
	public short back_dir;
	public short back_dot;
	public short back_power;
	public short sakura;
	public short msgmode;
	public short subtext_x;
	public short subtext_y;
	public short subtext_c;
	public Context _app;
	public Bitmap game_light_tap;
	public String scriptString;
	public short[] flagint;

	
	void gameloadOps()
	{
		int inc=0;
		vibe = byteToInt(m_SysOps,inc);		inc+=4;	
		// A stored volume of 0 is read as 248. A zeroed option block therefore loads at volume
		// 248, and a volume of exactly 0 cannot be restored.
		if(byteToInt(m_SysOps,inc) == 0)	{		bgm_volume = 248;	inc+=4;
		}else{	bgm_volume = byteToInt(m_SysOps,inc);	inc+=4;}
		if(byteToInt(m_SysOps,inc) == 0)	{		se_volume = 248;	inc+=4;
		}else{	se_volume = byteToInt(m_SysOps,inc);	inc+=4;}
		msgspeed = byteToInt(m_SysOps,inc);	inc+=4;	
		msgspeed_x = byteToInt(m_SysOps,inc);	inc+=4;	
		msgspeedmode = byteToInt(m_SysOps,inc);	inc+=4;		
	}
	void booleanToByte(byte[] data,int top,boolean value)
	{
	    if(value == true)	data[top] = 1;
	    else				data[top] = 0;
	}
	/**
	 * This writes value big-endian into four bytes at top; for example, 0x01020304 becomes 01 02
	 * 03 04.
	 */
	void intToByte(byte[] data,int top,int value)
	{
	    data[top] = (byte) (value >> 24 & 0xff);
	    data[top+1] = (byte) (value >> 16 & 0xff);
	    data[top+2] = (byte) (value >> 8 & 0xff);
	    data[top+3] = (byte) (value & 0xff);
	}
	short byteToShort(byte[] data,int top)
	{
		// This reads two big-endian bytes as a signed short; for example, FF 38 gives -200.
		return (short) ((short) ((data[ top ] & 0xff) << 8)|
		(short) (data[ top + 1] & 0xff ));
	}
    /**
     * The field is zero-filled to maxlen bytes, then the encoded string is copied to its start.
     * The encoding is the platform default charset, and the encoded bytes must fit within maxlen
     * or they spill into the next field.
     */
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
		for(int i=0;i<17;i++)
		{
			booleanToByte(m_System,inc,album_show[i]);	inc+=1;
		}
		booleanToByte(m_System,inc,clearChar[0]);	inc+=1;
		booleanToByte(m_System,inc,clearChar[1]);	inc+=1;
		booleanToByte(m_System,inc,clearChar[2]);	inc+=1;
		// Flags 50..154 are shared by all slots and go in the global block, 105 flags at 4 bytes
		// each. Flags 0..49 are saved per slot further down.
		for(int i=50;i<155;i++)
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
			    // Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, so a
			    // time of 9:05 is stored as "9:5".
			    savetime[i] = year+"/"+(month+1)+"/"+day+" "+hour+":"+minute;
			}
			// All 55 time strings are rewritten on every save; only the entry matching index gets
			// a fresh stamp.
			StringToByte(m_System,inc,savetime[i],128); inc+=128;
		}
		intToByte(m_System,inc,save_new_number);	inc+=4;
		// Only indices 0..49 count toward save_cnt, which stops at 100. Other indices, including
		// negatives, leave it unchanged.
		if(index >=0 && index <= 49)
		{
			save_cnt++;
			if(save_cnt > 100)	save_cnt = 100;
		}
		intToByte(m_System,inc,save_cnt);	inc+=4;
		// ------------------------------------------- game state of the slot
		if(index < 0)	return;
		int inc1 = 10240;
		// Each slot's state block starts at byte 10240 and takes 15120 bytes, so slot 2 begins at
		// 10240 + 2*15120 = 40480. The global block written above must stay within the first 10240
		// bytes.
		inc1 += index * 15120;
		// The slot's first byte marks it as used. The 4 bytes after it are skipped and keep
		// whatever the buffer already held.
		booleanToByte(m_System,inc1,true);	inc1+=1+4;
		intToByte(m_System,inc1,backmusic);	inc1+=4;	
		intToByte(m_System,inc1,nextable);	inc1+=4;
		intToByte(m_System,inc1,backbmp);	inc1+=4;	
		intToByte(m_System,inc1,wt);	inc1+=4;	
		intToByte(m_System,inc1,backx);	inc1+=4;	
		intToByte(m_System,inc1,backy);	inc1+=4;	
		intToByte(m_System,inc1,backcnt);	inc1+=4;	
		// The per-slot half of flagint; indices 50 and up live in the global block.
		for(int i=0;i<50;i++)
		{
			intToByte(m_System,inc1,flagint[i]);	inc1+=4;
		}
		for(int i=0;i<9;i++)
		{
			intToByte(m_System,inc1,charax[i]);	inc1+=4;	
			intToByte(m_System,inc1,charay[i]);	inc1+=4;	
		}
		for(int i=0;i<60;i++)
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
		// This skips 256 bytes that stay as they were in the buffer.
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
				// Each short takes a 4-byte field here, but only its first two bytes are written;
				// the other two keep their previous contents. A reader must take the value from
				// the first two bytes of each field.
				shortToByte(m_System,inc1,ncha[i].x[q]);	inc1+=4;
				shortToByte(m_System,inc1,ncha[i].y[q]);	inc1+=4;
				shortToByte(m_System,inc1,ncha[i].width[q]);	inc1+=4;
				shortToByte(m_System,inc1,ncha[i].height[q]);	inc1+=4;
				shortToByte(m_System,inc1,(short)ncha[i].bimgID[q]);	inc1+=4;
			}
			// This uses the same 4-byte field layout as the per-frame shorts above.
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
		// The whole m_System buffer is written on every save. Any failure is swallowed, so the
		// in-memory state can differ from the file without notice.
		String fn = this._app.getFilesDir() + "/" + "savedata.txt";
		data2file(m_System, fn);
	} catch (final Exception _e) {
	}
	}	
	private void data2file(byte[] w,String _fn) throws Exception
	{
		FileOutputStream _fout = null;
		try {
			// Opening the stream truncates the file, so an earlier save is replaced rather than
			// merged.
			_fout = new FileOutputStream(_fn);
			_fout.write(w);			
			_fout.close();
		} catch (final Exception _e) {
			if (_fout != null) {
				_fout.close();
			}
			// The stream is closed before the exception is rethrown so the file handle is not left
			// open.
			throw _e;
		}
	}
	private byte[] file2data(String _fn) throws Exception
	{
		// The file is read in 1024-byte chunks until read returns 0 or -1, so a file of any length
		// comes back whole.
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
		// The cursor starts on the slot before save_new_number and is clamped to 0..46 here; the
		// load screen clamps to 0..47.
		saveslot = save_new_number-1;
		if(saveslot>=46)	saveslot=46;
		if(saveslot<=0)	saveslot=0;
		// Images 23..36 are shared by the save and load screens, so they are cleared before either
		// screen loads its set.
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
		// Opening the save screen writes slot 0 immediately, which also bumps save_cnt.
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
		// For the first ten frames only a loading text is drawn. The tap image appears from frame
		// 90, the same frame gameLiteClearMode creates its button.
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
		// Only a 255x37 strip starting at row 38 of the image is drawn.
		drawRectImage(g,game_light_tap,_x,_y,0,38,255,37,100,255,_center,0);
	}
	void gameLiteClearMode()
	{
		// Frame 9 starts the music and a fade. Input is ignored until after that frame.
		if(cnt == 9)
		{   	playSound(0, "m_5001", true );
			fadeinout = 4;
			fadecounter = 10;
		}
		if(cnt == 90)	makeButton(1,45,408,225,38);	
		if(cnt>9 && btnsel == 1)
		{	playSeDecide();
	   		stopSound(0, true);
			// A tap returns to the title screen: data is cleared, the title images and seven menu
			// buttons are rebuilt, and selections are reset before gamemode 0 takes over.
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
	/**
	 * A vibe setting below 80 means vibration is on. An argument of 0 cancels any running
	 * vibration; any other value vibrates for _i * 100 ms, so 3 gives 300 ms. At 80 or more it
	 * always cancels.
	 */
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
		// Nothing is drawn while the screen is being captured for a save.
		if(savescreen == 1)	return;
		int offyy = 50;
		// Mode 0 draws the panel 50 pixels lower than the other modes.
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
		// Each volume value sets both the width of its filled bar and the x of its knob, so
		// volumes are pixel lengths on this bar.
		drawRectImage(g,cimg[15],36,option_y+159-offsy-offyy,0,0,bgm_volume,25,100,255,false,0);
		drawRectImage(g,cimg[15],36,option_y+214-offsy-offyy,0,0,se_volume,25,100,255,false,0);
		drawImage(g,cimg[21],24+(bgm_volume),option_y+157-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[21],24+(se_volume),option_y+211-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[18],25+msgspeed_x,option_y+271-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[20],22+vibe,option_y+327-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[19],24,option_y+326-offsy-offyy,100,255,false,0);
		drawImage(g,cimg[17],24,option_y+270-offsy-offyy,100,255,false,0);	
		drawImage(g,cimg[22],105,option_y+396-offsy-offyy,100,255,false,0);
		// Option mode 2 draws a two-choice dialog over the panel, and menusel picks which choice
		// is highlighted.
		if(option_mode == 2)
		{	drawImage(g,cimg[59],20,116,100,255,false,0);
			drawImage(g,cimg[54],75,128,100,255,false,0);
			if(menusel == 0)	{ drawImage(g,cimg[55],32,179,100,255,false,0);
			}else{	drawImage(g,cimg[56],59,182,100,255,false,0); }
			if(menusel == 1)	{ drawImage(g,cimg[57],32,237,100,255,false,0);
			}else{	drawImage(g,cimg[58],59,240,100,255,false,0); }
		}
	}
}
