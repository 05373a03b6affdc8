/*
 * Groups the Model and Presenter interfaces used by the user feature. Model adds no methods to its
 * base interface. Each of Presenter's seven requests takes an ApiCallBack as its last parameter to
 * receive its outcome.
 */
package com.tencent.mtt.user.contract;

import com.tencent.mtt.base.BaseContract;

public interface UserContract {

    interface Model extends BaseContract.BaseModel {

    }

    interface Presenter<T> extends BaseContract.BasePersenter<T> {

        void getAppConfig(ApiCallBack callBack);

        void autoLogin(ApiCallBack callBack);

        void reportRewardVideo(String type, String adSource, String adCode, ApiCallBack callBack);

        void reportRewardSkin(String videoId, String isClick, ApiCallBack callBack);

        void getUserData(ApiCallBack callBack);

        void reportAssistReward(String id, String adType, ApiCallBack apiCallBack);

        void reportSkinReceive(String type, String item_id, ApiCallBack apiCallBack);
    }
}
