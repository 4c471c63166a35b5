/*
 * Static helpers that show, hide or toggle the soft keyboard through the InputMethodManager system
 * service, reached from a view's Context, plus one string cleaner. Some calls act at once.
 * KeyBoard and TimerHideKeyboard delay their work with a new java.util.Timer, so their bodies run
 * once on that timer's thread. openKeyboard instead posts to a Handler that the caller supplies.
 * Nothing is kept between calls.
 */
package com.common.base.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/** 输入法键盘控制 **/
public class InputUtil {
    /****************************** 输入法键盘 **********************************/

    /**
     * 获取输入法键盘是否激活
     *
     * @param edittext
     * @return
     */
    public static boolean getKeyBoardStatu(EditText edittext) {
        InputMethodManager imManager = (InputMethodManager) edittext
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is active in the input method, not
        // whether this EditText is.
        return imManager.isActive();
    }

    // 切换输入法键盘显示状态
    public static void changeKeyBoardStatu(Context context) {
        ((InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 隐藏键盘
    public static void HideKeyboard(View editText) {
        InputMethodManager imManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks to hide only when the input method reports an active view; the token comes from the
        // window the view is attached to.
        if (imManager.isActive()) {
            imManager.hideSoftInputFromWindow(
                    editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     *
     * @param editText
     */
    public static void ShowKeyboard(View editText) {
        ((InputMethodManager)(editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 弹出/隐藏键盘
     * @param txtSearchKey
     * @param status 弹出键盘传 open,其反
     */
    public static void KeyBoard(final EditText txtSearchKey, final String status) {
        // The work runs once, 300 ms later, on this Timer's own thread rather than the caller's.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager m = (InputMethodManager) txtSearchKey
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Only the exact string "open" shows the keyboard and any other value hides it;
                // status must not be null.
                if (status.equals("open")) {
                    m.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
                } else {
                    m.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0);
                }

            }
        }, 300);
    }

    // 延迟隐藏键盘
    public static void TimerHideKeyboard(final View editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imManager = (InputMethodManager) editText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imManager.isActive()) {
                    imManager.hideSoftInputFromWindow(
                            editText.getApplicationWindowToken(), 0);
                }
            }
        }, 10);
    }

    // 延迟打开键盘
    public static void openKeyboard(Handler mHandler, int time,final View editText) {
        // Runs after time milliseconds on the thread of the Handler's Looper. It toggles rather
        // than shows, so a keyboard that is already visible gets hidden.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, time);
    }

    /**
     * 去除字符串中的空格、回车、换行符、制表符
     * @param text
     * @return
     */
    public static String replaceWithBlank(String text)
    {
        // \s already covers tab, CR and LF, and replaceAll removes every match, so "a b\tc"
        // becomes "abc"; text must not be null.
        Pattern p= Pattern.compile("\\s*|\t|\r|\n");
        String finishedReplaceStr=p.matcher(text).replaceAll("");

        return finishedReplaceStr;
    }
}
