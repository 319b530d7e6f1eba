package com.example.zhou.zgtjhw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.zhou.zgtjhw.allActivity.LoadingActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Runs each test against a freshly seeded server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(8080);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Lets the main looper run, as the app's network answers arrive on other threads, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Holds the main looper until another thread, as the app's network answer does, posts a task to it; gives up after
     * ms milliseconds. Tells whether a task was posted.
     */
    public static boolean awaitPosted(int ms) {
        for (int i = 0; i < ms / 10 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Waits for the app's network answer to change what state gives, letting the main looper run only once a task is
     * posted to it: a change seen before that was made on another thread, behind the list view's back.
     */
    public static void awaitChangeOnMainThread(Object before, Supplier<Object> state) {
        for (int i = 0; i < 50; i++) {
            awaitPosted(5000);
            assertEquals(before, state.get());
            shadowOf(Looper.getMainLooper()).idle();
            if (!before.equals(state.get())) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Sets up the screen, which asks the server for its list in onCreate. Its answer must reach the list on the
     * main thread, with notice: the list view's count still matches its adapter's when the answer has come.
     */
    public static <T extends Activity> T setupWithList(Class<T> cls, int listId) {
        ActivityController<T> screen = Robolectric.buildActivity(cls).create();
        AdapterView<?> list = (AdapterView<?>) screen.get().findViewById(listId);
        awaitPosted(5000);
        assertEquals(list.getCount(), list.getAdapter().getCount());
        return screen.start().postCreate(null).resume().visible().get();
    }

    /** Waits for the toast, then forgets the toasts shown so far, so that the next wait needs a new one. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The texts of the shown text views below root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown text view below root that shows text, once it shows. */
    public static TextView withText(View root, String text) {
        TextView[] found = new TextView[1];
        waitUntil(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Sets up the activity that from started last, which must be of class cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Signs in through the login screen; returns the screen, finished with its result. */
    public static LoadingActivity signIn(String name, String password) {
        LoadingActivity login = Robolectric.setupActivity(LoadingActivity.class);
        type(login, R.id.et_loading_name, name);
        type(login, R.id.et_loading_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_loading).performClick();
        waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /** Asks the server stand-in directly, to see what the app stored there. */
    public static String ask(String query) throws IOException {
        Request request = new Request.Builder().url("http://shop.example:8080/WebRoot/UserServlet?" + query).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
