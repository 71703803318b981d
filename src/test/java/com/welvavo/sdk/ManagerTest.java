/*
 * Tests for Manager's init switch, its closed-server shutdown, role reports and exit callback, run
 * against the fake server's init fields and role list.
 */
package com.welvavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvavo.sdk.bean.User;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.junit.Test;

public class ManagerTest extends SdkTestCase {

	@Test
	public void initReadsTheDisplaySwitch() throws Exception {
		// With initShow 1, init's protocol 10000 reply turns AppConfig.display on.
		server.initShow = 1;
		Manager.init(game, () -> { });
		waitFor(() -> AppConfig.display);
		assertEquals(10000, server.requests.get(0).getInt("protocol"));
	}

	@Test
	public void initClosedShowsMsgAndEndsTheAppTwoSecondsLater() throws Exception {
		// Status 0 marks the service closed: init shows the message, then ends the app at least
		// two seconds later.
		server.initStatus = 0;
		server.initShow = 1;
		server.initMsg = "伺服器維護中";
		final AtomicLong exitAt = new AtomicLong();
		long start = System.currentTimeMillis();
		// checkPermission allows everything, while checkExit records the time and throws so
		// System.exit cannot end the test JVM; the finally block removes the manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitAt.set(System.currentTimeMillis());
				throw new SecurityException("exit kept from the test JVM");
			}
		});
		try {
			Manager.init(game, () -> { });
			waitForToast("伺服器維護中");
			assertTrue(AppConfig.display);
			assertEquals(0, exitAt.get());
			waitFor(() -> exitAt.get() != 0);
			assertTrue(exitAt.get() - start >= 2000);
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void roleReportsSendEveryFieldAndUseridOnlyWhenLoggedIn() throws Exception {
		// No user is set yet, so the report carries no userid.
		Manager.createRole(game, "s1", "一服", "r1", "漁夫", "1", "p", "0", "100", Manager.CREATEROLE, "t0", "t1");
		waitFor(() -> server.roles.size() == 1);
		JSONObject first = server.roles.get(0);
		assertFalse(first.has("userid"));
		assertEquals("一服", first.getString("servername"));
		assertEquals("漁夫", first.getString("rolename"));
		assertEquals("t1", first.getString("rolechangeTime"));
		assertEquals(Manager.CREATEROLE, first.getInt("action"));

		User user = new User();
		user.setId(1001);
		AppConfig.setUser(user);
		// Once a user exists, every report carries its id, checked on reports 1 to 3.
		Manager.enterGame(game, "s1", "一服", "r1", "漁夫", "1", "p", "0", "100", Manager.ENTERGAME, "t0", "t1");
		Manager.levelChange(game, "s1", "一服", "r1", "漁夫", "2", "p", "0", "100", Manager.LEVELCHANGE, "t0", "t2");
		Manager.exitGame(game, "s1", "一服", "r1", "漁夫", "2", "p", "0", "100", Manager.EXITGAME, "t0", "t2");
		waitFor(() -> server.roles.size() == 4);
		for (int i = 1; i < 4; i++) {
			assertEquals(1001, server.roles.get(i).getInt("userid"));
		}
		assertEquals("2", server.roles.get(3).getString("level"));
	}

	@Test
	public void refusedRoleReportShowsMsg() throws Exception {
		// An empty role id is refused with a toast and no report is recorded.
		Manager.enterGame(game, "s1", "一服", "", "漁夫", "1", "p", "0", "100", Manager.ENTERGAME, "t0", "t1");
		waitForToast("角色資料不完整");
		assertTrue(server.roles.isEmpty());
	}

	@Test
	public void exitGameCallsTheGamesExitGame() {
		final boolean[] exited = {false};
		// The callback runs before exitGame returns, so no waiting is needed.
		Manager.exitGame(game, () -> exited[0] = true);
		assertTrue(exited[0]);
	}
}
