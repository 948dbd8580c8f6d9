// Stand-in for React Native's com.facebook.react.ReactRootView (the host app's React Native, which
// no reachable repository serves): the view the JavaScript component would render into.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private boolean fabric;
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void setIsFabric(boolean fabric) {
        this.fabric = fabric;
    }

    /** Starts the JavaScript component registered under moduleName. */
    public void startReactApplication(String moduleName) {
        jsModuleName = moduleName;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }
}
