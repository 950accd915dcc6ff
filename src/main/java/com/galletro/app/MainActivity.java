/*
 * Capacitor host activity that keeps dark status-bar icons on creation and every resume, and
 * writes WebView cookies to storage on pause.
 */
package com.galletro.app;

import android.os.Bundle;
import android.webkit.CookieManager;

import androidx.core.view.WindowCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forzarIconosOscuros();
    }

    @Override
    public void onResume() {
        super.onResume();
        forzarIconosOscuros();
        // Applies again from the decor view's message queue, after the work queued during resume
        // has run.
        getWindow().getDecorView().post(this::forzarIconosOscuros);
    }

    // Iconos oscuros en la barra de estado
    private void forzarIconosOscuros() {
        // True means a light status bar, so the system draws dark icons.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
            .setAppearanceLightStatusBars(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists in-memory cookies so they survive if the paused process is killed.
        CookieManager.getInstance().flush();
    }
}
