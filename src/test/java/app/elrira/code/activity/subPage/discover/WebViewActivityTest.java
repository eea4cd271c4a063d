/*
 * Drives WebViewActivity under Robolectric with a paused main looper. Each test starts the page
 * from an intent built with WebViewActivity.buildBundle and then reads back what its WebView
 * loaded. One test checks the first load and the hidden offline notice. One calls the page's
 * WebViewClient directly to see how a same-host link and a foreign link are routed. One removes
 * the active network before start, so the notice takes the page's place.
 */
package app.elrira.code.activity.subPage.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.elrira.code.AppLike;

import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The web page that the main screen, settings and banners open with WebViewActivity.buildBundle.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebViewActivityTest {

    /**
     * Builds and starts the page through setup(), then idles the main looper. In paused looper
     * mode, anything the page posts while starting waits until the looper is idled, and the
     * assertions read state that may be set there.
     */
    private WebViewActivity open(String url) {
        Intent intent = new Intent(AppLike.getInstance(), WebViewActivity.class)
                .putExtras(WebViewActivity.buildBundle(url));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pageLoadsTheUrlItIsGiven() {
        WebViewActivity page = open("http://127.0.0.1/mobile/webView/app/protocol/user");
        WebView web = page.findViewById(R.id.webview);
        // the page adds its cache-busting "v" parameter to the address it is given
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/mobile/webView/app/protocol/user?v="));
        assertEquals(View.GONE, page.findViewById(R.id.Web_Relative).getVisibility());
    }

    @Test
    public void linksToTheSameHostLoadInPlaceAndOthersOpenInTheBrowser() {
        WebViewActivity page = open("http://127.0.0.1/mobile/activity/page");
        WebView web = page.findViewById(R.id.webview);
        // Calls shouldOverrideUrlLoading directly, as the WebView would for a link the user
        // follows. A same-host address must end up as the exact last loaded URL, with no parameter
        // added.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/mobile/activity/next");
        assertEquals("http://127.0.0.1/mobile/activity/next", shadowOf(web).getLastLoadedUrl());

        // A link to another host leaves the last loaded URL unchanged and starts an ACTION_VIEW
        // intent carrying that address instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page");
        assertEquals("http://127.0.0.1/mobile/activity/next", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/page", browser.getDataString());
    }

    @Test
    public void withoutNetworkTheOfflineNoticeReplacesThePage() {
        shadowOf(AppLike.getInstance().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        WebViewActivity page = open("http://127.0.0.1/any");
        assertEquals(View.VISIBLE, page.findViewById(R.id.Web_Relative).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview).getVisibility());
    }
}
