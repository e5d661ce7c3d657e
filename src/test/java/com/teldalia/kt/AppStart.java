package com.teldalia.kt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.teldalia.kt.activity.LoginActivity;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.activity.SplashActivity;
import com.teldalia.kt.loc.LoveSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, not a test of it: runs the stand-in back end, launches the launcher activity under Robolectric as
 * Android launches it, and follows the app to its main screen, printing what each screen shows and saving a screenshot
 * of it in target/start/. The first launch shows the guide page, whose button opens the main screen; there the user logs
 * in with the stand-in's account. The second launch, after that session ended uncleanly, logs in by itself with the
 * stored account and lands on the main screen with the watch list.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTest {

    private final File shots = new File("target/start");

    @Test
    public void start() throws Exception {
        shots.mkdirs();
        System.out.println("Stand-in back end on 127.0.0.1: account " + ACCOUNT + " / " + PASSWORD + ", watch " + IMEI);

        Activity splash = launch(new Intent(app, SplashActivity.class), "1-splash", 0);
        // Polls until the guide's button exists.
        waitFor("the guide", () -> splash.findViewById(com.ixdalin.pomokids.R.id.intro_btn_login_rl) != null);
        show(splash, "2-guide");
        ((ViewPager) splash.findViewById(com.ixdalin.pomokids.R.id.help_viewpager)).setCurrentItem(1); // a swipe
        // Lets the page change settle before the screenshot is taken.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        show(splash, "3-guide-last-page");
        click(splash, com.ixdalin.pomokids.R.id.intro_btn_login_rl);
        // Robolectric records the started Intent without opening it, so the main screen is built
        // here from that Intent.
        Activity main = launch(shadowOf(splash).getNextStartedActivity(), "4-main", 2);
        logInFrom(main);
        showTab(main, 1, "7-mine");
        showTab(main, 0, "8-home");

        System.out.println("== second launch, after the process ended without logging out: the app logs in by itself");
        // Ends the first session without logging out, then reruns the application's start, so the
        // second launch finds the stored account.
        endProcess();
        app.onCreate();
        Activity splash2 = launch(new Intent(app, SplashActivity.class), "9-splash", 0);
        // Once logged in, the splash starts the next screen by itself; this waits for that Intent.
        waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity main2 = launch(shadowOf(splash2).getNextStartedActivity(), "10-home", 3);
        System.out.println("Reached " + main2.getClass().getSimpleName() + " with " + LoveSdk.getLoveSdk().getWearers().size()
                + " watch(es)");
    }

    private void logInFrom(Activity main) throws Exception {
        click(main, com.teldalia.kt.loc.R.id.ivTitleBtnRightText);
        // The title button's Intent names the login screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity login = launch(next, "5-login", 1);
        type(login, com.teldalia.kt.loc.R.id.login_editname, ACCOUNT);
        type(login, com.teldalia.kt.loc.R.id.login_editpw, PASSWORD);
        click(login, com.teldalia.kt.loc.R.id.login_btn_login);
        // The wearer list stays null until the login has brought the watch list.
        waitFor("the watch list", () -> LoveSdk.getLoveSdk().getWearers() != null);
        // Gives the screen time to show the list before the screenshot.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show(main, "6-home");
    }

    private void showTab(Activity main, int tab, String name) throws Exception {
        ((TabHost) main.findViewById(com.ixdalin.pomokids.R.id.tabhost)).setCurrentTab(tab);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        show(main, name);
    }

    private Activity launch(Intent intent, String name, int seconds) throws Exception {
        ActivityController<Activity> c = Robolectric.buildActivity(activityClass(intent), intent).setup();
        // Each second is 10 rounds: run services, idle the main looper for 100 ms, then sleep 20
        // ms so background threads can post.
        for (int i = 0; i < seconds * 10; i++) {
            runServices();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        show(c.get(), name);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Needs an explicit Intent; with no component, getComponent returns null and this throws
        // NullPointerException.
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Prints the texts the screen shows and saves a screenshot. */
    private void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        // A fixed 720×1280 layout, so every screenshot has the same size whatever the window did.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(shots, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  (screenshot " + file + ")");
    }

    private static void print(View v, String indent) {
        // Views that are GONE or INVISIBLE are skipped, and so are their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
