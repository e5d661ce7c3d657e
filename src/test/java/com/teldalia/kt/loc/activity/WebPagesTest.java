package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.FragmentTabHost;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.fragment.FindFragment;
import com.teldalia.kt.fragment.InformationFragment;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.GetMoreData;
import com.teldalia.kt.res.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The news and discover tabs and the watch manual. Nothing in the app shows the two tabs (MainActivity builds
 * only Home and Mine) or adds the manual's "More" row, so the tabs are added as its unused four-tab list would and the
 * row as the list's code would. Their pages are on hosts that cannot be reached here: the WebView is asked for them.
 */
public class WebPagesTest extends SettingsTestBase {

    /** Shows the fragment as a tab of the main screen, as MainActivity's four-tab list does. */
    private WebView tab(Class<?> fragment, int title) {
        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(com.ixdalin.pomokids.R.id.tabhost);
        tabs.addTab(tabs.newTabSpec(home.getString(title)).setIndicator(home.getString(title)), fragment, null);
        tabs.setCurrentTabByTag(home.getString(title));
        ShadowLooper.idleMainLooper();
        View page = home.getSupportFragmentManager().findFragmentByTag(home.getString(title)).getView();
        assertEquals(home.getString(title), ((TextView) page.findViewById(R.id.ivTitleName)).getText().toString());
        return (WebView) page.findViewById(R.id.webview);
    }

    @Test
    public void theNewsAndDiscoverTabsLoadTheirPagesTheDiscoverOneWithTheAccountsPhone() throws Exception {
        LoveAroundApp.mUserMobile = null;
        start("KT04");
        assertEquals("http://news.app.example/newList.html", shadowOf(tab(InformationFragment.class, R.string.info_tab))
                .getLastLoadedUrl());
        WebView find = tab(FindFragment.class, R.string.find_tab);
        waitFor("the page with the phone from member_info", () -> ("http://news.app.example/find-" + ACCOUNT + ".html")
                .equals(shadowOf(find).getLastLoadedUrl()));
    }

    @Test
    public void theWatchManualRowOpensItsPage() throws Exception {
        start("KT04");
        GetMoreActivity2 more = more();
        more.items.add(new GetMoreData(3, R.string.getmore_explain, R.drawable.icon_setting_jingyin, R.drawable.jiantou));
        ListView list = (ListView) more.findViewById(R.id.getmore_list);
        int row = more.items.size() - 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent manual = shadowOf(more).getNextStartedActivity();
        assertEquals(more.getString(R.string.getmore_explain), manual.getStringExtra("title"));
        WebActivity page = open(WebActivity.class, manual);
        assertEquals(more.getString(R.string.getmore_explain), text(page, R.id.ivTitleName));
        assertEquals("http://docs.example/use_instructions.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
