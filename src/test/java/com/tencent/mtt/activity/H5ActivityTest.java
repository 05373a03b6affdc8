/*
 * Tests H5Activity through Robolectric's ShadowWebView. The first test opens a page with a url and
 * title and checks the loaded url, the title before and after the page reports its own, and a
 * banner filled into the ad container. It also checks the reload on pull to refresh and the
 * download path with and without a browser that views http links. The second checks that the
 * screen finishes during setup when no url extra is given.
 */
package com.tencent.mtt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest extends AppTestBase {
    static final String PAGE = "http://service.example/help.html";

    @Test
    public void showsPageTitleRefreshDownloadAndBanner() throws Exception {
        call(ApiPersenter.getInstance()::getAppConfig);
        H5Activity h5 = start(H5Activity.class, new Intent(AppGame.getInstance(), H5Activity.class)
                .putExtra("url", PAGE).putExtra("title", "帮助"));
        WebView web = h5.findViewById(R.id.web_view);
        ShadowWebView shadowWeb = shadowOf(web);
        TextView title = h5.findViewById(R.id.title_text);
        assertEquals(PAGE, shadowWeb.getLastLoadedUrl());
        assertEquals("帮助", title.getText().toString());
        // Calls the chrome client directly, as a loaded page would, and its title replaces the one
        // passed in the intent.
        shadowWeb.getWebChromeClient().onReceivedTitle(web, "页面标题");
        assertEquals("页面标题", title.getText().toString());

        ViewGroup banner = h5.findViewById(R.id.banner).findViewById(R.id.ad_container);
        // The banner ad arrives asynchronously, so the test waits for a child in the ad container.
        waitFor(() -> banner.getChildCount() > 0);

        // Pull to refresh: the layout's listener (called at the end of the pull's spinner animation,
        // which Robolectric does not draw) reloads the page.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(h5.findViewById(R.id.swipe_refresh))).onRefresh();
        assertEquals(1, shadowWeb.getReloadInvocations());

        // A download link goes to a browser chooser, or a toast says to get a browser.
        String apk = "http://service.example/files/game.apk";
        // No activity handles ACTION_VIEW for http yet, so this first download only shows the
        // toast.
        shadowWeb.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 10);
        assertEquals("请先下载浏览器", ShadowToast.getTextOfLatestToast());
        // Registers a browser activity with a VIEW/DEFAULT filter for the http scheme, so the same
        // download now resolves to an activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(h5.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(h5.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowWeb.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 10);
        Intent chooser = shadowOf(AppGame.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the VIEW intent in EXTRA_INTENT, and its data is the download url
        // unchanged.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(apk), view.getData());
    }

    @Test
    public void finishesAtOnceWithoutUrl() {
        H5Activity h5 = start(H5Activity.class, new Intent(AppGame.getInstance(), H5Activity.class).putExtra("title", "帮助"));
        // setup runs onCreate, so finish must already have been called there.
        assertTrue(h5.isFinishing());
    }
}
