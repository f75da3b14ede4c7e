package com.cydetix.himeringo;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// Save and load routines, the byte-to-value helpers, and the related menu, sound and option code.
public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener,SurfaceHolder.Callback,Runnable
{
    public byte[] m_System;   // システムデータ格納

    public int[] it;
    public int gamemode;
    public int menusel;
    public int btnsel;		//ボタン選択時のボタン番号

    public int getmenusel;
    public int tergetmenusel;
    public boolean album_show[];

    public int opt_y;
    
    public boolean opt_enabled;
  
    public int backmusic;
   
    //選択肢
    public MenuData mda[];

    public int option_y,option_yc,option_mode,bgm_volume,se_volume,msgspeed,msgspeed_x,msgspeedmode;
    public int vibe;


    public int save_new_number;
    
    public int save_cnt;
    //セーブ関連
    public String savetime[];
    public String name1,name2,name3;
    
    //ゲーム処理関連
    public int nextable;
    public int backx;
    public int backy;
    public int backbmp;
    public int backcnt;
    public int charax[];
    public int charay[];
    public int hukix,hukiy,hukioffx,hukioffy;
    public int wt;
    public short[] flagint;
    public short subtext_x,subtext_y,subtext_c;
    public short rain_power;
    public short back_R,back_G,back_B;
    public boolean meimetu;
    public short back_kage_R,back_kage_G,back_kage_B;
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

    //ゲームドロー用

    public CharaData[] ncha ;
    public String hukiname;
    public boolean hukinameflag;
    public String scriptString;

    public int[] bimgID;
    public int[]  bimgw;
    public int[] bimgh;
    public byte[] m_Totyuu;
    
    public byte[] m_SysOps;   // システムデータ格納

	boolean[] clearChar;
	public Context _app;
	
    /**
     * Restores a game from m_Totyuu, which uses the same layout as one slot of m_System but always
     * at base 10240 with no slot offset. With index -1 only the header is read and the result
     * stays true; with index >= 0 it returns false when the slot's check byte is not 1.
     */
    boolean game_high_speed_load(int index){

	    boolean result=false;
		int i,inc=0;
		
		result=true;
		for(i=0;i<17;i++)
		{
			album_show[i]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		}
		clearChar[0]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		clearChar[1]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		clearChar[2]  = byteToBoolean(m_Totyuu,inc); inc+=1;
		for(i=50;i<155;i++)
		{
			flagint[i] = (short)byteToInt(m_Totyuu,inc); inc+=4;
		}
		// These skips must keep the same width as the writer's fields, because every later offset
		// is computed by adding up field sizes.
		inc+=4;
		//random値をロード
		inc+=4  ;inc+=4  ;inc+=4  ;inc+=4  ;inc+=4;
		
		name1 = byteToString(m_Totyuu,inc,128);inc+=128;
		name2 = byteToString(m_Totyuu,inc,128);inc+=128;
		name3 = byteToString(m_Totyuu,inc,128);inc+=128;
		for( i = 0; i < 55; i++ )
		{
			// Only entry 51 of the save-time table is taken from this buffer, and only for index
			// -1; the other 54 entries are skipped, so the labels already in savetime stay as they
			// are.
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
			// The slot body begins at the fixed offset 10240, so the header may grow up to that
			// offset without moving any slot data.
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
				for(i=0;i<60;i++){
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
				// This skips a second 256-byte string field that has no reader here.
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
			  			// Each value takes 4 bytes, but byteToShort reads it, so the stored width
			  			// and the read width must stay in step with the writer.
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

				// Once the fields are restored, this switches to the play mode, releases the
				// layer-1 images 23 to 36, and reloads the image resources the saved state names.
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

				// When no saved menu choice is enabled, the script is advanced at once; otherwise
				// the restored choice menu waits for input.
				if( mdaena == true ){
					nextIvent(true);
				}
				return result;
			}
			else result =false;
		}
	    return result;
    }
    
	/**
	 * Decodes a zero-terminated string stored in a fixed field of length bytes, using the platform
	 * default charset. It returns "" when the field is empty or when no zero byte appears inside
	 * the field. For example, bytes 41 42 00 give "AB", and 128 non-zero bytes give "".
	 */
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

	
	/**
	 * Reads a 4-byte big-endian signed int. For example, 00 00 01 2C gives 300 and FF FF FF FF
	 * gives -1. The & 0xFF masks stop sign extension of each byte.
	 */
	int byteToInt(byte[] data,int b){
		return (int)(((int)(data[b] & 0xFF) )<<24|((int)(data[b+1] & 0xFF)) <<16|((int)(data[b+2] & 0xFF))<<8 | ((int)(data[b+3] & 0xFF)) );
	}
	/**
	 * Only the byte value 1 counts as true; 0 and any other value give false.
	 */
	boolean byteToBoolean(byte[] data,int top)
	{
		boolean result=false;
		if(data[top]==1)
		{
			result=true;
		}
		return result;
	}
	
    /**
     * Loads from m_System. With index -1 it reads only the header: names, all 55 save times,
     * save_new_number and save_cnt. With index >= 0 it reads save times and save_new_number, then
     * restores slot index.
     */
    boolean gameload(int index){

	    boolean result=false;
		int i,inc=0;
		
		result=true;
		for(i=0;i<17;i++)
		{
			album_show[i]  = byteToBoolean(m_System,inc); inc+=1;
		}
		clearChar[0]  = byteToBoolean(m_System,inc); inc+=1;
		clearChar[1]  = byteToBoolean(m_System,inc); inc+=1;
		clearChar[2]  = byteToBoolean(m_System,inc); inc+=1;
		// The loop skips the stored flag block for flagint[50..154] (105 entries of 4 bytes)
		// without reading it, so the current values of those flags are kept.
		for(i=50;i<155;i++)
		{
			inc+=4;
		}
		inc+=4;
		//random値をロード
		inc+=4  ;inc+=4  ;inc+=4  ;inc+=4  ;inc+=4;
		
		// The if covers only the assignment. The inc += 128 always runs, so the offsets stay the
		// same for every index.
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
			// Each slot takes 15120 bytes after offset 10240. For example, slot 2 starts at 10240
			// + 30240 = 40480, so the buffer must hold 10240 + 15120 * (index + 1) bytes. A check
			// byte other than 1 marks the slot as empty.
			inc = 10240;inc+=+15120*index;boolean check=byteToBoolean(m_System,inc);inc++;
			if(check)
			{
				// These 4 bytes are skipped and never read.
				inc+=4;
				backmusic = byteToInt(m_System,inc);inc+=4;
				nextable = byteToInt(m_System,inc);inc+=4;
				backbmp = byteToInt(m_System,inc);inc+=4;
				wt = byteToInt(m_System,inc);inc+=4;
				backx = byteToInt(m_System,inc);inc+=4;
				backy = byteToInt(m_System,inc);inc+=4;
				backcnt = byteToInt(m_System,inc);inc+=4;
				for(i=0;i<50;i++){
					// Only flags 0 to 49 belong to a slot; flags 50 and above live in the shared
					// header.
					flagint[i] = (short)byteToInt(m_System,inc);inc+=4;}
				for(i=0;i<9;i++){
					charax[i] = byteToInt(m_System,inc);inc+=4;
					charay[i] = byteToInt(m_System,inc);inc+=4;
				}
				for(i=0;i<60;i++){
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
    /**
     * Reloads every background and character image whose ID is 5001 or above from the resource
     * named "m_" plus the ID. Then, for each enabled menu choice, it resets the choice to its
     * layout position, 40 pixels apart starting at y 60, and clears the menu selection.
     */
    void resumebaseimage()
    {
        int i;
   for(i=0;i<60;i++)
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
             // The selection is reset only when at least one choice is enabled.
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
    /**
     * Enters the save/load screen (mode 8). Button 0 is drawn at the bottom and buttons 1 to 3
     * stacked above it. Layer-1 images 23 to 32 are freed before the screen art is loaded into 23
     * to 29.
     */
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
    /**
     * Writes the option values to m_SysOps as six 4-byte big-endian ints, in order: vibe, bgm, se,
     * msgspeed, msgspeed_x, msgspeedmode. The whole buffer is then written to saveopt.txt in the
     * app files directory.
     */
    void gamesaveOps()
    {
       int inc = 0;
		intToByte(m_SysOps,inc,vibe); inc+=4;
        // A volume of 0 is stored as -1. Any reader has to turn -1 back into 0, as the code stores
        // no separate mute value.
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
		// Any exception from the write is caught and ignored, so a failed write leaves no sign,
		// and the in-memory options stay as they were.
		data2file(m_SysOps, writePath);
    }catch(Exception ex){
    	//アンドロイドでエラーが発生しています。
    }
    }
}
