/*
 * Plays back a finished video named by the "videopath" extra in full screen, with a seek bar,
 * current and total time labels, and buttons sized from the screen. Playback callbacks, seek bar
 * changes and button taps are each handled by a separate listener class built with this activity.
 * Deleting removes the file, tells the media scanner and returns to the main screen, closing the
 * screens above it. The back key closes the screen with RESULT_OK.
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

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class Lyrical_SaveVideoActivity extends Activity {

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
	/**
	 * Created along with the activity on the main thread, so anything posted to it runs there.
	 */
	Handler handler = new Handler();
	String videoPath;
	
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
	 * Deletes the saved video and goes to the main screen.
	 */
	public void deleteVideoAndExit()
	{
		//delete the saved video from the card
		videoFile.delete();
		
		// Tell the media scanner about the change.
		if(Build.VERSION.SDK_INT >= 19)
		{
			// From API 19 a scan of the single deleted file is broadcast.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(videoFile);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);
		}
		else
		{
			// Below API 19 a MEDIA_MOUNTED broadcast for the whole storage root is sent instead.
			String folderPath = String.valueOf(Environment.getExternalStorageDirectory());
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + folderPath)));
		}

		// With CLEAR_TOP, if the main screen is already in the stack, the screens above it are
		// closed.
		Intent intent = new Intent(getApplicationContext(), Lyrical_MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Needs videoPath and the screen size set first, as onCreate does; the view is stretched to
	 * the full screen in pixels.
	 */
	public void initVideoView()
	{
		videoView.setVideoPath(videoPath);
		videoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

		videoView.setOnPreparedListener(new SaveVideoPreparedListener(this));
		videoView.setOnErrorListener(new SaveVideoErrorListener(this));
		videoView.setOnCompletionListener(new SaveVideoCompletionListener(this));
	}

	Runnable updateRunnable=new SaveVideoUpdateRunnable(this);
	/**
	 * Sizes are taken from a 1080x1920 design: home, delete and next are 70x70, control is 85x85
	 * and play is 175x175. For example, play is 175*720/1080 = 116 pixels wide on a 720-wide
	 * screen. All five buttons must already be found.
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
		setResult(RESULT_OK);
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Must come before setContentView, which would otherwise make it throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_mysaved_video);
    	 Interstitial interstitial = new Interstitial(this,AdConfig.placementId);

       interstitial.loadAd();
     interstitial.showAd();
        
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		homeButton=findViewById(R.id.iv_home);
		deleteButton=findViewById(R.id.iv_delete);
		nextButton=findViewById(R.id.iv_next);
		controlButton=findViewById(R.id.iv_control);
		
		deleteButton.setOnClickListener(new SaveVideoDeleteClickListener(this));
		
		homeButton.setOnClickListener(new SaveVideoHomeClickListener(this));
		
		videoView = findViewById(R.id.videoview);
		seekBar = findViewById(R.id.sb_video);
		currentTimeText = findViewById(R.id.tv_curent_video_time);
		totalTimeText = findViewById(R.id.tv_total_video_time);
		playButton=findViewById(R.id.iv_video_play);
		
		displayMetrics = getResources().getDisplayMetrics();
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Created here, acquired in onResume and released in onPause.
		wakeLock     = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
		
		// Runs after all five buttons are found, since it sets their layout params.
		layoutControls();
		
		videoPath=null;
		// The screen must be started with this extra, because new File throws NullPointerException
		// on a null path.
		videoPath=getIntent().getStringExtra("videopath");
		
		videoFile = new File(videoPath);
		// Runs after videoPath and the screen size are set, which it reads.
		initVideoView();
		seekBar.setOnSeekBarChangeListener(new SaveVideoSeekBarListener(this));
		controlButton.setOnClickListener(new SaveVideoControlClickListener(this));
		playButton.setOnClickListener(new SaveVideoPlayClickListener(this));
		nextButton.setOnClickListener(new SaveVideoNextClickListener(this));
		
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
