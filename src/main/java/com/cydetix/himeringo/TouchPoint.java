package com.cydetix.himeringo;

//タッチポイント構造体
public class TouchPoint {
/**
 * Both coordinates start at zero until a touch is recorded.
 */
int x = 0;       //タッチポイントx座標
int y = 0;       //タッチポイントy座標

TouchPoint() {}
}
