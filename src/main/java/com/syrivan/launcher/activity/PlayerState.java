/*
 * Three states a player can be in: playing, paused or stopped.
 */
package com.syrivan.launcher.activity;

enum PlayerState {
	PLAYER_PLAYING, PLAYER_PAUSED, PLAYER_STOP,
}
