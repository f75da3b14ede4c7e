package com.cydetix.himeringo;

//選択肢情報構造体
public class MenuData {
	/**
	 * A new choice starts hidden with empty strings, never null.
	 */
	boolean enabled = false;//表示状態
	String menustring = "";//選択文字列
	String jumpmenu = "";   //ジャンプ先シート名
	int x = 0;         //表示x座標
	int y = 0;         //表示y座標
	int counter = 0;   //待機時間カウンタ 

	MenuData() {}
}
