// Stand-in for React Native's com.facebook.react.bridge.Callback (the host app's React Native,
// which no reachable repository serves): how a native module answers a JavaScript call.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
