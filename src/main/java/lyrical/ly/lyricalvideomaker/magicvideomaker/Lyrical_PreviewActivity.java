/*
 * Sets up a preview screen. It reads the music path, video path, position and a flag from the
 * launching intent into static fields, plays the video and grabs a frame from it, loads the ffmpeg
 * binary into a shared runner, and builds a timestamped .mp4 output path under an app folder on
 * external storage. The static fields are shared with other screens: Lyrical_ProgressActivity
 * reads musicPath, outputPath and ffmpegRunner to run its conversion. Picking an image takes two
 * result codes in turn, 10 for the system chooser and then 1002 for the crop screen, and a
 * successful crop closes this screen with RESULT_OK.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.appnext.ads.interstitial.Interstitial;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;

public class Lyrical_PreviewActivity extends Activity {
	int screenWidth;
	int screenHeight;
	/**
	 * Set from the "musicpath" extra in onCreate; it is static so other screens can read it, as
	 * Lyrical_ProgressActivity does for its ffmpeg input.
	 */
	public static String musicPath;
	public static String videoPath;
	/**
	 * Pointed at the video in playVideo to grab a frame, and released in onDestroy.
	 */
	MediaMetadataRetriever retriever=new MediaMetadataRetriever();
	
	/**
	 * Frame taken from the video by playVideo; it keeps its previous value if any step before the
	 * grab throws.
	 */
	public static Bitmap frameBitmap;
	VideoView videoView;
	ImageView playButton,previewImage;
	DisplayMetrics displayMetrics;
	PowerManager powerManager;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so the two calls stay
	 * paired over the screen's life.
	 */
	PowerManager.WakeLock wakeLock;
	private boolean paused=false;
	public static int position=0;
	File appDir,outputDir;
	/**
	 * Path of the .mp4 the conversion writes, rebuilt on each onCreate as
	 * <storage>/<Folder_Name>/<Lyrics_Folder>/Video_<current millis>.mp4.
	 */
	public static String outputPath;
	/**
	 * Boxed from getBoolean("flagbool"), which gives false when the extra is absent.
	 */
	public static Boolean flag;
	/**
	 * Needs ffmpegRunner set first, as onCreate does just before calling it; FfmpegLoadHandler
	 * receives the load outcome. A device the library does not support throws
	 * FFmpegNotSupportedException, which is only logged, so the runner can exist without a loaded
	 * binary.
	 */
	private void loadFfmpegLibrary()
	{
		try {
			ffmpegRunner.loadBinary(new FfmpegLoadHandler(this));
		} catch (FFmpegNotSupportedException e) {
			Log.e("Fail to Load Libarary", ""+e);
		}
	}

	/**
	 * Opens the image picker.
	 */
	final void openImagePicker()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 10 is the one onActivityResult checks to take the picked image.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.Select_Picture)), 10);
	}

	
	/**
	 * Handles intent results with a result code.
	 * @param requestCode the code of the request.
	 * @param resultCode the result code of the request.
	 * @param data an Intent that carries the result data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Code 1002 is the crop screen started below; when it succeeds, this screen also
		// finishes and passes RESULT_OK to its caller.
		if(requestCode ==1002 && resultCode==RESULT_OK)
		{
			setResult(RESULT_OK);
		    finish();
			
		}
		//if the user has selected a picture
		if(requestCode ==10 && resultCode == RESULT_OK && data != null && data.getData() != null)
		{
			try
			{
				// Both crop results from an earlier pick are cleared, so only the new pickedUri
				// remains for the crop screen; any exception in this block is swallowed.
				pickedUri = null;
	    		//get the selected picture
				pickedUri =data.getData();

	    		//reset cropped bitmaps
	    		cropBitmap = null;
	    		thumbBitmap = null;

	    		//show cropper screen
				if(pickedUri != null )
				{
					startActivityForResult(new Intent(this, Lyrical_CropImageActivitymain.class), 1002);
				}
			}
			catch(Exception e)
			{	
			}
		}
    	
	}
	
	/**
	 * Static and shared across screens; each new pick resets both to null.
	 */
	public static Bitmap cropBitmap;
	public static Bitmap thumbBitmap;
	/**
	 * Uri of the last image chosen in the picker, set in onActivityResult.
	 */
	public static Uri pickedUri;
	/**
	 * The single ffmpeg instance from FFmpeg.getInstance, set in onCreate;
	 * Lyrical_ProgressActivity runs its command on it.
	 */
	public static FFmpeg ffmpegRunner;
	
	/**
	 * Sizes the views as a share of the screen against a 1080x1920 design: the preview image is
	 * 245x265 and the play button 70x70. For example, on a 720-wide screen the preview is
	 * 245*720/1080 = 163 pixels wide, because integer division rounds down. previewImage and
	 * playButton must already be found.
	 */
	public void sizeViews()
	{
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels*245)/1080, 
				(getResources().getDisplayMetrics().heightPixels*265)/1920);
	
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		previewImage.setLayoutParams(rl);
		
		
		rl = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels*70)/1080, 
				(getResources().getDisplayMetrics().heightPixels*70)/1920);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		playButton.setLayoutParams(rl);
		
	}
	/**
	 * Points the retriever and the VideoView at the same Uri, starts playback and grabs a frame. A
	 * failure in any step is swallowed and the steps after it are skipped. The listeners are set
	 * after the try, so they are attached even when a step failed.
	 */
	public void playVideo(int position,String videoSource)
	{

		try {
			retriever.setDataSource(getApplication(), Uri.parse(videoSource));
			videoView.setVideoURI(Uri.parse(videoSource));
			videoView.start();
			videoView.setBackgroundResource(R.drawable.playicon);
			frameBitmap=retriever.getFrameAtTime(); 
		} catch (Exception e) {
			
		}
		
		videoView.setOnPreparedListener(new PreviewPreparedListener(this));
		videoView.setOnErrorListener(new PreviewErrorListener(this));
		videoView.setOnCompletionListener(new PreviewCompletionListener(this));
	}
		@Override
		public void onBackPressed() {
			finish();
			super.onBackPressed();
		}
		
	    
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			//full screen
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	setContentView(R.layout.activity_image_video);
	    	final Interstitial interstitial = new Interstitial(this, AdConfig.placementId);
			interstitial.loadAd();
			interstitial.showAd();
	    	 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    	musicPath=null;
	    	videoPath=null;
	    	powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			// Only created here; it is acquired in onResume.
			wakeLock     = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
			
			videoView=findViewById(R.id.videoview);
			previewImage=findViewById(R.id.iv_previewimage);
			playButton=findViewById(R.id.iv_image_play);
			
			// Runs after the views are found, because it sets their layout params.
			sizeViews();
			displayMetrics = getResources().getDisplayMetrics();
			screenHeight = displayMetrics.heightPixels;
			screenWidth = displayMetrics.widthPixels;
			
			// getExtras() must be non-null, so the screen has to be started with these extras or
			// onCreate throws.
			musicPath=getIntent().getExtras().getString("musicpath");
			videoPath=getIntent().getExtras().getString("videopath");
			position=getIntent().getExtras().getInt("position");
			flag=getIntent().getExtras().getBoolean("flagbool");
			previewImage.setOnClickListener(new PreviewImageClickListener(this));
			
			playVideo(position,videoPath);
			
			playButton.setOnClickListener(new PreviewPlayClickListener(this));
			// Set before loadFfmpegLibrary, which loads the binary into it.
			ffmpegRunner=FFmpeg.getInstance(getApplicationContext());
			loadFfmpegLibrary();
			
			// mkdir creates one level at a time, so the app folder is made before the subfolder
			// inside it.
			String mFolder=String.valueOf(Environment.getExternalStorageDirectory());
			String fName = getResources().getString(R.string.Folder_Name);
			appDir = new File(mFolder+"/"+fName);
			if(!appDir.exists())
			{
				appDir.mkdir();
			}
			
			//make output dir if not exist
			outputDir = new File(appDir, getResources().getString(R.string.Lyrics_Folder));
			if(!outputDir.exists())
			{
				outputDir.mkdir();
			}
			outputPath=outputDir.getAbsolutePath()+"/Video_"+System.currentTimeMillis()+".mp4";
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
		 @Override
		   public void onDestroy() 
		   {
		      try {
		         // The catch is needed because release() declares IOException; a failure is
		         // ignored.
		         retriever.release();
		      } catch (IOException e) {
		      }
		      super.onDestroy();
		   }

}
