/*
 * Shows a strip of theme thumbnails next to a video preview. Each theme's video and thumbnail are
 * kept as files in a hidden .downloadvideo1 folder on external storage. onCreate lists the bundled
 * asset folders into the static item lists, hands those lists to ThemeAdapter and loads theme 0
 * through loadVideoOrDownload. A cached file is used straight away; otherwise VideoCopyTask and
 * ThumbCopyTask copy the assets, and when they finish they call setVideoPath and onThumbReady,
 * which posts ThumbReadyRunnable one second later. Static fields such as selectedIndex and the
 * local paths hold state that the tasks and other classes read.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Lyrical_ThemeActivity extends Activity {

    /**
     * Takes the useLocalTemp flag of the most recent prepare or load call.
     */
    public static boolean useLocal = false;
    public static RecyclerView recyclerView;
    /**
     * Static lists shared with ThemeAdapter; index i in videoItems, videoThumbItems and thumbItems
     * refers to the same theme. They outlive the activity, so onCreate clears them before
     * refilling.
     */
    public static ArrayList<ThemeItem> videoItems = new ArrayList<>();
    public static ArrayList<ThemeItem> videoThumbItems = new ArrayList<>();
    public static ArrayList<ThemeItem> thumbItems = new ArrayList<>();
    /**
     * Index of the theme being prepared. The copy tasks read it when they finish, so if a newer
     * theme was selected in the meantime, that newer index is the one they report.
     */
    public static int selectedIndex = 0;
    /**
     * Cache paths for the selected theme, set by prepareVideo and loadVideoOrDownload;
     * scheduleLoad builds its own local copies and leaves these unchanged.
     */
    public static String localVideoPath;
    public static String localThumbPath;
    /**
     * Last thumbnail source given to prepareVideo; ThumbDownloadTask passes it on to videoTask.
     */
    public static String thumbSource;
    /**
     * Latest paths chosen by the load methods, held on the instance rather than statically.
     */
    String currentThumbPath;
    DisplayMetrics displayMetrics;
    ThemeAdapter adapter;
    String currentVideoPath;
    PowerManager.WakeLock wakeLock;
    VideoView videoView;
    ImageView firstImage;
    ImageView secondImage;
    String downloadedVideoPath;
    String downloadedThumbPath;
    int halfWidth;
    int halfHeight;
    int screenWidth;
    int screenHeight;
    String[] videoAssets;
    String[] thumbAssets;
    String[] videoThumbAssets;
    /**
     * Created with the activity and released in onDestroy; startVideo points it at each previewed
     * video.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    String[] videoSegments;
    String[] thumbSegments;
    /**
     * Both tasks are created fresh in each prepareVideo call, because an AsyncTask instance can be
     * executed only once.
     */
    private ThumbDownloadTask thumbTask;
    private VideoDownloadTask videoTask;
    /**
     * Two-element progress pair of bytes so far and content length, rebuilt by whichever download
     * task starts; both download tasks share this field.
     */
    private Long[] progressValues;
    /**
     * Cleared when ThumbDownloadTask starts and set again when VideoDownloadTask finishes.
     */
    public static boolean isReady = true;

    /**
     * Copies in 1 KB chunks until read returns -1, writing only the bytes read in each pass.
     * Neither stream is closed here, so callers close both.
     */
    private void copyStream(InputStream input, OutputStream output)
            throws IOException {


        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Lists the three asset folders and prefixes each name with its folder so AssetManager.open
     * can find it; an entry rain.mp4 becomes video/rain.mp4. The loop runs over the video count
     * and pairs entries by index, so the thumbs and videothumb folders need at least as many
     * entries, in matching order.
     */
    public void loadAssetLists() {
        try {
            videoAssets = getAssets().list("video");
            thumbAssets = getAssets().list("thumbs");
            videoThumbAssets = getAssets().list("videothumb");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < videoAssets.length; i++) {
            videoAssets[i] = "video/" + videoAssets[i];
            thumbAssets[i] = "thumbs/" + thumbAssets[i];
            videoThumbAssets[i] = "videothumb/" + videoThumbAssets[i];
            videoItems.add(new ThemeItem(videoAssets[i], false));
            videoThumbItems.add(new ThemeItem(videoThumbAssets[i], false));
            thumbItems.add(new ThemeItem(thumbAssets[i], false));
        }
    }

    /**
     * Points both the metadata retriever and the VideoView at videoURL, then starts playback over
     * a placeholder background; any failure in this block is swallowed. The listeners are attached
     * after start, which still comes before their callbacks because VideoView prepares its player
     * asynchronously.
     */
    public void startVideo(int index, String videoURL) {
        try {
            retriever.setDataSource(getApplication(), Uri.parse(videoURL));
            videoView.setVideoURI(Uri.parse(videoURL));
            videoView.setBackgroundResource(R.mipmap.dummynew);
            videoView.start();
        } catch (Exception e) {
        }

        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnErrorListener(new VideoErrorListener(this));

        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    /**
     * Derives the cache file names from the last path segment of each source; video/rain.mp4 and
     * videothumb/rain.png map to <dir>/rain.mp4 and <dir>/thumb_rain.png. If the cached video
     * exists, loading goes through scheduleLoad. If it does not and useLocalTemp is false, both
     * assets are copied and the copy tasks carry on from there. If it does not and useLocalTemp is
     * true, nothing is started.
     */
    public void prepareVideo(int index, String videoSource, String thumbPath, boolean useLocalTemp) {
        useLocal = useLocalTemp;
        thumbSource = thumbPath;
        videoSegments = videoSource.split("/");
        thumbSegments = thumbPath.split("/");
        selectedIndex = index;
        // mkdirs creates the app folder and the hidden cache folder in one call and does nothing
        // when they already exist.
        File videoDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/.downloadvideo1");
        videoDir.mkdirs();
        localVideoPath = videoDir.getAbsolutePath() + File.separator + videoSegments[videoSegments.length - 1];
        localThumbPath = videoDir.getAbsolutePath() + File.separator + "thumb_" + thumbSegments[thumbSegments.length - 1];
        currentVideoPath = localVideoPath;
        currentThumbPath = localThumbPath;
        thumbTask = new ThumbDownloadTask();
        videoTask = new VideoDownloadTask();
        File localVideoFile = new File(localVideoPath);
        if (localVideoFile.exists()) {
            useLocal = true;
            scheduleLoad(videoSource, thumbPath, useLocalTemp);
        } else if (!useLocalTemp) {
            VideoCopyTask videoCopyTask = new VideoCopyTask();
            videoCopyTask.execute(videoSource, localVideoPath);
            ThumbCopyTask thumbCopyTask = new ThumbCopyTask();
            thumbCopyTask.execute(thumbPath, localThumbPath);
        }
    }

    /**
     * Recomputes the cache paths into locals and the current* fields, then posts
     * LoadPreviewRunnable one second later. The Handler is bound to the calling thread's Looper,
     * so this must run on a thread that has one, such as the main thread.
     */
    public void scheduleLoad(String videoSource, String thumbSource, boolean useLocalTemp) {
        useLocal = useLocalTemp;
        videoSegments = videoSource.split("/");
        thumbSegments = thumbSource.split("/");
        File videoDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/.downloadvideo1");
        videoDir.mkdirs();
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        String localVideoPath = videoDir.getAbsolutePath() + File.separator + videoSegments[videoSegments.length - 1];
        String localThumbPath = videoDir.getAbsolutePath() + File.separator + "thumb_" + thumbSegments[thumbSegments.length - 1];
        currentVideoPath = localVideoPath;
        currentThumbPath = localThumbPath;
        Handler handler = new Handler();
        handler.postDelayed(new LoadPreviewRunnable(this), 1000);
    }

    public void applyPreviewLayout() {
        // Scales a 70 px square designed for a 1080x1920 screen to the device; on a 720x1280
        // screen this gives 720*70/1080 = 46 by 1280*70/1920 = 46, with integer division rounding
        // down. Both images share the same params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 70 / 1080, getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        firstImage.setLayoutParams(params);
        secondImage.setLayoutParams(params);
    }

    /**
     * Records the ready video file and its theme index; VideoCopyTask calls this when a copy
     * finishes.
     */
    public void setVideoPath(int index, String videoPath) {
        currentVideoPath = videoPath;
        selectedIndex = index;
    }

    /**
     * Used for the first theme in onCreate. Unlike scheduleLoad it also updates the static local
     * paths. It then either reports the cached video and thumbnail at once or starts both asset
     * copies.
     */
    public void loadVideoOrDownload(int index, String videoSource, String thumbSource, boolean useLocalTemp) {
        useLocal = useLocalTemp;
        videoSegments = videoSource.split("/");
        thumbSegments = thumbSource.split("/");
        selectedIndex = index;
        File videoDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/.downloadvideo1");
        videoDir.mkdirs();
        localVideoPath = null;
        localThumbPath = null;
        localVideoPath = videoDir.getAbsolutePath() + File.separator + videoSegments[videoSegments.length - 1];
        localThumbPath = videoDir.getAbsolutePath() + File.separator + "thumb_" + thumbSegments[thumbSegments.length - 1];
        // Only the video file's existence decides the branch; the thumbnail path is reported
        // without a check.
        if (new File(localVideoPath).exists()) {
            setVideoPath(Lyrical_ThemeActivity.selectedIndex, localVideoPath);
            onThumbReady(Lyrical_ThemeActivity.selectedIndex, localThumbPath);
        } else {
            // execute() uses AsyncTask's default serial executor, so the video copy completes
            // before the thumbnail copy begins.
            new VideoCopyTask().execute(videoSource, localVideoPath);
            new ThumbCopyTask().execute(thumbSource, localThumbPath);
        }
    }

    /**
     * Stores the path and index, then posts ThumbReadyRunnable with that index after one second;
     * each call posts its own runnable, so repeated calls queue several.
     */
    public void onThumbReady(int index, String thumbPath) {
        currentThumbPath = thumbPath;
        selectedIndex = index;
        new Handler().postDelayed(new ThumbReadyRunnable(this, index), 1000);
    }

    /**
     * Selects a theme again without copying anything; scheduleLoad only rebuilds the paths and
     * posts the preview.
     */
    public void reloadVideo(int index, String videoSource, String thumbSource, boolean useLocalTemp) {
        selectedIndex = index;
        scheduleLoad(videoSource, thumbSource, useLocalTemp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 1001 returns RESULT_OK, that result is
        // passed on to this activity's caller and this screen closes too.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_theme);

        // Load Appnext Interstitial Ad
        Interstitial interstitial = new Interstitial(this, AdConfig.placementId);
        interstitial.loadAd();
        interstitial.showAd();

        // Clear preview lists
        videoItems.clear();
        // The lists are static and would otherwise keep a previous instance's entries, listing
        // every theme twice.
        thumbItems.clear();
        videoThumbItems.clear();

        videoSegments = null;
        thumbSegments = null;
        // Reset because the static flag can still be false from an earlier instance whose download
        // never finished.
        isReady = true;

        displayMetrics = new DisplayMetrics();

        halfWidth = displayMetrics.widthPixels / 2;
        halfHeight = displayMetrics.heightPixels / 2;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.recycle_thumbs);
        firstImage = findViewById(R.id.imageViewMinus);
        secondImage = findViewById(R.id.imageViewPlus);
        videoView = findViewById(R.id.videoView11);
        // Must run after firstImage and secondImage are found above, since it sets their layout
        // params.
        applyPreviewLayout();
        PowerManager powerManager = (PowerManager) getSystemService(Activity.POWER_SERVICE);
        // The wake lock is held from onResume to onPause.
        this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        String folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name);
        // Makes sure the app's top-level folder on external storage exists before any cache path
        // under it is used.
        new File(folder).mkdirs();

        try {
            // Failures while listing assets are swallowed here, but the next call still reads item
            // 0, so at least one theme must be listed.
            loadAssetLists();
        } catch (Exception e) {
        }

        // Prepares theme 0 with useLocalTemp false, so a missing cached copy starts the asset
        // copies.
        loadVideoOrDownload(0, videoItems.get(0).getPath(), videoThumbItems.get(0).getPath(), false);
        // One span with horizontal orientation gives a single strip of thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The adapter gets the same static lists that loadAssetLists filled, so those lists must
        // not be cleared while it is attached.
        adapter = new ThemeAdapter(this, videoItems, videoThumbItems, thumbItems);
        recyclerView.setAdapter(adapter);

        secondImage.setOnClickListener(new PlusClickListener(this));
        firstImage.setOnClickListener(new MinusClickListener(this));
    }

    @Override
    public void onPause() {
        // Releasing here and acquiring in onResume keeps the reference-counted wake lock balanced;
        // releasing a lock that is not held would throw.
        this.wakeLock.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        try {
            // Frees the native resources of the retriever that startVideo used; an exception from
            // release is ignored.
            retriever.release();
        } catch (IOException e) {
        }
        super.onDestroy();
    }

    /**
     * Copies one asset to a file; params[0] is the asset path and params[1] the destination path.
     * onPostExecute judges success by whether the destination exists, which works because a failed
     * copy deletes it.
     */
    class ThumbCopyTask extends AsyncTask<String, Long, Boolean> {
        OutputStream myOutput = null;
        String destFile = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... urlStrings) {
            try {
                InputStream myInput = Lyrical_ThemeActivity.this.getAssets().open(urlStrings[0]);
                this.myOutput = new FileOutputStream(urlStrings[1]);
                // destFile is set only after the output stream opens, so onPostExecute checks the
                // path that was actually written.
                this.destFile = urlStrings[1];
                Lyrical_ThemeActivity.this.copyStream(myInput, this.myOutput);
                myInput.close();
                this.myOutput.flush();
                this.myOutput.close();
                this.myOutput = null;
                return true;
            } catch (Exception e) {
                // A part-copied file would pass for a cached copy later, so it is removed.
                new File(this.destFile).delete();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (new File(this.destFile).exists()) {
                // Reports the thumbnail under the index selected when the copy finishes, not when
                // it started.
                Lyrical_ThemeActivity.this.onThumbReady(Lyrical_ThemeActivity.selectedIndex, this.destFile);
            }
        }
    }

    /**
     * Same copy as ThumbCopyTask, but on completion the file goes to setVideoPath instead of
     * onThumbReady.
     */
    class VideoCopyTask extends AsyncTask<String, Long, Boolean> {
        OutputStream myOutput = null;
        String destFile = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... urlStrings) {
            try {
                InputStream myInput = Lyrical_ThemeActivity.this.getAssets().open(urlStrings[0]);
                this.myOutput = new FileOutputStream(urlStrings[1]);
                this.destFile = urlStrings[1];
                Lyrical_ThemeActivity.this.copyStream(myInput, this.myOutput);
                myInput.close();
                this.myOutput.flush();
                this.myOutput.close();
                this.myOutput = null;
                return true;
            } catch (Exception e) {
                // A part-copied file would pass for a cached copy later, so it is removed.
                new File(this.destFile).delete();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (new File(this.destFile).exists()) {
                Lyrical_ThemeActivity.this.setVideoPath(Lyrical_ThemeActivity.selectedIndex, this.destFile);
            }
        }
    }

    /**
     * Downloads params[0] over HTTP GET with OkHttp into the file at params[1], accepting only
     * status 200 or 201. The body is streamed in 4 KB chunks until the stream ends or the task is
     * cancelled. A normal finish returns null rather than true, so the result is not used;
     * onPostExecute checks the file instead.
     */
    class VideoDownloadTask extends AsyncTask<String, Long, Boolean> {
        private File videoFile = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... videoUrlStrings) {
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(videoUrlStrings[0]);
                requestBuilder.get();
                Response response = new OkHttpClient().newCall(requestBuilder.build()).execute();
                if (response.code() == 200 || response.code() == 201) {
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = null;
                    try {
                        byte[] buffer = new byte[4096];
                        // contentLength is -1 when the server sends no length, and that value is
                        // published as the total.
                        long total = response.body().contentLength();
                        File file = new File(videoUrlStrings[1]);
                        this.videoFile = file;
                        fos = new FileOutputStream(file);
                        Lyrical_ThemeActivity.this.progressValues = new Long[2];
                        Lyrical_ThemeActivity.this.progressValues[0] = 0L;
                        Lyrical_ThemeActivity.this.progressValues[1] = total;
                        // Only the starting pair [0, total] is published; the loop below publishes
                        // no further progress.
                        publishProgress(Lyrical_ThemeActivity.this.progressValues);

                        // isCancelled is checked after each chunk. Once the task is cancelled,
                        // AsyncTask calls onCancelled instead of onPostExecute, so the file is
                        // neither recorded nor refreshed.
                        do {
                            int len = is.read(buffer);
                            if (len == -1) {
                                return null;
                            }
                            fos.write(buffer, 0, len);
                        } while (!isCancelled());

                        return null;
                    } catch (IOException e) {
                        return false;
                    } finally {
                        // Closes the response stream and then the file; an error while closing
                        // replaces the try block's result with false.
                        if (is != null) {
                            try {
                                is.close();
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }

                    }
                } else {
                    return false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Marks the screen ready again whatever the outcome; the file check below decides
            // whether the path is recorded and the adapter refreshed.
            Lyrical_ThemeActivity.isReady = true;
            File file = this.videoFile;
            if (file != null && file.exists()) {
                Lyrical_ThemeActivity.this.downloadedVideoPath = this.videoFile.getAbsolutePath();
                adapter.refresh();

            }
        }
    }

    /**
     * Same download as VideoDownloadTask, but it clears isReady when it starts and, once its file
     * exists, runs videoTask next.
     */
    class ThumbDownloadTask extends AsyncTask<String, Long, Boolean> {
        private File thumbFile = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Lyrical_ThemeActivity.isReady = false;
        }

        @Override
        public Boolean doInBackground(String... thumbUrlStrings) {
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(thumbUrlStrings[0]);
                requestBuilder.get();
                Response response = new OkHttpClient().newCall(requestBuilder.build()).execute();
                if (response.code() == 200 || response.code() == 201) {
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = null;
                    try {
                        byte[] buffer = new byte[4096];
                        long total = response.body().contentLength();
                        File file = new File(thumbUrlStrings[1]);
                        this.thumbFile = file;
                        fos = new FileOutputStream(file);
                        Lyrical_ThemeActivity.this.progressValues = new Long[2];
                        Lyrical_ThemeActivity.this.progressValues[0] = 0L;
                        Lyrical_ThemeActivity.this.progressValues[1] = total;
                        publishProgress(Lyrical_ThemeActivity.this.progressValues);

                        do {
                            int len = is.read(buffer);
                            if (len == -1) {
                                return null;
                            }
                            fos.write(buffer, 0, len);
                        } while (!isCancelled());

                        return null;
                    } catch (IOException e) {
                        return false;
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }

                    }
                } else {
                    return false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            File file = this.thumbFile;
            if (file != null && file.exists()) {
                Lyrical_ThemeActivity.this.downloadedThumbPath = this.thumbFile.getAbsolutePath();
                // Runs videoTask with thumbSource as the URL and localThumbPath as the
                // destination; videoTask is the instance made in prepareVideo and can be executed
                // only once.
                videoTask.execute(thumbSource, localThumbPath);
            }
        }
    }


}
