/*
 * Records every call AssistPersenter makes on its view as a string and checks each branch. These
 * cover a request already in flight, list and recommend results, and the outcomes for an empty
 * list, code 3007, code 1002 and a null body. Each error body is served on both the more and hot
 * paths through the relay. A second test loads the user's own assists before login, after login
 * and after an assist reward report. result() runs one call, requires "loading" followed by one
 * outcome, and checks that the busy flag is cleared.
 */
package com.tencent.mtt.main.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.contract.AssistContract;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AssistPersenterTest extends AppTestBase {
    final AssistPersenter persenter = new AssistPersenter();
    final List<String> seen = new ArrayList<>();

    @Test
    public void listAndRecommendBranches() {
        relay();
        login();
        persenter.attachView(new Recorder());

        // One request in flight: further calls are dropped.
        persenter.getAssists(1);
        persenter.getRecommendAssists();
        persenter.getAssists(2);
        // Only the first call reached the view; the other two left no trace, not even a loading.
        assertEquals(List.of("loading"), seen);
        waitFor(() -> seen.size() == 2);
        assertEquals("list 1,2,ad,3,4,ad,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20", seen.get(1));

        assertEquals("list 1,2,3,4,5,6", result(AssistPersenter::getRecommendAssists));
        // Page 3 is past the last page the backend has.
        assertEquals("2 没有更多数据了", result(p -> p.getAssists(3)));
        String[][] cases = {
                {"{\"code\":1,\"message\":\"\",\"data\":{\"list\":[]}}", "2 暂无数据"},
                {"{\"code\":3007,\"message\":\"到底了\",\"data\":null}", "2 到底了"},
                {"{\"code\":1002,\"message\":\"登录已失效\",\"data\":null}", "1002 登录已失效"},
                {"null", "3 data is empty"},
        };
        for (String[] c : cases) {
            // The same body is served on both paths, so the list call and the recommend call face
            // the same case.
            relay.answers.put("/api/assist/more", c[0]);
            relay.answers.put("/api/assist/hot", c[0]);
            // The body is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], result(p -> p.getAssists(1)));
            assertEquals(c[0], c[1], result(AssistPersenter::getRecommendAssists));
        }
    }

    @Test
    public void userAssistsAfterUnlock() {
        persenter.attachView(new Recorder());
        assertEquals("1002 登录已失效", result(AssistPersenter::getUserAssists));
        login();
        assertEquals("2 暂无数据", result(AssistPersenter::getUserAssists));

        // Reporting a reward-video unlock of assist 3 adds that assist to the user's list.
        call(cb -> ApiPersenter.getInstance().reportAssistReward("3", AdConstance.AD_TYPE_REWARD_VIDEO, cb));
        assertEquals("list 3", result(AssistPersenter::getUserAssists));
    }

    /** Runs one call and returns what the view was told after "loading". */
    private String result(Consumer<AssistPersenter> call) {
        seen.clear();
        call.accept(persenter);
        waitFor(() -> seen.size() == 2);
        assertEquals("loading", seen.get(0));
        // The busy flag must be cleared on every outcome, or the next call would be dropped.
        assertFalse(persenter.isRequst());
        return seen.get(1);
    }

    class Recorder implements AssistContract.Model {
        public void showAssists(List<AssistInfo> assists) {
            StringBuilder ids = new StringBuilder();
            for (AssistInfo a : assists) {
                // Any item carrying an express ad is written as "ad", any other by its id.
                ids.append(ids.length() == 0 ? "" : ",").append(a.getExpressAd() != null ? "ad" : a.getId());
            }
            seen.add("list " + ids);
        }

        public void showError(int code, String msg) {
            seen.add(code + " " + msg);
        }

        public void showLoading() {
            seen.add("loading");
        }
    }
}
