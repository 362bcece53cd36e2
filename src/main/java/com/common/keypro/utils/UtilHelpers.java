/*
 * Hides the soft keyboard when a touch falls outside an EditText, comparing the event's raw screen
 * coordinates with the view's on-screen bounds.
 */
package com.common.keypro.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Name:        UtilHelpers
 * helper class
 */

public class UtilHelpers {
    //监听是否触摸到EditText控件
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        // Any exception, such as one from a null activity, is only printed; a null or non-EditText
        // view does nothing.
        try {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                // Screen coordinates are needed here because getRawX and getRawY are screen-based
                // too.
                view.getLocationOnScreen(location);
                int left = location[0], top = location[1], right = left
                        + view.getWidth(), bottom = top + view.getHeight();
                // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getRawY() < top || event.getRawY() > bottom) {
                    // 隐藏键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS keeps a keyboard that was opened explicitly.
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
