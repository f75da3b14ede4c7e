package com.cydetix.himeringo;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.File;

public class euclidspaceMain extends SurfaceView implements
		MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, Runnable {
	public File file;

	public int it[];

	public int gamemode;

	public int cnt;
	public int menusel;
	public int btnsel;
	public int getmenusel;
	public int tergetmenusel;

	public Buttun[] btn;

	public TouchPoint firstTouch;

	public TouchPoint pt;

	public int touch_id;
	public int touch_move_index;
	public int touch_move_flag;
	public int touch_move_index_old;
	public int sound_number_fild;
	public int sound_number_fild_old;

	public int sound_number_cursor;
	public int sound_number_cursor_first_touch;

	public int album_x;
	public int album_base_x;
	public boolean album_sam_notouch;
	public int album_no;
	public int album_big_x;
	public int album_big_y;
	public int album_big_zoom;
	public int album_destance;
	public boolean album_show[];
	// opt

	public int opt_x;
	public int opt_y;
	public int opt_c;
	public boolean opt_enabled;
	public int opt_target_x;
	public int opt_target_y;
	public int kakolognum;
	public int backlogindexnum;

	public int log_first_touch_y;
	public int log_touch_move_index;
	public int log_touch_move_index_old;
	public int log_touch_move_flag;

	int log_draw_scroll_flag;

	public MenuData[] mda;
	public int option_mode;

	public int bgm_volume;
	public int se_volume;

	public int msgspeed_x;
	public int vibe;


	public int save_new_number;

	public boolean back_save_flag;
	public boolean back_save_flag2;

	public int load_first_touch_y;
	public int load_touch_move_index;
	public int load_touch_move_index_old;
	public int load_touch_move_flag;

	public int save_first_touch_y;
	public int save_touch_move_index;
	public int save_touch_move_index_old;
	public int save_touch_move_flag;

	public boolean keySELECT;

	public boolean msghidden;

	public int saveslot;

	public String[] savetime;
	public boolean multipleTouch;

	public TouchPoint[] points;
	public TouchPoint[] b_points;

	public int windowMode;

	public int tapcounter;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the action is read, never the pointer index, so every pointer's events are handled
		// as if they came from the first touch.
		final int action = event.getAction();
		// only a single touch point is handled
		int touchCount = 1;
		// Uses the non-short-circuit OR; once multipleTouch is set it stays set, because
		// touchCount is fixed at 1 and nothing here clears it. While it is set, ACTION_MOVE
		// handling is skipped.
		multipleTouch = touchCount > 1 | multipleTouch;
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
			// b_points holds the previous position of the touch, and ACTION_MOVE computes drag
			// deltas from it. It must be reset on every press, or the first move would jump by the
			// distance from the last gesture.
			b_points[0].x = pt.x;
			b_points[0].y = pt.y;
			// tapcounter counts move events since the press. In the album, five or more moves turn
			// a tap into a drag.
			tapcounter = 0;
			if (it[0] == 8) {
				if (pt.y >= 130 && pt.y <= 299) {
					firstTouch.x = pt.x;
					firstTouch.y = pt.y;
					// Stores the cursor and field at press time so that ACTION_MOVE can work out
					// scroll steps relative to where the drag began.
					sound_number_cursor_first_touch = sound_number_cursor;
					sound_number_fild_old = sound_number_fild;

				}
			} else if (it[0] == 7) {
				// album_sam_notouch starts as true (no thumbnail tap). It is cleared only when the
				// press lands in the thumbnail strip (y 170..360) or on the enlarged image, and
				// ACTION_UP acts on a tap only while it is false.
				album_sam_notouch = true;
				if (gamemode == 3) {
					// Hit test for the scrollbar knob. Its screen x is album_x/5 + album_base_x/5
					// + 8 and it is 28 wide, so dragging it later moves the album at 5x the finger
					// speed.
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
				for (int n = 0; n < 10; n++) {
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
				if (mda[0].enabled == true) {
					for (int m = 0; m < 7; m++) {
						if (pt.x >= mda[m].x - 128 && pt.x <= mda[m].x + 128
						 && pt.y >= mda[m].y - 16 && pt.y <= mda[m].y + 16) {
							// Records the first item hit. menusel != m only skips an item that is
							// already selected, and in that case the scan goes on to the remaining
							// items.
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
				for (int n = 0; n < 10; n++) {
					
					// Reset on every pass, so menusel is -1 unless the matching button breaks out
					// of the loop.
					menusel = -1;
					if (btn[n].enabled) {
						if (pt.x >= btn[n].x
								&& pt.x <= btn[n].x + btn[n].w
								&& pt.y >= btn[n].y
								&& pt.y <= btn[n].y + btn[n].h) {
							if (option_mode == 0) {
								menusel = n;
								opt_target_x = pt.x;
								opt_target_y = pt.y;


								if (n == 1) {
									// Slider x offsets: the volume tracks start at x = 36, message
									// speed at 56 and vibration at 74. Each value is then clamped
									// to its track length: 248, 212 and 184.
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

								// Volume is sent to the player as a 0..1 fraction of the 248-unit
								// track. For example, bgm_volume 124 gives 0.5.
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
			if (it[0] == 8) {
				if (pt.y >= 130 && pt.y <= 299) {
					// Row bands are 30 units high. The 190..210 gap maps to no id, and touch_id
					// keeps its old value there.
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
				// Clearing firstTouch marks that no drag is in progress for the next gesture.
				firstTouch.x = 0;
				firstTouch.y = 0;
			} else if (it[0] == 7) {
				if (gamemode == 3) {
					if (!album_sam_notouch) {
						// Thumbnails are 160 units apart in album scroll space, with an 80-unit
						// offset. For example, album_x = 320 and a tap at x = 100 give
						// (320+100-80)/160 = 2. The range check below keeps the index inside the
						// 17 entries of the file table.
						album_no = (album_x + pt.x - 80) / 160;

						if (album_no >= 0 && album_no < 17) {
							String[] file = { "m_106000", "m_106001",
									"m_106002", "m_106003", "m_106004",
									"m_106005", "m_106006", "m_106007",
									"m_106008", "m_106009", "m_106010",
									"m_106011", "m_106012", "m_106013",
									"m_106014", "m_106015", "m_106016", };

							// Only unlocked entries open. Switching to gamemode 4 centres the
							// enlarged image at (160, 240) at 100% zoom and clears all buttons.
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
					if (!album_sam_notouch) {
						delImage(21,0);
						gamemode = 3;
						makeButton(0, 113, 415, 95, 49);// album show key
						btnsel = -1;
					}
				}
			} else if (it[0] == 2) {
				if (gamemode == 0) {
					menusel = 0;
					cnt = 0;
				} else if (gamemode == 1 && cnt >= 10) {
					for (int n = 0; n < 7; n++) {
						if (btn[n].enabled) {
							if (pt.x >= btn[n].x
									&& pt.x <= btn[n].x + btn[n].w
									&& pt.y >= btn[n].y
									&& pt.y <= btn[n].y + btn[n].h) {
								// Selection takes two taps: the first release on a button makes it
								// tergetmenusel, and a second release on that same button commits
								// it to getmenusel. Button 6 commits on the first release.
								if (tergetmenusel == n) {
									getmenusel = tergetmenusel;
									break;
								}
							}
						}
					}
					// Cleared before the second scan, so a release outside the armed button
					// disarms it.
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
					if (pt.x > opt_x - 93
							&& pt.x < opt_x + 93
							&& pt.y > opt_y - 20
							&& pt.y < opt_y + 21) {
						// Releasing on the handle sets keySELECT. It is cancelled below if the
						// handle was dragged left of centre (opt_x < 160).
						keySELECT = true;
					} else if (mda[0].enabled == false
							&& touchCount == 2
										&& pt.x >= 0
										&& pt.x < 320
										&& pt.y >= 0
										&& pt.y < 400) {
								msghidden = !msghidden;
					}


					if (opt_x < 160) {
						keySELECT = false;
					}
					opt_enabled = false;
					// On release the handle snaps horizontally: from 202 up it rests at 210,
					// otherwise at 160. Vertically it always returns to 432.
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
				cnt = 100;
			} else {

			}

			if (gamemode == 9) {
				if (album_sam_notouch) {
					for (int n = 0; n < 4; n++) {
						if (pt.x >= 14 && pt.x <= 306
								&& pt.y >= n * 64 + 84
								&& pt.y <= n * 64 + 148) {
							// First tap on a save row selects it in album_base_x. A second tap on
							// the same slot saves there and clears the selection. Rows are 64 high
							// starting at y = 84, and saveslot is the index of the top visible
							// row.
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
								// Only slots whose savetime string is non-empty can be selected
								// for loading. Tapping an empty slot clears the selection.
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

			if (gamemode == 7) {
				
				// Message speed snaps to the nearest of five stops: 0, 56, 109, 163 and 212. The
				// thresholds are roughly the midpoints between stops.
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

				
				// Vibration snaps to one of two stops, 24 or 157, using 86 as the split.
				if (vibe < 86) {
					vibe = 24;
				} else {
					vibe = 24+133;
				}

			}
		

			// btnsel takes the first enabled button under the release point, whatever the mode. If
			// no button is hit it keeps its previous value.
			for (int n = 0; n < 10; n++) {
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
				if (it[0] == 8) {
					if (pt.y >= 130 && pt.y <= 299) {
						float vec = (float) (pt.y - firstTouch.y);
						if (vec == 0) {

						} else {
							// Each 15 units of drag is one step. touch_move_flag is reset to 0
							// only when the step count changes, so each new step is acted on once.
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
							// Knob drag: the album moves 5 units per unit of finger travel.
							// album_base_x follows only when the sum leaves the range 8..1370, and
							// the final clamp here is 0..2868.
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
							// Track drag moves album_base_x inside -1952..8, dragging album_x
							// along when the sum leaves the same 8..1370 window. album_x is then
							// clamped to 0..2448.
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
							if (pt.y >= 170 && pt.y <= 360) {
								// Direct thumbnail drag moves at 1:1, in the opposite direction to
								// the finger, and is clamped to 0..2560.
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
						album_big_x = album_big_x
								- (b_points[id].x - (pt.x));
						album_big_y = album_big_y
								- (b_points[id].y - (pt.y));

						b_points[id].x = pt.x;
						b_points[id].y = pt.y;

					}
					// Enough movement cancels the pending thumbnail tap, so the release will not
					// open an image.
					if (tapcounter >= 5) {
						album_sam_notouch = true;
					}
				} else

				if (gamemode == 1 && cnt >= 10) {
					int n;
					for (n = 0; n < 10; n++) {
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
					// n reaches 10 only when no button was hit, so moving off every button disarms
					// the pending selection.
					if (n == 10) {
						tergetmenusel = -1;
					}
				} else if (gamemode == 6) {
					if (opt_enabled == true) {
						// opt_c counts the first two move events. The third fixes the drag axis
						// (10 = vertical, 20 = horizontal) from whichever offset from the press
						// point is larger.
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
								// Vertical drag works only while the handle sits at x = 160 and is
								// limited to ±12 around 432. Horizontal drag works only at y =
								// 432.
								if (opt_x == 160 + 0) {
									opt_y = opt_y + (pt.y - opt_target_y);
									opt_target_y = pt.y;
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
									// Reaching 192 holds the handle there while opt_c counts from
									// 20 up to 30. After that it can slide on to 210, so going
									// past 192 needs continued pushing.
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
						float vec = (float) (pt.y - log_first_touch_y);
						if (vec == 0) {

						} else {
							// One backlog step per 35 units of drag. Dragging down moves to older
							// entries and dragging up moves to newer ones, up to kakolognum.
							log_touch_move_index = (int) (vec / 35.0f);

							if (log_touch_move_index_old != log_touch_move_index) {
								log_touch_move_flag = 0;
								log_touch_move_index_old = log_touch_move_index;
							}
						}
					}

					if (log_touch_move_flag == 0) {
						if (log_touch_move_index > 0) {
							// The oldest reachable index is 1 when kakolognum is 99 and 2
							// otherwise.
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
					
						// Setting the flag to -1 blocks further steps until the drag crosses into
						// a new 35-unit band.
						log_touch_move_flag = -1;
					}
				} else if (gamemode == 7) {
					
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
						// Scrolls the save list by one row per band crossed, in the opposite
						// direction to the finger. Saving clamps the top row to 0..46 and loading
						// to 0..47.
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
		invalidate();
		return true;
	}

	
	
}
