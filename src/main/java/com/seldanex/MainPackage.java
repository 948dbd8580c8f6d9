/*
 * Hands React Native four native modules built on the same application context: GarverenModule,
 * EloTouchTerminalPrinter, LcTerminalPrinter and SmartPosTerminalPrinter.
 */
package com.seldanex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Creates the app's native modules for JavaScript.
 */
public class MainPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Arrays.asList returns a fixed-size list, and each call makes a new set of modules.
    return Arrays.asList(
        new GarverenModule(reactContext),
        new EloTouchTerminalPrinter(reactContext),
        new LcTerminalPrinter(reactContext),
        new SmartPosTerminalPrinter(reactContext));
  }
}
