/*
 * Toggles a password field between masked and plain text, swaps the eye icon to match, and moves
 * the cursor to the end of the text.
 */
package com.teltaria.sendman.utils;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.teltaria.sendman.R;

public class PasswordUtils {
    /**
     * 密码和可见文字交换
     *
     * @param isTextVisible   为 true 时切换为密码模式，否则显示明文
     * @param password        密码输入框
     * @param password_switch 切换图标
     */
    public static void changePwd(boolean isTextVisible, @NonNull EditText password, ImageView password_switch) {
        // A true isTextVisible masks the text and shows the closed-eye icon, while false reveals
        // it with the open-eye icon, so callers pass the current visibility to flip it.
        if (isTextVisible) {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            password_switch.setImageResource(R.mipmap.login_close_eye);
        } else {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            password_switch.setImageResource(R.mipmap.login_open_eye);
        }
        // 切换后将EditText光标置于末尾
        password.postInvalidate();
        CharSequence charSequence = password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
}
