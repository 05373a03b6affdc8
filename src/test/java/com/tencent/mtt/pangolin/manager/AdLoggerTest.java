/*
 * Sends three events through AdLogger and reads them back as JSON from the backend's ad log. The
 * event with an empty ad code never arrives. The other two arrive in the order posted, with their
 * source, position, type, code, status, error code and message plus the app and device fields.
 * Last, the test checks that every connection in the logger's OkHttp pool ends up idle.
 */
package com.tencent.mtt.pangolin.manager;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.utils.DeviceUtils;

import okhttp3.ConnectionPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdLoggerTest extends AppTestBase {

    private List<JsonObject> logs() {
        // only this test's events: the logger's sender outlives a test
        return server.adLogs.stream().map(l -> JsonParser.parseString(l).getAsJsonObject())
                .filter(l -> l.get("ad_position").getAsString().startsWith("test"))
                .collect(Collectors.toList());
    }

    @Test
    public void eventsReachTheAdLogWithTheirFieldsAndOnesWithoutCodeAreDropped() {
        AdLogger logger = AdLogger.getInstance();
        // An empty ad code: this event is dropped.
        logger.postShowSuccess("tt", "test-dropped", "splash", "");
        // A load failure with its error code and message.
        logger.postLoadFail("ks", "test-skin", "reward", "5100000002", "40004", "no ad");
        logger.postShowSuccess("tt", "test-vip", "reward", "945100001");
        // the events are sent one by one in order: had the first been sent, it would come first
        waitFor(() -> logs().size() >= 2);
        List<JsonObject> logs = logs();
        // Exactly two, so the dropped event did not arrive later either.
        assertEquals(2, logs.size());

        JsonObject fail = logs.get(0);
        assertEquals("ks", fail.get("ad_source").getAsString());
        assertEquals("test-skin", fail.get("ad_position").getAsString());
        assertEquals("reward", fail.get("ad_type").getAsString());
        assertEquals("5100000002", fail.get("ad_code").getAsString());
        // Status 2 marks a load failure here, and 3 a show below.
        assertEquals("2", fail.get("ad_status").getAsString());
        assertEquals("40004", fail.get("error_code").getAsString());
        assertEquals("no ad", fail.get("event").getAsString());
        assertEquals("com.uphold.teetotal.industrialization", fail.get("package_name").getAsString());
        assertEquals("14100", fail.get("app_version").getAsString());
        assertEquals(DeviceUtils.getInstance().getImei(), fail.get("device_id").getAsString());
        assertEquals("yx0010", fail.get("site_id").getAsString());
        assertEquals("1000", fail.get("soft_id").getAsString());

        JsonObject show = logs.get(1);
        assertEquals("945100001", show.get("ad_code").getAsString());
        assertEquals("3", show.get("ad_status").getAsString());
        // A show carries error code 0 and an empty event.
        assertEquals("0", show.get("error_code").getAsString());
        assertEquals("", show.get("event").getAsString());

        // each reply is closed, so its connection goes back to the pool
        ConnectionPool pool = logger.mOkHttpClient.connectionPool();
        // Idle equals total once no connection is still held by an unread reply.
        waitFor(() -> pool.idleConnectionCount() == pool.connectionCount());
    }
}
