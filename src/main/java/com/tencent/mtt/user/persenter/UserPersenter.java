/*
 * Sends the user-related HTTP POSTs through HttpCoreEngin and turns each ResultInfo response into
 * ApiCallBack calls on the Android main thread. Every request starts from getDefaultParams, adds
 * its own keys, passes the isRsa, isZip and isEncrypt flags, and registers its subscription with
 * addSubscrebe. Each onNext follows one decision chain: a null response or null data gives an
 * error, a code other than Api.RESULT_CODE forwards the server's code and message, and otherwise
 * the callback gets success. Login and user-data results are merged into UserManager, the config
 * goes to ApiPersenter, and the skin reward settlement updates coin counters and notifies asset
 * observers before the callback.
 */
package com.tencent.mtt.user.persenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.assist.data.AssistUnLock;
import com.tencent.mtt.base.BasePersenter;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.data.Settlement;
import com.tencent.mtt.net.Api;
import com.tencent.mtt.net.HttpCoreEngin;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.contract.UserContract;
import com.tencent.mtt.user.data.AppConfig;
import com.tencent.mtt.user.data.UserInfo;
import com.tencent.mtt.user.manager.UserManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.Map;

import lib.android.net.data.ResultInfo;

import rx.android.schedulers.AndroidSchedulers;

public class UserPersenter extends BasePersenter<UserContract.Model> implements UserContract.Presenter<UserContract.Model> {

    /**
     * 用户登陆
     * @param callBack
     */
    @Override
    public void autoLogin(final ApiCallBack callBack) {
        // Sends only the default parameters. The anonymous TypeToken subclass keeps the full
        // generic type ResultInfo<UserInfo>, so Gson can build the UserInfo inside the wrapper
        // rather than a plain map.
        Map<String, String> params = getDefaultParams();
        addSubscrebe(HttpCoreEngin.get().rxpost(Api.getInstance().URL_AUTO_LOGIN(),new TypeToken<ResultInfo<UserInfo>>() {}.getType(),
                params,isRsa,isZip,isEncrypt).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing failures end here with Api.RESULT_ERROR and the throwable's
                // message, which may be null.
                if (callBack != null) {
                    callBack.onApiError(Api.RESULT_ERROR, e.getMessage());
                }
            }

            @Override
            public void onNext(ResultInfo<UserInfo> resultInfo) {
                if (resultInfo != null) {
                    // Success means the numeric code equals Api.RESULT_CODE. The message is
                    // ignored on this path.
                    if (Api.RESULT_CODE == resultInfo.getCode()) {
                        if (resultInfo.getData() != null) {
                            // UserManager is updated before the callback, so the callback can read
                            // the merged user state straight from UserManager.
                            UserManager.getInstance().updateUserInfo(resultInfo.getData());
                            if (callBack != null) {
                                callBack.onApiSuccess(resultInfo.getData());
                            }
                        } else {
                            if (callBack != null) {
                                // Missing data is reported with the same RESULT_ERROR code as a
                                // transport failure, so a caller cannot tell the two apart by
                                // code.
                                callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                            }
                        }
                    } else {
                        if (callBack != null) {
                            // Forwards the server's own code and message unchanged.
                            callBack.onApiError(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                    }
                }

            }
        }));
    }

    /**
     * 获取app配置信息
     * @param callBack
     */

    @Override
    public void getAppConfig( final ApiCallBack callBack) {

        Map<String, String> params = getDefaultParams();
        // subscribeOn(Schedulers.io()) runs the request on RxJava's io scheduler, and observeOn
        // moves the result handling to the main thread.
        addSubscrebe(HttpCoreEngin.get().rxpost(Api.getInstance().URL_GET_CONFIG(),new TypeToken<ResultInfo<AppConfig>>() {}.getType(),
                params,isRsa,isZip,isEncrypt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<AppConfig>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onApiError(Api.RESULT_ERROR, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<AppConfig> resultInfo) {
                        if (resultInfo != null) {
                            if (Api.RESULT_CODE == resultInfo.getCode()) {
                                if (resultInfo.getData() != null) {

                                    // Stores the config, and through it the ad code config, before
                                    // the callback runs. The null check above meets
                                    // updateAppConfig's need for non-null data.
                                    ApiPersenter.getInstance().updateAppConfig(resultInfo.getData());

                                    if (callBack != null) {
                                        callBack.onApiSuccess(resultInfo.getData());
                                    }

                                } else {
                                    if (callBack != null) {
                                        // Unlike the user requests, missing config data is
                                        // reported with Api.RESULT_EMPTY rather than RESULT_ERROR,
                                        // so callers can tell an empty config apart from a failed
                                        // request.
                                        callBack.onApiError(Api.RESULT_EMPTY, "data is empty");
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onApiError(resultInfo.getCode(), resultInfo.getMessage());
                                }
                            }
                        } else {
                            if (callBack != null) {
                                // A null response is also reported as RESULT_EMPTY, the same as
                                // null data.
                                callBack.onApiError(Api.RESULT_EMPTY, "data is empty");
                            }
                        }
                    }
                }));
    }

    /**
     * 获取用户信息
     * @param callBack
     */
    @Override
    public void getUserData(final  ApiCallBack callBack) {

        // Same request and merge path as autoLogin, but against the user-data URL. A successful
        // reply also overwrites the identity fields and preferences in UserManager.
        Map<String, String> params = getDefaultParams();
        addSubscrebe(HttpCoreEngin.get().rxpost(Api.getInstance().URL_GET_USER_DATA(),new TypeToken<ResultInfo<UserInfo>>() {}.getType(),
                params,isRsa,isZip,isEncrypt).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onApiError(Api.RESULT_ERROR, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<UserInfo> resultInfo) {
                        if (resultInfo != null) {
                            if (Api.RESULT_CODE == resultInfo.getCode()) {
                                if (resultInfo.getData() != null) {
                                    UserManager.getInstance().updateUserInfo(resultInfo.getData());
                                    if (callBack != null) {
                                        callBack.onApiSuccess(resultInfo.getData());
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onApiError(resultInfo.getCode(), resultInfo.getMessage());
                                }
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                            }
                        }

                    }
                }));
    }

    /**
     * 助力模式解锁
     * @param id
     * @param adType
     * @param callBack
     */
    @Override
    public void reportAssistReward(String id, String adType, final ApiCallBack callBack) {
        // id and ad_type are added without any emptiness check, so null values go into the
        // parameter map as they are.
        Map<String, String> params = getDefaultParams();
        params.put("id", id);
        params.put("ad_type", adType);
        addSubscrebe(HttpCoreEngin.get().rxpost(Api.getInstance().URL_ASSIST_UNLOCK(), new TypeToken<ResultInfo<AssistUnLock>>() {}.getType(),
                params,isRsa,isZip,isEncrypt).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<AssistUnLock>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onApiError(Api.RESULT_ERROR, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<AssistUnLock> resultInfo) {

                        // No shared state is updated for this request, so the whole response is
                        // handled inside the callback check. With a null callback the result is
                        // simply dropped.
                        if (callBack != null) {
                            if (resultInfo != null) {
                                if (Api.RESULT_CODE == resultInfo.getCode()) {
                                    if (resultInfo.getData() != null) {
                                        // The AssistUnLock data goes to the caller unchanged. Any
                                        // unlock state has to be applied by the caller.
                                        callBack.onApiSuccess(resultInfo.getData());
                                    } else {
                                        callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                                    }
                                } else {
                                    callBack.onApiError(resultInfo.getCode(), resultInfo.getMessage());
                                }
                            } else {
                                callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                            }
                        }
                    }
                }));
    }

    /**
     * 广告解锁
     * @param videoId
     * @param isClick
     * @param callBack
     */
    @Override
    public void reportRewardSkin(String videoId, String isClick, final ApiCallBack callBack) {

        // video_id is sent only when non-empty. is_click is always sent, even when null, and
        // ad_type is always the fixed reward-video constant rather than a caller value.
        Map<String, String> params = getDefaultParams();
        if (!TextUtils.isEmpty(videoId)) {
            params.put("video_id", videoId);
        }
        params.put("is_click", isClick);
        params.put("ad_type", AdConstance.AD_TYPE_REWARD_VIDEO);
        addSubscrebe(HttpCoreEngin.get().rxpost(Api.getInstance().URL_REWARD_REPORT_SKIN(), new TypeToken<ResultInfo<Settlement>>() {}.getType(),
                params,isRsa,isZip,isEncrypt).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<Settlement>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onApiError(Api.RESULT_ERROR, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<Settlement> resultInfo) {

                        if (resultInfo != null) {
                            if (Api.RESULT_CODE == resultInfo.getCode()) {
                                // The state updates below run even when the callback is null,
                                // unlike the assist and video reports.
                                if (resultInfo.getData() != null) {

                                    Settlement info = resultInfo.getData();
                                    // Only non-empty values overwrite UserManager. For example, a
                                    // Settlement with total_coin "120" and today_video_num "" sets
                                    // the coins to "120" and keeps the earlier video count.
                                    if (!TextUtils.isEmpty(info.getToday_video_num())) {
                                        UserManager.getInstance().setToday_video_num(info.getToday_video_num());
                                    }

                                    if (!TextUtils.isEmpty(info.getTotal_coin())) {
                                        UserManager.getInstance().setTotal_coin(info.getTotal_coin());
                                    }
                                    // Observers are notified after the counters change and before
                                    // the callback runs. This happens even when both values were
                                    // empty and nothing changed.
                                    AppGame.getInstance().updateObservable(AdConstance.OBSERVABLE_USER_ASSETS);//更新资产

                                    if (callBack != null) {
                                        callBack.onApiSuccess(resultInfo.getData());
                                    }
                                } else if (callBack != null) {
                                    // The else-if chain gives the same three error outcomes as the
                                    // other requests, but only when a callback exists.
                                    callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                                }
                            } else if (callBack != null) {
                                callBack.onApiError(resultInfo.getCode(), resultInfo.getMessage());
                            }
                        } else if (callBack != null) {
                            callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                        }
                    }
                }));
    }

    /**
     * 视频任务金币上报
     * @param type
     * @param adSource
     * @param adCode
     * @param callBack
     */
    @Override
    public void reportRewardVideo(String type, String adSource, String adCode ,final ApiCallBack callBack) {

        // Values are stored under the keys of their parameter names: type is sent as
        // "type", adSource as "ad_source" and adCode as "ad_code". ApiPersenter passes type,
        // ad_source and ad_code in that order, so each key receives the caller's intended value.
        Map<String, String> params = getDefaultParams();
        params.put("type", type);
        params.put("ad_source", adSource);
        params.put("ad_code", adCode);
        // The reply is parsed as UserInfo but is not merged into UserManager. Callers get the raw
        // UserInfo and have to apply any changes themselves.
        addSubscrebe(HttpCoreEngin.get().rxpost(Api.getInstance().URL_REWARD_REPORT(), new TypeToken<ResultInfo<UserInfo>>() {}.getType(),
                params,isRsa,isZip,isEncrypt).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onApiError(Api.RESULT_ERROR, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<UserInfo> resultInfo) {
                        // Like reportAssistReward, all handling sits inside the callback check, so
                        // with no callback the response has no effect.
                        if (callBack != null) {
                            if (resultInfo != null) {
                                if (Api.RESULT_CODE == resultInfo.getCode()) {
                                    if (resultInfo.getData() != null) {
                                        callBack.onApiSuccess(resultInfo.getData());
                                    } else {
                                        callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                                    }
                                } else {
                                    callBack.onApiError(resultInfo.getCode(), resultInfo.getMessage());
                                }
                            } else {
                                callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                            }
                        }
                    }
                }));
    }

    /**
     * 皮肤上报
     * @param type
     * @param item_id
     * @param callBack
     */
    @Override
    public void reportSkinReceive(String type, String item_id, final ApiCallBack callBack) {
        // item_id and type are sent unchecked. Null values go into the map as they are.
        Map<String, String> params = getDefaultParams();
        params.put("item_id", item_id);
        params.put("type", type);
        addSubscrebe(HttpCoreEngin.get().rxpost(Api.getInstance().URL_SKIN_REPORT(), new TypeToken<ResultInfo<AssistUnLock>>() {}.getType(),
                params,isRsa,isZip,isEncrypt).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<AssistUnLock>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onApiError(Api.RESULT_ERROR, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<AssistUnLock> resultInfo) {
                        if (callBack != null) {
                            if (resultInfo != null) {
                                if (Api.RESULT_CODE == resultInfo.getCode()) {
                                    // On success the data is passed on without a null check, so
                                    // onApiSuccess can receive null. The other requests report
                                    // null data as an error instead.
                                    callBack.onApiSuccess(resultInfo.getData());
                                } else {
                                    callBack.onApiError(resultInfo.getCode(), resultInfo.getMessage());
                                }
                            } else {
                                // Only a null response wrapper reaches this branch. The "data is
                                // empty" message here does not mean the data field was checked.
                                callBack.onApiError(Api.RESULT_ERROR, "data is empty");
                            }
                        }
                    }
                }));
    }
}
