/*
 * Shows the bundled privacy page in a full-screen WebView, with a cancelable progress dialog shown
 * while the page loads and a back button that leaves the screen. The dialog is handed to
 * PolicyWebViewClient along with this activity.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

public class Lyrical_Priv_policy extends Activity implements View.OnClickListener 
{
	private ImageView backButton;

	private WebView webView;

	/**
	 * Initializes back button and sets an click event.
	 */
	private void setupBackButton()
	{
		backButton = findViewById(R.id.iv_back);
		// The activity is its own click listener, and onClick routes each tap by view id.
		backButton.setOnClickListener(this);
	}

	/**
	 * Handles back button click.
	 */
	private void goBack()
	{
		// Goes through the same path as the system back key, so both leave the screen the same
		// way.
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) 
	{
		// handle back button click
		if(v.getId() == R.id.iv_back) 
		{
			goBack();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//full screen
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.activity_privacy_policy);
    	
    	ProgressDialog progressDialog=ProgressDialog.show(Lyrical_Priv_policy.this, "", "Please Wait...");
		// Cancelable, so the user can dismiss it with the back key before the page finishes
		// loading.
		progressDialog.setCancelable(true);
		
    	webView = findViewById(R.id.wv_terms);
    	webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.setWebViewClient(new PolicyWebViewClient(this,progressDialog));
		// The page is read from the APK's assets folder, so no network is needed.
		webView.loadUrl("file:///android_asset/privacy.html");
		
		setupBackButton();	
	}
}
