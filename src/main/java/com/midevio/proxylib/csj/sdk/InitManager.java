/*
 * Tells registered listeners when the ad SDK has finished initializing, by replacing the SDK's
 * static initializer object with a wrapper. The first addListener call creates the shared list and
 * calls hookInitializer. If the SDK is already initialized, hookInitializer notifies listeners at
 * once. Otherwise it finds the first field in TTAdSdk's class hierarchy whose type can hold a
 * TTInitializer and puts a CustomInitializer in it. The wrapper forwards each call to the original
 * and calls onSdkReady on every listener after a successful init.
 */
package com.midevio.proxylib.csj.sdk;

import android.content.Context;
import android.support.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInitializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class InitManager {

    /**
     * Stays null until the first addListener call, so only that first call runs hookInitializer;
     * the wrapper reads it on each init.
     */
    public static List<InitListener> listeners;

    public static void hookInitializer() {
        try {
            if (TTAdSdk.isInitSuccess()) {
                if (listeners != null) {
                    for (InitListener listener : listeners) {
                        listener.onSdkReady();
                    }
                }
                return;
            }
            Field field = null;
            // Walks from TTAdSdk up to, but not including, Object, and stops at the first class
            // that has a match.
            for (Class c = TTAdSdk.class; c != Object.class; c = c.getSuperclass()) {
                try {
                    Field[] declaredFields = c.getDeclaredFields();
                    for (Field declaredField : declaredFields) {
                        // This matches a field typed TTInitializer or any supertype of it, so a
                        // field typed Object would also be picked.
                        if (declaredField.getType().isAssignableFrom(TTInitializer.class)) {
                            field = declaredField;
                            break;
                        }
                    }
                    if (field != null) {
                        break;
                    }
                } catch (Exception ignore) {
                }
            }
            // Without a matching field nothing is wrapped, and listeners hear of readiness only
            // through addListener once init has already succeeded.
            if (field == null) {
                return;
            }
            field.setAccessible(true);
            // Passing null reads the field as static; an instance field would throw here and be
            // swallowed by the outer catch.
            TTInitializer initializer = (TTInitializer) field.get(null);
            if (initializer != null) {
                TTInitializer proxy = new CustomInitializer(initializer);
                // Clear the final flag so the static initializer field can be replaced
                Field accessFlag = Field.class.getDeclaredField("accessFlags");
                accessFlag.setAccessible(true);
                accessFlag.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                field.set(null, proxy);
            }
        } catch (Exception ignore) {
        }
    }

    public static synchronized void addListener(InitListener listener) {
        try {
            // Without the SDK class the listener is dropped and never called.
            Class.forName("com.bytedance.sdk.openadsdk.TTInitializer");
        } catch (ClassNotFoundException ignore) {
            return;
        }
        if (listeners != null) {
            listeners.add(listener);
            // Only later listeners take this path; the first one relies on the isInitSuccess check
            // inside hookInitializer.
            if (TTAdSdk.isInitSuccess()) {
                listener.onSdkReady();
            }
            return;
        }
        listeners = new ArrayList<>();
        listeners.add(listener);
        hookInitializer();
    }

    public interface InitListener {

        /**
         * 穿山甲SDK就绪
         */
        void onSdkReady();
    }

    public static class CustomInitializer implements TTInitializer {

        public final TTInitializer delegate;

        public CustomInitializer(TTInitializer delegate) {
            this.delegate = delegate;
        }

        @Keep
        @Override
        public TTAdManager getAdManager() {
            return delegate.getAdManager();
        }

        @Keep
        @Override
        public TTAdManager init(Context context, AdConfig config) {
            TTAdManager manager = delegate.init(context, config);
            // A null manager is treated as a failed init, so no listener is notified.
            if (manager != null && listeners != null) {
                for (InitListener listener : listeners) {
                    listener.onSdkReady();
                }
            }
            return manager;
        }

        @Keep
        @Override
        public void init(Context context, AdConfig config, final TTAdSdk.InitCallback callback) {
            // The caller's callback is wrapped so that listeners run after its success; failures
            // go only to the caller.
            delegate.init(context, config, new TTAdSdk.InitCallback() {

                @Override
                public void fail(int code, String msg) {
                    callback.fail(code, msg);
                }

                @Override
                public void success() {
                    callback.success();
                    // The list is read when the callback fires, so listeners added after hooking
                    // are notified as well.
                    if (listeners != null) {
                        for (InitListener listener : listeners) {
                            listener.onSdkReady();
                        }
                    }
                }
            });
        }

        @Keep
        @Override
        public boolean isInitSuccess() {
            return delegate.isInitSuccess();
        }
    }
}
