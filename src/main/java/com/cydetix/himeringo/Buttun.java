package com.cydetix.himeringo;

//ボタン情報構造体
public class Buttun {
	/**
	 * All fields start at zero and disabled, so a new button is hidden until set.
	 */
	boolean enabled = false;//表示状態
	int x = 0;         //表示x座標
	int y = 0;         //表示y座標
	int w = 0;         //表示w座標
	int h = 0;         //表示h座標

	Buttun() {}
}
