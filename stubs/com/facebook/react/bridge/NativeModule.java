// Stand-in for React Native's com.facebook.react.bridge.NativeModule (the host app's React Native,
// which no reachable repository serves); only what the app's modules and package use.
package com.facebook.react.bridge;

/** A native module JavaScript reaches under its name. */
public interface NativeModule {
    String getName();
}
