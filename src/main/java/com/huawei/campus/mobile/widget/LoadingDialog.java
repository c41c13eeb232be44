/*
 * Builds its content from the loadingdialog layout and keeps the text view so that setLoadText can
 * change its line.
 */
package com.huawei.campus.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog with a spinning progress and a line of text, that only its owner closes.
 */
public class LoadingDialog extends Dialog {
    private final TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        setContentView(R.layout.loadingdialog);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // The back key and outside taps do nothing; dismiss() closes it.
        setCancelable(false);
    }

    public void setLoadText(String text) {
        // A null text keeps the current line.
        if (text != null) {
            loadingText.setText(text);
        }
    }
}
