/*
 * Shows a two-button confirmation dialog whose button labels come from the shared string set at
 * construction time. Cancel only dismisses the dialog. Submit dismisses it first and then calls
 * the listener, if one is set. The setters return the dialog itself, so they can be chained after
 * getInstance.
 */
package com.tencent.mtt.assist.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseDialog;
import com.tencent.mtt.user.persenter.ApiPersenter;

public class AssistDeblockingDialog extends BaseDialog {

    public AssistDeblockingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_assist_deblocking);
        setDialogWidth(this);
        TextView bt_cancel = findViewById(R.id.bt_cancel);
        TextView bt_submit = findViewById(R.id.bt_submit);


        bt_cancel.setText(ApiPersenter.getInstance().getStrings().getAssist_deblocking_cancel());
        bt_submit.setText(ApiPersenter.getInstance().getStrings().getAssist_deblocking_now());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_cancel:
                        dismiss();
                        break;
                    case R.id.bt_submit:
                        dismiss();
                        // Because the dialog is dismissed first, the listener runs with it already
                        // closed. With no listener set, submit behaves exactly like cancel.
                        if (mDeblockingListener != null) mDeblockingListener.onDeblocking();
                        break;
                }
            }
        };
        bt_cancel.setOnClickListener(onClickListener);
        bt_submit.setOnClickListener(onClickListener);
    }

    /**
     * Returns a new dialog on each call; no instance is shared.
     */
    public static AssistDeblockingDialog getInstance(Context context) {
        return new AssistDeblockingDialog(context);
    }

    public OnDeblockingListener mDeblockingListener;


    public AssistDeblockingDialog setDeblockingListener(OnDeblockingListener deblockingListener) {
        mDeblockingListener = deblockingListener;
        return this;
    }

    /**
     * The content view is looked up on each call. This works because the constructor's
     * setContentView has already inflated the layout.
     */
    public AssistDeblockingDialog setMessage(String message){
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(message);
        return this;
    }

    public interface OnDeblockingListener {
        void onDeblocking();
    }
}
