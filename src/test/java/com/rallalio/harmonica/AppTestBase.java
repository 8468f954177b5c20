package com.rallalio.harmonica;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rallalio.harmonica.net.ApiService;
import com.rallalio.harmonica.net.HttpEngine;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs a test under Robolectric against the API stand-in (stubs/server), which starts once per
 * test JVM with api.host pointed at it; keeps the lines that the stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final List<String> LINES = new CopyOnWriteArrayList<>();
    private static Process process;

    /**
     * Robolectric keeps static state between tests: fragments of earlier tests stay registered
     * on the default EventBus, so each test starts with a new one.
     */
    @Before
    public void newEventBus() throws Exception {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @BeforeClass
    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        process = new ProcessBuilder("java", "stubs/server/ApiServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    LINES.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 60_000;
        while (LINES.stream().noneMatch(l -> l.startsWith("listening on"))) {
            if (System.currentTimeMillis() > end || !process.isAlive()) {
                throw new IllegalStateException("API stand-in did not start: " + LINES);
            }
            Thread.sleep(50);
        }
        System.setProperty("api.host", "http://127.0.0.1:" + port + "/");
    }

    /**
     * The last line that the stand-in printed starting with prefix, waiting for it up to 10 s.
     */
    public static String lastLine(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (int j = LINES.size() - 1; j >= 0; j--) {
                if (LINES.get(j).startsWith(prefix)) {
                    return LINES.get(j);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no line " + prefix);
    }

    public static int lineCount(String prefix) {
        return (int) LINES.stream().filter(l -> l.startsWith(prefix)).count();
    }

    /**
     * Runs the main looper until condition holds, for work that RxJava posts back from its io
     * threads; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /**
     * The tab that the activity's bottom navigation shows.
     */
    public static Fragment shownTab(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Runs body while every request of HttpEngine fails as it does without a network.
     */
    public static void offline(Callable<?> body) throws Exception {
        Field field = HttpEngine.class.getDeclaredField("apiService");
        field.setAccessible(true);
        Object api = field.get(null);
        field.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> Observable.error(new IOException("offline"))));
        try {
            body.call();
        } finally {
            field.set(null, api);
        }
    }
}
