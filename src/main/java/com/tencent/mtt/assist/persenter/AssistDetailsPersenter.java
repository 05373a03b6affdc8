/*
 * Loads one assist's detail over the network and passes the outcome to the attached model. A
 * request flag stops a second call from starting while one is in flight, and each terminal
 * callback clears it. Results are observed on the Android main thread, then sorted by result code
 * into a detail display or an error call.
 */
package com.tencent.mtt.assist.persenter;

import com.google.gson.reflect.TypeToken;
import com.tencent.mtt.assist.contract.AssistDetailContract;
import com.tencent.mtt.assist.data.AssistDetail;
import com.tencent.mtt.base.BasePersenter;
import com.tencent.mtt.net.Api;
import com.tencent.mtt.net.HttpCoreEngin;

import java.util.Map;

import lib.android.net.data.ResultInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AssistDetailsPersenter extends BasePersenter<AssistDetailContract.Model> implements AssistDetailContract.Presenter<AssistDetailContract.Model> {
    @Override
    public void getAssistDetail(String id) {

        // The flag is set before the request begins, so a second call during a pending request is
        // dropped, not queued.
        if (isRequst()) return;
        setRequst(true);
        // mModel is null-checked here and in every callback, because no model may be attached.
        if (mModel != null) {
            mModel.showLoading();
        }

        // Starts from the shared default parameters and adds the assist id under the key "id".
        Map<String, String> params = getDefaultParams();
        params.put("id", id);


        this.addSubscrebe(HttpCoreEngin.get()
                .rxpost(Api.getInstance().URL_ASSIST_DETAIL(), new TypeToken<ResultInfo<AssistDetail>>() {
                        }.getType(),
                        params, isRsa, isZip, isEncrypt)
                .observeOn(AndroidSchedulers.mainThread())//处理回调在主线程
                .subscribe(new Subscriber<ResultInfo<AssistDetail>>() {
                    @Override
                    public void onCompleted() {
                        setRequst(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRequst(false);
                        if (mModel != null) {
                            mModel.showError(Api.RESULT_ERROR, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<AssistDetail> detailResultInfo) {
                        // The flag is cleared as soon as a result arrives. onCompleted clears it
                        // again, which does no harm.
                        setRequst(false);
                        if (mModel != null) {

                            if (detailResultInfo != null) {
                                // Success with data shows the detail, and success with null data
                                // reports RESULT_EMPTY. RESULT_LIST_EMPTY is also reported as
                                // RESULT_EMPTY, with the server's message. Any other code is
                                // passed through unchanged with its message.
                                if (Api.RESULT_CODE == detailResultInfo.getCode()) {
                                    AssistDetail data = detailResultInfo.getData();
                                    if (data != null) {
                                        mModel.showDetail(data);
                                    } else {
                                        mModel.showError(Api.RESULT_EMPTY, "data is empty");
                                    }

                                } else if (Api.RESULT_LIST_EMPTY == detailResultInfo.getCode()) {
                                    mModel.showError(Api.RESULT_EMPTY, detailResultInfo.getMessage());
                                } else {

                                    mModel.showError(detailResultInfo.getCode(), detailResultInfo.getMessage());
                                }
                            } else {
                                // A null ResultInfo is reported as RESULT_ERROR, not RESULT_EMPTY.
                                mModel.showError(Api.RESULT_ERROR, "data is empty");
                            }
                        }
                    }
                }));
    }
}
