/*
 * Builds the common request parameters sent with HTTP calls and hands them to HttpConfig, through
 * one lazily created shared instance. getOaid asks the analytics SDK for the advertising id
 * asynchronously. When a non-empty id arrives, it is stored in DeviceUtils and the whole parameter
 * map is rebuilt and passed to HttpConfig again. hasNetWork and getChannel are standalone helpers.
 */
package com.tencent.mtt.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import lib.android.net.http.HttpConfig;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.main.data.ChannelInfo;
import com.tencent.mtt.utils.DeviceUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.Map;

public class NetUtils {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; the
     * second null check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static volatile NetUtils mInstance = null;
    public static final String TAG = "NetUtils";

    public static NetUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetUtils();
                }
            }
        }
        return mInstance;
    }

    public void getOaid(Context context) {
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Null or empty ids are ignored, so the stored id and the HTTP params stay as they
                // were.
                if (!TextUtils.isEmpty(oaid)) {
                    DeviceUtils.getInstance().setOaid(oaid);
                    HttpConfig.setPublicParams(NetUtils.getInstance().getPublicParams());
                }
            }
        });
    }

    /**
     * 获取公共请求参数
     *
     * @return 公共请求参数
     */
    public Map<String, String> getPublicParams() {
        Map<String, String> params = new HashMap<>();
        String phoneModel;
        // The brand is prefixed only when the model doesn't already contain it: brand Acme, model
        // Acme X1 and release 12 give "Acme X1 12", and model X1 also gives "Acme X1 12".
        if (Build.MODEL.contains(Build.BRAND)) {
            phoneModel = Build.MODEL + " " + Build.VERSION.RELEASE;
        } else {
            phoneModel = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
        }
        params.put("device_id", DeviceUtils.getInstance().getImei());
        params.put("package_name", "com.uphold.teetotal.industrialization");
        params.put("sys_version", phoneModel);
        params.put("app_version", "14100");
        ChannelInfo channelInfo = DeviceUtils.getInstance().getChannelInfo(AppGame.getInstance().getContext());
        // Without channel info, fixed site and soft ids are used and node_id and node_url are left
        // out of the map entirely.
        if (channelInfo != null) {
            params.put("site_id", channelInfo.getSite_id()); // 渠道id
            params.put("soft_id", channelInfo.getSoft_id()); // 标签id
            params.put("node_id", channelInfo.getNode_id()); // 节点id
            params.put("node_url", channelInfo.getNode_url()); // 节点连接
        } else {
            params.put("site_id", "yx0010"); // 渠道id
            params.put("soft_id", "10000"); // 标签id
        }
        params.put("app_name", DeviceUtils.getInstance().getAppName());
        return params;
    }

    //判断是否有网络
    public boolean hasNetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                AppGame.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A null ConnectivityManager throws here and is caught, so any failure reads as no
            // network.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 获取渠道id
     *
     * @return 渠道id
     */
    public String getChannel() {
        return "yx0010";
    }
}
