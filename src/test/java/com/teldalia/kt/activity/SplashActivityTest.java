package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.LoveSdk;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the launcher's splash leads to the main screen, through the guide on first run or by logging in itself. */
public class SplashActivityTest extends StandInTest {

    @Test
    public void firstRunShowsTheGuideWhoseButtonOpensTheMainScreen() throws Exception {
        passGuide();
    }

    @Test
    public void laterRunLogsInWithTheStoredAccountAfterTheProcessEndedWithoutLogout() throws Exception {
        // The guide is passed first so the splash below takes the later-run path.
        passGuide();
        logIn();
        // The account stays logged in; the app object is re-created as it would be after the
        // process ended.
        endProcess();
        app.onCreate();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both the started MainActivity and the loaded watch list are needed before the checks.
        waitFor("the main screen with the watch list",
                () -> shadowOf(app).peekNextStartedActivity() != null && LoveSdk.getLoveSdk().getWearers() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(splash.findViewById(com.ixdalin.pomokids.R.id.intro_btn_login_rl));
        // Two login requests in all: the one from logIn and the splash's own.
        assertEquals(2, server.received().stream().filter(c -> c.startsWith("REQ")).count());
        assertEquals(IMEI, LoveSdk.getLoveSdk().getWearers().get(0).imei);
    }

    private void passGuide() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the guide page", () -> splash.findViewById(com.ixdalin.pomokids.R.id.intro_btn_login_rl) != null);
        // The guide starts nothing until its button is tapped.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(splash, com.ixdalin.pomokids.R.id.intro_btn_login_rl);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
