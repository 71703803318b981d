/*
 * Stores each account with a password text and a time text in one SQLite table keyed by account,
 * for the account dropdown. Writers choose between insert and update with isExist, since the
 * primary key allows one row per account. getAll returns accounts ordered by time, newest first,
 * and getPwd returns the stored password text.
 */
package com.welvavo.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存登錄過的帳號（密碼已加密），供帳號下拉選擇
 */
public class DataHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "dzkj_account.db";
	private static final String TABLE = "account";

	public DataHelper(Context context) {
		// Schema version 1; onUpgrade is empty, so raising this number alone changes no table.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// account is the primary key, so each account has at most one row.
		db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, pwd TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isExist(String account) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, "account = ?", new String[] {account}, null, null, null);
		// moveToFirst is true exactly when at least one row matched.
		boolean exist = cursor.moveToFirst();
		cursor.close();
		return exist;
	}

	public void insert(String account, String pwd, String time) {
		// SQLiteDatabase.insert reports a key conflict by returning -1 instead of throwing, and
		// that result is dropped, so inserting an existing account leaves its row unchanged.
		getWritableDatabase().insert(TABLE, null, values(account, pwd, time));
	}

	public void update(String account, String pwd, String time) {
		getWritableDatabase().update(TABLE, values(account, pwd, time), "account = ?", new String[] {account});
	}

	/**
	 * 全部帳號，最近登錄的在前；每項的"account"為帳號
	 */
	public List<Map<String, String>> getAll() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// time is a TEXT column, so DESC compares strings: "999" sorts before "1000", and time
		// texts of equal width are needed for newest-first order.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"account"}, null, null, null, null, "time DESC");
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("account", cursor.getString(0));
			list.add(map);
		}
		cursor.close();
		return list;
	}

	public String getPwd(String account) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"pwd"}, "account = ?", new String[] {account}, null, null, null);
		// Null when the account has no row; a stored null pwd also comes back null.
		String pwd = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return pwd;
	}

	private static ContentValues values(String account, String pwd, String time) {
		ContentValues values = new ContentValues();
		values.put("account", account);
		values.put("pwd", pwd);
		values.put("time", time);
		return values;
	}
}
