package com.mingle.sticker.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mingle.global.token.DensityUtils;

/**
 * Keyboard helpers of the input bar (hiding the keyboard and dp conversion are in com.mingle.global.token).
 */
public class ViewUtils {

    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 250;

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // the panels take the keyboard's height: the measured one, else the last one saved, else a default
    public static int getKeyboardHeight(Context context, int keyboardHeight) {
        if (keyboardHeight > 0) {
            return keyboardHeight;
        }
        int saved = PrefsUtils.getInt(context, "prefs_key_keyboard_height", 0);
        return saved > 0 ? saved : (int) DensityUtils.dpToPx(context, DEFAULT_KEYBOARD_HEIGHT_DP);
    }
}
