/*
 * Serves as the base for one endpoint per subclass: the subclass supplies getUrl, and the engine
 * sends GET, POST or upload requests through HttpClient and turns the reply into a ResultInfo<T>
 * parsed with Gson. The rx wrappers run the blocking get, post and upload methods on the io
 * scheduler; post, upload and raw-body results arrive on the main thread, get results do not.
 * Public request parameters are installed in HttpConfig by the first get or post that finds none.
 * GET and POST calls to the ad-log URL always come back as a success, and an RSA POST answered
 * with code -100 is sent once more.
 */
package com.tencent.mtt.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import lib.android.net.data.ResultInfo;
import lib.android.net.http.HttpClient;
import lib.android.net.http.HttpConfig;
import lib.android.net.http.HttpResponse;
import lib.android.net.http.UpFileInfo;
import lib.android.net.utils.HttpLog;
import lib.android.net.utils.HttpParams;

import okhttp3.MediaType;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseEngine<T> {

    public static final String TAG = "BaseEngine";
    /**
     * Keeps the public-key resend to one repeat per failing call; set around the nested call and
     * cleared afterwards.
     */
    private boolean mResent;

    /**
     * Endpoint every request of this engine goes to, read on each call.
     */
    public abstract String getUrl();

    /**
     * Blocking GET: a 200 reply is parsed by getResultInfo; any other status becomes a ResultInfo
     * with the HTTP status as code and a fixed message holding the reason phrase, or the body when
     * there is none.
     */
    private ResultInfo<T> get(Type clazz, Map<String, String> pairs, Map<String, String> headers, boolean result_decode) {
        // Set once for all engines, from NetUtils, the first time a request finds the public
        // parameters missing.
        if (HttpParams.publicParams == null) {
            HttpConfig.setPublicParams(NetUtils.getInstance().getPublicParams());
        }
        String url_ = getUrl();
        ResultInfo<T> resultInfo;
        HttpResponse mResponse;
        try {
            mResponse = HttpClient.getInstance().get(url_, pairs, headers, result_decode);

            // Ad log requests always count as successful
            if (url_.equals(Api.getInstance().getAdHost())) {
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(Api.RESULT_CODE);
                return resultInfo;
            }

            String data = mResponse.body;
            String message = mResponse.response.message();
            if (200 == mResponse.code) {
                resultInfo = getResultInfo(data, clazz, url_);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    data = message;
                }
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(mResponse.code);
                resultInfo.setMessage("\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + mResponse.code + ",\u63cf\u8ff0:" + data);
                sendErrorLog(mResponse.code, data, url_);
            }
        } catch (Exception e) {
            // The ad-log URL counts as a success even when the request throws.
            if (url_.equals(Api.getInstance().getAdHost())) {
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(Api.RESULT_CODE);
                return resultInfo;
            }

            HttpLog.log("get:" + e, 3);
            resultInfo = new ResultInfo<T>();
            return handleErrorNetWork(resultInfo, e, url_);
        }
        return resultInfo;
    }

    private void sendErrorLog(int code, String data, String requestUrl) {
    }

    /**
     * Always sets RESULT_ERROR; the message is the exception text, prefixed with a fixed note when
     * NetUtils reports no network.
     */
    private ResultInfo<T> handleErrorNetWork(ResultInfo<T> resultInfo, Exception e, String url_) {
        if (!NetUtils.getInstance().hasNetWork()) {
            resultInfo.setMessage("\u65e0\u7f51\u7edc\u8fde\u63a5," + e.getMessage());
            resultInfo.setCode(Api.RESULT_ERROR);
        } else {
            resultInfo.setMessage(e.getMessage());
            resultInfo.setCode(Api.RESULT_ERROR);
        }
        return resultInfo;
    }

    /**
     * clazz must be the full ResultInfo type, since the JSON is parsed straight into it. Any
     * RuntimeException while parsing, including the cast below on an engine that is not a
     * parameterized subclass, gives a fresh ResultInfo with a fixed format-error message and logs
     * the URL and raw JSON.
     */
    private ResultInfo<T> getResultInfo(String data_, Type clazz, String url_) {
        ResultInfo<T> resultInfo;
        Gson gson = new Gson();
        try {
            if (clazz != null) {
                resultInfo = gson.fromJson(data_, clazz);
            } else {
                // Without a type, T is read from the subclass, e.g. new BaseEngine<AppConfig>() {...}
                Type resultType = TypeToken.getParameterized(ResultInfo.class,
                        ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()).getType();
                resultInfo = gson.fromJson(data_, resultType);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            HttpLog.log("URL:" + url_ + "\nJSON:" + data_, 4);
            resultInfo = new ResultInfo<T>();
            resultInfo.setMessage("\u6570\u636e\u683c\u5f0f\u6709\u8bef");
        }
        return resultInfo;
    }

    /**
     * Blocking POST that works like get, except a null params map becomes an empty one and the rsa
     * and zip flags go to HttpClient.
     */
    private ResultInfo<T> post(Type clazz, Map<String, String> params, Map<String, String> headers, boolean rsa, boolean zip, boolean result_decode) {
        ResultInfo<T> resultInfo;
        HttpResponse mResponse;
        Map<String, String> map_ = params == null ? new HashMap<String, String>() : params;
        if (HttpParams.publicParams == null) {
            HttpConfig.setPublicParams(NetUtils.getInstance().getPublicParams());
        }
        String url_ = getUrl();
        try {
            mResponse = HttpClient.getInstance().post(url_, map_, headers, rsa, zip, result_decode);
            if (url_.equals(Api.getInstance().getAdHost())) {
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(Api.RESULT_CODE);
                return resultInfo;
            }

            String data = mResponse.body;
            String message = mResponse.response.message();
            if (200 == mResponse.code) {
                resultInfo = getResultInfo(data, clazz, url_);
            } else {
                if (TextUtils.isEmpty(message)) {
                    message = data;
                }
                resultInfo = new ResultInfo<T>();
                resultInfo.setMessage("\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + mResponse.code + ",\u63cf\u8ff0:" + message);
                resultInfo.setCode(mResponse.code);
                sendErrorLog(mResponse.code, message, url_);
            }

            // Resend once when the server rejects the public key
            if (rsa && publicKeyError(resultInfo, mResponse.body) && !mResent) {
                // The flag stops the nested call from resending again; the nested result replaces
                // this one, and clearing the flag lets a later failing call resend once too.
                mResent = true;
                resultInfo = post(clazz, map_, headers, rsa, zip, result_decode);
                mResent = false;
            }

        } catch (Exception e) {
            if (url_.equals(Api.getInstance().getAdHost())) {
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(Api.RESULT_CODE);
                return resultInfo;
            }

            HttpLog.log(url_ + "post:" + e, 3);
            resultInfo = new ResultInfo<T>();
            return handleErrorNetWork(resultInfo, e, url_);

        }
        return resultInfo;
    }

    /**
     * Only the code matters: -100 marks a rejected public key.
     */
    private boolean publicKeyError(ResultInfo<T> info, String data) {
        return info != null && info.getCode() == -100;
    }

    /**
     * Observable.just("") only triggers the map, which runs the blocking get on an io thread. With
     * no observeOn, subscribers receive the result on that thread. A pipeline error is logged and
     * emitted as a null ResultInfo, so subscribers must handle null.
     */
    public Observable<ResultInfo<T>> rxget(final Type clazz, final Map<String, String> params, final Map<String, String> headers, final boolean result_decode) {
        return Observable.just("")
                .map(new Func1<Object, ResultInfo<T>>() {
                    @Override
                    public ResultInfo<T> call(Object aNull) {
                        return get(clazz, params, headers, result_decode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, ResultInfo<T>>() {
                    @Override
                    public ResultInfo<T> call(Throwable e) {
                        HttpLog.d(e.getMessage());
                        return null;
                    }
                });
    }

    /**
     * These overloads pass null headers and then null params; get hands a null params map on
     * unchanged.
     */
    public Observable<ResultInfo<T>> rxget(Type clazz, Map<String, String> params, boolean result_decode) {
        return rxget(clazz, params, null, result_decode);
    }

    public Observable<ResultInfo<T>> rxget(Type clazz, boolean result_decode) {
        return rxget(clazz, null, result_decode);
    }

    public Observable<ResultInfo<T>> rxpost(final Type clazz, final Map<String, String> params, final boolean rsa, final boolean zip, final boolean result_decode) {
        return rxpost(clazz, params, null, rsa, zip, result_decode);
    }

    public Observable<T> rxuploadFile(final Type clazz, final UpFileInfo upFileInfo, final Map<String, String> params, final boolean result_decode) {
        return rxuploadFile(clazz, upFileInfo, params, null, result_decode);
    }

    /**
     * Parses the reply straight into clazz rather than ResultInfo and returns null when the upload
     * or parsing throws; a null params map becomes empty.
     */
    public T uploadFile(Type clazz, UpFileInfo httpBean, Map<String, String> params, Map<String, String> headers, boolean result_decode) {

        T t = null;
        Map<String, String> pairs = params == null ? new HashMap<String, String>() : params;
        try {
            HttpResponse mResponse = HttpClient.getInstance().upload(getUrl(), httpBean, pairs, headers, result_decode);
            Gson gson = new Gson();
            t = gson.fromJson(mResponse.body, clazz);
        } catch (Exception e) {
            HttpLog.log("upload:" + e, 3);
        }
        return t;
    }

    /**
     * Runs post on an io thread and delivers on the main thread; a pipeline error is logged and
     * emitted as null.
     */
    public Observable<ResultInfo<T>> rxpost(final Type clazz, final Map<String, String> params, final Map<String, String> headers, final boolean rsa, final boolean zip, final boolean result_decode) {
        return Observable.just("")
                .map(new Func1<Object, ResultInfo<T>>() {
                    @Override
                    public ResultInfo<T> call(Object aNull) {
                        return post(clazz, params, headers, rsa, zip, result_decode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ResultInfo<T>>() {
                    @Override
                    public ResultInfo<T> call(Throwable e) {
                        HttpLog.d(e.getMessage());
                        return null;
                    }
                });
    }

    /**
     * Same pattern for uploads: work on io, result on the main thread, null on error.
     */
    public Observable<T> rxuploadFile(final Type clazz, final UpFileInfo upFileInfo, final Map<String, String> params, final Map<String, String> headers, final boolean result_decode) {
        return Observable.just("")
                .map(new Func1<String, T>() {
                    @Override
                    public T call(String e) {
                        return uploadFile(clazz, upFileInfo, params, headers, result_decode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, T>() {
                    @Override
                    public T call(Throwable e) {
                        HttpLog.d(e.getMessage());
                        return null;
                    }
                });
    }

    /**
     * Sends json as the raw body and emits the reply body as text: empty when the call throws or
     * gives no response, null if the pipeline itself fails.
     */
    public Observable<String> rxpost(final Map<String, String> header, final MediaType mediaType, final String json) {
        return Observable.just("")
                .map(new Func1<Object, String>() {
                    @Override
                    public String call(Object aNull) {
                        String response = "";

                        try {
                            HttpResponse mResponse = HttpClient.getInstance().postBody(getUrl(), header, mediaType, json);
                            if (mResponse != null) {
                                response = mResponse.body;
                            }
                        } catch (Exception e) {
                            HttpLog.log("post:" + e, 3);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable e) {
                        HttpLog.d(e.getMessage());
                        return null;
                    }
                });
    }

    public Observable<String> rxpost(final MediaType mediaType, final String json) {
        return rxpost(null, mediaType, json);
    }

    /**
     * The JSON overloads fix the media type to application/json with UTF-8.
     */
    public Observable<String> rxpost(final Map<String, String> header, final String json) {
        return rxpost(header, MediaType.parse("application/json; charset=utf-8"), json);
    }

    public Observable<String> rxpost(final String json) {
        return rxpost(null, MediaType.parse("application/json; charset=utf-8"), json);
    }
}
