/*
 * Declares the view-side Model, which receives AssistInfo lists through showAssists, and a
 * Presenter that requests them three ways: by page, for the user, or as recommendations.
 */
package com.tencent.mtt.main.contract;

import com.tencent.mtt.base.BaseContract;
import com.tencent.mtt.main.data.AssistInfo;

import java.util.List;

public interface AssistContract {
    interface Model extends BaseContract.BaseModel {
        void showAssists(List<AssistInfo> assists);
    }

    interface Presenter<T> extends BaseContract.BasePersenter<T> {
        /**
         * page selects which slice of the assist list to request.
         */
        void getAssists(int page);

        void getUserAssists();

        void getRecommendAssists();
    }
}
