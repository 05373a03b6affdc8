/*
 * Holds the attached view and gathers Rx subscriptions so they can be cancelled together on
 * detach. It builds the default request parameters and merges feed ads into a loaded list before
 * passing it to showGame. addAdvToList picks an ad SDK from the ad stream config, asks for one ad
 * per configured position, and inserts each returned ad into the list. When ads are not
 * configured, the source is unknown, or the request reports an error, it calls showGame with the
 * list unchanged.
 */
package com.tencent.mtt.base;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.data.AssistData;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.listener.AdStreamListener;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.utils.DeviceUtils;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.utils.Utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePersenter<M extends BaseContract.BaseModel> implements BaseContract.BasePersenter<M> {

    /**
     * 设备管理
     */
    public ConnectivityManager mConnectionManager;
    /**
     * The attached view, set by attachView; the ad callbacks insert nothing when it is null.
     */
    public M mModel;
    public CompositeSubscription mSubscription;//这里使用容器,一次性释放所有请求
    public boolean isRequst = false;

    /**
     * 是否使用zip压缩
     */
    public static boolean isZip;
    /**
     * 是否使用加密
     */
    public static boolean isEncrypt;
    /**
     * 是否使用认证
     */
    public static boolean isRsa;

    /**
     * 添加订阅
     */
    public void addSubscrebe(Subscription subscription) {
        // Created lazily on the first add. Because detachView unsubscribes this composite but
        // keeps it, RxJava's CompositeSubscription unsubscribes any subscription added afterwards
        // right away.
        if (mSubscription == null) {
            mSubscription = new CompositeSubscription();
        }
        mSubscription.add(subscription);
    }

    @Override
    public void attachView(M mvpView) {
        mModel = mvpView;
    }

    @Override
    public void detachView() {
        // Cancels every collected request in one call and drops the connectivity reference.
        mConnectionManager = null;
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }

    public boolean isRequst() {
        return isRequst;
    }

    public void setRequst(boolean requst) {
        isRequst = requst;
    }


    /**
     * 获取默认参数
     */
    public Map<String, String> getDefaultParams() {
        // Builds a new map on each call: the device identifier goes under both equipment and
        // imeil, userid and token are added only when they are non-empty, and package_name is a
        // fixed value.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("equipment", DeviceUtils.getInstance().getImei());
        parameter.put("imeil", DeviceUtils.getInstance().getImei());

        if (!TextUtils.isEmpty(UserManager.getInstance().getUserid()))
            parameter.put("userid", UserManager.getInstance().getUserid());
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserToken()))
            parameter.put("token", UserManager.getInstance().getUserToken());
        parameter.put("package_name", "com.uphold.teetotal.industrialization");
        return parameter;
    }

    /**
     * 游戏列表
     */
    public void showGame(AssistData dataInfo) {

    }

    /**
     * True only when the list's ad config names show positions and the global ad stream has both a
     * source and a code; any null or empty field means no ads.
     */
    private boolean hasAdvConfig(PostConfig adConfig) {
        PostConfig adStream = AdPostManager.getInstance().getAdStream();
        if (adConfig == null ||
                TextUtils.isEmpty(adConfig.getShow_index()) ||
                adStream == null ||
                TextUtils.isEmpty(adStream.getAd_source()) ||
                TextUtils.isEmpty(adStream.getAd_code())) {
            return false;
        }
        return true;
    }

    /**
     * 填充广告
     */
    public void addAdvToList(AssistData dataInfo) {
        if (hasAdvConfig(dataInfo.getAd_config())) {
            // show_index is a comma-separated list of insertion indexes; for example, "3,8" asks
            // for two ads, because the array length is the ad count requested.
            String[] positions = dataInfo.getAd_config().getShow_index().split(",");
            PostConfig adStream = AdPostManager.getInstance().getAdStream();
            // The source string selects the SDK; only the KS and TT sources are handled here.
            if (AdConstance.AD_SOURCE_KS.equals(adStream.getAd_source())) {
                //请求快手广告
                AdKSManager.getInstance().loadStream(adStream.getAd_code(), positions.length, new AdStreamListener() {
                    // Only this callback and onError act on the KS request; the other success
                    // callbacks do nothing.
                    @Override
                    public void onSuccessFeedAd(List<KsFeedAd> streamAdList) {
                        // Ad i goes to position i, and each index applies to the list as already
                        // grown by earlier inserts. An index at or past the end appends the ad and
                        // stops the loop, and any ads beyond the position count are dropped. For
                        // example, positions "2,10" on a 5-item list put the first ad at index 2
                        // (the size is now 6); then 10 is not less than 6, so the second ad is
                        // appended and the loop ends.
                        if (mModel != null && streamAdList != null && streamAdList.size() > 0) {
                            List<AssistInfo> list = dataInfo.getList();
                            for (int i = 0; i < streamAdList.size(); i++) {
                                if (positions.length <= i)
                                    break;
                                int index = Utils.parseInt(positions[i]);
                                KsFeedAd ksFeedAd = streamAdList.get(i);
                                AssistInfo info = new AssistInfo();
                                info.setType(AdConstance.ITEM_TYPE_ADV);
                                info.setKsFeedAd(ksFeedAd);
                                if (list != null && list.size() > index) {
                                    list.add(index, info);
                                    continue;
                                } else {
                                    if (list != null)
                                        list.add(info);
                                    break;
                                }
                            }
                            // showGame runs whether or not any ad was inserted, and it gets the
                            // same dataInfo whose list was changed in place.
                            showGame(dataInfo);
                        } else {
                            showGame(dataInfo);
                        }
                    }

                    @Override
                    public void onSuccessExpressAd(List<TTNativeExpressAd> streamAdList) {

                    }

                    @Override
                    public void onSuccessExpressAd(NativeExpressADView expressADView) {

                    }

                    @Override
                    public void onSuccessTxAd(UnifiedBannerView bannerView) {

                    }

                    @Override
                    public void onError(int code, String message) {//请求出错
                        // A failed request still shows the list, with no ads.
                        showGame(dataInfo);
                    }

                    @Override
                    public void onClose() {

                    }
                });

            } else if (AdConstance.AD_SOURCE_TT.equals(adStream.getAd_source())) {
                //头条
                AdTTManager.getInstance().loadStream(adStream.getAd_code(), positions.length, ScreenUtils.getInstance().getScreenWidthDP() - 32.0F, 0.0F, new AdStreamListener() {
                    // In the TT branch only the list express callback and onError act. Ads are
                    // requested with a width of screen width in dp minus 32 and a height of 0.
                    @Override
                    public void onSuccessFeedAd(List<KsFeedAd> streamAdList) {

                    }

                    @Override
                    public void onSuccessExpressAd(List<TTNativeExpressAd> streamAdList) {
                        // The insertion rules match the KS branch, except that each ad is rendered
                        // before it is wrapped in a list item.
                        if (mModel != null && streamAdList != null && streamAdList.size() > 0) {
                            List<AssistInfo> list = dataInfo.getList();
                            for (int i = 0; i < streamAdList.size(); i++) {
                                if (positions.length <= i)
                                    break;
                                int index = Utils.parseInt(positions[i]);
                                TTNativeExpressAd expressAd = streamAdList.get(i);
                                expressAd.render();//渲染广告
                                AssistInfo info = new AssistInfo();
                                info.setType(AdConstance.ITEM_TYPE_ADV);
                                info.setExpressAd(expressAd);
                                if (list != null && list.size() > index) {
                                    list.add(index, info);
                                    continue;
                                } else {
                                    if (list != null)
                                        list.add(info);
                                    break;
                                }
                            }
                            showGame(dataInfo);
                        } else {
                            showGame(dataInfo);
                        }
                    }

                    @Override
                    public void onSuccessExpressAd(NativeExpressADView expressADView) {

                    }

                    @Override
                    public void onSuccessTxAd(UnifiedBannerView bannerView) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed request still shows the list, with no ads.
                        showGame(dataInfo);
                    }

                    @Override
                    public void onClose() {

                    }
                });
            } else {//其他
                // An unknown ad source skips the request and shows the list unchanged.
                showGame(dataInfo);
            }
        } else {
            // Without a complete ad config, the list is shown without ads.
            showGame(dataInfo);
        }
    }
}
