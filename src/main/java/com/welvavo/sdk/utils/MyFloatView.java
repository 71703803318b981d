/*
 * A single floating icon that the caller adds through a WindowManager with the params it supplies.
 * Dragging moves it; a short tap toggles a menu with account, logout, hide and boutique entries;
 * releasing after a drag snaps the icon to the left or right screen edge and stores the spot. Each
 * menu entry except logout hides the icon and starts an activity, and showAgain brings the icon
 * back. ScheduleRun sends HIDE to mHandler two seconds after each start(), which swaps in a
 * half-hidden image for that edge. Every touch sends SHOW, which restores the full image.
 */
package com.welvavo.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.listener.LogoutListener;
import com.welvavo.sdk.view.BoutiqueActivity;
import com.welvavo.sdk.view.DialogActivity;
import com.welvavo.sdk.view.UserCenterActivity;

public class MyFloatView extends ImageView {
    /**
     * A new Rect has top 0, so this offset subtracts nothing from the raw y coordinate.
     */
    public int TOOL_BAR_HIGH = new Rect().top;

    public static final int SHOW = 1;
    public static final int HIDE = 2;

    /**
     * These are the same params object the window manager uses for this view; x and y are changed
     * in place and then applied with updateViewLayout.
     */
    public WindowManager.LayoutParams params;
    public WindowManager wm;
    public PopupWindow popupWindow;

    // 彈出菜單的錨點視圖
    private static View popupAnchor;

    private View menu_view;
    private Bitmap bitmap;

    /**
     * Static fields keep the first caller's context. Later getInstance calls ignore their
     * arguments.
     */
    private static Context context;
    private static MyFloatView instance;

    /**
     * Where the finger touched inside the view at ACTION_DOWN; subtracting it keeps the view from
     * jumping under the finger.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Raw screen coordinates of the latest touch event, also read by land.
     */
    private float x;
    private float y;
    /**
     * Screen position at ACTION_DOWN, used to tell a tap from a drag.
     */
    private float mStartX;
    private float mStartY;
    private float left;

    /**
     * Must be set before the logout entry is tapped, because onClick calls it without a null
     * check.
     */
    public static LogoutListener listener;

    // 用以保存懸浮窗口的位置
    private SharedPreferences sp;

    private MyFloatView(Context context, WindowManager.LayoutParams params, WindowManager windowManager) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setImageResource(ResourceUtil.getDrawableId(context, "dz_img_float"));
        setLayoutParams(new WindowManager.LayoutParams(0, WindowManager.LayoutParams.WRAP_CONTENT));
        wm = windowManager;
        this.params = params;
        MyFloatView.context = context;
        sp = context.getSharedPreferences("sdk_location", Context.MODE_PRIVATE);
        // Starting the countdown here makes the icon switch to its half-hidden image two seconds
        // after creation, unless it is touched first.
        ScheduleRun.getInstance(mHandler).start();
        initPopupWindow();
    }

    /**
     * 創建實例
     *
     * @return MyFloatView
     */
    public static MyFloatView getInstance(Context context, WindowManager.LayoutParams params, WindowManager windowManager) {
        // Only the first call creates the view; later calls return it unchanged, whatever they
        // pass in.
        if (instance == null) {
            instance = new MyFloatView(context, params, windowManager);
            popupAnchor = instance;
        }
        return instance;
    }


    /**
     * The icon is made INVISIBLE while the activity runs. showAgain makes it VISIBLE again and
     * restarts the timer.
     */
    private void jumpActivity(Class c) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        setVisibility(View.INVISIBLE);
        Intent intent = new Intent(context, c);
        // Required when an activity is started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menu_view = inflater.inflate(ResourceUtil.getLayoutId(context, "ycx_layout_float"), null);
        // Created now so that the isShowing checks in onTouchEvent never see null; land replaces
        // it with a new window each time the menu opens.
        popupWindow = new PopupWindow(menu_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Log.i("initPopupWindow = " + AppConfig.display);
        // When display is false the boutique entry is removed from the layout, so its listener
        // below can never fire.
        if (!AppConfig.display) {
            menu_view.findViewById(ResourceUtil.getId(context, "ycx_ll_boutique")).setVisibility(View.GONE);
        }
        menu_view.findViewById(ResourceUtil.getId(context, "ycx_ll_account")).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != AppConfig.getUser()) {
                    jumpActivity(UserCenterActivity.class);
                } else {
                    Toast.makeText(context, "用戶未登錄", Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu_view.findViewById(ResourceUtil.getId(context, "ycx_ll_logout")).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The user is cleared before the listener is told.
                AppConfig.setUser(null);
                listener.onLogoutSucess();
            }
        });
        menu_view.findViewById(ResourceUtil.getId(context, "ycx_ll_hide")).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpActivity(DialogActivity.class);
            }
        });
        menu_view.findViewById(ResourceUtil.getId(context, "ycx_ll_boutique")).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpActivity(BoutiqueActivity.class);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("執行一次");
        // Every touch event, down, move or up, restores the full icon image. Only a drop or
        // closing the menu restarts the hide timer.
        mHandler.sendEmptyMessage(SHOW);
        x = event.getRawX();
        y = event.getRawY() - TOOL_BAR_HIGH;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                mStartX = x;
                mStartY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // The icon stays put while its menu is open.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    updatePosition();
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release within 5 px of the down point on both axes counts as a tap. For
                // example, down at (100,200) and up at (103,198) opens or closes the menu, while
                // up at (110,200) is treated as a drag.
                if (Math.abs(x - mStartX) < 5 && Math.abs(y - mStartY) < 5) {
                    popupAnchor = this;
                    showPopupWindow();
                } else if (popupWindow != null && !popupWindow.isShowing()) {
                    int juli = (int) (x - mTouchX);
                    int width = wm.getDefaultDisplay().getWidth();
                    Log.i("width = " + width);
                    // Snaps by the icon's left edge. On a 1080-wide screen an edge at 600 is past
                    // 540 and becomes 1080; an edge at 300 becomes 0.
                    juli = juli > width / 2 ? width : 0;
                    Log.i("juli = " + juli);
                    params.x = juli;
                    params.y = (int) (y - mTouchY);
                    popupAnchor = this;
                    wm.updateViewLayout(this, params);
                    // 保存位置
                    ScheduleRun.getInstance(mHandler).start();
                    // The snapped position is written to the sdk_location preferences under the
                    // keys x and y; commit writes it synchronously.
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putInt("x", juli);
                    edit.putInt("y", (int) (y - mTouchY));
                    edit.commit();
                }
                mTouchY = mTouchX = 0;
                break;
        }
        return false;
    }

    /**
     * Toggles the menu: an open menu is closed and the hide countdown restarts; otherwise land
     * opens it.
     */
    private void showPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ScheduleRun.getInstance(mHandler).start();
        } else {
            land();
        }
    }

    /**
     * Picks the screen side from the icon's left edge, in the same way as the snap in
     * onTouchEvent. The menu is offset from that side by the width of the decoded icon bitmap, so
     * it opens next to the icon. Example: with width 1080 and an edge at 300, it uses the left
     * background and Gravity.LEFT.
     */
    private void land() {
        int juli = (int) (x - mTouchX);
        int width = wm.getDefaultDisplay().getWidth();
        // Decoded once, lazily, and used only for its width.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(context, "dz_img_float"));
        }
        if (juli <= width / 2) {
            menu_view.setBackgroundResource(ResourceUtil.getDrawableId(context, "dz_s9bg2"));
            popupWindow = new PopupWindow(menu_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.showAtLocation(popupAnchor, Gravity.LEFT, bitmap.getWidth(), 0);
        } else {
            menu_view.setBackgroundResource(ResourceUtil.getDrawableId(context, "dz_s9bg6"));
            popupWindow = new PopupWindow(menu_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.showAtLocation(popupAnchor, Gravity.RIGHT, bitmap.getWidth(), 0);
        }

    }

    /**
     * A Handler built without a Looper is bound to the creating thread's looper. This lets the
     * Timer thread in ScheduleRun have HIDE handled on that thread. HIDE does nothing while the
     * menu is open.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW) {
                setImageResource(ResourceUtil.getDrawableId(context, "dz_img_float"));
            } else if (msg.what == HIDE) {
                if (popupWindow == null || !popupWindow.isShowing()) {
                    if (params.x < (wm.getDefaultDisplay().getWidth() / 2)) {
                        setImageResource(ResourceUtil.getDrawableId(context, "dz_img_float_lh"));
                    } else {
                        // An icon on the right half is pinned to the screen width before its
                        // right-side image is set.
                        params.x = wm.getDefaultDisplay().getWidth();
                        // updateViewLayout throws when the view is no longer attached to the
                        // window manager; here that exception is only printed.
                        try {
                            wm.updateViewLayout(MyFloatView.this, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setImageResource(ResourceUtil.getDrawableId(context, "dz_img_float_rh"));
                    }
                }
            }
        }

    };

    // 跟隨手指移動
    private void updatePosition() {
        // Moves the view so the point under the finger stays where it was grabbed.
        params.x = (int) (x - mTouchX);
        params.y = (int) (y - mTouchY);
        wm.updateViewLayout(this, params);
    }

    public void startTimer() {
        ScheduleRun.getInstance(mHandler).start();
    }

    /**
     * Shows the float again when a screen that it opened closes, and starts its half-hide timer.
     */
    public void showAgain() {
        setVisibility(View.VISIBLE);
        startTimer();
    }

    /**
     * Frees the bitmap that land decoded for measuring; the field still holds the reference
     * afterwards.
     */
    public void setBitmapRecycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
