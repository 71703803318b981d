/*
 * Carries a login's outcome: the user on success, nothing on failure.
 */
package com.welvavo.sdk.listener;

import com.welvavo.sdk.bean.User;

/**
 * 登錄結果回調
 */
public interface LoginListener {
	void onLoginSucess(User user);

	void onLoginFailed();
}
