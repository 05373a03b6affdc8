/*
 * Checks the public parameters NetUtils adds to requests, with the device's brand, model and
 * release faked before each test. sys_version joins brand, model and release but leaves the brand
 * out when the model already names it in the same case. Other tests send real calls through the
 * relay and check that each carries the device and app fields. They also check that a BaseEngine
 * given no reply type decodes into its type argument, and that a -100 reply in RSA mode is sent
 * once more before the error reaches the callback.
 */
package com.tencent.mtt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.base.BasePersenter;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.data.AppConfig;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest extends AppTestBase {
    @Before
    public void device() {
        ShadowBuild.setBrand("acme");
        ShadowBuild.setModel("acme X1");
        ShadowBuild.setVersionRelease("11");
    }

    @Test
    public void publicParamsNameTheBrandOnceAndFallBackWithoutChannel() {
        Map<String, String> params = NetUtils.getInstance().getPublicParams();
        assertEquals("acme X1 11", params.get("sys_version"));
        assertEquals("yx0010", params.get("site_id"));
        assertEquals("10000", params.get("soft_id"));
        // Without a channel, fixed site_id and soft_id values are used and no node fields are
        // added.
        assertFalse(params.containsKey("node_id"));
        assertFalse(params.containsKey("node_url"));
        // the check is case-sensitive
        ShadowBuild.setBrand("Acme");
        // Brand Acme no longer matches model acme X1, so it is prefixed: Acme, then acme X1, then
        // 11.
        assertEquals("Acme acme X1 11", NetUtils.getInstance().getPublicParams().get("sys_version"));
    }

    @Test
    public void everyRequestCarriesThePublicParams() {
        relay();
        login();
        call(ApiPersenter.getInstance()::getUserData);

        // Config, guest login and user info are sent in that order; _path holds each recorded
        // request's path.
        assertEquals(List.of("/api/user/get_config", "/api/user/guest_login", "/api/user/get_user_info"),
                relay.requests.stream().map(r -> r.get("_path")).collect(Collectors.toList()));
        for (Map<String, String> request : relay.requests) {
            String path = request.get("_path");
            // The path is the assertion message, so a failure names the request that lacked the
            // field.
            assertEquals(path, DeviceUtils.getInstance().getImei(), request.get("device_id"));
            assertEquals(path, "acme X1 11", request.get("sys_version"));
            assertEquals(path, "14100", request.get("app_version"));
            assertEquals(path, "yx0010", request.get("site_id"));
            assertEquals(path, "10000", request.get("soft_id"));
            assertEquals(path, "com.uphold.teetotal.industrialization", request.get("package_name"));
            assertTrue(path, request.get("app_name").length() > 0);
        }
    }

    @Test
    public void withoutATypeTheReplyTakesTheEnginesType() {
        // One-slot array, so the subscriber lambda can store the reply's data.
        Object[] data = new Object[1];
        new BaseEngine<AppConfig>() {
            public String getUrl() { return Api.getInstance().URL_GET_CONFIG(); }
        }.rxpost(null, null, false, false, false).subscribe(r -> data[0] = r.getData());
        // The reply may arrive on another thread, so poll for it.
        waitFor(() -> data[0] != null);
        // The class name is the failure message, showing what the data was decoded into instead.
        assertTrue(data[0].getClass().getName(), data[0] instanceof AppConfig);
    }

    @Test
    public void aRejectedKeyIsResentOnceThenReported() {
        // Every user-info request is answered with code -100.
        relay().answers.put("/api/user/get_user_info", "{\"code\":-100,\"message\":\"key\"}");
        int[] code = new int[1];
        // isRsa is static, so it is reset in finally to keep later tests out of RSA mode.
        BasePersenter.isRsa = true;
        try {
            ApiPersenter.getInstance().getUserData(new ApiCallBack() {
                public void onApiSuccess(Object data) { }
                public void onApiError(int c, String msg) { code[0] = c; }
            });
            waitFor(() -> code[0] != 0);
        } finally {
            BasePersenter.isRsa = false;
        }
        assertEquals(-100, code[0]);
        // Two requests: the first one and a single resend, after which -100 goes to onApiError.
        assertEquals(2, relay.requests.size());
    }
}
