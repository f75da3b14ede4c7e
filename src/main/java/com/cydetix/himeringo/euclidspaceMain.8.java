package com.cydetix.himeringo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener,
		SurfaceHolder.Callback, Runnable {
	public String[] sbuff;
	public String filename;
	public int[] it;
	public int gamemode;
	public int cnt;
	public int menusel;
	public int btnsel;
	public int getmenusel;
	public int tergetmenusel;
	public boolean[] album_show;
	public int opt_x;
	public int opt_y;
	public boolean opt_enabled;
	public int opt_target_x;
	public int opt_target_y;
	public int savescreen;
	public String[] kakolog;
	public int kakolognum;
	public int backmusic;
	public MenuData[] mda;
	public int msgspeed;
	public int msgspeedmode;
	public boolean keySELECT;
	public boolean msghidden;
	public int asobi_ja_flag;
	public String name1;
	public String name2;
	public String name3;
	public int nextable;
	public boolean button;
	public int msgcounter;
	public int backx;
	public int backy;
	public int backwipe;
	public int backbmp;
	public boolean backwipeenabled;
	public int backcnt;
	public int hukix;
	public int hukiy;
	public int hukioffx;
	public int hukioffy;
	public int yurec;
	public int yurei;
	public int yurep;
	public int barID;
	public int wt;
	public int textline;
	public int maxtextline;
	public short subtext_x;
	public short subtext_y;
	public short subtext_c;
	public short[] flagint;
	public short rain_power;
	public short back_R;
	public short back_G;
	public short back_B;
	public boolean meimetu;
	public short back_DRAW;
	public short snow_power;
	public short back_flash;
	public boolean msgskip;
	public short back_thander;
	public short fadeinout;
	public short fadecounter;
	public boolean oldstyle;
	public short ras;
	public short back_dir;
	public short back_dot;
	public short back_power;
	public short sakura;
	public short targetbimg;
	public CharaData[] ncha;
	public int ncha_id;
	public int ncha_bodytype;
	public String hukiname;
	public String scriptString;
	public String submsg;
	public String caption;
	public Bitmap[] bimg;
	public int[] bimgID;
	public int[] bimgw;
	public int[] bimgh;
	boolean[] clearChar;
	int buyChar;
	String soundname;
	public euclidspace main;

	/**
	 * Resets the per-session state for a new game or the title screen. The loops assume kakolog
	 * holds at least 100 entries, flagint at least 50, and ncha 9 entries of 9 slots each.
	 * gamemode is left at 6.
	 */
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
		// Only the first 50 flags are cleared here, so higher flags such as 134 keep their value.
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

	/**
	 * Points nextable at the line whose first token is "*" plus the label. The caller's step then
	 * moves past the label line. If no line matches, nextable stays where it was. The method
	 * returns true in both cases.
	 */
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

	/**
	 * Walks the script until checkScript returns false. With nowevent false, nextable moves
	 * forward before the first check, so the current line is skipped. With nowevent true, the
	 * current line runs first and the step happens only after a line that lets the walk go on.
	 * Either way, a stopping line leaves nextable pointing at itself. The menu slots are cleared
	 * before the walk so that only the /mn lines met on the way appear.
	 */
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

	public int ifc;

	/**
	 * Runs the script line at nextable. Returning true means "keep going to the next line";
	 * returning false means "stop here" and wait, for a button press after /wt, /ps or a text line
	 * ending in "p", or for the title after /title or *ed. button, keySELECT and ifc are reset
	 * first so that each line starts from a clean state.
	 */
	boolean checkScript() {
		this.button = false;
		this.keySELECT = false;
		this.ifc = 0;
		String[] test = null;
		String test2;
		// An index outside sbuff leaves test null, and the line is then treated as one to step
		// past.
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
		// Every path returns true, so this line is passed over.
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

			// Owning this character's item, or item 3, skips the purchase. Otherwise music stops,
			// slot 51 is saved and mode 15 is entered with it[0] set to 10.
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
		// flagint[134] is raised only once all three clearChar entries are set by /clear.
		if (test[0].equals("/fol")) {
			if ((this.clearChar[0] == true) && (this.clearChar[1] == true)
					&& (this.clearChar[2] == true))
				this.flagint[134] = 1;
			return true;
		}
		// Same title rebuild as /title, but without the save or the sound stop. Returning true
		// lets the walk continue.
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
		// Saves with -1, rebuilds the title screen and its seven buttons (at y = 110, 160 ...
		// 410), and stops the walk by returning false.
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
				// After removal, targetbimg is left at 9 instead of 1.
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
			// A power of zero or below turns walking off and clears its counter and type.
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

			// Modes 2 and 4 run a 10-step counter, modes 6 and 8 run 25, and any other value sets
			// it to 0.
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
			// A pending asobi_ja_flag redirects the jump to "asobi_test" once and then clears
			// itself, so the script's own target is ignored that time.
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
			// Flag numbers in the script are 1-based, so "/fl 5 = 3" writes flagint[4]. After =, +
			// or -, the result is clamped to 0..99. For example, 95 + 10 gives 99.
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
			// Reached only when a true /if branch hits its /el, so everything up to the next /fi
			// is skipped. Nesting is not counted here.
			do {
				this.nextable += 1;
			} while (!parseString(this.sbuff[this.nextable].trim(), ' ')[0]
					.equals("/fi"));
			return true;
		} else {
			if (test[0].equals("/fi")) {
				return true;
			}
			// Operands written as "fN" read flagint[N-1]; anything else is a literal. For example,
			// "/if f3 >= 2" compares flagint[2] with 2. Only =, >=, <=, > and < are understood,
			// and any other operator counts as false.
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
					// On a false condition, lines are skipped until the matching /el or /fi. ifc
					// counts nested /if blocks, so an /el inside a nested block does not end the
					// skip. The /fi itself is not consumed here and runs later as a no-op.
					do {
						this.nextable += 1;
						String[] textArray2 = parseString(this.sbuff[this.nextable]
								.trim(), ' ');
						test2 = "";
						if (textArray2.length > 0) {
							test2 = textArray2[0];
						}
						if (test2.equals("/fi"))
							break;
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
			// Fills the first free slot of six. Slot i is placed at x 160, y = i*40 + 60; for
			// example, slot 2 sits at y 140. A seventh /mn in one walk is dropped.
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
				// "F" or an empty name leaves the speaker name blank. @1 to @3 are replaced with
				// the player names before use.
				if ((!test[1].equals("F")) && (test[5].length() > 0)) {
					test[5] = test[5].replaceAll("@1", this.name1);
					test[5] = test[5].replaceAll("@2", this.name2);
					test[5] = test[5].replaceAll("@3", this.name3);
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
			// Mode 3 always uses a counter of 20, whatever the script passes.
			if (test[0].equals("/yure")) {
				this.yurei = ATOI(test[1]);
				this.yurep = ATOI(test[2]);
				this.yurec = ATOI(test[3]);
				if (this.yurei == 3)
					this.yurec = 20;
				return true;
			}
			if (test[0].equals("/tx")) {
				// A bare /tx clears the sub text. "C" or "c" centres it at x 160 and sets
				// subtext_c. The text is taken only when token 3 is not empty.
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
					// backmusic records the track number only when the loop argument is 1;
					// otherwise it is -1.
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
				// The voice is played only when msgspeedmode is 0, but its name is stored either
				// way.
				if (this.msgspeedmode == 0) {
					playSound(2, test[1], false);
				}
				this.soundname = test[1];
				return true;
			}
			// Labels are only jump targets and do nothing when reached.
			if (test[0].substring(0, 1).equals("*")) {// ラベル
				return true;
			}
			// Only lines of one or two tokens count as message text; longer unknown commands are
			// passed over. The text is logged, and the counter restarts for the new line.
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
			// A trailing "p" makes the message wait for a button press.
			if ((test.length != 2) || (!test[1].equals("p")))
				return true;
			this.button = true;
			return false;
		}
		return true;
	}
}
