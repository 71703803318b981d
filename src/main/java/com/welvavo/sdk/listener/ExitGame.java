/*
 * Callback for the moment the SDK lets the game close.
 */
package com.welvavo.sdk.listener;

/**
 * 遊戲退出回調
 */
public interface ExitGame {
	void exitGame();
}
