/*
 * A plain dialog whose whole content is one TextView with the given message and 40 px of padding
 * on every side.
 */
package com.example.fastlegend.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 请求时显示的等待框。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        TextView text = new TextView(context);
        text.setPadding(40, 40, 40, 40);
        text.setText(message);
        setContentView(text);
    }
}
