/*
 * Plays back a video file named by the "filepath" extra in full screen, with a seek bar, current
 * and total time labels, and buttons sized from the screen. Playback callbacks, seek bar changes
 * and button taps are each handled by a separate listener class built with this activity. Deleting
 * removes the file, tells the media scanner and opens Lyrical_View_ImageActivity, closing the
 * screens above it. The back key only finishes the screen and sets no result.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class Lyrical_ShareActivity extends Activity {

	int screenWidth;
	int screenHeight;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	int currentPosition=0;
	DisplayMetrics displayMetrics;
	VideoView videoView;
	SeekBar seekBar;
	
	TextView currentTimeText;
	TextView totalTimeText;
	ImageView playButton;
	ImageView controlButton;
	ImageView nextButton;
	ImageView homeButton;
	ImageView deleteButton;
	Handler handler = new Handler();
	String filePath;
	/**
	 * Read from the "position" extra as a String.
	 */
	String startPosition;
	private boolean paused = false;
	boolean playing=true;
	File videoFile;

	/**
	 * Formats milliseconds as mm:ss.
	 */
	@SuppressLint("NewApi")
	public static String formatTime(long millis) 
	{
		return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
	}
	/**
	 * Deletes the file in videoFile, then tells the media scanner in a way chosen by API level: a
	 * scan of the single file from API 19, and a MEDIA_MOUNTED broadcast for the storage root
	 * below it. It then returns to the image list screen.
	 */
	public void deleteVideoAndExit()
	{
		//delete the saved video from the card
		videoFile.delete();
		
		// Tell the media scanner about the change.
		if(Build.VERSION.SDK_INT >= 19)
		{
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(videoFile);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);
		}
		else
		{
			String folderPath = String.valueOf(Environment.getExternalStorageDirectory());
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + folderPath)));
		}

		// With CLEAR_TOP, if Lyrical_View_ImageActivity is already in the stack, the screens above
		// it are closed.
		Intent intent = new Intent(getApplicationContext(), Lyrical_View_ImageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	/**
	 * Needs filePath and the screen size set first, as onCreate does; the view is stretched to the
	 * full screen in pixels.
	 */
	public void initVideoView()
	{
		videoView.setVideoPath(filePath);
		videoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

		videoView.setOnPreparedListener(new SharePreparedListener(this));
		videoView.setOnErrorListener(new ShareErrorListener(this));
		videoView.setOnCompletionListener(new ShareCompletionListener(this));
	}

	Runnable updateRunnable=new ShareUpdateRunnable(this);
	/**
	 * Sizes are taken from a 1080x1920 design: home, delete and next are 70x70, control is 85x85
	 * and play is 175x175. For example, control is 85*720/1080 = 56 pixels wide on a 720-wide
	 * screen.
	 */
	public void layoutControls()
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels*70)/1080, 
				(getResources().getDisplayMetrics().heightPixels*70)/1920);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		homeButton.setLayoutParams(layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels*70)/1080, 
				(getResources().getDisplayMetrics().heightPixels*70)/1920);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		deleteButton.setLayoutParams(layoutParams);
		
		
		// Reuses the delete button's params object, so both buttons share one size and rule.
		nextButton.setLayoutParams(layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels*85)/1080, 
				(getResources().getDisplayMetrics().heightPixels*85)/1920);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		controlButton.setLayoutParams(layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels*175)/1080, 
				(getResources().getDisplayMetrics().heightPixels*175)/1920);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		playButton.setLayoutParams(layoutParams);
	}
	@Override
	public void onBackPressed() 
	{
		finish();
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Called before setContentView, as the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.activity_share_video);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		homeButton=findViewById(R.id.iv_home);
		deleteButton=findViewById(R.id.iv_delete);
		nextButton=findViewById(R.id.iv_next);
		controlButton=findViewById(R.id.iv_control);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Created here, acquired in onResume and released in onPause.
		wakeLock     = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
		deleteButton.setOnClickListener(new ShareDeleteClickListener(this));
		
		homeButton.setOnClickListener(new ShareHomeClickListener(this));
		
		videoView = findViewById(R.id.videoview);
		seekBar = findViewById(R.id.sb_video);
		playButton=findViewById(R.id.iv_video_play);
		currentTimeText = findViewById(R.id.tv_curent_video_time);
		totalTimeText = findViewById(R.id.tv_total_video_time);
		
		displayMetrics = getResources().getDisplayMetrics();
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		
		// Runs after the four buttons above and the play button are found, since it sets their
		// layout params.
		layoutControls();
		
		// getExtras() must be non-null and "filepath" present, because new File throws
		// NullPointerException on a null path.
		filePath=getIntent().getExtras().getString("filepath");
		startPosition=getIntent().getExtras().getString("position");
		videoFile = new File(filePath);
		initVideoView();
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		controlButton.setOnClickListener(new PlayPauseClickListener(this));
		playButton.setOnClickListener(new SharePlayClickListener(this));
		nextButton.setOnClickListener(new ShareNextClickListener(this));
		
	}
		@Override
	    public void onPause() 
	    {
	        paused = true;
	        wakeLock.release();
	        super.onPause();
	    }  
		 @Override
		   public void onResume() 
		   {
		      super.onResume();
            paused=false;
            wakeLock.acquire();
		   }


}
