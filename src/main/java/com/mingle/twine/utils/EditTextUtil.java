package com.mingle.twine.utils;

import android.content.Context;
import android.widget.EditText;

import com.mingle.global.token.KeyboardUtils;

/**
 * Utility class for EditText
 */
public class EditTextUtil extends KeyboardUtils {

    /**
     * Hide soft keyboard then select text end
     */
    public static void hideKeyboardAndSelectEnd(Context context, EditText editText) {
        hideKeyboard(context, editText);
        // Moves the cursor after the last character. Empty text puts it at position 0.
        editText.setSelection(editText.getText().length());
    }
}
