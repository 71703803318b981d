/*
 * Called once the SDK has logged the player out.
 */
package com.welvavo.sdk.listener;

/**
 * 註銷回調
 */
public interface LogoutListener {
	void onLogoutSucess();
}
