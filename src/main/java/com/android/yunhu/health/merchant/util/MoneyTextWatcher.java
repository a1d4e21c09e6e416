/*
 * Rewrites a money field after each edit: afterTextChanged builds the corrected string and writes
 * it back only when it differs.
 */
package com.android.yunhu.health.merchant.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：小数点后最多两位，以"."开头时补"0"，不允许"0"后直接跟数字
 */
public class MoneyTextWatcher implements TextWatcher {
    private EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String result = text;
        int dot = text.indexOf(".");
        // Keeps two digits after the dot: "12.345" has three after the dot at index 2, so it
        // becomes substring(0, 5), which is "12.34".
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            result = text.substring(0, dot + 3);
        }
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        // Drops one leading zero before a digit, so "05" becomes "5", while "0.5" and "0" stay as
        // they are.
        if (result.startsWith("0") && result.length() > 1 && result.charAt(1) != '.') {
            result = result.substring(1);
        }
        // setText fires afterTextChanged again, but by then the text is already corrected, so this
        // check ends the recursion; the cursor is moved to the end.
        if (!result.equals(text)) {
            editText.setText(result);
            editText.setSelection(result.length());
        }
    }
}
