/*
 * Reports the outcome of an API call: a result object, or an error code and message.
 */
package com.tencent.mtt.user.contract;

public interface ApiCallBack {

    void onApiSuccess(Object data);

    void onApiError(int code, String msg);
}
