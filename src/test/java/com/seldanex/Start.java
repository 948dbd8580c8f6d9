package com.seldanex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CallbackImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.fentavel.sdk.Printer;
import com.pos.sdk.printer.POIPrinterManager;

import garveren.sfa.services.FiscalService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: does React Native's part and no more. Starts MainActivity under Robolectric with the
 * fiscal service stand-in bound for its component name, then makes each call of -Dcalls (a file,
 * or the lines themselves) on the module the app's package created, e.g.
 * {@code GarverenModule.paymentCall 12.50} or {@code SmartPosTerminalPrinter.PrintText "A\nB"}
 * ('...' is taken as it is, "..." knows \n \r \t \" \\). It prints every callback's arguments,
 * each toast and the app's log; the stand-ins print what they printed or received. A call ending
 * in " &" is left pending: the next line runs before any reply. "@printerState N" sets the state
 * the printer stand-ins report, "@breakOff" has the user break off the next D10 request.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private int toasts;
    private int logs;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String calls = System.getProperty("calls", "");
        List<String> lines = Files.isRegularFile(Path.of(calls)) ? Files.readAllLines(Path.of(calls))
                : Arrays.asList(calls.split("\n"));

        Intent fiscal = new Intent().setComponent(new ComponentName("garveren.droid.sfa", "garveren.sfa.services.FiscalService"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                fiscal, fiscal.getComponent(), Robolectric.buildService(FiscalService.class).create().get().onBind(fiscal));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("MainActivity shows " + root.getClass().getSimpleName() + " for \"" + root.getJSModuleName() + "\"");
        report();
        ReactApplicationContext reactContext = activity.getReactActivityDelegate().getCurrentReactContext();

        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> words = split(line);
            if (words.get(0).equals("@printerState")) {
                POIPrinterManager.state = Printer.status = Integer.parseInt(words.get(1));
            } else if (words.get(0).equals("@breakOff")) {
                FiscalService.breakOffNext = true;
            } else {
                call(reactContext, words);
            }
            report();
            if (!words.get(words.size() - 1).equals("&")) {
                runMainLooper();
            }
        }
        runMainLooper();
    }

    private void call(ReactApplicationContext reactContext, List<String> words) throws Exception {
        String name = words.get(0);
        NativeModule module = reactContext.getNativeModule(name.substring(0, name.indexOf('.')));
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name.substring(name.indexOf('.') + 1)) && method.isAnnotationPresent(ReactMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0, w = 1; i < types.length; i++) {
                    if (types[i] == Callback.class) {
                        args[i] = new CallbackImpl(a -> System.out.println("callback " + name + " " + Arrays.toString(a)));
                    } else if (types[i] == double.class) {
                        args[i] = Double.parseDouble(words.get(w++));
                    } else {
                        args[i] = words.get(w++);
                    }
                }
                try {
                    method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    System.out.println(name + " threw " + e.getCause());
                }
                return;
            }
        }
        throw new IllegalArgumentException("no React method " + name);
    }

    /** Runs what is posted to the main thread one task at a time, reporting after each. */
    private void runMainLooper() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            try {
                looper.runOneTask();
            } catch (RuntimeException e) {
                System.out.println("main thread threw " + e);
            }
            report();
        }
    }

    private void report() {
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            if (item.tag.contains("Printer")) {
                System.out.println("log " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
    }

    /** Words of a line: '...' as it is, "..." with \n \r \t \" \\ escapes, others up to a blank. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == ' ') {
                continue;
            }
            StringBuilder word = new StringBuilder();
            if (c == '\'') {
                int end = line.indexOf('\'', i + 1);
                word.append(line, i + 1, end);
                i = end;
            } else if (c == '"') {
                for (i++; line.charAt(i) != '"'; i++) {
                    char d = line.charAt(i);
                    if (d == '\\') {
                        d = line.charAt(++i);
                        d = d == 'n' ? '\n' : d == 'r' ? '\r' : d == 't' ? '\t' : d;
                    }
                    word.append(d);
                }
            } else {
                for (; i < line.length() && line.charAt(i) != ' '; i++) {
                    word.append(line.charAt(i));
                }
            }
            words.add(word.toString());
        }
        return words;
    }
}
