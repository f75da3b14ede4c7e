package com.cydetix.himeringo;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// This file shows one section of the euclidspaceMain class, which handles the per-frame game
// logic for the game modes, covering message flow, menus, saving and loading, and option panels.
// Members used here that are declared in other sections of the class:
//   public void stopSound(int index, boolean flag)
//   void delImage(int index, int bmpflag)
//   void allDelImage()
//   void loadTitleImage()
//   void makeButton(int index, int x, int y, int w, int h)
//   void delAllButton()
//   void allDataClear()
//   boolean setchEvent(String jumpstring)
//   boolean nextIvent(boolean nowevent)
//   boolean game_high_speed_load(int index)
//   boolean gameload(int index)
//   void playSeDecide()
//   void setSAVELOAD()
//   void playSeCansel()
//   void gamesaveOps()
//   void gameloadOps()
//   void gamesave(int index)
//   void setSAVE()
//   void setLOAD()
//   void gameLiteClearMode()
//   public int rnd(int val)
public class euclidspaceMain extends SurfaceView implements
		MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, Runnable {

	public int[] it;
	public int gamemode;
	public int cnt,menusel,btnsel,getmenusel,tergetmenusel;
	public int opt_x,opt_y;
	public boolean opt_enabled;
	public MenuData[] mda;
	public int option_x,option_y,option_xc,option_yc;
	public int option_mode;
	public int msgspeedmode;
	public boolean back_save_flag;
	public boolean back_save_flag2;

	public boolean keySELECT;//キーセレクトを受け付けるかどうか true 受付 false 受け付けない
	public boolean msghidden;

	public String[] savetime;

	public boolean button;
	public int msgcounter;

	public int yurec;//全画面揺れ 揺れる時間
	public int yurep;//全画面揺れ 揺れ幅
	public int yurex;//全画面揺れ時のxvec
	public int yurey;//に同じ

	public int msglength;

	public int wt;


	/**
	 * Runs one frame of logic for the current gamemode: 6 is the message screen, 7, 8, 9, 10 and
	 * 11 are sliding option panels, and 14 hands off to gameLiteClearMode. It returns false only
	 * when mode 6 opens a panel this frame, and true otherwise.
	 */
	boolean gameMaingame(Canvas g) {
		if (gamemode == 6) {
			if (wt <= 0) {
				// mda[0].enabled marks an open choice menu. The chosen entry is acted on only if
				// its own enabled flag is set, and a pick of -1 does nothing.
				if (mda[0].enabled == true) {
					if (getmenusel >= 0) {
						playSeDecide();
						if (mda[getmenusel].enabled == true) {
							// Slot 50 is saved before jumping, so mode 8 can restore the state
							// from before the choice by calling gameload(50).
							gamesave(50);
							// back_save_flag2 is set right after the slot 50 reload. A choice made
							// then clears back_save_flag, so the same rewind can't be offered
							// twice in a row.
							if (back_save_flag2) back_save_flag = false;
							else back_save_flag = true;

							back_save_flag2 = false;

							setchEvent(mda[getmenusel].jumpmenu);
							nextIvent(false);
						}
					}
				} else {
					// In modes 1 and 2, msgcounter must reach 2000 before input is accepted. In
					// mode 0, the first key press while text is still typing jumps the counter to
					// 2000 to show the full text, and it clears keySELECT so that same press
					// doesn't also advance.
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
					// The event advances only when a button, an accepted key and a visible message
					// window all hold together. Otherwise the key press is dropped.
					if (button == true && keySELECT==true && msghidden == false) nextIvent(false);
					else keySELECT=false;
				}
			} else {
				// A nonzero wt is a frame delay. When it reaches zero, the next event is triggered
				// without any input.
				wt--;
				if (wt <= 0) nextIvent(false);
			}

			// The slider x position picks the message speed: 210 or more gives 2, 192 to 209 gives
			// 1, and lower values give 0.
			if (opt_x >= 210) msgspeedmode = 2;
			else if (opt_x >= 192) msgspeedmode = 1;
			else msgspeedmode = 0;

			// opt_y chooses the panel: 444 or more opens the load panel (7), 420 or less opens the
			// save and load menu, and opt_x at 110 or less opens the main options (11). Screen
			// shake runs only when no panel opens.
			if (opt_y >= 444) {
				//ゲームロードオプション
				delAllButton();
				gameloadOps();
				gamemode = 7;
				// The panel starts 312 pixels above the screen. Mode 7 then drops it with a speed
				// that grows by 2 each frame and clamps it at y 34.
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
					// Each offset is rnd(2p) - p. With yurep 5, that falls in -5 to rnd's upper
					// bound minus 5.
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
					// Setting opt_y to 432 moves the slider back into the neutral band between 420
					// and 444, so the panel doesn't reopen on the next frame.
					opt_y = 432;
					opt_enabled = false;
				}
			} else if (option_mode == 2) {
				// Both btnsel and menusel must match. That makes a single stray tap unable to
				// confirm quitting to the title.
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
						// The first tap selects a row and the second confirms it. Row 3 can only
						// be selected while back_save_flag is set.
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

						// Image slots 23 to 36 belong to this panel and are freed when it closes.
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
						// The quick load runs only if slot 51 has a save time recorded.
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
					// The panel slides left with an accelerating speed and stops at x 4.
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

}
