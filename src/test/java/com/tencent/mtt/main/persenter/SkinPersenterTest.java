/*
 * Sends SkinPersenter five calls one after another, each answered by a reply body set just before
 * it, and records what the view is told. Each accepted call gives a loading and then one outcome,
 * so the n-th call is done once there are two times n entries. A call made while the presenter is
 * busy shows nothing and sends no request, as the relay's request log confirms. A stopped relay
 * ends the last call in an error with code 3.
 */
package com.tencent.mtt.main.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.main.contract.SkinContract;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.data.SkinTab;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** SkinPersenter's answers to each kind of reply, given by the relay. */
@RunWith(RobolectricTestRunner.class)
public class SkinPersenterTest extends AppTestBase {
    final List<String> shown = new CopyOnWriteArrayList<>();

    @Test
    public void eachReplyGoesToItsCallbackAndABusyPresenterDropsCalls() {
        relay();
        call(ApiPersenter.getInstance()::getAppConfig);
        SkinPersenter persenter = new SkinPersenter();
        persenter.attachView(new SkinContract.Model() {
            public void showTabs(List<SkinTab> tabs) { shown.add("tabs " + tabs.get(0).getName()); }
            public void showSkins(List<SkinInfo> skins) { shown.add("skins " + skins.get(0).getTitle()); }
            public void showLoading() { shown.add("loading"); }
            public void showError(int code, String msg) { shown.add(code + " " + msg); }
        });
        // The tab id "11" in this reply is the one the later getSkins calls ask for.
        reply("{code:1, data:{list:[{id:'11', name:'热门'}]}}");
        persenter.getTabs("1");
        persenter.getRecommend(); // dropped: a request is in flight
        step(2);
        reply("{code:1, data:{list:[{item_id:'101', title:'星河战甲'}]}}");
        persenter.getSkins("1", "11");
        step(4);
        // An empty list becomes code 2 with the no-data message rather than an empty skins call.
        reply("{code:1, data:{list:[]}}");
        persenter.getRecommend();
        step(6);
        reply("{code:3007, message:'没有更多数据了'}");
        persenter.getTabs("1");
        step(8);
        reply("{code:1002, message:'登录已失效'}");
        persenter.getSkins("1", "11");
        step(10);
        assertEquals(Arrays.asList("loading", "tabs 热门", "loading", "skins 星河战甲", "loading", "2 暂无数据",
                "loading", "2 没有更多数据了", "loading", "1002 登录已失效"), shown);
        // The log starts with the config load, and the dropped getRecommend adds no entry between
        // category and lists.
        assertEquals(Arrays.asList("/api/user/get_config", "/api/item/category", "/api/item/lists", "/api/item/recommend",
                "/api/item/category", "/api/item/lists"), relay.requests.stream().map(r -> r.get("_path")).collect(Collectors.toList()));

        relay.stop(); // the transport fails
        persenter.getRecommend();
        step(12);
        // Index 11 is the outcome of the sixth call. Its message depends on how the transport
        // failed, so only the code is checked.
        assertTrue(shown.get(11), shown.get(11).startsWith("3 "));
    }

    /** The relay's answer to every skin request. */
    private void reply(String body) {
        for (String path : new String[]{"category", "lists", "recommend"}) {
            relay.answers.put("/api/item/" + path, body);
        }
    }

    private void step(int count) {
        waitFor(() -> shown.size() >= count);
    }
}
