/*
 * Fetches skin data over HTTP for the attached view model: a recommended list, a filtered list and
 * the category tabs. All three methods follow one pattern: return early while the inherited busy
 * flag is set, set it, show loading, then post the default parameters plus any filters. The
 * Gson-decoded response is handled on the Android main thread. Each onNext clears the flag first
 * and then maps the result to showSkins or showTabs on success and to showError otherwise. Because
 * the three requests share one flag, a tabs request made while a skins request is running is
 * dropped.
 */
package com.tencent.mtt.main.persenter;

import com.google.gson.reflect.TypeToken;
import com.tencent.mtt.base.BasePersenter;
import com.tencent.mtt.main.contract.SkinContract;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.data.SkinTab;
import com.tencent.mtt.net.Api;
import com.tencent.mtt.net.HttpCoreEngin;
import com.tencent.mtt.user.persenter.ApiPersenter;

import rx.Subscriber;

import java.util.Map;

import lib.android.net.data.ResultInfo;
import lib.android.net.data.ResultList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 皮肤推荐、列表和分类请求
 */
public class SkinPersenter extends BasePersenter<SkinContract.Model> implements SkinContract.Presenter<SkinContract.Model> {

    /**
     * Loads the recommended skins. Returns silently if any request of this presenter is still
     * running.
     */
    @Override
    public void getRecommend() {
        if (isRequst())
            return;
        // Must be set before the request starts; the callbacks below clear it, so a call made
        // after the response arrives is accepted again.
        setRequst(true);
        if (null != mModel)
            mModel.showLoading();

        // The recommend request sends only the shared default fields and adds nothing to them.
        Map<String, String> param = getDefaultParams();
        // The anonymous TypeToken keeps the full generic type ResultInfo<ResultList<SkinInfo>> so
        // Gson can build SkinInfo items. observeOn delivers the callbacks on the Android main
        // thread, where the model updates its views.
        addSubscrebe(
                HttpCoreEngin.get().rxpost(Api.getInstance().URL_SKIN_RECOMMEND(),
                        new TypeToken<ResultInfo<ResultList<SkinInfo>>>() {
                        }.getType(), param, isRsa, isZip, isEncrypt)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<ResultList<SkinInfo>>>() {
                            @Override
                            public void onCompleted() {
                                setRequst(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport and parse errors are reported as RESULT_ERROR with the
                                // exception's message, which may be null.
                                setRequst(false);
                                if (null != mModel)
                                    mModel.showError(Api.RESULT_ERROR, e.getMessage());
                            }

                            @Override
                            public void onNext(ResultInfo<ResultList<SkinInfo>> skinDataResultInfo) {
                                // Cleared before the model check, so the flag is released even
                                // when no view is attached and the result is dropped.
                                setRequst(false);
                                if (null != mModel) {
                                    if (skinDataResultInfo != null) {
                                        // A success code with a non-empty list shows the skins. A
                                        // success code with a null or empty list, or the server's
                                        // list-empty code, becomes RESULT_EMPTY. Any other code is
                                        // passed on with the server's code and message.
                                        if (Api.RESULT_CODE == skinDataResultInfo.getCode()) {
                                            ResultList<SkinInfo> data = skinDataResultInfo.getData();
                                            if (data != null
                                                    && data.getList() != null
                                                    && data.getList().size() > 0) {
                                                mModel.showSkins(data.getList());
                                            } else {
                                                // An empty success response uses the localized empty
                                                // text from ApiPersenter, not the server message.
                                                mModel.showError(Api.RESULT_EMPTY, ApiPersenter.getInstance().getStrings().getText_empty());
                                            }
                                        } else if (Api.RESULT_LIST_EMPTY == skinDataResultInfo.getCode()) {
                                            mModel.showError(Api.RESULT_EMPTY, skinDataResultInfo.getMessage());
                                        } else {
                                            mModel.showError(skinDataResultInfo.getCode(), skinDataResultInfo.getMessage());
                                        }
                                    } else {
                                        // A null response body produces a fixed error text.
                                        mModel.showError(Api.RESULT_ERROR, "data is empty");
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Loads skins filtered by type and cid, which are sent exactly as given; for example, type "1"
     * and cid "5" are posted as type=1 and cid=5. Guarding and response handling match
     * getRecommend.
     */
    @Override
    public void getSkins(String type, String cid) {
        if (isRequst())
            return;
        setRequst(true);
        if (null != mModel)
            mModel.showLoading();

        Map<String, String> param = getDefaultParams();
        // Both filters are added to the default parameters before posting.
        param.put("type", type);
        param.put("cid", cid);
        addSubscrebe(
                HttpCoreEngin.get().rxpost(Api.getInstance().URL_SKIN_LISTS(),
                        new TypeToken<ResultInfo<ResultList<SkinInfo>>>() {
                        }.getType(), param, isRsa, isZip, isEncrypt)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<ResultList<SkinInfo>>>() {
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
                            public void onNext(ResultInfo<ResultList<SkinInfo>> skinDataResultInfo) {
                                // Same flag release and outcome mapping as getRecommend; success
                                // goes to showSkins.
                                setRequst(false);
                                if (null != mModel) {
                                    if (skinDataResultInfo != null) {
                                        if (Api.RESULT_CODE == skinDataResultInfo.getCode()) {
                                            ResultList<SkinInfo> data = skinDataResultInfo.getData();
                                            if (data != null
                                                    && data.getList() != null
                                                    && data.getList().size() > 0) {
                                                mModel.showSkins(data.getList());
                                            } else {
                                                mModel.showError(Api.RESULT_EMPTY, ApiPersenter.getInstance().getStrings().getText_empty());
                                            }
                                        } else if (Api.RESULT_LIST_EMPTY == skinDataResultInfo.getCode()) {
                                            mModel.showError(Api.RESULT_EMPTY, skinDataResultInfo.getMessage());
                                        } else {
                                            // The server's own code reaches the view unchanged for
                                            // any outcome other than success or list-empty.
                                            mModel.showError(skinDataResultInfo.getCode(), skinDataResultInfo.getMessage());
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
     * Loads the category tabs for one type; a successful result goes to showTabs instead of
     * showSkins.
     */
    @Override
    public void getTabs(String type) {
        if (isRequst())
            return;
        setRequst(true);
        if (null != mModel)
            mModel.showLoading();

        Map<String, String> param = getDefaultParams();
        // Only type is sent here; unlike getSkins, there is no cid.
        param.put("type", type);
        addSubscrebe(
                HttpCoreEngin.get().rxpost(Api.getInstance().URL_SKIN_TABS(),
                        new TypeToken<ResultInfo<ResultList<SkinTab>>>() {
                        }.getType(), param, isRsa, isZip, isEncrypt)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<ResultList<SkinTab>>>() {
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
                            public void onNext(ResultInfo<ResultList<SkinTab>> skinTabResultInfo) {
                                // The flag is cleared first, as in the other two requests, so no
                                // view being attached cannot leave it stuck.
                                setRequst(false);
                                if (null != mModel) {
                                    if (skinTabResultInfo != null) {
                                        if (Api.RESULT_CODE == skinTabResultInfo.getCode()) {
                                            ResultList<SkinTab> data = skinTabResultInfo.getData();
                                            if (data != null
                                                    && data.getList() != null
                                                    && data.getList().size() > 0) {
                                                // The tabs are handed over as the decoded list of
                                                // SkinTab.
                                                mModel.showTabs(data.getList());
                                            } else {
                                                mModel.showError(Api.RESULT_EMPTY, ApiPersenter.getInstance().getStrings().getText_empty());
                                            }
                                        } else if (Api.RESULT_LIST_EMPTY == skinTabResultInfo.getCode()) {
                                            // The server's list-empty code is normalized to
                                            // RESULT_EMPTY, and the server message is kept.
                                            mModel.showError(Api.RESULT_EMPTY, skinTabResultInfo.getMessage());
                                        } else {
                                            mModel.showError(skinTabResultInfo.getCode(), skinTabResultInfo.getMessage());
                                        }
                                    } else {
                                        mModel.showError(Api.RESULT_ERROR, "data is empty");
                                    }
                                }
                            }
                        })
        );
    }

}
