/*
 * Parses one JSON object into UpdateInfo with Gson and joins every field into one string, so any
 * wrong key mapping shows as a mismatched word. A default Gson applies no naming policy, so
 * snake-case keys such as new_version_code must be mapped to their fields by UpdateInfo itself.
 */
package com.telrotia.smallgamesdk.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class UpdateInfoTest {

    @Test
    public void gsonFillsEveryFieldFromItsKey() {
        UpdateInfo info = new Gson().fromJson("{\"status\":1,\"new_version\":\"1.2\",\"new_version_code\":\"12\","
                + "\"version_code\":\"11\",\"version\":\"1.1\",\"is_update\":1,\"update_desc\":\"fixes\","
                + "\"url\":\"https://example.com/game.apk\"}", UpdateInfo.class);
        assertEquals("1 1.2 12 11 1.1 1 fixes https://example.com/game.apk", info.status + " " + info.newVersion
                + " " + info.newVersionCode + " " + info.versionCode + " " + info.version + " " + info.isUpdate
                + " " + info.updateDesc + " " + info.url);
    }
}
