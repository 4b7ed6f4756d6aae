/*
 * Checks InitManager's static listener list and its CustomInitializer wrapper against the stubbed
 * TTAdSdk. Every callback is recorded as a string in calls, so the order of callbacks can be
 * asserted. The second test reads TTAdSdk's private sInitializer by reflection in order to wrap
 * it. Both tests set InitManager.listeners themselves, because that field is static and shared
 * between tests.
 */
package com.midevio.proxylib.csj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.AdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInitializer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InitManagerTest {
    private final List<String> calls = new ArrayList<>();

    private final TTAdSdk.InitCallback callback = new TTAdSdk.InitCallback() {
        @Override
        public void success() {
            calls.add("success");
        }

        @Override
        public void fail(int code, String msg) {
            calls.add("fail " + code + " " + msg);
        }
    };

    @Test
    public void listenersAreToldAtOnceWhenTheSdkIsAlreadyInitialized() {
        // A non-null config makes the stub succeed, so the listeners added afterwards find the SDK
        // already initialized.
        TTAdSdk.init(null, new AdConfig(), callback);
        InitManager.listeners = null;
        InitManager.addListener(() -> calls.add("first"));
        InitManager.addListener(() -> calls.add("second"));
        assertEquals(List.of("success", "first", "second"), calls);
    }

    @Test
    public void theCustomInitializerTellsListenersAfterASuccessOnly() throws Exception {
        Field field = TTAdSdk.class.getDeclaredField("sInitializer");
        field.setAccessible(true);
        TTInitializer custom = new InitManager.CustomInitializer((TTInitializer) field.get(null));
        InitManager.listeners = new ArrayList<>(List.of(() -> calls.add("listener")));

        // A null config makes the wrapped stub fail with 4000 and no listener runs. The next call,
        // with a config, succeeds and runs the one listener.
        custom.init(null, null, callback);
        custom.init(null, new AdConfig(), callback);
        // The two-argument form also runs the listener only when it returns a manager, which is
        // why calls ends with two listener entries.
        assertNull(custom.init(null, null));
        assertNotNull(custom.init(null, new AdConfig()));
        assertEquals(List.of("fail 4000 config is null", "success", "listener", "listener"), calls);
        assertTrue(custom.isInitSuccess());
        assertSame(TTAdSdk.getAdManager(), custom.getAdManager());
    }
}
