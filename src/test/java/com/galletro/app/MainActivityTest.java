/*
 * Launches MainActivity under Robolectric in night mode and checks what the running bridge
 * produces. Before setup, the test swaps in a cookie manager that counts flushes, reports Chrome
 * as the WebView package and replaces the activity's config. It then checks the loaded URL, the
 * script injected into index.html and the status bar appearance, and finally pauses the activity
 * to count flushes.
 */
package com.galletro.app;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.webkit.RoboCookieManager;
import androidx.core.view.ViewCompat;
import com.getcapacitor.CapConfig;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndPauses() throws Exception {
        RuntimeEnvironment.setQualifiers("night");
        // A one-element array lets the anonymous subclass increment a counter that the test can
        // read afterwards.
        int[] flushes = { 0 };
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new RoboCookieManager() {
            @Override
            public void flush() {
                flushes[0]++;
            }
        });
        ShadowWebView.setCurrentWebViewPackage(new PackageInfo() {{
            packageName = "com.android.chrome";
            versionName = "120.0";
        }});
        var controller = Robolectric.buildActivity(MainActivity.class);
        var activity = controller.get();
        // This must run before setup(), because setup creates the activity and the bridge is built
        // from this config.
        ReflectionHelpers.setField(activity, "config",
            new CapConfig.Builder(activity).setResolveServiceWorkerRequests(false).create());
        var bridge = controller.setup().get().getBridge();
        assertEquals("https://localhost", Shadows.shadowOf(bridge.getWebView()).getLastLoadedUrl());
        var page = bridge.getLocalServer().getJavaScriptInjectedStream(activity.getAssets().open("public/index.html"));
        // With (?s), the dot also matches newlines, so nativeBridge may appear on any line after
        // <head>.
        assertTrue(new String(page.readAllBytes()).matches("(?s).*<head>.*nativeBridge.*"));
        assertTrue(ViewCompat.getWindowInsetsController(bridge.getWebView()).isAppearanceLightStatusBars());
        controller.pause();
        // A single pause must flush cookies exactly once.
        assertEquals(1, flushes[0]);
    }
}
