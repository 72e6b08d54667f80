/*
 * Lists saved mp4 videos from the <app_name>/<app_name_video> folder on external storage in a
 * two-column grid. onCreate shows an interstitial, sets up the grid and the no-video image, then
 * starts LoadVideosTask, which scans the folder in the background behind a progress dialog. When
 * the scan ends, the static path and name lists are reversed together and handed to
 * VideoListAdapter only if a video was found. A full wake lock is held between onResume and
 * onPause.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Lyrical_View_ImageActivity extends Activity {

    /**
     * Static lists kept in step by index, so videoNames[i] is the file name of videoPaths[i]; only
     * videoPaths goes to the adapter.
     */
    public static ArrayList<String> videoNames = new ArrayList<>();
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public static RecyclerView recyclerView;
    static VideoListAdapter adapter;
    int screenHeight;
    int screenWidth;
    ProgressDialog progressDialog;
    GridLayoutManager layoutManager;
    String folderPath;
    PowerManager.WakeLock wakeLock;
    ImageView imageView;

    /**
     * Rebuilds both lists from scratch. A name matches if it ends in mp4, with no check for a dot
     * before it. A file must also exceed 10 KB after integer division: 11264 bytes gives 11 and is
     * kept, while 11000 bytes gives 10 and is skipped.
     */
    public void scanVideos() {
        videoPaths.clear();
        videoNames.clear();
        File baseDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + this.getResources().getString(R.string.app_name_video));
        if (baseDir.exists()) {
            File[] files = baseDir.listFiles();
            // listFiles returns null when the folder cannot be read, which leaves both lists
            // empty.
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.getName().endsWith("mp4")) {
                    if ((file.length() / 1024) > 10) {
                        videoPaths.add(file.getAbsolutePath());
                        videoNames.add(file.getName());
                    }
                }
            }
        }
    }

    public void applyPreviewLayout() {
        // Same 70 px scaling from a 1080x1920 design as the theme screen; a 1440-pixel-wide screen
        // gives 1440*70/1080 = 93.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 70 / 1080, getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.imageView.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video__library);


        final Interstitial interstitial= new Interstitial(Lyrical_View_ImageActivity.this, AdConfig.placementId);
        interstitial.loadAd();
        interstitial.showAd();



        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.recyclerViewVideoList);
        imageView = findViewById(R.id.imageViewNoVideo);
        applyPreviewLayout();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager powerManager = (PowerManager) getSystemService(Activity.POWER_SERVICE);
        // The wake lock is acquired in every onResume.
        this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        // The same relative folder that scanVideos reads.
        this.folderPath = getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name_video);
        // Two columns, laid out vertically by default.
        this.layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(this.layoutManager);
        this.imageView.setOnClickListener(new ImageViewClickListener(this));

        // The scan runs off the main thread, and its result is applied in onPostExecute.
        new LoadVideosTask().execute();
    }

    @Override
    public void onPause() {
        // Paired with the acquire in onResume so the reference-counted lock stays balanced.
        this.wakeLock.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.wakeLock.acquire();
    }

    /**
     * The dialog is created and shown on the main thread before the scan and dismissed there
     * afterwards.
     */
    class LoadVideosTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public void onPreExecute() {
            Lyrical_View_ImageActivity.this.progressDialog = new ProgressDialog( Lyrical_View_ImageActivity.this);
            Lyrical_View_ImageActivity.this.progressDialog.setMessage("Loading...");
            Lyrical_View_ImageActivity.this.progressDialog.setCancelable(false);
            Lyrical_View_ImageActivity.this.progressDialog.setCanceledOnTouchOutside(true);
            Lyrical_View_ImageActivity.this.progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Lyrical_View_ImageActivity.this.scanVideos();
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Guarded so that a dialog already closed, for example by a touch outside it, is not
            // dismissed again.
            if (Lyrical_View_ImageActivity.this.progressDialog != null && Lyrical_View_ImageActivity.this.progressDialog.isShowing()) {
                Lyrical_View_ImageActivity.this.progressDialog.dismiss();
            }
            // Both lists are reversed so each name still pairs with its path by index.
            Collections.reverse(Lyrical_View_ImageActivity.videoPaths);
            Collections.reverse(Lyrical_View_ImageActivity.videoNames);
            // With no videos no adapter is set, so the grid stays without one.
            if (Lyrical_View_ImageActivity.videoPaths.size() != 0) {
                Lyrical_View_ImageActivity.adapter = new VideoListAdapter( Lyrical_View_ImageActivity.this,  Lyrical_View_ImageActivity.videoPaths);
                Lyrical_View_ImageActivity.recyclerView.setAdapter( Lyrical_View_ImageActivity.adapter);
            }
        }
    }

}
