/*
 * Drives AssistPersenter's ad insertion through a view that records what it is given. Each case
 * either hands addAdvToList a three-game AssistData with a chosen show_index, or loads page 1 from
 * the backend, then reads the list the view received. show_index positions are applied in order to
 * the growing list, so each position counts the ads already inserted. The app config is loaded
 * before each test because the stream ad config used for insertion comes from it; insertionRules
 * edits that config in place.
 */
package com.tencent.mtt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.contract.AssistContract;
import com.tencent.mtt.main.data.AssistData;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.main.persenter.AssistPersenter;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** BasePersenter.addAdvToList, as the assist list (AssistPersenter) uses it. */
@RunWith(RobolectricTestRunner.class)
public class BasePersenterTest extends AppTestBase {
    /**
     * Set by the view callback, then read and reset to null by shownIds, so each wait sees only
     * the next delivery.
     */
    List<AssistInfo> shown;
    final AssistPersenter persenter = new AssistPersenter();

    @Before
    public void loadConfigAndAttach() {
        call(ApiPersenter.getInstance()::getAppConfig);
        persenter.attachView(new AssistContract.Model() {
            public void showAssists(List<AssistInfo> assists) { shown = assists; }
            public void showLoading() { }
            // Any error the presenter reports fails the test at once.
            public void showError(int code, String msg) { throw new AssertionError(code + " " + msg); }
        });
    }

    /** The ids of the list shown, "ad" for a stream ad (of the TT or KS kind, as asked). */
    private String shownIds(boolean ks) {
        // Blocks until the presenter has delivered a list.
        waitFor(() -> shown != null);
        List<String> ids = new ArrayList<>();
        for (AssistInfo info : shown) {
            if (AdConstance.ITEM_TYPE_ADV.equals(info.getType())) {
                // An ad row must carry the ad object of the expected kind, not just the ad item
                // type.
                assertNotNull(ks ? info.getKsFeedAd() : info.getExpressAd());
                ids.add("ad");
            } else {
                ids.add(info.getId());
            }
        }
        shown = null;
        return String.join(",", ids);
    }

    private void addToList(String showIndex) {
        AssistData data = new AssistData();
        List<AssistInfo> list = new ArrayList<>();
        for (String id : new String[]{"1", "2", "3"}) {
            AssistInfo info = new AssistInfo();
            info.id = id;
            info.setType(AdConstance.ITEM_TYPE_GAME);
            list.add(info);
        }
        data.setList(list);
        PostConfig adConfig = new PostConfig();
        adConfig.setShow_index(showIndex);
        data.setAd_config(adConfig);
        persenter.addAdvToList(data);
    }

    @Test
    public void assistPageOneGetsStreamAdsAtShowIndex() {
        persenter.getAssists(1);
        // Trace for show_index "2,5": the ad at index 2 gives 1,2,ad,3,... and the next ad, at
        // index 5 of that longer list, lands right after 4.
        assertEquals("1,2,ad,3,4,ad,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20", shownIds(false));
    }

    @Test
    public void insertionRules() {
        // A position past the end appends the ad and drops the rest.
        addToList("5,1");
        assertEquals("1,2,3,ad", shownIds(false));
        // No show_index: shown unchanged.
        addToList("");
        assertEquals("1,2,3", shownIds(false));
        // KS stream config: KS feed ads.
        List<PostConfig> stream = ApiPersenter.getInstance().getAppConfig().getAd_code_config().getAd_stream();
        // Slot 0 now holds the same PostConfig object as slot 1, so setProb on it changes both.
        // The KS-kind assertion below relies on this config being the one used.
        stream.set(0, stream.get(1));
        stream.get(0).setProb("1");
        addToList("0,2");
        // Trace: the ad at 0 gives ad,1,2,3, then the ad at 2 gives ad,1,ad,2,3.
        assertEquals("ad,1,ad,2,3", shownIds(true));
        // No stream config: shown unchanged.
        stream.clear();
        addToList("0,2");
        assertEquals("1,2,3", shownIds(false));
    }
}
