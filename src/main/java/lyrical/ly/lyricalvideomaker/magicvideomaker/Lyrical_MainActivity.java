/*
 * Start screen: onCreate shows activity_main full screen and makes this activity the click
 * listener of its three buttons; onClick tells them apart by view id and starts the matching
 * screen on top, leaving this one in the back stack.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * The app's start. Create opens the theme picker, My Videos the saved videos and Privacy Policy
 * the privacy page.
 */
public class Lyrical_MainActivity extends Activity implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		// An id that matches none of the three branches does nothing.
		if(v.getId() == R.id.btn_create)
		{
			startActivity(new Intent(this, Lyrical_ThemeActivity.class));
		}
		else if(v.getId() == R.id.btn_my_videos)
		{
			startActivity(new Intent(this, Lyrical_View_ImageActivity.class));
		}
		else if(v.getId() == R.id.btn_privacy)
		{
			startActivity(new Intent(this, Lyrical_Priv_policy.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// Without these three registrations, onClick is never reached.
		findViewById(R.id.btn_create).setOnClickListener(this);
		findViewById(R.id.btn_my_videos).setOnClickListener(this);
		findViewById(R.id.btn_privacy).setOnClickListener(this);
	}
}
