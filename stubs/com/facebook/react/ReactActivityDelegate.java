// Stand-in for React Native's com.facebook.react.ReactActivityDelegate (the host app's React
// Native, which no reachable repository serves): makes the React context with the modules of the
// application's packages and shows the root view for the main component.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;
    private ReactApplicationContext reactContext;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected Context getContext() {
        return activity;
    }

    void onCreate() {
        reactContext = new ReactApplicationContext(activity);
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        for (ReactPackage reactPackage : host.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                reactContext.addNativeModule(module);
            }
        }
        ReactRootView rootView = createRootView();
        rootView.startReactApplication(mainComponentName);
        activity.setContentView(rootView);
    }

    void onResume() {
        reactContext.onHostResume(activity);
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }
}
