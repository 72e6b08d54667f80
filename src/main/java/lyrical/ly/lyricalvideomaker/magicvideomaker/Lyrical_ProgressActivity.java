/*
 * Runs an ffmpeg conversion into Lyrical_PreviewActivity.outputPath while showing a loading
 * animation, banner and interstitial ads, and a progress value. onCreate reads the length of the
 * music, then posts DelayedStartRunnable to run after 2 seconds. ConvertTask builds the argument
 * list, and runFfmpegCommand hands it to the shared runner, whose responses go to
 * ConvertResponseHandler. parseProgress turns the time= values in ffmpeg's output into a
 * percentage of that length. loadDuration therefore has to run first.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lyrical_ProgressActivity extends Activity {

	ImageView loadingImage;
	int screenWidth;
	int screenHeight;

	DisplayMetrics displayMetrics;
	Handler handler = new Handler();
	
	boolean paused=false;
	/**
	 * Last percentage computed; it is returned again for lines with no time= value, so the shown
	 * value does not drop back to 0.
	 */
	int progress=0;
	TextView progressText;
	/**
	 * Music length in whole seconds; it stays 0 until loadDuration succeeds.
	 */
	long durationSeconds;
	
	Runnable progressRunnable=new ProgressUpdateRunnable(this);

	private void loadDuration()
	{
		// MediaPlayer.create returns null when it cannot prepare the source; the duration then
		// stays 0 and ffmpeg's run tells whether the music can be used.
		MediaPlayer mp=MediaPlayer.create(this, Uri.parse(Lyrical_PreviewActivity.musicPath));
		if (mp == null) {
			return;
		}
		long millis = mp.getDuration();
		mp.release();
		// toSeconds truncates, so 95,800 ms becomes 95.
		durationSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
	}
	/**
	 * Matches tokens such as time=00:01:35.40 in ffmpeg's output lines.
	 */
	String timePattern="\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

	/**
	 * Parses the last "time=" value of an ffmpeg output line into a percentage of the music duration.
	 */
	final int parseProgress(String outputLine)
	{          
		Matcher matcher = Pattern.compile(timePattern).matcher(outputLine);

		if (TextUtils.isEmpty(outputLine) || !outputLine.contains("time=")) {
			Log.e("time", "not contain time "+outputLine);
			return progress;
		}
		float totalSecond=0; int ret = 0;
		int totalSeconds =(int) durationSeconds;
		while(matcher.find()) {
			String time = matcher.group();
			String value = time.substring(time.lastIndexOf('=') + 1);
			String[] timeParamList = value.split(":");
			float hour = Float.valueOf(timeParamList[0]) * 60 * 60;
			float minutes = Float.valueOf(timeParamList[1]) * 60;
			float seconds = Float.valueOf(timeParamList[2]);

			totalSecond = (hour + minutes + seconds);

			Log.e("time", "totalSecond:"+totalSecond);
			// For time=00:01:35.40 the total is 0*3600 + 1*60 + 35.4 = 95.4 s. Against 190 s of
			// music that gives 95.4*100/190 = 50.2, which is cast to 50.
			ret = (int) (totalSecond * 100 / totalSeconds);
		}
		// Stored so later lines without a time value return it.
		progress = ret;
		return ret ;
	}
	/**
	 * Deletes only the files whose names end in .jpg or .png directly inside path; subfolders and
	 * other files stay. listFiles gives null when the path cannot be listed, hence the null check.
	 */
	public void deleteImagesIn(String path)
	{
		File directory = new File(path);
		if(directory.exists()) 
		{
			File[] files = directory.listFiles();
			if(files!=null)
			{
				for(File file : files)
				{
					String name=file.getName();

					//delete the picture
					if(name.endsWith(".jpg") || name.endsWith(".png"))
					{
						file.delete();
					}
				}
			}
		}
	}


	/**
	 * onPreExecute and onPostExecute do nothing; doInBackground only starts the ffmpeg command and
	 * returns null.
	 */
	public class ConvertTask extends AsyncTask<Integer, Integer, List<String>>
	{
		@Override
		public void onPreExecute() 
		{

			
		}

		/**
		 * The video stream of input 0 (musicPath) is scaled to 720x1280 with a 9:16 aspect, and
		 * pure red is keyed out of it with similarity 0.2 and blend 0.3. Input 1 (the cropped
		 * image) is scaled the same way and used as the background, and the keyed video is
		 * overlaid on it. Output is encoded with libx264 at the ultrafast preset and aac audio.
		 */
		@SuppressLint({ "SdCardPath", "NewApi" })
		@Override
		public List<String> doInBackground(final Integer... params) 
		{
			// One element per argument, so a path holding any character stays one argument.
			String[] commandArray = {"-i", Lyrical_PreviewActivity.musicPath, "-i", Lyrical_CropImageActivitymain.croppedImagePath,
					"-filter_complex", "[0:v]scale=720x1280,setdar=9:16,colorkey=0xff0000:0.2:0.3[ckout];[1:v]scale=720x1280,setdar=9:16[bg];[bg][ckout]overlay", "-vcodec", "libx264", "-acodec", "aac", "-strict", "experimental", "-preset", "ultrafast", Lyrical_PreviewActivity.outputPath};

			if(commandArray.length != 0)
				runFfmpegCommand(commandArray);
			else
				Toast.makeText(getApplicationContext(), "Command Emty", Toast.LENGTH_LONG).show();
			return null;
		}

		@Override
		public void onPostExecute(List<String> result) {
		}
	}

	/**
	 * Needs Lyrical_PreviewActivity.ffmpegRunner set and its binary loaded, as that screen's
	 * onCreate does.
	 */
	public void runFfmpegCommand(String[] commandArray)
	{
		ConvertResponseHandler responseHandler = new ConvertResponseHandler(this);
		try {
			Lyrical_PreviewActivity.ffmpegRunner.execute(commandArray, responseHandler);
		} catch (FFmpegCommandAlreadyRunningException e) {
			// No run was started, so no outcome will come: this is shown as a failed run.
			runOnUiThread(responseHandler::onFailure);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// When the screen started with code 1004 succeeds, this screen closes with RESULT_OK
		// too.
		if(requestCode ==1004 && resultCode==RESULT_OK)
		{
			setResult(RESULT_OK);
		    finish();
			
		}
	}

	/**
	 * Left empty so the back key does nothing while the conversion runs.
	 */
	@Override
	public void onBackPressed() 
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		//full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_progress);
		BannerView bannerAdView=findViewById(R.id.cgb_Screen_Banner);
		bannerAdView.loadAd(new BannerAdRequest());
		   final Interstitial interstitial = new Interstitial(this, AdConfig.placementId);
			interstitial.loadAd();
			interstitial.showAd();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loadingImage=findViewById(R.id.iv_image);
		progressText=findViewById(R.id.tv_progress);

		displayMetrics = getResources().getDisplayMetrics();
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

		Glide.with(Lyrical_ProgressActivity.this)
		.load(R.drawable.loadergif)
		.into(new GlideDrawableImageViewTarget(loadingImage));
		// Read before the delayed start so that parseProgress has the length when output arrives.
		loadDuration();
		// The runnable is posted to a Handler created here on the main thread and runs there after
		// 2000 ms.
		new Handler().postDelayed(new DelayedStartRunnable(this), 2000);
	}

	@Override
	public void onPause() 
	{
		paused=true;
		super.onPause();
	}
	 @Override
	   public void onResume() 
	   {
	      super.onResume();
		  paused=false;
	   }

}
