package com.cydetix.himeringo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

//*************************************************
//
//
//
//					euclidspace メイン
//					
//
//
//*************************************************
public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener,SurfaceHolder.Callback,Runnable
{

	// ランダムクラス
	public Random rr;

	public Paint dpaint;

	public int fontsize;
	public int fontdes;

	// ベースアクティビティ
	public Context _app;
	
	// テクスチャ
	public Bitmap[] cimg;
	
	public int[] it;
	public int gamemode;
	
	public ZipInputStream zipInputStream;
	
	// zip 設定
	public File dir;
	public File file;
	public String filename;
	
	// アルバム状態
	public int album_base_x;
	public int option_y;
	
	// アプリ
	public euclidspace main;
	
	// アルバム
	public int saveslot;
	public int save_new_number;
	public int save_cnt;
	public String []savetime;
	
	public int msgcounter;
	public int msglength;
	
	public Bitmap	save_date_number;
	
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
		
		
		// Draws the three visible save slots starting at saveslot, so savetime must have entries
		// up to saveslot + 2 and none may be null.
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
				// Splits the four-digit year into digits, e.g. 2048 gives x4=2, x3=0, x2=4, x1=8;
				// only years 0 to 9999 produce single digits here.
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
				// The slash is drawn by passing the surash flag; the digit value x1 is ignored
				// because drawNumber picks the slash cell instead.
				drawNumber(g, x1, 201, option_y  + 135 + i * 64, false, true, false);
				
				// 7
				// 07
				n = ATOI(datetime[1]);
				// Two-digit split, e.g. month 7 gives x6=0 and x5=7 so it shows as 07; values over
				// 99 make x6 exceed 9 and drawNumber then draws nothing.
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
				// The colon comes from the coma flag, not from x1.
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
			// Slot 51 is read directly, so savetime must hold at least 52 entries; its date is
			// drawn once per pass of the slot loop at a fixed position.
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
			// Marks NEW only when the newest save is among the three slots on screen, and only
			// after at least one save has been counted.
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

		// An empty string returns null rather than an empty array, so callers must check before
		// indexing.
		if(string.length() == 0)
		{
			return null;
		}

		// Appends a trailing separator so the last field is also closed by one, e.g. "a/b" becomes
		// "a/b/" and yields two fields; an input already ending in sep gives no extra empty field.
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
			// Each field is trimmed, so "08 " and " 08" both yield "08"; an empty field between
			// two separators gives "".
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
		// Math.abs of a remainder stays in 0 to val-1 because the remainder's magnitude is always
		// below val; val must not be zero.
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
		// Type 0 draws nothing, 1 draws an outline and any other value fills; x2 and y2 are width
		// and height, not corners.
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
		
		// breakText returning 0 (width too narrow for one character) ends the loop, so text can
		// stop early but never loops forever on it.
		while(lines != 0)
		{
			brcheck = false;
			String mesureString = str.substring(offset);
			lines = dpaint.breakText(mesureString, true, maxWidth, null);
			
			// Looks for the two-character text backslash-n, not a real newline; hence offset skips
			// 2 after breaking there.
			int br2 = mesureString.indexOf("\\n", 0);
			
			if(br2 >= 0 && br2 < lines)
			{
				// \nがあれば\nで改行する
				lines = br2;
				brcheck = true;
			}
			
			if(lines != 0)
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
		
		// Shows only the first msgcounter characters, giving a typewriter reveal; msglength
		// records the full length before escape replacement.
		int msgcount_limit = msgcounter;
		
		msglength = _str.length();
		
		// \nを空白に置き換え
		int check;
		// Each backslash-n pair becomes one space, shortening the text by one per pair, so the
		// later cut is measured on the replaced text.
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
		
		while(lines != 0)
		{
			brcheck = false;
			String mesureString = str.substring(offset);
			lines = dpaint.breakText(mesureString, true, maxWidth, null);
			
			// Every space is treated as a line break, so words are put on separate lines; offset
			// then skips the single space.
			int br2 = mesureString.indexOf(" ", 0);
			
			if(br2 >= 0 && br2 < lines)
			{
				// 空白があれば空白で改行する
				lines = br2;
				brcheck = true;
			}
			
			if(lines != 0)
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
		// When both slash and colon are requested, nothing is drawn.
		if(_surash != true || _coma != true)
		{
			// Digits outside 0 to 9 draw nothing, even when a slash or colon was requested, since
			// those cells are chosen only inside this check.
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
	
	public boolean dialogDisp;
	
	void gameProduktMode(Canvas g, final int charNo, final int buytype)
	{
		
		// 購入ダイアログ表示：
		dialogDisp = true;
		
		// Dialogs are posted to main instead of shown here because drawing runs off the thread
		// that owns the views.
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
					// The title dialog is skipped while the modoru display is active.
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
			// The asset is copied to a temporary file first because ZipFile needs a file path, not
			// an asset stream.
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
			// Entries are listed by the stream while their data is read through ZipFile from the
			// same temporary file.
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
				// Entries are written directly under the files directory, not under dir, and the
				// entry name is used as the path unchanged.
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
			file.delete();
			
			
		}
		catch (IOException e)
		{
			// On failure the temporary copy is still removed; partly written entries stay.
			file.delete();
		}
	}
	boolean checkFile(String filename)
	{
		File dir = new File( Environment.getExternalStorageDirectory().getPath());
		File[] filelist = dir.listFiles();
		
		for(int i = 0; i < filelist.length; i++)
		{
			if(filelist[i].getName().equals(filename))
			{
				// Returns false when a file with this name exists on external storage and true
				// when it does not, the reverse of a plain exists check.
				return false;
			}
		}
		
		return true;
	}
	
	
	
	void setMode(int typeMode, int mode)
	{
		// it[0] holds the type mode, so it must have at least one element.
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
