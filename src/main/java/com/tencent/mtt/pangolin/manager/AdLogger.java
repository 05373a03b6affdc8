/*
 * Reports ad lifecycle events and ad SDK errors. The four public status wrappers tag an event with
 * a status code and pass it to postAdEvent. postAdEvent fills in user, device and app fields and
 * queues a LogRunnable on a lazily created single-thread executor. The runnable adds channel
 * fields, serializes the event to JSON and sends it to the ad host as a URL-encoded GET query.
 * postEventUM sorts a numeric SDK error code into one of three families and, when that family's
 * app id is configured, records it both as a MobclickAgent event and as a UMCrash custom log.
 */
package com.tencent.mtt.pangolin.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.data.ChannelInfo;
import com.tencent.mtt.net.Api;
import com.tencent.mtt.net.NetUtils;
import com.tencent.mtt.pangolin.data.AdEvent;
import com.tencent.mtt.pangolin.data.AdException;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 埋点
 */
public class AdLogger {
    public static final String TAG = "AdLogger";
    /**
     * Double-checked singleton; volatile makes the fully constructed instance visible to threads
     * that read it outside the lock.
     */
    public volatile static AdLogger mInstance;
    /**
     * Created on the first send by createHttpUtils and reused for every later request.
     */
    public OkHttpClient mOkHttpClient;
    /**
     * Created on demand in postAdEvent and cleared by onDestroy; its single thread sends events
     * one at a time in the order they were queued.
     */
    public ExecutorService mExecutorService;
    /**
     * These three strings are the type tags passed to UMCrash.generateCustomLog, one for each
     * error family in postEventUM.
     */
    public String EX_TT = "TTException";
    public String EX_TX = "TSException";
    public String EX_KS = "KSException";

    /**
     * Built lazily by getGson and shared by every LogRunnable for serialization.
     */
    public Gson mGson;

    /**
     * Appends each entry as key=value, using "?" for the first one unless the url already has a
     * query and "&" for the rest. Example: "h" with {data=x, timestamp=5} gives
     * "h?data=x&timestamp=5", though HashMap order may differ. Values are appended raw, so callers
     * must URL-encode them. Null or empty params return the url unchanged.
     */
    private String buildParamsToUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            int count = 0;
            boolean has = url.contains("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (count == 0 && !has) {
                    builder.append("?" + entry.getKey() + "=" + entry.getValue());
                } else {
                    builder.append("&" + entry.getKey() + "=" + entry.getValue());
                }
                count++;
            }
        }
        return builder.toString();
    }

    /**
     * Lazily builds one client with 15-second connect, write and read timeouts; it is called from
     * LogRunnable.run on the executor thread.
     */
    private OkHttpClient createHttpUtils() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            mOkHttpClient = builder.connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }

        return mOkHttpClient;
    }

    private Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * The lock object here is Api.class, not AdLogger.class.
     */
    public static AdLogger getInstance() {
        if (mInstance == null) {
            synchronized (Api.class) {
                if (mInstance == null) {
                    mInstance = new AdLogger();
                }
            }
        }
        return mInstance;
    }

    /**
     * 请求失败
     */
    public void postLoadFail(String ad_source, String ad_position, String ad_type, String ad_code, String error_code, String event) {
        // Status "2" marks a load failure; the caller's error code and event string are passed
        // through unchanged.
        postAdEvent(ad_source, ad_position, ad_type, ad_code, "2", error_code, event);
    }

    /**
     * Sends a single-entry map of paramKey to paramValue under eventId.
     */
    public void postEventToUm(String eventId, String paramKey, String paramValue) {
        // The event goes under the application context from AppGame, not a caller-supplied
        // context.
        Map<String, Object> map = new HashMap<>();
        map.put(paramKey, paramValue);
        MobclickAgent.onEventObject(AppGame.getInstance().getContext(), eventId, map);
    }

    public void postEventToUm(String event) {
        MobclickAgent.onEvent(AppGame.getInstance().getContext(), event);
    }

    /**
     * 请求并且加载成功
     */
    public void postLoadSuccess(String ad_source, String ad_position, String ad_type, String ad_code) {
        // Status "1" with error code "0" and an empty event marks a load success.
        postAdEvent(ad_source, ad_position, ad_type, ad_code, "1", "0", "");
    }

    /**
     * 展示失败
     */
    public void postShowFail(String ad_source, String ad_position, String ad_type, String ad_code, String error_code, String event) {
        // Status "4" marks a show failure and keeps the caller's error code and event.
        postAdEvent(ad_source, ad_position, ad_type, ad_code, "4", error_code, event);
    }

    /**
     * 展示成功
     */
    public void postShowSuccess(String ad_source, String ad_position, String ad_type, String ad_code) {
        // Status "3" with error code "0" marks a show success.
        postAdEvent(ad_source, ad_position, ad_type, ad_code, "3", "0", "");
    }

    /**
     * Events with an empty ad code are dropped without any report; ad_status is never empty,
     * because each wrapper passes a literal "1" to "4".
     */
    private void postAdEvent(String ad_source, String ad_position, String ad_type, String ad_code,
                                     String ad_status, String error_code, String event) {
        if (!TextUtils.isEmpty(ad_code) && !TextUtils.isEmpty(ad_status)) {
            AdEvent eventLog = new AdEvent();
            eventLog.setAd_code(ad_code);
            eventLog.setAd_position(ad_position);
            eventLog.setAd_source(ad_source);
            eventLog.setAd_status(ad_status);
            eventLog.setAd_type(ad_type);
            eventLog.setError_code(error_code);
            eventLog.setEvent(event);

            // Package name and app version are fixed literals, not read from the running app.
            eventLog.setPackage_name("com.uphold.teetotal.industrialization");
            eventLog.setUserid(UserManager.getInstance().getUserid());
            eventLog.setDevice_id(DeviceUtils.getInstance().getImei());
            eventLog.setApp_version("14100");

            // A new executor is created here after onDestroy, so logging resumes with the next
            // event.
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            mExecutorService.execute(new LogRunnable(eventLog));
        }
    }

    /**
     * shutdownNow interrupts a send in progress and discards queued events; setting the field to
     * null lets postAdEvent start a fresh executor later.
     */
    public void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * An inner class, so it can use the outer Gson, HTTP client and URL builder; channel info is
     * read on the background thread, and each run sends the event at most once.
     */
    public class LogRunnable implements Runnable {

        public AdEvent mEventLog;

        public LogRunnable(AdEvent eventLog) {
            mEventLog = eventLog;
        }

        @Override
        public void run() {
            if (mEventLog != null) {
                // When no channel info is returned, site id falls back to the NetUtils channel and
                // soft id to the literal "1000".
                ChannelInfo info = DeviceUtils.getInstance().getChannelInfo(AppGame.getInstance().getContext());
                if (info != null) {
                    mEventLog.setSite_id(info.getSite_id());
                    mEventLog.setSoft_id(info.getSoft_id());
                } else {
                    mEventLog.setSite_id(NetUtils.getInstance().getChannel());
                    mEventLog.setSoft_id("1000");
                }
                Map<String, String> params = new HashMap<>();
                // The explicit TypeToken makes Gson serialize by the declared AdEvent type.
                String data = getGson().toJson(mEventLog, new TypeToken<AdEvent>() {}.getType());
                try {
                    // The JSON is encoded here because buildParamsToUrl appends values raw. The
                    // timestamp is in whole seconds since the epoch. Both puts share one try
                    // block, so if encoding throws, the request is sent with neither parameter.
                    params.put("data", URLEncoder.encode(data, "UTF-8"));
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String url = buildParamsToUrl(Api.getInstance().getAdHost(), params);

                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                try {
                    // The response body is closed unread, so an HTTP error status still counts as
                    // sent. Clearing mEventLog after the call completes makes a second run a
                    // no-op. After an IOException or RuntimeException the event stays set, but
                    // nothing here resends it.
                    createHttpUtils().newCall(request).execute().close();
                    mEventLog = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Error codes outside the listed cases produce no report. Each family is reported only when
     * its app id constant is non-empty.
     */
    public void postEventUM(Context context, String adSource, int errorCode, String errorMsg, String event) {
        switch (errorCode) {
            case 20001:
            case 40024:
            case 40029:
            case 40009:
            case 40018:
            case 40021:
            case 5019:
            case 5018:
                postCustomExceptionToUM(context, !TextUtils.isEmpty(AdConstance.TT_APP_ID), EX_TT, errorCode, errorMsg, adSource, event);
                break;
            case 40006:
            case 40016:
                // The extra condition means 40016 is never reported. 40006 is reported as
                // TTException only when TT_APP_ID is non-empty.
                postCustomExceptionToUM(context, !TextUtils.isEmpty(AdConstance.TT_APP_ID) && errorCode != 40016, EX_TT, errorCode, errorMsg, adSource, event);
                break;
            case 40002:
            case 40003:
            case 40004:
            case 330002:
            case 330003:
            case 330004:
            case 310002:
            case 310003:
            case 310004:
            case 320003:
                postCustomExceptionToUM(context, !TextUtils.isEmpty(AdConstance.KS_APP_ID), EX_KS, errorCode, errorMsg, adSource, event);
                break;
            case 5004:
            case 6000:
            case 4003:
            case 5006:
                postCustomExceptionToUM(context, !TextUtils.isEmpty(AdConstance.TX_APP_ID), EX_TX, errorCode, errorMsg, adSource, event);
                break;
            default:
                break;
        }

    }

    /**
     * isShow gates both reports: an "error" event keyed by the error code as a string, and a
     * custom crash log holding the AdException as JSON, tagged with type. A new Gson is built on
     * each call; the shared one is not used.
     */
    private void postCustomExceptionToUM(Context context, boolean isShow, String type, int errorCode, String errorMsg, String adSource, String event) {
        if (isShow) {
            Map<String, Object> map = new HashMap<>();
            map.put(errorCode + "", errorMsg);
            MobclickAgent.onEventObject(context, "error", map);
            UMCrash.generateCustomLog(new Gson().toJson(new AdException(errorCode, errorMsg, adSource, event)), type);
        }
    }
}
