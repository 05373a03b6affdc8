/*
 * Shows a blocking progress dialog that back press and outside touches cannot cancel; showMessage
 * shows it first and then sets the message text.
 */
package com.tencent.mtt.main.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseDialog;

public class LoadingProgress extends BaseDialog {

    public LoadingProgress(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showMessage(String message) {
        super.show();
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }
}
