package com.cydetix.himeringo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener,
                                                            SurfaceHolder.Callback, Runnable {

	public int greeoffy;

    public int gamemode;
    public int menusel;
    public Buttun btn[];
    public int album_base_x;
    public int opt_x;
    public int opt_y;
    public boolean opt_enabled;
    public int savescreen;
    public int offsy;
    public String kakolog[];
    public int kakolognum;
    public int backlogindexnum;
    public int backmusic;
    public MenuData mda[];
    public int option_y;
    public int option_mode;
    public int save_new_number;
    public int save_cnt;
    public boolean msghidden;
    public int saveslot;
    public String savetime[];
    public String name1;
    public String name2;
    public String name3;
    public int nextable;
    public boolean button;
    public int msgcounter;
    public int backx;
    public int backy;
    public boolean backwipeenabled;
    public int hukix;
    public int hukiy;
    public short subtext_x;
    public short subtext_y;
    public short subtext_c;
    public short back_R;
    public short back_G;
    public short back_B;
    public boolean meimetu;
    public short back_DRAW;
    public short back_flash;
    public short back_thander;
    public short thandercount;
    public short fadeinout;
    public short fadecounter;
    public boolean oldstyle;
    public short ras;
    public short back_dir;
    public short back_dot;
    public short back_power;
    public CharaData ncha[];
    public String hukiname;
    public String scriptString;
    public String submsg;
    public String caption;
    public Bitmap cimg[];
    public Bitmap bimg[];
    public Bitmap back_log_yajirushi[];
	
    public int bimgw[];
    public int bimgh[];

    void drawMaingame(Canvas g, boolean ret) {
        int i;
    	int brd;
    	int msxccc,mstcc;
        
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
	    			// The scale is 32000 divided by the image width, so a 320-wide background gets
	    			// 100 and a 640-wide one gets 50. bimg[1] must have nonzero width here.
	    			drawImage(g,bimg[1],backx,backy+offsy,32000/bimg[1].getWidth(),255,false,0);
	    		}
	    	} else
	    	if(back_power<0) {
	    		// endless scroll, the background wraps around
	    		if(back_dir==0) {
	    			backy -= back_dot;
	    			// Wrapping keeps backy within (-height, 0]. The second copy, drawn one height
	    			// lower, fills the gap left as the first scrolls up. With height 480, backy
	    			// -482 becomes -2.
	    			if(backy<=-bimgh[1]) {backy += bimgh[1];}
	    			if(ras==0) {
	        			drawImage(g,bimg[1],backx,backy+offsy,100,255,false,0);
	        			drawImage(g,bimg[1],backx,backy+bimgh[1]+offsy,100,255,false,0);
	    			}
	    		} else
	        	if(back_dir==1) {
	        		backx += back_dot;
	            	// Wrapping keeps backx within [0, width). The second copy, drawn one width to
	            	// the left, fills the gap opened on the left edge.
	            	if(backx>=bimgw[1]) {backx -= bimgw[1];}
	            	if(ras==0) {
	                	drawImage(g,bimg[1],backx,backy+offsy,100,255,false,0);
	                	drawImage(g,bimg[1],backx-bimgw[1],backy+offsy,100,255,false,0);
	            	}
	        	} else
	        	if(back_dir==2) {
	        		backy += back_dot;
	            	// Wrapping keeps backy within [0, height). The copy drawn one height above
	            	// fills the top gap.
	            	if(backy>=bimgh[1]) {backy -= bimgh[1];}
	            	if(ras==0) {
	                	drawImage(g,bimg[1],backx,backy+offsy,100,255,false,0);
	                	drawImage(g,bimg[1],backx,backy-bimgh[1]+offsy,100,255,false,0);
	            	}
	        	} else
	        	if(back_dir==3) {
	        		backx -= back_dot;
	            	// Wrapping keeps backx within (-width, 0]. The copy drawn one width to the
	            	// right fills the right edge.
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
	    	
        	// Exactly 9 character slots are walked every frame, so ncha needs at least 9 non-null
        	// entries.
        	for(i=0; i<9; i++) {
        		if(ncha[i].enabled) {
        			if(ncha[i].movecounter>0) {
        				if(ncha[i].movedir==0) { ncha[i].y[0] -= ncha[i].movepower; }
        				if(ncha[i].movedir==1) { ncha[i].x[0] += ncha[i].movepower; }
        				if(ncha[i].movedir==2) { ncha[i].y[0] += ncha[i].movepower; }
        				if(ncha[i].movedir==3) { ncha[i].x[0] -= ncha[i].movepower; }
        				ncha[i].movecounter--;
        			}
                	// fase indexes both the layer bitmaps and the per-layer x/y offsets. Index 0
                	// is the base position, and the other indices are offsets added on top of it.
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
            			// The base position and shake are scaled by 1.3, but the layer offsets
            			// x[fase] and y[fase] are added unscaled. Base x 100 with shake 0 lands at
            			// 130, and a layer offset of 10 puts that layer at 140.
            			drawImage(g,ncha[i].bimg[0],(int)((ncha[i].x[0]+ncha[i].shake_x)*1.3),(int)((ncha[i].y[0]+ncha[i].shake_y)*1.3)+offsy,100,255,false,0);
            		}
                	if(ncha[i].bimg[fase]!=null && fase>0) {
                		drawImage(g,ncha[i].bimg[fase],(int)((ncha[i].x[0]+ncha[i].shake_x)*1.3)+ncha[i].x[fase],(int)((ncha[i].y[0]+ncha[i].shake_y)*1.3)+offsy+ncha[i].y[fase],100,255,false,0);
                	} else {
                		// With no phase selected, layer 1 is overlaid only on frames where rnd(30)
                		// comes out 0.
                		if(ncha[i].bimg[1]!=null && rnd(30)==0) {
                			drawImage(g,ncha[i].bimg[1],(int)((ncha[i].x[0]+ncha[i].shake_x)*1.3)+ncha[i].x[1],(int)((ncha[i].y[0]+ncha[i].shake_y)*1.3)+offsy+ncha[i].y[1],100,255,false,0);
                		}
                	}
        		}
        	}

            if(back_thander>0) {
            	// Each time rnd(back_thander) hits 0, a new flash burst is armed with length
            	// rnd(5)+2. A larger back_thander makes bursts rarer.
            	if(rnd(back_thander)==0) {
            		thandercount = (short)(rnd(5)+2);
            	}
            	else {
            		// During a burst, even counts draw the light tint and odd counts draw the dark
            		// one. The counter is clamped at 0, so the dark tint keeps showing between
            		// bursts.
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
            	// The flash tints only on even counts, so it blinks. When the count runs out,
            	// back_DRAW is cleared too, so the steady tint does not persist after the flash.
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
	        
            // Modes 1-4 use 10 steps of alpha 25, and modes 5-8 use 25 steps of alpha 10. Both
            // ramps stop at alpha 250 before the full-opacity frame. 1/5 fade to white, 2/6 fade
            // back from white, 3/7 fade to black and 4/8 fade back from black.
            if(fadeinout>0) {
                msxccc=10;
                mstcc=25;
                if(fadeinout>=5) {
                	msxccc=25;
                	mstcc=10;
                }
                if(fadeinout==1 || fadeinout==5) {
                	fadecounter++;
                	if(fadecounter>=msxccc) {
            			setColor(255,255,255,255);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	else {
            			setColor(255,255,255,fadecounter*mstcc);
                		drawRect(g,0,0,320,480,1,2);
                	}
                }
                else
                if(fadeinout==2 || fadeinout==6) {
                	if(fadecounter>0) {
            			setColor(255,255,255,fadecounter*mstcc);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	fadecounter--;
                }
                else
                if(fadeinout==3 || fadeinout==7) {
                	fadecounter++;
                	if(fadecounter>=msxccc) {
            			setColor(0,0,0,255);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	else {
            			setColor(0,0,0,fadecounter*mstcc);
                		drawRect(g,0,0,320,480,1,2);
                	}
                }
                else
                if(fadeinout==4 || fadeinout==8) {
                	if(fadecounter>0) {
            			setColor(0,0,0,fadecounter*mstcc);
                		drawRect(g,0,0,320,480,1,2);
                	}
                	fadecounter--;
                }
                // fadecounter is kept within 0..msxccc, so switching between a short and a long
                // mode cannot leave it outside the new range.
                if(fadecounter<0) { fadecounter=0; }
                if(fadecounter>msxccc) { fadecounter=(short)msxccc; }
            }
    	    
    	    // Mode 14 skips every overlay layer drawn below.
    	    if(gamemode != 14) drawImage(g,bimg[6],0,greeoffy+380,100,255,false,0);
    	    
    		if(gamemode != 14) {
        		if(opt_enabled) { drawImage(g,bimg[11],opt_x,opt_y+greeoffy,100,255,true,0); }
        		else            { drawImage(g,bimg[7],opt_x,opt_y+greeoffy,100,255,true,0); }
    		}
    		
    		// When the screen is shifted by greeoffy, the uncovered band below the 480-pixel area
    		// is blacked out. Its height is |greeoffy|.
    		if(greeoffy != 0) {
    			setColor(0,0,0,255);
    			drawRect(g,0,greeoffy+480,320,Math.abs(greeoffy),1,2);
    		}
    		
    		if(gamemode != 14) drawImage(g,bimg[5],0,0,100,255,false,0);
    		
    		if(gamemode != 14) {
        		if(gamemode==6) { //msg mode
        			// The message window is hidden while the log panel is slid in (opt_x below
        			// 160).
        			if(msghidden==false && opt_x >= 160) {
        				setColor(255,255,255,255);

            			// The name plate is drawn only for a non-empty speaker name. hukix and
            			// hukiy are doubled to screen pixels.
            			if(hukiname.length()!=0) {
                			drawImage(g,bimg[9],hukix*2,hukiy*2+greeoffy,100,255,false,0);
                			drawString(g,hukiname,hukix*2+5,hukiy*2+6+greeoffy,false);
            			}
            			
            			drawImage(g,bimg[8],0,greeoffy+280,100,255,false,0);
        				drawTextEX(g,scriptString,5,greeoffy+280,310,false);
            			
                        // Sub text is suppressed while backwipeenabled is set. subtext_c selects
                        // the last drawTextEX flag.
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
	                // Entry 0 gates the whole menu. When it is disabled, none of the up to 7
	                // entries are drawn, even if later ones are enabled.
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
    				// option_mode 2 or above replaces the menu with a black loading screen and
    				// clears caption.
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
    				
    				// Four slots are shown per page, starting at saveslot. savetime must hold at
    				// least saveslot+4 entries, and an empty string marks an unused slot.
    				for(i=0; i<4; i++) {
        				drawImage(g,cimg[33],base_x,option_y+base_y+i*64,100,255,false,0);
        				drawImage(g,cimg[30],174,option_y+base_y+24+i*64,100,255,false,0);
        			
        				// Every slot except the one matching album_base_x gets the cimg[31]
        				// overlay.
        				if(album_base_x!=saveslot+i) {
        					drawImage(g,cimg[31],base_x,option_y+base_y+i*64,100,255,false,0);
        				}
        				if(savetime[saveslot+i].length()==0) {
        					drawImage(g,cimg[32],52,option_y+53+i*64,100,255,false,0);
        				}
        				else {
        					// The stored time is split as year/month/day, then day from time by a
        					// space, then hour from minute by a colon. Each number is shown as
        					// separate digits.
        					String ywd[] = parseString(savetime[saveslot+i],(char)0x2f);
        					String hmj[] = parseString(ywd[2],(char)0x20);
        					String fm[] = parseString(hmj[1],(char)0x3a);
        					int y,y1,y2,y3;
        					int m,m2;
        					int d,d1;
        					int h,h1;
        					int mm,mm1;
        					// For year 1234, the digits come out as y3=1, y2=2, y1=3 and y=4.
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
        				// The slot number is shown 1-based as two digits cut from an 8-pixel-wide
        				// digit strip. Slot index 11 shows "12".
        				drawRectImage(g,cimg[27],32,82+i*64+option_y,(saveslot+i+1)/10*8,0,8,10,100,255,false,0);
        				drawRectImage(g,cimg[27],40,82+i*64+option_y,(saveslot+i+1)%10*8,0,8,10,100,255,false,0);
        				
        				// The marker goes on whichever visible row holds save_new_number, and only
        				// while save_cnt is nonzero.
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
	                		// When kakolognum is 99, the log is read from one entry back,
	                		// otherwise from two. The >= 0 test keeps the index from going
	                		// negative at the start of the log.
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
	                	// (opt_x-160)*6 slides the panel horizontally. At opt_x 160 the offset is
	                	// 0, and at opt_x 100 it is -360.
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
        	// The markers @1, @2 and @3 are replaced with the current names before drawing.
        	buff = buff.replace("@1", name1);
        	buff = buff.replace("@2", name2);
        	buff = buff.replace("@3", name3);
        	setColor(255,255,255,255);
        	drawText(g,buff,xx+5,yy,ww,false);
        }
    }

    void makeButton( int index, int x, int y, int w, int h ) {
		// Only slots 0-9 are considered. An already-enabled slot or an out-of-range index leaves
		// the buttons unchanged.
		for ( int i = 0; i < 10; ++i ) {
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
		for ( int i = 0; i < 10; ++i ) {
			btn[ i ].enabled = false;
     	}
    }

    void gameInit( int mode ) {
		nextable = 0;
		button = false;
		msgcounter = 0;
		backmusic = -1;
		// Images and data are cleared before the base images are reloaded. Reversing the order
		// would discard the fresh base images.
		allDelImage();
		allDataClear();
		loadbaseimage();
		hukiname = "";
		scriptString = "";
		msgcounter = 0;
		// Only mode 1 advances straight into the script. Other modes leave the state cleared and
		// waiting.
		if ( mode == 1 ) nextIvent( false );
	}
}
