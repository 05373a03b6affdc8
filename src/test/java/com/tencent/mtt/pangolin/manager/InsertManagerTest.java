/*
 * Checks InsertManager's delayed interstitial under Robolectric, with the app config loaded and a
 * plain Activity in front before each test. The delay runs on the main looper, which the tests
 * advance by hand through idle. A load shows up when the TT manager holds the insert manager's
 * listener and when the backend logs the insert as loaded or shown. The last test loads inserts
 * directly from the TT and TX managers and checks what their listener is handed.
 */
package com.tencent.mtt.pangolin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.pangolin.listener.AdInsertListener;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The interstitial rules: the delay, the skips while an insert or a video shows, the latest call wins. */
@RunWith(RobolectricTestRunner.class)
public class InsertManagerTest extends AppTestBase {
    InsertManager insert;

    @Before
    public void configAndFrontActivity() {
        call(ApiPersenter.getInstance()::getAppConfig);
        // A plain activity in front for the insert to show on.
        start(Activity.class, new Intent());
        insert = InsertManager.getInstance();
    }

    @Test
    public void loadsAfterTheDelayAndShowsOnTheFrontActivity() {
        insert.showInsertFromdelayed(3.0);
        // At 2.9 s of a 3.0 s delay nothing has been loaded.
        idle(2900);
        assertNull("nothing is loaded before the delay passes", AdTTManager.getInstance().mInsertListener);
        // At 3.1 s the load has run, through the TT manager with the insert manager's listener.
        idle(200);
        assertSame(insert.onInsertListener, AdTTManager.getInstance().mInsertListener);
        waitFor(() -> count("3") == 1);
    }

    @Test
    public void skipsWhileAnInsertOrVideoShowsAndKeepsOnlyTheLatestCall() {
        PlayManager play = PlayManager.getInstance();
        // an insert or a video showing when asked: nothing is scheduled
        insert.setShow(true);
        insert.showInsertFromdelayed(3.0);
        insert.setShow(false);
        idle(3100);
        play.setShowing(true);
        insert.showInsertFromdelayed(3.0);
        play.setShowing(false);
        idle(3100);
        // ... or when the delay ends: nothing is loaded
        insert.showInsertFromdelayed(3.0);
        insert.setShow(true);
        idle(3100);
        insert.setShow(false);
        insert.showInsertFromdelayed(3.0);
        play.setShowing(true);
        idle(3100);
        play.setShowing(false);
        // None of the four calls loaded anything.
        assertNull(AdTTManager.getInstance().mInsertListener);

        insert.showInsertFromdelayed(3.0);
        idle(2000);
        // A second call at 2 s; the first would have fired at 3 s.
        insert.showInsertFromdelayed(3.0);
        idle(2000);
        assertNull("the first call was dropped", AdTTManager.getInstance().mInsertListener);
        // At 5.1 s the second call's delay, started at 2 s, has passed.
        idle(1100);
        waitFor(() -> count("3") == 1);
        // One loaded log: the dropped call loaded nothing.
        assertEquals(1, count("1"));
    }

    @Test
    public void aFreshTTInsertIsHandedOverOnceAndAShownTXInsertIsNotHandedOverAgain() {
        List<Object> got = new ArrayList<>();
        AdInsertListener listener = new AdInsertListener() {
            public void onSuccess(UnifiedInterstitialAD ad) { got.add(ad); }
            public void onSuccess(TTNativeExpressAd ad) { got.add(ad); }
            public void onSuccess(KsInterstitialAd ad) { got.add(ad); }
            public void onClose() {}
            public void onClick() {}
            public void onShow() {}
            public void onError(int code, String message) { got.add(message); }
        };
        AdTTManager.getInstance().loadInsert("945100003", listener);
        idle(100);
        // The TT insert is handed over once, as the ad itself.
        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof TTNativeExpressAd);

        got.clear();
        AdTXManager.getInstance().loadInsert("7000000001", listener);
        idle(100);
        UnifiedInterstitialAD shown = (UnifiedInterstitialAD) got.get(0);
        // Shows the TX ad on the app's current activity.
        shown.show(AppGame.getInstance().getTempActivity());
        idle(100);
        // The same code again after the show.
        AdTXManager.getInstance().loadInsert("7000000001", listener);
        idle(100);
        assertEquals(2, got.size());
        // A second, different ad: the shown one is not handed over again.
        assertNotSame(shown, got.get(1));
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis, running the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Insert ad logs of that status (1 loaded, 3 shown) at the backend. */
    private long count(String status) {
        // Matches the raw log text, so a log written with spaces around the colon would not be
        // counted.
        return server.adLogs.stream().filter(l -> l.contains("\"ad_type\":\"insert\"") && l.contains("\"ad_status\":\"" + status + "\"")).count();
    }
}
