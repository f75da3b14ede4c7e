package com.cydetix.himeringo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class euclidspaceMain extends SurfaceView implements MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, Runnable{

	public Context _app;
	public int backmusic;     //バックグランド
	public MediaPlayer player;
	public TouchPoint[] b_points;
	public TouchPoint[] points;
	public CharaData[] ncha;
	public Buttun[] btn;
	public MenuData[] mda;
	public MediaPlayer seplayer;
	public String filename;
	public int bgm_volume;     //サウンド変数
	public int se_volume;
	
	public int resId;

	// Option screen and dialog images, all loaded with flag 1
	void initCimgLoad(){
		loadBitmap( 0, 1, "opt_bg" );
		loadBitmap( 1, 1, "opt_opt" );
		loadBitmap( 2, 1, "opt_line" );
		loadBitmap( 3, 1, "opt_bgm" );
		loadBitmap( 4, 1, "opt_bgm_waku" );
		loadBitmap( 5, 1, "opt_se" );
		loadBitmap( 6, 1, "opt_se_waku" );
		loadBitmap( 7, 1, "opt_mess" );
		loadBitmap( 8, 1, "opt_mess_waku" );
		loadBitmap( 9, 1, "opt_vibe" );
		loadBitmap( 10, 1, "opt_vibe_waku" );
		loadBitmap( 11, 1, "opt_name" );
		loadBitmap( 12, 1, "opt_title" );
		loadBitmap( 13, 1, "opt_title_waku" );
		loadBitmap( 14, 1, "opt_volbar" );
		loadBitmap( 15, 1, "opt_volbar_on" );
		loadBitmap( 16, 1, "opt_waku" );
		loadBitmap( 17, 1, "opt_mess_cap" );
		loadBitmap( 18, 1, "opt_tsumami_mess" );
		loadBitmap( 19, 1, "opt_vive_cap" );
		loadBitmap( 20, 1, "opt_tsumami_vibe" );
		loadBitmap( 21, 1, "opt_tsumami_vol" );
		loadBitmap( 22, 1, "m_9007" );
		loadBitmap( 54, 1, "window_text" );
		loadBitmap( 55, 1, "window_hai_big" );
		loadBitmap( 56, 1, "window_hai" );
		loadBitmap( 57, 1, "window_iie_big" );
		loadBitmap( 58, 1, "window_iie" );
		loadBitmap( 59, 1, "window" );
	}


	//ノベルパートの音声
	public void setVolume(int flag, float volume){
		if( flag == 0 ){
			// BGM is held at half the requested level while SE uses the full level, so the same
			// slider value sounds quieter for BGM.
			if( player != null ) player.setVolume( volume / 2f, volume / 2f);
		}else{
			if( seplayer != null ) seplayer.setVolume( volume, volume);
		}
	}

	public void playSound(int type,String name,boolean lopping){
		try {
			if(type==0){		//BGM
				// Any running BGM is stopped and released first, so player is always null below
				// and a new track replaces the old one instead of layering over it.
				stopSound(0, false);
				if(player==null){
					resId = getResources().getIdentifier(name.trim(), "raw", _app.getPackageName() );
					player = MediaPlayer.create( getContext(), resId );
					// Volume goes in on a 0-248 scale and is divided down to 0.0-1.0 here;
					// setVolume then halves it again for BGM only, so a full 248 plays the BGM at
					// 0.5.
					setVolume(0, bgm_volume /248f);
					player.start();
					player.setLooping(lopping);
				}
			}else if( type == 2 ){			//ogg file in the app's files directory
				// Type 2 shares seplayer with SE, so starting one always stops the other.
				stopSound(1, false);
				if( seplayer == null ){
					Uri.parse( _app.getFilesDir() + "/" + filename + "/" + name + ".ogg");
					seplayer = new MediaPlayer();

					// The path is built from the app's files directory, then filename as a
					// subfolder, then name with ".ogg" added.
					FileInputStream fds = new FileInputStream(_app.getFilesDir() + "/" + filename + "/" + name + ".ogg");
					if(fds!=null){
						seplayer.setDataSource(fds.getFD());
					}

					setVolume(1, se_volume /248f);
					// A player given a data source directly must be prepared before start, unlike
					// the ones from MediaPlayer.create above.
					seplayer.prepare();
					seplayer.start();
					seplayer.setLooping(lopping);
				}
			}else{				//SE
				stopSound(1, false);
				if(seplayer==null){
					resId = getResources().getIdentifier(name.trim(), "raw", _app.getPackageName() );
					seplayer = MediaPlayer.create( getContext(), resId );
					setVolume(1, se_volume /248f);
					seplayer.start();
					seplayer.setLooping(lopping);
				}
			}

		}catch(Exception e) {
			// Every failure, including a name with no matching raw resource, is only logged and
			// leaves no sound playing.
			Log.d("sound", "Error = " + e);
		}
	}

	public void stopSound(int type,boolean reset ){
		try {

			if( type == 0 ){		//bgm
				if( player != null ){
					player.stop();
					player.release();
					player = null;
				}
				// With reset true, backmusic is also set to -1; type 1 ignores reset.
				if( reset ){ backmusic = -1; }
			}else{					//se
				if( seplayer != null ){
					seplayer.stop();
					seplayer.release();
					seplayer = null;
				}
			}
		} catch(Exception e) {
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
	}
	public int ATOI(String str ){
		return Integer.parseInt(str.trim());
	}
	/**
	 * The arrays must already exist at these sizes (btn 10, mda 7, b_points 5, points 5, ncha 9),
	 * or the loops throw.
	 */
	void makeClass(){
		int q = 0;
		for( q = 0; q < 10; q++){
			btn[q] = new Buttun();
		}
		for( q = 0; q < 7; q++){
			mda[q] = new MenuData();
		}
		for( q = 0; q < 5; q++){
			b_points[q] = new TouchPoint();
		}
		for( q = 0; q < 5; q++){
			points[q] = new TouchPoint();
		}
		for( q = 0; q < 9; q++){
			ncha[q] = new CharaData();
		}
	}

	void playFromAudioTrack(String music_name) {
		try {
			// get sdcard path
			String sdcard_path = Environment.getExternalStorageDirectory().getPath();

			// Open music file
			InputStream is = new FileInputStream(sdcard_path + "/" + filename + "/" +music_name+".ogg");

			// Buffer for the whole file
			byte[] wav_data = new byte[is.available()];

			StringBuilder sb = new StringBuilder();
			// A single read fills the buffer sized by available(), taken as the whole file length.
			is.read(wav_data);
			is.close();

			// Collect the first 100 bytes of music data into a string
			for (int i = 0; i < 100; i++) {
				sb.append(wav_data[i]);
			}
			
			int buffsize=AudioTrack.getMinBufferSize(19097, AudioFormat.CHANNEL_OUT_MONO , AudioFormat.ENCODING_PCM_16BIT);
			// create an audiotrack object
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
				19097,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				buffsize,
				AudioTrack.MODE_STREAM);
			audioTrack.play();
			
			// In stream mode this write blocks until all bytes are queued, so it runs on the
			// calling thread for the whole clip.
			audioTrack.write(wav_data, 0, wav_data.length);
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
