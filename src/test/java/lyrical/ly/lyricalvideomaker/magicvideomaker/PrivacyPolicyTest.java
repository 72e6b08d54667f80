/*
 * Opens the privacy screen from the main screen's button. It checks that the screen loads the
 * bundled privacy.html asset into its WebView, shows a progress dialog until the page finishes,
 * and closes on its back button.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void privacyButtonShowsBundledPageUntilBack() throws Exception {
        Lyrical_MainActivity main = Robolectric.setupActivity(Lyrical_MainActivity.class);
        main.findViewById(R.id.btn_privacy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Lyrical_Priv_policy policy = Robolectric.buildActivity(Lyrical_Priv_policy.class, intent).setup().get();

        WebView webView = policy.findViewById(R.id.wv_terms);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy.html", url);
        // Reads the asset straight from the app's assets. The \A delimiter makes Scanner return
        // the whole stream as one token.
        String page = new Scanner(policy.getAssets().open("privacy.html")).useDelimiter("\\A").next();
        assertTrue(page.contains("Privacy Policy"));

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The WebViewClient's onPageFinished is called by hand here, and it must dismiss the
        // dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertFalse(dialog.isShowing());

        // The back icon finishes the screen.
        policy.findViewById(R.id.iv_back).performClick();
        assertTrue(policy.isFinishing());
    }
}
