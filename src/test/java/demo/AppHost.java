package demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrenia.minigame.net.ServerSetting;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.WelfareTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run: the stand-in server, then the app started as a device starts it (Robolectric makes the
 * manifest's application, ChopApplication; the manifest's launcher activity is started), and what the game was sent.
 * Run alone (see README), it lets the app run a few seconds and prints its log and what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * This is static so that start() and stop() share one server; start() serves only while it is
     * null.
     */
    public static StandInServer server;

    /** Starts the stand-in server and points the app at it; a test may set its answers before start(). */
    public static StandInServer serve() throws Exception {
        server = StandInServer.startOnFreePort();
        // The app takes its server address from this system property.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        return server;
    }

    /** Starts the launcher activity (and the server, unless served); waits (at most 10 s) until ChopApplication has run appInit. */
    public static MainActivity start() throws Exception {
        if (server == null) {
            serve();
        }
        Context app = RuntimeEnvironment.getApplication();
        // This finds the launcher activity the manifest names, as a device would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // appInit may finish after setup(), so the flag is polled.
        if (!WelfareTestSupport.await(() -> ChopApplication.chuanquInit)) {
            throw new AssertionError("appInit did not run");
        }
        return (MainActivity) activity;
    }

    public static void stop() {
        // The property is cleared so that a later test does not reach a stopped server.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Whether the game was sent a script or an answer holding text (the LayaAir stand-in logs each). */
    public static boolean sent(String text) {
        return logged("LayaAir", text);
    }

    public static boolean logged(String tag, String text) {
        // This matches a substring of any message under the tag since the log was last cleared.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** The text of every shown text view: the activity's, then each shown dialog's. */
    public static List<String> screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list also keeps dialogs that were later dismissed, so each is
            // checked.
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The run: starts the app, lets it run 5 seconds, prints its log and its screen. */
    @Test
    public void run() throws Exception {
        MainActivity activity = start();
        // idleFor runs the main looper's due tasks, and the sleep gives background threads real
        // time.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            WelfareTestSupport.idleFor(100);
            Thread.sleep(50);
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            System.out.println("log " + log.tag + ": " + log.msg);
        }
        for (String text : screen(activity)) {
            System.out.println("screen: " + text);
        }
        stop();
    }
}
