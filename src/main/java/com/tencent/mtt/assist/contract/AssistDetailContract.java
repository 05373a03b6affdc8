/*
 * Defines the presenter side, which requests an assist's detail by id, and the model side, which
 * receives the loaded detail.
 */
package com.tencent.mtt.assist.contract;

import com.tencent.mtt.assist.data.AssistDetail;
import com.tencent.mtt.base.BaseContract;

public interface AssistDetailContract {
    interface Presenter<T> extends BaseContract.BasePersenter<T> {
        /**
         * 请求助手详情
         */
        void getAssistDetail(String id);
    }

    interface Model extends BaseContract.BaseModel {
        void showDetail(AssistDetail detail);

    }
}
