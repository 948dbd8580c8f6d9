// Stand-in for React Native's com.facebook.react.ReactPackage (the host app's React Native, which
// no reachable repository serves); only the native-module half the app uses.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
