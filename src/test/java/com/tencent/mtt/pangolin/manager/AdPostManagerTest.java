/*
 * Tests how AdPostManager picks ad config entries. getShowAdPostConfig picks from a list by each
 * entry's running sum of prob, and returns an empty config, not null, for a null or empty list.
 * getNextRewardConfig returns a copy of the first entry in that ad type's list whose code differs
 * from the given one, or null. getTempRewardPostConfig keeps its first pick until
 * resetRewardConfig.
 */
package com.tencent.mtt.pangolin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.data.AdvPostConfig;
import com.tencent.mtt.pangolin.data.PostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdPostManagerTest extends AppTestBase {
    private final AdPostManager manager = AdPostManager.getInstance();

    /**
     * Builds an entry with a fixed type, show index and delay, so a pick can be checked field by
     * field.
     */
    private static PostConfig entry(String source, String code, String prob) {
        PostConfig config = new PostConfig();
        config.setAd_source(source);
        config.setAd_code(code);
        config.setProb(prob);
        config.setAd_type("reward");
        config.setShow_index("3");
        config.setDelayed_second("2");
        return config;
    }

    @Test
    public void showConfigIsPickedByCumulativeProbability() {
        // Null or empty input still yields a config, with no ad code.
        assertNull(manager.getShowAdPostConfig(null).getAd_code());
        assertNull(manager.getShowAdPostConfig(new ArrayList<>()).getAd_code());

        // With probs 1 and 1, the first entry's running sum already reaches 1, so A is picked.
        PostConfig picked = manager.getShowAdPostConfig(Arrays.asList(entry("tt", "A", "1"), entry("ks", "B", "1")));
        assertEquals("tt", picked.getAd_source());
        assertEquals("A", picked.getAd_code());
        assertEquals("reward", picked.getAd_type());
        assertEquals("3", picked.getShow_index());
        assertEquals("2", picked.getDelayed_second());
        // With probs 0 and 1, A's running sum of 0 never wins, so B is picked.
        assertEquals("B", manager.getShowAdPostConfig(Arrays.asList(entry("tt", "A", "0"), entry("ks", "B", "1"))).getAd_code());
        // A missing prob counts as 1.0.
        assertEquals("B", manager.getShowAdPostConfig(Arrays.asList(entry("tt", "A", "0"), entry("ks", "B", null))).getAd_code());
    }

    @Test
    public void nextRewardConfigIsACopyOfTheFirstEntryWithAnotherCode() {
        // No post config set yet: null.
        assertNull(manager.getNextRewardConfig(AdConstance.AD_TYPE_REWARD_VIDEO, "A"));

        AdvPostConfig config = new AdvPostConfig();
        PostConfig ks = entry("ks", "B", "0");
        config.setAd_reward(Arrays.asList(entry("tt", "A", "1"), ks, entry("tx", "C", "0")));
        config.setAd_full(Arrays.asList(entry("tt", "F", "1"), entry("tt", "F", "0")));
        manager.setPostAdConfig(config);

        PostConfig next = manager.getNextRewardConfig(AdConstance.AD_TYPE_REWARD_VIDEO, "A");
        // A new object, not the entry from the list.
        assertNotSame(ks, next);
        // All six fields are copied.
        assertEquals(Arrays.asList("ks", "B", "0", "reward", "3", "2"), Arrays.asList(next.getAd_source(),
                next.getAd_code(), next.getProb(), next.getAd_type(), next.getShow_index(), next.getDelayed_second()));
        // From B the search starts again at the head, so A comes back rather than C.
        assertEquals("A", manager.getNextRewardConfig(AdConstance.AD_TYPE_REWARD_VIDEO, "B").getAd_code());

        // An empty code gives null.
        assertNull(manager.getNextRewardConfig(AdConstance.AD_TYPE_REWARD_VIDEO, ""));
        // Banner has no list to look in.
        assertNull(manager.getNextRewardConfig(AdConstance.AD_TYPE_BANNER, "A"));
        // Both full entries share code F, so none differs.
        assertNull(manager.getNextRewardConfig(AdConstance.AD_TYPE_FULL_VIDEO, "F"));
        assertEquals("F", manager.getNextRewardConfig(AdConstance.AD_TYPE_FULL_VIDEO, "A").getAd_code());
    }

    @Test
    public void tempRewardPickIsKeptUntilReset() {
        AdvPostConfig config = new AdvPostConfig();
        config.setAd_reward(Arrays.asList(entry("tt", "A", "1")));
        manager.setPostAdConfig(config);
        // The first call picks from the current reward list and keeps that pick.
        assertEquals("A", manager.getTempRewardPostConfig().getAd_code());
        assertEquals("2", manager.getTempRewardPostConfig().getDelayed_second());

        config.setAd_reward(Arrays.asList(entry("ks", "B", "1")));
        // Replacing the list does not change the kept pick.
        assertEquals("A", manager.getTempRewardPostConfig().getAd_code());
        manager.resetRewardConfig();
        // After the reset, the next call picks from the new list.
        assertEquals("B", manager.getTempRewardPostConfig().getAd_code());
    }
}
