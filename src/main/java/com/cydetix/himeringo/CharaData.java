package com.cydetix.himeringo;

import android.graphics.Bitmap;

//キャライベントと、キャライベントの表示プロパティ
public class CharaData {
	//キャライベントの表示状態
	boolean enabled;              //表示状態

	//キャライベント表示プロパティ
	short usefase;//表示する差分の番号


    /**
     * Every per-face array below is sized by this, so valid face indexes run 0 to 10.
     */
    final int MAXFACES = 11; //最大表情差分
    
	//キャライベントのイベント内容構造体
	short[] x = new short[MAXFACES];      //差分それぞれの座標x
	/**
	 * Coordinates and sizes are short, so values beyond 32767 do not fit.
	 */
	short[] y = new short[MAXFACES];      //差分それぞれの座標y
	short[] width = new short[MAXFACES];  //差分それぞれの横サイズ
	short[] height = new short[MAXFACES]; //差分それぞれの縦サイズ
	int[] bimgID = new int[MAXFACES];               //キャライベントメイン全てのbitmapの画像ID
	/**
	 * Entries stay null until a face bitmap is assigned; index matches bimgID.
	 */
	Bitmap[] bimg=new Bitmap[MAXFACES];           //キャライベントの差分bitmap
	 
	//キャライベントのエフェクト状態構造体
    int walkcounter;       //歩行カウンタ
    int walkpower;         //歩行距離
    int walktype;          //歩行の種類

	int shakecounter;
	int shake_x;
	int shake_y;
	int shakepower;
	int counter;

  
int movepower;         //動く距離
int movedir;           //移動方向

	int movecounter;       //動くカウンタ。

	CharaData() {}
}
