/*
 * Stand-in for the SDK's backend server, which can't be had here: a small working server on
 * 127.0.0.1 and a free port, for the tests and the example. It takes each request as a JSON object
 * in a POST body and answers every protocol that the SDK sends, with in-memory accounts, phone codes
 * (kept in texts, as a text gateway would send them), bound phones, role reports, and paged lists
 * from rows that its caller gives it. result 1 = done, 0 = refused with msg.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServer implements HttpHandler {

	static class Account {
		int id;
		String name;
		String password;
		String phone = "";
	}

	/** Every request received, in order. */
	public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** The last code sent to each phone. */
	public final Map<String, String> texts = Collections.synchronizedMap(new HashMap<String, String>());
	/** Role reports (10010) accepted. */
	public final List<JSONObject> roles = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Rows of the lists 10014 (games), 10015 (gifts) and 10016 (notices), given by the caller. */
	public final Map<Integer, List<JSONObject>> lists = Collections.synchronizedMap(new HashMap<Integer, List<JSONObject>>());
	/** WeChat auth codes issued and not used yet, each with the WeChat user (openid) it stands for. */
	public final Map<String, String> wxCodes = Collections.synchronizedMap(new HashMap<String, String>());
	/** The init reply (10000). */
	public volatile int initStatus = 1;
	public volatile int initShow = 1;
	public volatile String initMsg = "";

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;
	private int nextId = 1000;

	public SdkServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addAccount(String name, String password, String phone) {
		Account account = new Account();
		account.id = nextId++;
		account.name = name;
		account.password = password;
		account.phone = phone;
		accounts.put(name, account);
	}

	public synchronized String password(String name) {
		return accounts.containsKey(name) ? accounts.get(name).password : null;
	}

	public synchronized String phone(String name) {
		return accounts.containsKey(name) ? accounts.get(name).phone : null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			body.write(buffer, 0, len);
		}
		String reply;
		try {
			JSONObject request = new JSONObject(body.toString("UTF-8"));
			requests.add(request);
			reply = answer(request).toString();
		} catch (JSONException e) {
			reply = "{\"result\":0,\"msg\":\"bad request\"}";
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	synchronized JSONObject answer(JSONObject r) throws JSONException {
		String name = r.optString("loginname");
		String phone = r.optString("pnumber");
		Account account = accounts.get(name);
		switch (r.optInt("protocol")) {
		case 10000:
			return done().put("status", initStatus).put("isShow", initShow).put("msg", initMsg);
		case 10002:
			if (account != null) {
				return refused("帳號已存在");
			}
			addAccount(name, r.optString("password"), "");
			return login(accounts.get(name));
		case 10003:
			if (account == null || !account.password.equals(r.optString("password"))) {
				return refused("帳號或密碼錯誤");
			}
			return login(account);
		case 10024:
			String openid = wxCodes.remove(name);
			if (openid == null) {
				return refused("微信授權無效");
			}
			if (!accounts.containsKey("wx_" + openid)) {
				addAccount("wx_" + openid, "", "");
			}
			return login(accounts.get("wx_" + openid));
		case 10004:
			if (account == null || !account.password.equals(r.optString("password"))) {
				return refused("舊密碼錯誤");
			}
			account.password = r.optString("newpassword");
			return done();
		case 10005:
			if (r.optInt("action") == 1 ? isBound(phone) : account == null || !phone.equals(account.phone)) {
				return refused(r.optInt("action") == 1 ? "手機號碼已綁定" : "手機號碼未綁定該帳號");
			}
			return sendCode(phone);
		case 10006:
			if (account == null || !account.password.equals(r.optString("password"))) {
				return refused("帳號或密碼錯誤");
			}
			if (!useCode(phone, r.optString("random"))) {
				return refused("驗證碼錯誤");
			}
			account.phone = phone;
			return done();
		case 10007:
			if (account == null || !phone.equals(account.phone)) {
				return refused("手機號碼未綁定該帳號");
			}
			return sendCode(phone);
		case 10008:
		case 10019:
			if (account == null || !phone.equals(account.phone)) {
				return refused("手機號碼未綁定該帳號");
			}
			if (!useCode(phone, r.optString("random"))) {
				return refused("驗證碼錯誤");
			}
			if (r.optInt("protocol") == 10008) {
				account.password = r.optString("newpassword");
			} else {
				account.phone = "";
			}
			return done();
		case 10010:
			if (r.optString("serverid").isEmpty() || r.optString("roleid").isEmpty()) {
				return refused("角色資料不完整");
			}
			roles.add(r);
			return done();
		case 10014:
		case 10015:
		case 10016:
			List<JSONObject> rows = lists.get(r.optInt("protocol"));
			if (rows == null) {
				return refused("暫無數據");
			}
			int size = r.optInt("pageSize", 10);
			int from = Math.max(0, (r.optInt("pageIndex", 1) - 1) * size);
			return done().put("datas", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
		default:
			return refused("unknown protocol");
		}
	}

	private boolean isBound(String phone) {
		for (Account account : accounts.values()) {
			if (phone.equals(account.phone)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject sendCode(String phone) throws JSONException {
		String code = String.valueOf(100000 + random.nextInt(900000));
		texts.put(phone, code);
		System.out.println("[sdk server] text to " + phone + ": code " + code);
		return done();
	}

	private boolean useCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(texts.get(phone))) {
			return false;
		}
		texts.remove(phone);
		return true;
	}

	private JSONObject login(Account account) throws JSONException {
		JSONObject datas = new JSONObject().put("id", account.id).put("loginname", account.name)
				.put("sessionid", UUID.randomUUID().toString()).put("systemname", "android")
				.put("pnumber", account.phone).put("ext", "");
		return done().put("datas", datas);
	}

	private static JSONObject done() throws JSONException {
		return new JSONObject().put("result", 1).put("msg", "");
	}

	private static JSONObject refused(String msg) throws JSONException {
		return new JSONObject().put("result", 0).put("msg", msg);
	}
}
