package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;

public class BitmapUtils2 {
	/**
	 * 旋转角度
	 * @param bitmap
	 * @param rotationDegree
	 * @param mRecyle
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegree, boolean mRecyle) {
		Matrix rotatedmatrix = new Matrix();
		// Rotates about the centre. For 90 or 270 the width and height of the result swap.
		rotatedmatrix.setRotate(rotationDegree, bitmap.getWidth() / 2F, bitmap.getHeight()/2F);
		try {
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), rotatedmatrix, true);
			// The source is recycled only after the rotated copy exists. On OutOfMemoryError, null
			// is returned and the source is left intact.
			if (mRecyle == true)
				bitmap.recycle();

			return rotatedBitmap;

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
	public static int getExifRotation(String sourcePath) {
		ExifInterface exif;
		try {
			exif = new ExifInterface(sourcePath);
		} catch (IOException e) {

			e.printStackTrace();
			return 0;
		}
		// Only the three plain rotations map to degrees. Mirrored orientations, missing tags and
		// unreadable files all give 0.
		int imageOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

		switch (imageOrientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			return 0;
		}
	}
	public static Bitmap rotateBitmapByExif(Bitmap bitmap, String sourcePath, boolean mRecyle){
		int rotationDegree = getExifRotation(sourcePath);
		// With no rotation the input is returned as is and never recycled.
		return (rotationDegree != 0) ? rotateBitmap(bitmap, rotationDegree, mRecyle) : bitmap;
	}
	/**
	 * 获取适合屏幕的bitmap
	 */
	public static final Bitmap decodeBitmapForScreen(String filePath,
			Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return decodeSampledBitmap(filePath, display.getWidth(),
				display.getHeight());
	}

	/**
	 * 给定指定宽度得到bitmap
	 * 
	 * @param filePath
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static final Bitmap decodeSampledBitmap(String filePath,
			int reqWidth, int reqHeight) {
		// .3gp paths get a video thumbnail and skip both sampling and EXIF rotation.
		if(filePath.endsWith(".3gp")) {
			return ThumbnailUtils.createVideoThumbnail(filePath, 1);
		}
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;// 并不为它申请内存
			BitmapFactory.decodeFile(filePath, options);
			// Allows up to twice the requested pixel count. Example: a 4000x3000 photo (12,000,000
			// px) for 1080x1920 (4,147,200 allowed) gets sample size 2, giving 2000x1500.
			options.inSampleSize = calculateInSampleSize(options.outWidth
					* options.outHeight, 2 * reqWidth * reqHeight);
			options.inPurgeable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// 设置位图颜色显示优化方式
			options.inDither = false;
			// 获取新的bitmap
			options.inJustDecodeBounds = false;
			return rotateBitmapByExif(BitmapFactory.decodeFile(filePath, options), filePath, true);
		} catch (OutOfMemoryError e) {
			// One retry with double the sample size. A second OutOfMemoryError is not caught here
			// and reaches the caller.
			options.inSampleSize = options.inSampleSize * 2;
			return rotateBitmapByExif(BitmapFactory.decodeFile(filePath, options), filePath, true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 计算采样率
	 * 
	 * @param options 图片像素数
	 * @param reqSize 需要的像素数
	 * @return
	 */
	public static int calculateInSampleSize(int options, int reqSize) {
		// Returns 1 or a power of two. Each doubling divides the pixel count by four, so 2 keeps a
		// quarter of the pixels.
		if (reqSize <= 0) {
			return 1;
		} else if (options <= reqSize) {
			return 1;
		} else {
			int sampleSize = 2;
			try {
				while ((options / (sampleSize * sampleSize)) > reqSize) {
					sampleSize *= 2;
				}
			} catch (Exception e) {

				return 1;
			}
			return sampleSize;
		}
	}
}
