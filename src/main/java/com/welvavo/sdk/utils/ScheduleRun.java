/*
 * A single shared one-shot timer that sends HIDE to the latest handler two seconds after start().
 * Each start cancels any pending countdown, so repeated calls push the hide back.
 */
package com.welvavo.sdk.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduleRun
{
	private static ScheduleRun instance;
	Timer timer;
	private static Handler mHandler;

	/**
	 * 創建實體
	 * 
	 * @return ScheduleRun
	 */
	public static ScheduleRun getInstance(Handler handler)
	{
		if (instance == null)
		{
			instance = new ScheduleRun();
		}
		// Replaced on every call; the task reads the field when it fires, so the most recent
		// handler receives the message.
		mHandler = handler;
		return instance;
	}

	public void start()
	{
		stop();
		// A cancelled Timer cannot schedule again, so each start creates a new one.
		timer = new Timer();
		timer.schedule(new ScheduleRunTask(), 2000);
	}

	/**
	 * 停止計時
	 */
	public void stop()
	{
		if (timer != null)
		{
			timer.cancel();
		}
	}

	/**
	 * 定時任務
	 */
	class ScheduleRunTask extends TimerTask
	{

		@Override
		public void run()
		{
			Log.i("執行一次計時");
			// Runs on the Timer thread; the message is handled on the handler's own thread.
			mHandler.sendEmptyMessage(MyFloatView.HIDE);
		}
	};
}
