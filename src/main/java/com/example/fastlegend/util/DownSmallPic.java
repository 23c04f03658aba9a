/*
 * Downloads one image on a background thread and sets it on the given ImageView on the UI thread.
 */
package com.example.fastlegend.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 后台下载一张小图并显示到ImageView上. execute(url)的地址已由调用者把"_"换回"/".
 */
public class DownSmallPic extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageView;

	public DownSmallPic(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		try {
			InputStream in = new URL(params[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			// Any download or decode failure yields null, which onPostExecute treats as a reason
			// to leave the view unchanged.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
