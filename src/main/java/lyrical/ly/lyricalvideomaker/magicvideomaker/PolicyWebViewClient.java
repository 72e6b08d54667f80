package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PolicyWebViewClient extends WebViewClient {
    final Lyrical_Priv_policy activity;
    final ProgressDialog progressDialog;

    PolicyWebViewClient(Lyrical_Priv_policy activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }


    /**
     * Dismisses the "Please Wait..." dialog once a page has loaded, unless the back key already
     * did. As a WebViewClient is set, links open in the same WebView.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
