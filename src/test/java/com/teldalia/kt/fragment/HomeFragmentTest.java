package com.teldalia.kt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.action.AdvAction;
import com.teldalia.kt.activity.LoginActivity;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.activity.ChildMessageActivity;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.res.widget.CustomViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The home dashboard (watch pager, header, add button, advert banner, function grid per watch). */
public class HomeFragmentTest extends StandInTest {

    private static final int PAGER = com.ixdalin.pomokids.R.id.device_pager;
    private static final int NAME = com.ixdalin.pomokids.R.id.tracker_tv;

    @Test
    public void showsEachWatchWithTheFunctionsItSupports() throws Exception {
        // A second watch of a model without Bluetooth whose server enables only the chat (101).
        server.addWatch(ACCOUNT, "{\"imei\":\"860000000000002\",\"name\":\"Lily\",\"productId\":\"T1506\","
                + "\"funs\":[101]}");
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomViewPager pager = (CustomViewPager) main.findViewById(PAGER);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Kid", text(main, NAME));
        List<String> kid = functions(pager, 0);
        assertEquals(13, kid.size());
        assertTrue(kid.contains("Steps") && kid.contains("Bluetooth guard"));

        pager.setCurrentItem(1);
        assertEquals("Lily", text(main, NAME));
        List<String> lily = functions(pager, 1);
        assertTrue(lily.contains("Voice chat") && lily.contains("Locate"));
        for (String hidden : new String[] {"Bluetooth guard", "School guard", "Arrival notice", "Steps"}) {
            assertFalse(hidden, lily.contains(hidden));
        }
    }

    @Test
    public void addButtonHeaderAndAdvertOpenTheirScreens() throws Exception {
        JsonObject ad = new JsonObject();
        ad.addProperty("id", "1");
        ad.addProperty("link", "http://news.app.example/ad1.html");
        ad.addProperty("imgUrl", "http://" + standin.StandInServer.HOST + ":" + server.httpPort() + "/pic/ad1.png");
        server.http().adverts.add(ad);
        logIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(main, com.ixdalin.pomokids.R.id.btn_add_tracker);
        assertNotNull(started(main, ScanCodeAddActivity.class));
        click(main, NAME);
        Intent details = started(main, ChildMessageActivity.class);
        assertEquals(0, details.getIntExtra("position", -1));

        // The adverts arrive (as the splash asks for them) and the banner opens the link.
        new AdvAction(main, main).sendMessage(false, "");
        final Intent[] web = new Intent[1];
        waitFor("the advert in the banner", () -> {
            View image = main.findViewById(com.teldalia.kt.loc.R.id.image_view);
            if (image == null) {
                return false;
            }
            image.performClick();
            web[0] = started(main, WebActivity.class);
            return web[0] != null;
        });
        assertEquals("http://news.app.example/ad1.html", web[0].getStringExtra("url"));

        // A home opened after the adverts came shows them at once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(com.teldalia.kt.loc.R.id.image_view).performClick();
        assertEquals("http://news.app.example/ad1.html", started(again, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void withoutLoginTheButtonsLeadToLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(com.teldalia.kt.loc.R.string.tracker_text), text(main, NAME));
        assertEquals(View.VISIBLE, main.findViewById(com.teldalia.kt.res.R.id.ivTitleBtnRightText).getVisibility());
        click(main, com.ixdalin.pomokids.R.id.btn_add_tracker);
        assertNotNull(started(main, LoginActivity.class));
        click(main, NAME);
        assertNotNull(started(main, LoginActivity.class));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The titles of the function grid on a pager page. */
    private static List<String> functions(CustomViewPager pager, int page) {
        ViewGroup pageView = (ViewGroup) ((HomeFragment.MyPagerAdapter) pager.getAdapter()).pages.get(page);
        ListAdapter adapter = ((GridView) pageView.getChildAt(0)).getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(pager.getContext().getString((Integer) adapter.getItem(i)));
        }
        return titles;
    }
}
