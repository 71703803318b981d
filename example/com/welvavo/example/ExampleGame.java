/*
 * Shows what a host game does with the SDK. onCreate initialises Manager with a logout callback,
 * shows the splash, then opens login with the shared loginListener. A successful login prints the
 * user and sends a role report through Manager.enterGame. A logout opens the same login again with
 * the same listener. quit hands closing to Manager.exitGame, and the activity finishes only inside
 * that callback.
 */
package com.welvavo.example;

import android.app.Activity;
import android.os.Bundle;

import com.welvavo.sdk.Manager;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.listener.ExitGame;
import com.welvavo.sdk.listener.LoginListener;
import com.welvavo.sdk.listener.LogoutListener;

/**
 * The game's part: what a game does with the SDK, and what its listeners receive.
 */
public class ExampleGame extends Activity {

	private final LoginListener loginListener = new LoginListener() {
		@Override
		public void onLoginSucess(User user) {
			say("LoginListener.onLoginSucess: " + user.getLoginname() + " (id " + user.getId() + ", session " + user.getSessionid() + ")");
			// The role name is built from the user id, so user 7 reports "role7"; the time
			// argument is whole seconds, the millisecond clock divided by 1000.
			Manager.enterGame(ExampleGame.this, "1", "Server 1", "role" + user.getId(), "Fisher", "1", "", "0", "0",
					Manager.ENTERGAME, String.valueOf(System.currentTimeMillis() / 1000), "");
		}

		@Override
		public void onLoginFailed() {
			say("LoginListener.onLoginFailed");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Manager.init(this, new LogoutListener() {
			@Override
			public void onLogoutSucess() {
				say("LogoutListener.onLogoutSucess: back to the login");
				Manager.login("", ExampleGame.this, loginListener);
			}
		});
		Manager.splash(this, true);
		Manager.login("", this, loginListener);
	}

	public void quit() {
		Manager.exitGame(this, new ExitGame() {
			@Override
			public void exitGame() {
				say("ExitGame.exitGame: the game closes");
				finish();
			}
		});
	}

	static void say(String line) {
		System.out.println("[game] " + line);
	}
}
