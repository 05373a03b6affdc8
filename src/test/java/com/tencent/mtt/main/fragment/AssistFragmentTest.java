/*
 * Exercises the home screen's assist tab against the backend. One test logs in, waits for the list
 * and header, and checks where stream ads sit. It then taps a row: without VIP the tap goes
 * through the unlock dialog and three videos, with VIP it opens GameActivity for that assist. The
 * other test stops the backend to reach the error view, restarts it on the same port, retries by
 * tapping, then fires a pull-to-refresh. openAssistTab finds the visible AssistFragment after the
 * tab tap, and row waits until a list position has been laid out.
 */
package com.tencent.mtt.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.GameActivity;
import com.tencent.mtt.activity.MainActivity;
import com.tencent.mtt.assist.view.dialog.AssistSuperDeblockingDialog;
import com.tencent.mtt.pangolin.activity.VideoActivity;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;

/** The assist tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AssistFragmentTest extends AppTestBase {

    @Test
    public void listVipDialogThenOpenDetail() {
        login();
        AssistFragment page = openAssistTab();
        // 22 is the 20 assists of page 1 plus the two stream ads. The header's own adapter must
        // hold 6 items.
        waitFor(() -> page.mAdapter.getData().size() == 22 && page.mHeaderView.mAdapter.getData().size() == 6);
        assertEquals("跑酷加速器", title(row(page.mHeaderView.findViewById(R.id.recycler_view), 0)));
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Stream ads sit at show_index "2,5" of the list (the header is row 0).
        assertEquals("消除小帮手", title(row(list, 2)));
        assertTrue(((ViewGroup) row(list, 3).findViewById(R.id.item_stream_container)).getChildCount() > 0);
        assertEquals("农场管家", title(row(list, 4)));
        assertTrue(((ViewGroup) row(list, 6).findViewById(R.id.item_stream_container)).getChildCount() > 0);

        // No assist VIP yet: a tap opens the unlock dialog; 3 VIP-scene videos make the user VIP.
        row(list, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AssistSuperDeblockingDialog);
        TextView submit = dialog.findViewById(R.id.tv_submit);
        assertEquals("观看视频解锁(0/3)", submit.getText().toString());
        for (int i = 1; i <= 3; i++) {
            dialog.findViewById(R.id.iv_bg).performClick();
            // The label is awaited rather than read at once because it changes only after the
            // video screen is done.
            follow(VideoActivity.class);
            String expected = "观看视频解锁(" + i + "/3)";
            waitFor(() -> expected.equals(submit.getText().toString()));
        }
        assertFalse(dialog.isShowing());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());

        // VIP: a tap opens the detail screen of that assist.
        row(list, 1).performClick();
        Intent detail = shadowOf(AppGame.getInstance()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is data index 0, the assist with id "1".
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void errorRetryAndPullToRefresh() throws Exception {
        call(ApiPersenter.getInstance()::getAppConfig);
        // The port is kept so the backend can return on the address the app already uses, and so
        // the error text can be checked for it.
        int port = server.port();
        server.stop();
        AssistFragment page = openAssistTab();
        TextView message = page.mLoadingView.findViewById(R.id.loading_message);
        // A click listener on the loading view marks the error state that a tap retries.
        waitFor(() -> page.mLoadingView.hasOnClickListeners());
        assertTrue(message.isShown());
        // The assertion message is the shown text itself, so a failure prints what the user would
        // have seen.
        assertTrue(message.getText().toString(), message.getText().toString().contains("127.0.0.1:" + port));

        // Tap on the error once the backend is back: the list loads.
        server = BackendServer.start(port);
        page.mLoadingView.performClick();
        waitFor(() -> page.mAdapter.getData().size() == 22);
        assertFalse(message.isShown());

        // Pull to refresh: a reload with the spinner, the list stays.
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.swipe_refresh);
        // The swipe's end animation does not run here: call the listener it would call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // onRefresh turns the spinner on at once; waiting for it to go off confirms the reload
        // finished.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        // Still 22 items, so the refresh replaced page 1 instead of adding it again.
        assertEquals(22, page.mAdapter.getData().size());
    }

    /** Opens the home screen and taps its third tab. */
    private AssistFragment openAssistTab() {
        MainActivity main = start(MainActivity.class, new Intent(AppGame.getInstance(), MainActivity.class));
        // The TabLayout is searched for among the pager's siblings rather than taken by a fixed
        // index.
        ViewGroup bar = (ViewGroup) main.mViewPager.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TabLayout) {
                ((TabLayout) bar.getChildAt(i)).getTabAt(2).view.performClick();
            }
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The user-visible hint picks the AssistFragment whose page is actually shown.
            if (f instanceof AssistFragment && f.getUserVisibleHint()) {
                return (AssistFragment) f;
            }
        }
        // Reached when the tap left no visible AssistFragment.
        throw new AssertionError("assist page not shown");
    }

    private View row(RecyclerView list, int position) {
        // A holder exists only for laid-out positions, so the list is scrolled there first and the
        // holder awaited. The returned view belongs to a recycled holder and can change with
        // further scrolling.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}
