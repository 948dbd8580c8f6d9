// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (the host app's
// React Native, which no reachable repository serves); only what the app's modules use.
package com.facebook.react.bridge;

/** Base of the native modules that need the React context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }
}
