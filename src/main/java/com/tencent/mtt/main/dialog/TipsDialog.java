/*
 * Builds a dialog that back press and outside touches cannot cancel, starting with the user
 * manager's guide tips and a submit and a close button. setTips and setSubmit replace the tip and
 * button text with HTML-formatted strings, and setDebolckingListener stores the callback. All
 * three setters return this, so they can be chained off getInstance before show. Submit dismisses
 * and then calls the listener if one is set, while close only dismisses.
 */
package com.tencent.mtt.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseDialog;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.utils.Utils;

public class TipsDialog extends BaseDialog {

    public static TipsDialog getInstance(Context context) {
        return new TipsDialog(context);
    }

    public OnDebolckingListener mDebolckingListener;

    public TipsDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_tips);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDialogWidth(this);
        ((TextView) findViewById(R.id.tv_tips)).setText(Utils.formatHtml(UserManager.getInstance().getGuideTips()));
        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mDebolckingListener != null) {
                    mDebolckingListener.onDebolcking();
                }
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public TipsDialog setDebolckingListener(OnDebolckingListener debolckingListener) {
        mDebolckingListener = debolckingListener;
        return this;
    }

    /**
     * Overwrites the guide tips set in the constructor, so calling this before show means the user
     * manager's tips are replaced before they are ever seen.
     */
    public TipsDialog setTips(String tips) {
        TextView textView = findViewById(R.id.tv_tips);
        textView.setText(Utils.formatHtml(tips));
        return this;
    }

    /**
     * The submit view is assigned to a TextView, so dialog_submit must be a TextView or subclass
     * in the layout or the assignment throws.
     */
    public TipsDialog setSubmit(String label) {
        TextView textView = findViewById(R.id.dialog_submit);
        textView.setText(Utils.formatHtml(label));
        return this;
    }

    public interface OnDebolckingListener {
        void onDebolcking();
    }
}
