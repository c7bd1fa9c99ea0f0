/*
 * Can be run from a plain main method: JUnitCore runs the single test under the Robolectric
 * runner, and that test prints the visible screen text. The process exits 0 on success, or 1 after
 * printing each failure's trace.
 */
package cn.dordarix.qsy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.dordarix.qsy.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the README says: the API stand-in in-process, then MainActivity under
 * Robolectric; prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.startDefault();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The home tab's three requests (banner, user info, batch flag), then time for the answers.
        for (int i = 0; i < 200 && (server.requests().size() < 3 || i < 50); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first and prints each non-empty TextView text; a view that is not
     * VISIBLE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
