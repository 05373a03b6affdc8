package com.tencent.mtt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.pangolin.activity.VideoActivity;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.user.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends AppTestBase {
    @Test
    public void unlockThenDownloadAndInstall() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true;
        boolean[] done = new boolean[2];
        ApiPersenter.getInstance().getAppConfig(new com.tencent.mtt.user.contract.ApiCallBack() {
            public void onApiSuccess(Object d) { done[0] = true; }
            public void onApiError(int c, String m) { throw new AssertionError(m); }
        });
        waitFor(() -> done[0]);
        ApiPersenter.getInstance().autoLogin(new com.tencent.mtt.user.contract.ApiCallBack() {
            public void onApiSuccess(Object d) { done[1] = true; }
            public void onApiError(int c, String m) { throw new AssertionError(m); }
        });
        waitFor(() -> done[1]);
        for (Class<?> c : new Class<?>[]{FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class}) {
            android.app.Service s = (android.app.Service) Robolectric.buildService((Class) c).create().get();
            shadowOf(AppGame.getInstance()).setComponentNameAndServiceForBindService(new ComponentName(AppGame.getInstance(), c), s.onBind(new Intent()));
        }
        GameActivity game = start(GameActivity.class, new Intent(AppGame.getInstance(), GameActivity.class).putExtra("id", "1"));
        TextView button = game.findViewById(R.id.tv_btn);
        waitFor(() -> ApiPersenter.getInstance().getStrings().getDeblocking_ing().equals(button.getText().toString()));
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
        follow(VideoActivity.class);
        waitFor(() -> ApiPersenter.getInstance().getStrings().getDwn_download().equals(button.getText().toString()));
        button.performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> { System.out.println("BTN " + button.getText()); return (install[0] = shadowOf(AppGame.getInstance()).getNextStartedActivity()) != null; });
        System.out.println("INSTALL " + install[0] + " " + install[0].getData());
        File apk = new File(game.getFilesDir(), "x");
        System.out.println("text " + button.getText());
    }
}
