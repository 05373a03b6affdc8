/*
 * Loads three kinds of assist lists over HTTP and passes the results to the attached view model.
 * Each request method first checks and then sets the inherited busy flag, so only one request of
 * this presenter runs at a time and overlapping calls are silently dropped. The callbacks clear
 * that flag again. Gson decodes each response through a TypeToken, and the result is delivered on
 * the Android main thread, where it becomes either showAssists or showError. Paged results from
 * getAssists go to the inherited addAdvToList instead of straight to the view, and the showGame
 * override below shows an AssistData list and clears the flag.
 */
package com.tencent.mtt.main.persenter;

import com.google.gson.reflect.TypeToken;
import com.tencent.mtt.base.BasePersenter;
import com.tencent.mtt.main.contract.AssistContract;
import com.tencent.mtt.main.data.AssistData;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.net.Api;
import com.tencent.mtt.net.HttpCoreEngin;
import com.tencent.mtt.user.persenter.ApiPersenter;

import rx.Subscriber;

import java.util.List;
import java.util.Map;

import lib.android.net.data.ResultInfo;
import lib.android.net.data.ResultList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 辅助列表请求
 */
public class AssistPersenter extends BasePersenter<AssistContract.Model> implements AssistContract.Presenter<AssistContract.Model> {

    /**
     * Requests one page of the assist list, 20 items per page. Returns at once, with no loading
     * indicator and no callback, if another request of this presenter is still in flight.
     */
    @Override
    public void getAssists(int page) {
        if (isRequst())
            return;
        // Set before any work so a second call that arrives before the response is ignored; some
        // path of the subscriber below must clear it again, or every later request stays blocked.
        setRequst(true);
        // The model may be null when no view is attached; every model call is guarded the same way
        // and is simply skipped then.
        if (null != mModel)
            mModel.showLoading();

        final Map<String, String> param = getDefaultParams();
        // The page number is sent as a decimal string (page 3 becomes "3"), and the page size is
        // always "20".
        param.put("page", page + "");
        param.put("size", "20");

        // The subscription is handed to the base class through addSubscrebe, and observeOn moves
        // all three callbacks onto the Android main thread. The anonymous TypeToken subclass keeps
        // the full generic type ResultInfo<AssistData> for Gson, which a plain class literal would
        // lose.
        addSubscrebe(
                HttpCoreEngin.get().rxpost(Api.getInstance().URL_ASSIST_LIST(),
                        new TypeToken<ResultInfo<AssistData>>() {
                        }.getType(), param, isRsa, isZip, isEncrypt)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<AssistData>>() {
                            @Override
                            public void onCompleted() {
                                // Normal end of the stream; it clears the busy flag, which the
                                // success branch of onNext leaves set.
                                setRequst(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or decoding failures end here; the flag is cleared first
                                // so that a retry started from showError is not blocked.
                                setRequst(false);
                                if (null != mModel)
                                    mModel.showError(Api.RESULT_ERROR, e.getMessage());
                            }

                            @Override
                            public void onNext(ResultInfo<AssistData> assistDataResultInfo) {
                                if (null != mModel) {
                                    if (assistDataResultInfo != null) {
                                        // A success code with a non-empty list goes on to display.
                                        // A success code with a null or empty list, or the
                                        // server's list-empty code, surfaces as RESULT_EMPTY. Any
                                        // other code is forwarded with the server's own code and
                                        // message.
                                        if (Api.RESULT_CODE == assistDataResultInfo.getCode()) {
                                            AssistData data = assistDataResultInfo.getData();
                                            if (data != null
                                                    && data.getList() != null
                                                    && data.getList().size() > 0) {
                                                // Unlike every other branch, this one leaves the
                                                // flag set; onCompleted or the showGame override
                                                // clears it.
                                                addAdvToList(data);

                                            } else {
                                                setRequst(false);
                                                // An empty success response shows the localized
                                                // empty text from ApiPersenter rather than a server
                                                // message.
                                                mModel.showError(Api.RESULT_EMPTY, ApiPersenter.getInstance().getStrings().getText_empty());
                                            }
                                        } else if (Api.RESULT_LIST_EMPTY == assistDataResultInfo.getCode()) {
                                            // For the server's list-empty code, the code is
                                            // normalized to RESULT_EMPTY but the server's message
                                            // is kept.
                                            setRequst(false);
                                            mModel.showError(Api.RESULT_EMPTY, assistDataResultInfo.getMessage());
                                        } else {
                                            setRequst(false);
                                            // Unrecognized codes pass through unchanged, so the
                                            // view receives the raw server code.
                                            mModel.showError(assistDataResultInfo.getCode(), assistDataResultInfo.getMessage());
                                        }
                                    } else {
                                        setRequst(false);
                                        // A null response envelope is reported as a generic error
                                        // with a fixed text.
                                        mModel.showError(Api.RESULT_ERROR, "data is empty");
                                    }
                                } else {
                                    // With no view attached the result is dropped, but the flag
                                    // must still be cleared.
                                    setRequst(false);
                                }
                            }
                        })
        );
    }

    /**
     * Loads the recommended assists in a single request that carries only the default parameters
     * and no paging.
     */
    @Override
    public void getRecommendAssists() {
        if (isRequst())
            return;
        setRequst(true);
        if (null != mModel)
            mModel.showLoading();

        final Map<String, String> param = getDefaultParams();
        addSubscrebe(
                HttpCoreEngin.get().rxpost(Api.getInstance().URL_ASSIST_REC(),
                        new TypeToken<ResultInfo<ResultList<AssistInfo>>>() {
                        }.getType(), param, isRsa, isZip, isEncrypt)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<ResultList<AssistInfo>>>() {
                            @Override
                            public void onCompleted() {
                                setRequst(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                setRequst(false);
                                if (null != mModel)
                                    mModel.showError(Api.RESULT_ERROR, e.getMessage());
                            }

                            @Override
                            public void onNext(ResultInfo<ResultList<AssistInfo>> listResultInfo) {
                                // Here the flag is cleared up front for every outcome, whereas
                                // getAssists clears it branch by branch.
                                setRequst(false);
                                if (null != mModel) {
                                    if (listResultInfo != null) {
                                        // Same outcome mapping as getAssists, except that a
                                        // non-empty list is shown directly through showAssists.
                                        if (Api.RESULT_CODE == listResultInfo.getCode()) {
                                            ResultList<AssistInfo> data = listResultInfo.getData();
                                            if (data != null
                                                    && data.getList() != null
                                                    && data.getList().size() > 0) {
                                                List<AssistInfo> infos = listResultInfo.getData().getList();
                                                mModel.showAssists(infos);
                                            } else {
                                                mModel.showError(Api.RESULT_EMPTY, ApiPersenter.getInstance().getStrings().getText_empty());
                                            }
                                        } else if (Api.RESULT_LIST_EMPTY == listResultInfo.getCode()) {
                                            mModel.showError(Api.RESULT_EMPTY, listResultInfo.getMessage());
                                        } else {
                                            mModel.showError(listResultInfo.getCode(), listResultInfo.getMessage());
                                        }
                                    } else {
                                        mModel.showError(Api.RESULT_ERROR, "data is empty");
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Loads the assists of the current user. The rxpost call here passes an extra null argument
     * before the flags, which selects a different overload than the other two requests use.
     */
    @Override
    public void getUserAssists() {
        if (isRequst())
            return;
        setRequst(true);
        if (null != mModel)
            mModel.showLoading();

        final Map<String, String> param = getDefaultParams();
        addSubscrebe(
                HttpCoreEngin.get().rxpost(Api.getInstance().URL_ASSIST_USER_LIST(),
                        new TypeToken<ResultInfo<ResultList<AssistInfo>>>() {
                        }.getType(), param, null, isRsa, isZip, isEncrypt)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<ResultList<AssistInfo>>>() {
                            @Override
                            public void onCompleted() {
                                setRequst(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                setRequst(false);
                                if (null != mModel)
                                    mModel.showError(Api.RESULT_ERROR, e.getMessage());
                            }

                            @Override
                            public void onNext(ResultInfo<ResultList<AssistInfo>> listResultInfo) {
                                // Cleared before the model check, so the flag is released even
                                // when no view is attached.
                                setRequst(false);
                                if (null != mModel) {
                                    if (listResultInfo != null) {
                                        if (Api.RESULT_CODE == listResultInfo.getCode()) {
                                            ResultList<AssistInfo> data = listResultInfo.getData();
                                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                                List<AssistInfo> infos = listResultInfo.getData().getList();
                                                mModel.showAssists(infos);
                                            } else {
                                                mModel.showError(Api.RESULT_EMPTY, ApiPersenter.getInstance().getStrings().getText_empty());
                                            }
                                        } else if (Api.RESULT_LIST_EMPTY == listResultInfo.getCode()) {
                                            mModel.showError(Api.RESULT_EMPTY, listResultInfo.getMessage());
                                        } else {
                                            mModel.showError(listResultInfo.getCode(), listResultInfo.getMessage());
                                        }
                                    } else {
                                        mModel.showError(Api.RESULT_ERROR, "data is empty");
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Shows an AssistData list by running the base handling first, then clearing the busy flag
     * that the success branch of getAssists leaves set, then handing the list to the model. When a
     * model is attached, the list is read from data without a null check.
     */
    @Override
    public void showGame(AssistData data) {
        super.showGame(data);
        setRequst(false);
        if (null != mModel)
            mModel.showAssists(data.getList());
    }
}
