/*
 * Creates dialogs with a centered style and gives a helper that sizes any dialog's window to the
 * screen width minus a margin that grows with that width.
 */
package com.tencent.mtt.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.tencent.mtt.R;

public class BaseDialog extends AppCompatDialog {
    public static final String TAG = "BaseDialog";

    public BaseDialog(Context context) {
        super(context, R.style.CenterStyle);
    }


    /**
     * Changes the given dialog's window attributes in place, setting wrap-content height, a
     * transparent background and centered gravity, and returns the chosen width in pixels.
     */
    public int setDialogWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();//dialog参数
        WindowManager wm = (WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int iDialogW = wm.getDefaultDisplay().getWidth();
        // Margins by default-display width: 720 or less loses 80, 721 to 1099 loses 180, 1100 to
        // 1499 loses 220, and 1500 or more loses 240; for example, 1080 gives 900 and 1440 gives
        // 1220.
        if (iDialogW <= 720) {
            iDialogW = iDialogW - 80;
            layout.width = iDialogW;
        } else if (iDialogW > 720 && iDialogW < 1100) {
            iDialogW = iDialogW - 180;
            layout.width = iDialogW;
        } else if (iDialogW >= 1100 && iDialogW < 1500) {
            iDialogW = iDialogW - 220;
            layout.width = iDialogW;
        } else {
            iDialogW = iDialogW - 240;
            layout.width = iDialogW;
        }
        layout.gravity = Gravity.CENTER;
        return layout.width;
    }
}
