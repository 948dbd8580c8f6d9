// Stand-in for React Native's com.facebook.react.ReactNativeHost (the host app's React Native,
// which no reachable repository serves); only the package list the app gives.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();
}
