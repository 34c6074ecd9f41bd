/*
 * Loads a server page in both web screens after logging in through StubSession. Each screen must
 * load the url extra it was given, and only the titled screen may show its title bar.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.teltaria.sendman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsItsUrlWithOrWithoutTitleBar() throws Exception {
        // login resets the server and sets the ticket before any screen is built.
        String url = StubSession.login().url() + "/page/wallet";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity titled = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) titled.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, titled.findViewById(R.id.rl_title_bar).getVisibility());

        // The same intent is reused with only its class switched, so both screens get an identical
        // url extra.
        WebViewNoTitleActivity bare = Robolectric.buildActivity(WebViewNoTitleActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), WebViewNoTitleActivity.class)).setup().get();
        assertEquals(url, shadowOf((WebView) bare.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, bare.findViewById(R.id.rl_title_bar).getVisibility());
    }
}
