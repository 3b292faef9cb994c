/*
 * Starts a Capacitor web app, clearing WebView storage, cookies, cache and history each time the
 * activity is created. It then exposes a JavaScript object whose openExternal method hands a URL
 * to another app. Setup runs after super.onCreate so that the bridge's WebView exists. Any setup
 * exception is swallowed, and the remaining steps are skipped without notice.
 */
package app.jalvelio.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            android.webkit.WebStorage.getInstance().deleteAllData();
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.WebView webView = bridge.getWebView();
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Pages in this WebView can call JalveLioNative.openExternal(url) from JavaScript.
            webView.addJavascriptInterface(new JalveLioNativeBridge(), "JalveLioNative");
            webView.clearCache(true);
            webView.clearHistory();
        } catch (Exception ignored) {
        }
    }

    private class JalveLioNativeBridge {
        @android.webkit.JavascriptInterface
        public void openExternal(String url) {
            // JavascriptInterface methods run on a WebView background thread, so the intent and
            // toasts are posted to the UI thread.
            runOnUiThread(() -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves resolution to the action,
                    // category and URI alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // This is thrown when no installed app handles the URI's scheme.
                    Toast.makeText(MainActivity.this, "请先安装对应的钱包应用", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Other failures are caught here; for example, a null url makes Uri.parse
                    // throw NullPointerException.
                    Toast.makeText(MainActivity.this, "无法打开钱包链接", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
