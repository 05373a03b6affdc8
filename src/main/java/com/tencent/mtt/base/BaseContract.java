/*
 * Declares the presenter and view contract, in which a presenter attaches to and detaches from a
 * view that shows loading and error feedback.
 */
package com.tencent.mtt.base;

public interface BaseContract {
    interface BasePersenter<V> {
        /**
         * 关联view的操作
         */
        void attachView(V view);

        /**
         * 解除关联view
         */
        void detachView();
    }

    interface BaseModel {
        /**
         * 展示提示加载中
         */
        void showLoading();

        /**
         * 操作出错
         */
        void showError(int code, String msg);
    }
}
