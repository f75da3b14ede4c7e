package com.cydetix.himeringo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener,SurfaceHolder.Callback,Runnable{

	public int[] it;
	public int gamemode;
	public int cnt;
	public int menusel;
	public int btnsel;
	public int getmenusel;
	public int tergetmenusel;
	public TouchPoint firstTouch;
	public int play_bgm_id;
	public int touch_id;
	public int sound_mode_music_flag;
	public int touch_move_index;
	public int touch_move_flag;
	public int draw_playing_id;
	public int draw_playing_frame;
	public boolean draw_playing_flag;
	public int waku_back_id;
	public int waku_back_frame;
	public boolean waku_back_flag;
	public int yajirushi_id;
	public int yajirushi_frame;
	public boolean yajirushi_flag;
	public int sound_scroll_num;
	public int sound_number_fild;
	public int sound_number_fild_old;
	public int sound_number_index;
	public int sound_number_cursor;
	public int sound_number_cursor_first_touch;
	public int opt_y;
	public boolean opt_enabled;
	public int option_y;
	public int option_yc;
	public int option_mode;
	public boolean back_save_flag;
	public boolean back_save_flag2;
	public String[] savetime;
	public int asobi_ja_flag;
	public String name1;
	public String name2;
	public String name3;
	public int nameoveralert;
	public String submsg;
	public Bitmap[] cimg;
	public Bitmap[] bimg;
	int buyChar;
	public euclidspace main;
	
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
						// Slide-in: each frame lifts the rows 40 pixels. At cnt 0 row i sits at
						// 450+50i, below the menu. At cnt 10 it reaches 50+50i, the settled
						// position drawn once cnt>=10.
						drawImage(g,bimg[2],160,50*i+450-(cnt*40),100,255,true,0);
						// The label sheet stacks one 40-pixel-high strip per item, starting at y
						// 91, so row i takes the strip at 91+40i.
						drawRectImage(g,bimg[1],160,50*i+450-(cnt*40),0,i*40+91,308,20*2,100,255,true,0);
						// 785-cnt*40 ends at 385 when cnt is 10, the same spot as the settled
						// footer and button 6.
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
								// The pressed label is drawn at 120% to pop out over the pressed
								// frame.
								drawRectImage(g,bimg[1],160,50*i+50,0,i*40+91,308,20*2,120,255,true,0);
								drawImage(g,bimg[6],11,385,100,255,false,0);
							}
						}else{
							if(menusel==-1){
								// Exit animation: cnt*cnt makes the menu fall faster each frame.
								// By cnt 25 the offset is 625, past the 480-high screen, which is
								// when the gamemode 2 branch below switches screens.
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
			// A tap on the title moves to the menu and registers one button per row at the same
			// positions the rows settle at.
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
				// Button 6 covers the footer image drawn at 11,385.
				makeButton(6,11,385,274,65);
			}
		}else if(gamemode==10){
			if(option_mode==0){
				// The option panel drops in with growing speed: the step grows by 2 each frame and
				// the panel is clamped at y 34. Buttons are only acted on once it has arrived.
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
		            	// Load is only offered when save slot 51 holds a non-empty timestamp.
		            	if(savetime[51].length()!=0){
		            		option_mode = 2;
		            	}
		            	btnsel = -1;
		        	}
				}
			}else if(option_mode==1){
				option_y-=option_yc;
				option_yc+=2;
				// The panel rises with growing speed and is only torn down once it is above -350,
				// fully off screen.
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
				// Mode 2 lasts one frame so the "now loading" screen, drawn above before this
				// update, is shown before the load in mode 3 runs.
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
			// Selections are ignored until the slide-in has finished (cnt 10).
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
			// Waits for the fall animation to leave the screen (see the cnt*cnt offset above).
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
					// This re-registers button 0 over the position given just above, so only this
					// one stays.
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
				// Fade to black: alpha rises 25 per frame, reaching 225 at cnt 9 before going
				// fully opaque.
				setColor(0, 0, 0, 25*cnt);
			}
			drawRect(g, 0, 0, 320, 480, 1, 2);
		} 
		
		if(menusel>=0){
			// The loading text is shown on frame 9, and the heavy work runs from the next frame
			// on, so the message is visible while it runs.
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
		
		return;
	}
	
	void gameSoundMode(Canvas g){
		
		// The first frames of this mode reset the whole sound screen state and load its images.
		// Input is only handled afterwards.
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
			// Reset every frame so a scroll step applies exactly once per button press.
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
	       		// is only accepted while both stay inside 1..5.
	       		int _local_draw_fild = sound_number_fild_old - touch_move_index;
	       		int _local_touch = sound_number_cursor_first_touch + touch_move_index;
	       		
	       		if(_local_draw_fild>0&&_local_draw_fild<6&&_local_touch>0&&_local_touch<6){
			       		sound_number_fild = _local_draw_fild;
			       		sound_number_cursor = Math.abs(sound_number_fild-sound_number_index);
			       		sound_number_cursor++;	
	       		}
			
	    	}else{
	    			if(sound_scroll_num==1||sound_scroll_num==-1){
	    				int _local_cursor = sound_number_cursor - sound_scroll_num;
	    				
	    				// The cursor moves within 1..5 and the list offset within 1..8. At the
	    				// cursor edges the list scrolls instead, so the track number
	    				// cursor+offset-1 covers 1..12.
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
	    	// Track number example: cursor 3 with offset 4 gives track 6.
	    	play_bgm_id = play_bgm_id + sound_number_fild - 1;
	    	sound_number_index = play_bgm_id;
	    	
			if(sound_mode_music_flag==1){
				// Sound resources are named with the track plus 5000 (track 6 plays "mu_5006").
				// The id is restored right after so the track number stays 1..12.
				play_bgm_id+=5000;
		        playSound(0,"mu_"+play_bgm_id,true);
			    
			    // Flag 2 marks playing, so the track starts once and is not restarted on the next
			    // frame. Pressing the play button again from 2 goes to 0, which stops it.
			    sound_mode_music_flag = 2;
			    play_bgm_id-=5000;
			}else if(sound_mode_music_flag==0){
		        stopSound(0,true);
			}
			
	    	// A finished drag is applied once, then marked -1 so it is not re-applied every frame.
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
			// Purchase images are loaded only on frame 2. Other frames only react to buttons.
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
					// Taps on items already bought do nothing, not even the sound.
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
		
		// Starts the game once cnt passes 9, matching the loading timing of the name entry screen.
		if(cnt>9){
			btnsel = -1;
			option_mode = 0;
			menusel = -1;
			gameInit(1);
			it[0] = 4;
			
			delAllButton();
		}
		
	}
}
