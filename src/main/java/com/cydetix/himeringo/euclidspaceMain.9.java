package com.cydetix.himeringo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Calendar;

public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, Runnable{

	
	public int gamemode;

	public euclidspace main;
	

    public int cnt;
    

    public int sound_mode_music_flag,draw_playing_id,draw_playing_frame;
    public boolean draw_playing_flag;
    
    public int waku_back_id,waku_back_frame;
    public boolean waku_back_flag;

    public int yajirushi_id,yajirushi_frame;
    public boolean yajirushi_flag;

    public int sound_number_fild,sound_number_cursor;
    
    public boolean[] album_show;

    public String[] kakolog;

    public int kakolognum;
    public int backlogindexnum;


    public int backmusic;

    public MenuData[] mda;
    public String[] savetime;

    //名前保存
    public String name1;
    public String name2;
    public String name3;
    public int nextable;


    //背景
    public int  backx;
    public int  backy;
    public int  backbmp;
    public int  backcnt;
    //キャラ

    public int[] charax;
    public int[] charay;
    //フキダシ
    public int   hukix;
    public int   hukiy;
    public int   hukioffx;
    public int   hukioffy;

    public int      wt;

    public short    subtext_x,subtext_y;
    public short    subtext_c;


    public short[]  flagint;

    public short    rain_power;      //雨
    public short    back_R,back_G,back_B;
    public boolean   meimetu;      //明滅
    public short    back_kage_R;
    public short    back_kage_G;
    public short    back_kage_B;

    public short    back_DRAW;       //背景ドロウ

    public short    snow_power;      //雪
    public short    snow_dir;
    
    public short    back_flash;      //フラッシュ
    public short    back_thander;    //雷
    public short    thandercount;

    public short    fadeinout;
    public short    fadecounter;


    public short    spot,spot_x,spot_y,spot_size,spot_bure;
    public boolean   oldstyle;

    public short    ras;

    public short    back_dir;
    public short    back_dot;
    public short    back_power;
    public short    sakura;
    public short    msgmode;

    public CharaData[] ncha;
    
    public boolean hukinameflag;
    public String hukiname;
    
    public Bitmap[]     bimg;
    public int[]        bimgID;
    public int[]        bimgw;
    public int[]		bimgh;
    	

    public String scriptString;
    

    public byte[]    m_Totyuu;
    boolean[] clearChar;

    public Context _app;

    

    void drawSoundMode(Canvas g){
    	int yindex;
        // The first 10 frames show only the loading text while the assets are presumably being
        // prepared.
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
    	
    		// While music plays (flag 2), the frame overlay alpha bounces between 0 and 50 in
    		// steps of 10, one step every 4 frames.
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
    			// Flag values 0 and -1 both show the left half of the button strip; any other
    			// value shows the right half.
    			if(sound_mode_music_flag==-1){
        			drawRectImage(g, bimg[2], 89, 338, 0,231,140,40,100, 255,false,0);
    			}else{
        			drawRectImage(g, bimg[2], 89, 338, 140,231,140,40,100, 255,false,0);
    			}
    		}
    		
        	
        	// The arrows bob by rising 2 per step and falling 1 per step. The value turns back at
        	// 9 or more and at 0 or less, so it can reach 10.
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
        	
	    	// Each list row is 31 px high. Cursor 1 gives 141 and cursor 5 gives 265, which is
	    	// then drawn at 266.
	    	yindex=141 + (31*(sound_number_cursor-1));
	    	if(yindex<=142){
	    		yindex=141;
	    	}else if(yindex>=265){
	    		yindex=266;
	    	}
        	drawRectImage(g, bimg[2], 9, yindex, 0, 175,319,23,100, 255,false,0);//カーソル
        	
        	
        	if(sound_mode_music_flag==2){
            	// The visualizer frame steps 0 to 7 and back, once every 3 frames.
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
            	
            	
            	// Each frame is a 21-px band of bimg[1] selected by draw_playing_id. Frame 0 is
            	// cut 20 px high.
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
        	

	    	// Five rows are shown, starting at track number sound_number_fild. The 1-based track
	    	// number indexes sname after subtracting 1.
	    	for(int i=0;i<5;i++){
	    		// Numbers from 10 up are drawn as two glyphs from the 12-px-wide digit strip, for
	    		// example 12 uses glyph offsets 12 and 24.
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
    	// The first 4 frames show only the loading text.
    	if(cnt <= 3){
    		
    		g.drawColor(0xff000000);
    		setColor(255,255,255,255);
    		drawString(g,"now loading...",160,240,true);
    		
    	}else{
    		// Only mode 16 draws the purchase screen. Other modes draw nothing after loading.
    		if(gamemode==16){
	    		drawImage(g, bimg[0], 0, 0, 100, 255,false,0);
	    		
	    		
	    		// Item 3 has its own mark position. Items 0 to 2 are stacked 75 px apart in one
	    		// column.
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

    
	/**
	 * Appends to the 100-entry backlog. An empty string marks a free slot, so a logged empty
	 * string would later be treated as free.
	 */
	void addLog(String str){
    	int i;
    	for(i=0;i<100;i++){
    		if(kakolog[i].length()==0){
    			kakolog[i] = str;
    			kakolognum++;
    			// kakolognum stops at 99 even after slot 99 is filled.
    			if(kakolognum>99){kakolognum=99;}
    			break;
    		}
    	}
    	// No free slot was found, so every entry shifts down by one; the oldest line is dropped
    	// and str goes last.
    	if(i==100){
    		for(i=0;i<(100-1);i++){
    			kakolog[i] = kakolog[i+1];
    		}
    		kakolog[100-1] = str;
    	}
    	// Viewing the backlog restarts from the newest entry after every addition.
    	backlogindexnum = kakolognum;
    }
    
    
    /**
     * Writes the save buffer with a fixed layout. Global data (17 album flags, 3 clear flags,
     * flagint[50..154] at 4 bytes each, reserved gaps, three 128-byte names) comes first; the
     * in-progress block always starts at byte 10240, so reordering or resizing any field shifts
     * every later offset the loader reads.
     */
    void game_high_speed_save(int index){
    	
        Calendar calendar;
    	int ii, jj, top;
        
        top = 0;

        for(ii=0;ii<17;ii++){
            booleanToByte(m_Totyuu,top,album_show[ii]);top++;
        }        
		booleanToByte(m_Totyuu,top,clearChar[0]);top++;
		booleanToByte(m_Totyuu,top,clearChar[1]);top++;
		booleanToByte(m_Totyuu,top,clearChar[2]);top++;
		
		for(ii=50;ii<155;ii++){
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
		
		// A negative index only fills the global part of the buffer; the file itself is written
		// only inside this branch.
		if(index>=0){
			// All 55 slot timestamps are rewritten in order, 128 bytes each; only the slot
			// matching index gets the current time.
			for(ii=0;ii<55;ii++){
				if(index==ii){
					calendar = Calendar.getInstance();
					// Fields are not zero-padded, so 9:05 is stored as "9:5".
					savetime[ii] = calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.DAY_OF_MONTH)
							+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE);
				}
				StringToByte(m_Totyuu, top, savetime[ii], 128);	top+=128;
			}
			
			//途中データは固定位置から書き込む
			top = 10240;
			// Marks the in-progress block as present; the following 4 bytes are left as reserved
			// space.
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
			// Nine character positions, stored as x then y.
			for(ii=0;ii<9;ii++){
				intToByte(m_Totyuu,top,charax[ii]);top+=4;
				intToByte(m_Totyuu,top,charay[ii]);top+=4;
			}
			// Sixty image slots, 12 bytes each: ID, width, height.
			for(ii=0;ii<60;ii++){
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
			// Another 256 reserved bytes after the script string keep the offsets of the later
			// fields fixed.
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
					// shortToByte values still take 4 bytes each, so each pose entry is 20 bytes.
					shortToByte(m_Totyuu,top,ncha[ii].x[jj]);top+=4;
					shortToByte(m_Totyuu,top,ncha[ii].y[jj]);top+=4;
					shortToByte(m_Totyuu,top,ncha[ii].width[jj]);top+=4;
					shortToByte(m_Totyuu,top,ncha[ii].height[jj]);top+=4;
					// The image ID is narrowed to short before storing, so IDs outside the short
					// range do not survive the round trip.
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
			
	        // A write failure is silently ignored, and the game keeps running without the save.
	        try {
	            data2file(m_Totyuu, _app.getFilesDir()+"/savetotyuu.txt");
	        } catch (Exception e) {
	        }
		}
    }

}
