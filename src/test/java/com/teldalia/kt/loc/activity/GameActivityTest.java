package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Start a game on the watch (SET_GAME) and follow the state it reports (SEND_GAME_STATUS). Nothing in the app
 * opens GameActivity (its Home cell and "More" row are never added), so it is opened by its Intent.
 */
public class GameActivityTest extends StandInTest {

    private GameActivity open() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static String start(GameActivity game) {
        return ((TextView) game.findViewById(R.id.game_game_start)).getText().toString();
    }

    @Test
    public void aParentStartsTheDrumForTheLeftHandAndTheWatchEndsIt() throws Exception {
        logIn();
        LoveSdk.getLoveSdk().getCurrentWearer();
        final GameActivity game = open();
        assertEquals(game.getString(R.string.game_begin_game), start(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_hand).getVisibility());

        click(game, R.id.tv_drum);
        click(game, R.id.rl_left);
        click(game, R.id.game_game_start);
        waitFor("the game started", () -> game.getString(R.string.game_opened).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = server.kept(IMEI, "GAME").getAsJsonObject();
        assertEquals(1, sent.get("game").getAsInt());
        assertEquals(0, sent.get("hand").getAsInt());
        assertTrue(sent.get("enable").getAsBoolean());
        assertEquals(game.getString(R.string.game_close_game), start(game));
        assertEquals(View.GONE, game.findViewById(R.id.rl_hand).getVisibility());

        // opened anew, the screen shows the game the watch reported as running
        GameActivity again = open();
        assertEquals(game.getString(R.string.game_close_game), start(again));
        assertEquals(1, ((android.support.v4.view.ViewPager) again.findViewById(R.id.game_pager)).getCurrentItem());

        // the watch reports the game over
        server.push(ACCOUNT, "SEND_GAME_STATUS&{\"imei\":\"" + IMEI + "\",\"enable\":false,\"game\":1}");
        waitFor("the game over", () -> game.getString(R.string.game_begin_game).equals(start(again)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_hand).getVisibility());
    }

    @Test
    public void noGameDuringQuietTimeAndAGameOlderThanItsDurationShowsEnded() throws Exception {
        server.watch(IMEI).kept.put("MUTE_RANGE", JsonParser.parseString(
                "{\"mrs\":[{\"no\":1,\"enabled\":true,\"range\":\"00002359\",\"week\":\"1111111\"}]}"));
        logIn();
        LoveSdk.getLoveSdk().getCurrentWearer();
        GameActivity game = open();
        click(game, R.id.game_game_start);
        assertEquals(game.getString(R.string.game_disable1), ShadowToast.getTextOfLatestToast()); // its "silent time"
        assertFalse(server.received().stream().anyMatch(c -> c.startsWith("SET_GAME")));

        server.push(ACCOUNT, "SEND_GAME_STATUS&{\"imei\":\"" + IMEI + "\",\"enable\":true,\"game\":2}");
        waitFor("the game state", () -> LoveSdk.getLoveSdk().gameDataMap.containsKey(IMEI));
        assertEquals(game.getString(R.string.game_close_game), start(open()));
        PreferenceUtil.setGameDuration(app, 0);
        assertEquals(game.getString(R.string.game_begin_game), start(open()));
    }

    @Test
    public void aGameStartedLongerAgoThanItLastsShowsEndedInANewProcess() throws Exception {
        logIn();
        LoveSdk.getLoveSdk().getCurrentWearer();
        ActivityController<GameActivity> shown = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = shown.get();
        click(game, R.id.tv_drum);
        click(game, R.id.game_game_start);
        waitFor("the game started", () -> game.getString(R.string.game_opened).equals(ShadowToast.getTextOfLatestToast()));
        shown.pause().stop().destroy(); // the screen keeps the running game for its next start
        endProcess();
        app.onCreate();
        PreferenceUtil.setGameDuration(app, 0); // by now the game has outlasted its duration
        logIn();
        LoveSdk.getLoveSdk().getCurrentWearer();
        assertEquals(game.getString(R.string.game_begin_game), start(open()));
    }
}
