/*
 * Holds the ad placement config set from outside and picks which ad source and code to use for
 * each placement. Each getAdX method reads one list from mPostConfig and draws an entry by
 * weighted chance in getShowAdPostConfig. It returns an empty PostConfig until setPostAdConfig has
 * stored a config. The reward video pick is cached in mTempAdPostConfig, so repeated calls return
 * the same entry until resetRewardConfig clears it. getNextRewardConfig supplies a fallback entry
 * whose code differs from a given one.
 */
package com.tencent.mtt.pangolin.manager;

import android.text.TextUtils;

import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.data.AdvPostConfig;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.utils.Utils;

import java.util.List;

/**
 * 广告配置管理
 */
public final class AdPostManager {

    public static final String TAG = "AdPostManager";
    public volatile static AdPostManager mInstance;

    /**
     * Set only through setPostAdConfig; while it is null, every placement getter returns an empty
     * PostConfig.
     */
    public AdvPostConfig mPostConfig;// 配置信息
    /**
     * A copy of one weighted draw from the reward list, kept until resetRewardConfig clears it.
     */
    public PostConfig mTempAdPostConfig;// 临时缓存的激励视频配置


    public static AdPostManager getInstance() {
        if (mInstance == null) {
            synchronized (AdPostManager.class) {
                if (mInstance == null) {
                    mInstance = new AdPostManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call draws again, so successive calls may return different entries from the same list.
     */
    public PostConfig getAdInsert() {
        if (mPostConfig != null) {
            return getShowAdPostConfig(mPostConfig.getAd_insert());
        }
        return new PostConfig();
    }

    public PostConfig getAdBanner() {
        if (mPostConfig != null) {
            return getShowAdPostConfig(mPostConfig.getAd_banner());
        }
        return new PostConfig();
    }

    public PostConfig getAdFullVideo() {
        if (mPostConfig != null) {
            return getShowAdPostConfig(mPostConfig.getAd_full());
        }
        return new PostConfig();
    }

    public PostConfig getAdRewardVideo() {
        if (mPostConfig != null) {
            return getShowAdPostConfig(mPostConfig.getAd_reward());
        }
        return new PostConfig();
    }

    public PostConfig getAdStream() {
        if (mPostConfig != null) {
            return getShowAdPostConfig(mPostConfig.getAd_stream());
        }
        return new PostConfig();
    }


    public PostConfig getAdSplash() {
        if (mPostConfig != null) {
            return getShowAdPostConfig(mPostConfig.getAd_splash());
        }
        return new PostConfig();
    }
    /**
     * 按临时配置预加载激励视频
     */
    public void cacheRewardVideo() {
        // Reuses the cached reward pick, drawing one first if none is cached, and asks the
        // matching SDK manager to load that code with null as the second argument. A pick with no
        // source or code, or an unrecognized source, loads nothing.
        PostConfig config = getTempRewardPostConfig();

        if (config != null
                && !TextUtils.isEmpty(config.getAd_source())
                && !TextUtils.isEmpty(config.getAd_code())) {

            String adSource = config.getAd_source();
            if (AdConstance.AD_SOURCE_KS.equals(adSource)) {
                AdKSManager.getInstance().loadRewardVideo(config.getAd_code(), null);
            } else if (AdConstance.AD_SOURCE_TT.equals(adSource)) {
                AdTTManager.getInstance().loadRewardVideo(config.getAd_code(), null);
            } else if (AdConstance.AD_SOURCE_TX.equals(adSource)) {
                AdTXManager.getInstance().loadRewardVideo(config.getAd_code(), null);
            }
        }
    }
    /**
     * 获取与指定代码位不同的下一个配置
     *
     * @param adType：视频还是全屏
     * @param excludedCode：需要排除的代码位
     */
    public PostConfig getNextRewardConfig(String adType, String excludedCode) {
        // Returns a copy of the first entry, in list order, whose code differs from excludedCode,
        // ignoring prob. Returns null for an empty excludedCode, a missing config, an unknown adType, or
        // when every entry matches.
        if (TextUtils.isEmpty(excludedCode)) {
            return null;
        }
        if (mPostConfig != null) {
            List<PostConfig> list = null;
            if (AdConstance.AD_TYPE_REWARD_VIDEO.equals(adType)) {
                list = mPostConfig.getAd_reward();
            } else if (AdConstance.AD_TYPE_FULL_VIDEO.equals(adType)) {
                list = mPostConfig.getAd_full();
            }
            if (list != null && list.size() > 0) {
                for (PostConfig config : list) {
                    if (!excludedCode.equals(config.getAd_code())) {
                        // Returns a new object, so setting fields on the result does not change
                        // the stored list entry.
                        PostConfig item = new PostConfig();
                        item.setAd_source(config.getAd_source());
                        item.setAd_type(config.getAd_type());

                        item.setProb(config.getProb());
                        item.setShow_index(config.getShow_index());
                        item.setDelayed_second(config.getDelayed_second());
                        item.setAd_code(config.getAd_code());
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 按概率选出要展示的广告配置
     */
    public PostConfig getShowAdPostConfig(List<PostConfig> list) {

        // Roulette selection: val is uniform in [0,1), and each entry's prob, parsed with 1.0 as
        // the fallback argument, is added to a running total until the total reaches val. Example:
        // probs 0.3 and 0.7 with val 0.5 give 0.3, which is below 0.5, then 1.0, which reaches it,
        // so the second entry wins. If the total never reaches val, or the list is null or empty,
        // the result is an empty PostConfig.
        PostConfig item = new PostConfig();
        double val = Math.random();
        if (list != null && list.size() > 0) {
            double chance = 0;
            for (PostConfig config : list) {
                chance += Utils.parseDouble(config.getProb(), 1.0);
                if (val <= chance) {
                    item.setAd_source(config.getAd_source());
                    item.setAd_type(config.getAd_type());
                    item.setAd_code(config.getAd_code());
                    item.setShow_index(config.getShow_index());
                    item.setProb(config.getProb());
                    item.setDelayed_second(config.getDelayed_second());
                    break;
                }
            }
        }
        return item;
    }

    /**
     * 获得缓存的激励视频广告配置，没有则按概率选出一个
     */
    public PostConfig getTempRewardPostConfig() {
        // getAdRewardVideo never returns null, so a cached copy is always made, even an empty one
        // when no config is set. That copy then stays cached after a later setPostAdConfig until
        // resetRewardConfig clears it.
        if (mTempAdPostConfig == null) {
            PostConfig config = getAdRewardVideo();
            if (config != null) {
                mTempAdPostConfig = new PostConfig();
                mTempAdPostConfig.setAd_source(config.getAd_source());
                mTempAdPostConfig.setAd_type(config.getAd_type());
                mTempAdPostConfig.setAd_code(config.getAd_code());
                mTempAdPostConfig.setProb(config.getProb());
                mTempAdPostConfig.setDelayed_second(config.getDelayed_second());
                mTempAdPostConfig.setShow_index(config.getShow_index());
            }
        }
        return mTempAdPostConfig;
    }

    /**
     * 检测config数据有效性
     */
    public boolean isVerifyConfig(PostConfig config) {
        // This is the same test that cacheRewardVideo applies before loading.
        if (config != null
                && !TextUtils.isEmpty(config.getAd_source())
                && !TextUtils.isEmpty(config.getAd_code())) {
            return true;
        }
        return false;
    }

    /**
     * 还原配置信息
     */
    public void resetFullConfig() {
        // The full-video reset touches only the KS and TT managers and leaves the cached reward
        // pick here in place.
        AdKSManager.getInstance().onResetFull();
        AdTTManager.getInstance().onResetFull();
    }

    /**
     * 还原配置信息
     */
    public void resetRewardConfig() {
        // Clearing the cache makes the next getTempRewardPostConfig call draw a fresh entry from
        // the current config.
        mTempAdPostConfig = null;
        AdKSManager.getInstance().onResetReward();
        AdTTManager.getInstance().onResetReward();
        AdTXManager.getInstance().onResetReward();
    }

    /**
     * Stored by reference and used by the next getter call; it does not clear mTempAdPostConfig.
     */
    public void setPostAdConfig(AdvPostConfig config) {
        mPostConfig = config;
    }
}
