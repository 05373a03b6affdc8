package com.tencent.mtt.net;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;

/**
 * Entry point of the presenters' requests: each call posts to the given url through a BaseEngine
 * and emits the parsed ResultInfo. The Observable is raw, so each caller subscribes with the
 * ResultInfo type it asked for.
 */
public final class HttpCoreEngin {
    public static volatile HttpCoreEngin mInstance;

    public static HttpCoreEngin get() {
        if (mInstance == null) {
            synchronized (HttpCoreEngin.class) {
                if (mInstance == null) {
                    mInstance = new HttpCoreEngin();
                }
            }
        }
        return mInstance;
    }

    public Observable rxpost(String url, Type type, Map<String, String> params, boolean rsa, boolean zip, boolean decode) {
        return rxpost(url, type, params, null, rsa, zip, decode);
    }

    public Observable rxpost(final String url, Type type, Map<String, String> params, Map<String, String> headers, boolean rsa, boolean zip, boolean decode) {
        return new BaseEngine() {
            @Override
            public String getUrl() {
                return url;
            }
        }.rxpost(type, params, headers, rsa, zip, decode);
    }
}
