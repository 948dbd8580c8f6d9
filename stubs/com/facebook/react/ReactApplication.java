// Stand-in for React Native's com.facebook.react.ReactApplication (the host app's React Native,
// which no reachable repository serves): the application that holds the React Native host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
