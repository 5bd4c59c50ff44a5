package com.android.xyd;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xyd.api.APIService;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.stubserver.StubServer;
import com.base.library.model.HttpResult;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Drives the main looper while the app's background calls reach the stub server. */
public final class Host {

    private Host() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call()))
                    return;
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the posted delays of the main looper run (splash delay, countdowns). */
    public static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A new account on the stub server, through the app's own API client: its phone (password 123456). */
    public static String newUser() {
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        APIService.createUserService().sendCode(phone, "sms_reg").toBlocking().first();
        Map<String, String> body = new HashMap<>();
        body.put("userPhone", phone);
        body.put("userLoginName", phone);
        body.put("userLoginPassword", "123456");
        body.put("checkCode", StubServer.lastCode(phone));
        body.put("userRegFrom", "app");
        HttpResult<UserModel> result = APIService.createUserService().register(body).toBlocking().first();
        if (result.getCode() != 200)
            throw new AssertionError(result.getMsg());
        return phone;
    }

    /** Logs in as LoginActivity does on success: the user is stored and synced, the cart too. */
    public static UserModel login(String phone) {
        HttpResult<UserModel> result = APIService.createUserService().login(phone, "123456", null, "app")
                .toBlocking().first();
        if (result.getCode() != 200)
            throw new AssertionError(result.getMsg());
        UserModel.set(result.getData());
        XYDApplication.getInstance().syncUserInfo();
        ProductModel.syncBuyCar();
        idle();
        return XYDApplication.getInstance().getUserModel();
    }

    /**
     * Runs the body while the app's calls whose path holds this text fail as they do without a
     * connection (other calls go through); returns how many such calls were tried.
     */
    public static int offline(String path, Runnable body) {
        APIService.createConfigService();
        AtomicInteger tries = new AtomicInteger();
        try {
            Field field = APIService.class.getDeclaredField("sRetrofit");
            field.setAccessible(true);
            Retrofit online = (Retrofit) field.get(null);
            field.set(null, online.newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
                if (!chain.request().url().encodedPath().contains(path))
                    return chain.proceed(chain.request());
                tries.incrementAndGet();
                throw new IOException("offline");
            }).build()).build());
            try {
                body.run();
            } finally {
                field.set(null, online);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return tries.get();
    }

    /** Lets the background calls in flight come back and run on the main looper. */
    public static void idle() {
        for (int i = 0; i < 15; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible TextView in the tree that shows exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The dialog's button that reads this text. */
    public static View button(android.app.Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null)
            throw new AssertionError("no button " + text);
        return found;
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types text into a field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Measures and lays out a view at a phone's size, so that its list rows exist. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Every text shown in the tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0)
                out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), out);
        }
    }

    /** The activity the app started last from this one, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        android.content.Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
