// Stand-in for React Native's com.facebook.react.bridge.CallbackImpl (the host app's React Native,
// which no reachable repository serves): the callback handed to a native method, which, as in
// React Native, permits one invocation only.
package com.facebook.react.bridge;

import java.util.function.Consumer;

public final class CallbackImpl implements Callback {
    private final Consumer<Object[]> javaScript;
    private boolean invoked;

    /** javaScript receives the arguments, as the JavaScript function would. */
    public CallbackImpl(Consumer<Object[]> javaScript) {
        this.javaScript = javaScript;
    }

    @Override
    public void invoke(Object... args) {
        if (invoked) {
            throw new RuntimeException("Illegal callback invocation from native module. This callback type only permits a single invocation from native code.");
        }
        invoked = true;
        javaScript.accept(args);
    }
}
