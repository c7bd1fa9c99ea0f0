package cn.dordarix.qsy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.dordarix.qsy.activity.MainActivity;
import cn.dordarix.qsy.fragment.qsy.HomeFragment;
import cn.dordarix.qsy.login.LoginActivity;
import cn.dordarix.qsy.utils.MMKVUtils;

import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared setup: the API stand-in runs in-process; network and ffmpeg work runs off the main
 * thread, so tests idle the main looper until what they wait for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static final ApiServer SERVER = ApiServer.startDefault();
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers a new phone through LoginActivity, as a user does; returns the phone. */
    protected static String login() {
        String phone = "13" + PHONES.incrementAndGet();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        return phone;
    }

    /**
     * Starts MainActivity and waits until the home tab has handled its banner, batch-flag and
     * user-info answers. With no token, the user-info error opens LoginActivity: taken here.
     */
    protected static MainActivity home() {
        boolean user = !MMKVUtils.getString("xc_access_token", "").isEmpty();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        Banner banner = main.findViewById(R.id.banner);
        View batch = main.findViewById(R.id.house_multi_download_videos);
        // Until the flag is handled, the card is shown while the flag says hidden.
        waitFor(() -> ((TextView) banner.getChildAt(1)).length() > 0
                && ((ImageView) banner.getChildAt(0)).getDrawable() != null
                && field(home, "isHideOrShowMultiParse").equals(batch.getVisibility() == View.VISIBLE)
                && (user ? field(home, "userInfo") != null
                        : shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        if (!user) {
            started(LoginActivity.class);
        }
        return main;
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, checked against the expected class. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All texts shown under the view, in tree order. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String dialogText() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }
}
