/*
 * Robolectric tests that launch MainActivity from the package's launch intent and inspect the
 * WebView it shows. One test checks the WebView settings, the JalveLioNative JavaScript interface,
 * and that cache, history and cookies are cleared at startup. The other calls the interface's
 * openExternal by reflection and checks the started intent and the toast fallbacks.
 */
package app.jalvelio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start(); the second test reads started activities from it, so start() must run first.
     */
    private MainActivity activity;

    private WebView start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.jalvelio.game");
        // Fails early if the launcher entry no longer resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Assumes the WebView is child 0 of the content view; a wrapping layout would break this
        // cast.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startSetsUpWebViewAndBridge() {
        // Set before launch so that the null check at the end proves startup removed existing
        // cookies.
        CookieManager.getInstance().setCookie("https://a.org", "a=1");
        WebView webView = start();
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(webView.getSettings().getJavaScriptCanOpenWindowsAutomatically());
        assertNotNull(shadowOf(webView).getJavascriptInterface("JalveLioNative"));
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie("https://a.org"));
    }

    @Test
    public void openExternalStartsViewIntentElseToasts() throws Exception {
        Object bridge = shadowOf(start()).getJavascriptInterface("JalveLioNative");
        Method open = bridge.getClass().getMethod("openExternal", String.class);
        // Lets invoke reach the method even if the interface's class is not public.
        open.setAccessible(true);
        open.invoke(bridge, "wc:pay");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("wc:pay", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Makes startActivity fail when no activity resolves the intent, which drives the toast
        // path.
        shadowOf(activity.getApplication()).checkActivities(true);
        open.invoke(bridge, "wc:pay");
        assertEquals("请先安装对应的钱包应用", ShadowToast.getTextOfLatestToast());
        open.invoke(bridge, (Object) null);
        assertEquals("无法打开钱包链接", ShadowToast.getTextOfLatestToast());
    }
}
