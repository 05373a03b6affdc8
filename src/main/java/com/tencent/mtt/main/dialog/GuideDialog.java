/*
 * Builds a dialog that cannot be cancelled by back press or outside touch and shows the user
 * manager's guide tips as HTML. The submit button dismisses it and then notifies an optional
 * listener, while the close button only dismisses it. The listener is read when the click happens,
 * so setDebolckingListener can be chained off getInstance after construction.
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

public class GuideDialog extends BaseDialog {

    /**
     * Returns a new dialog on each call, with no instance cached or reused.
     */
    public static GuideDialog getInstance(Context context) {
        return new GuideDialog(context);
    }

    public OnDebolckingListener mDebolckingListener;

    public GuideDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_guide);
        setDialogWidth(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_tips)).setText(Utils.formatHtml(UserManager.getInstance().getGuideTips()));
        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The null check lets the dialog be shown without a listener, and dismissal
                // happens first either way.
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

    public GuideDialog setDebolckingListener(OnDebolckingListener debolckingListener) {
        mDebolckingListener = debolckingListener;
        return this;
    }

    public interface OnDebolckingListener {
        void onDebolcking();
    }
}
