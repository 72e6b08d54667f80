package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture at Lyrical_PreviewActivity.pickedUri. Done crops it to its largest centred 9:16
 * part, the frame that ffmpeg scales to 720x1280, and hands it to Lyrical_ProgressActivity.
 */
public class Lyrical_CropImageActivitymain extends Activity implements View.OnClickListener
{
	/**
	 * The JPEG file of the last crop, read by Lyrical_ProgressActivity's ffmpeg command.
	 */
	public static String croppedImagePath;

	private Bitmap picture;

	/**
	 * Crops 9 by 16 units of the largest whole size that fits, centred, into
	 * Lyrical_PreviewActivity.cropBitmap and writes it as a JPEG to the app folder, where
	 * Lyrical_ProgressActivity.deleteImagesIn removes it after a success.
	 */
	private void saveCrop() throws IOException
	{
		int unit = Math.min(picture.getWidth() / 9, picture.getHeight() / 16);
		Lyrical_PreviewActivity.cropBitmap = Bitmap.createBitmap(picture, (picture.getWidth() - 9 * unit) / 2,
				(picture.getHeight() - 16 * unit) / 2, 9 * unit, 16 * unit);

		File appDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.Folder_Name));
		appDir.mkdirs();
		File imageFile = new File(appDir, "Crop_" + System.currentTimeMillis() + ".jpg");
		OutputStream output = new FileOutputStream(imageFile);
		Lyrical_PreviewActivity.cropBitmap.compress(Bitmap.CompressFormat.JPEG, 95, output);
		output.close();
		croppedImagePath = imageFile.getAbsolutePath();
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			saveCrop();
			startActivityForResult(new Intent(this, Lyrical_ProgressActivity.class), 1003);
		}
		catch(IOException e)
		{
			Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A made video closes this screen with RESULT_OK, and the preview screen in turn.
		if(requestCode == 1003 && resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop);

		try
		{
			InputStream input = getContentResolver().openInputStream(Lyrical_PreviewActivity.pickedUri);
			picture = BitmapFactory.decodeStream(input);
			input.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		if(picture == null)
		{
			Toast.makeText(this, "This picture cannot be opened", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(picture);
		findViewById(R.id.btn_done).setOnClickListener(this);
	}
}
