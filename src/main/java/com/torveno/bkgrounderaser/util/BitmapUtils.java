/*
 * Static helpers for creating, transforming, compositing, decoding and saving Android bitmaps. The
 * decoders first read only the bounds, then pick a power-of-two inSampleSize from a pixel budget
 * tied to the screen or to a requested size, and decode again. The file-based path also
 * straightens the result by its EXIF orientation. Transform and compositing helpers recycle their
 * inputs only when asked, except flipHorizontal, which always recycles. Several helpers fall back
 * to a lower-quality config, or return null, on OutOfMemoryError instead of throwing.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

  /** 对Bitmap缩放旋转，不回收源图 **/
  public static Bitmap transform(Bitmap bmp, float scaleX, float scaleY, float rotation) {

    // Delegates with autoRecycle false, so the caller keeps ownership of bmp.
    return transformAndRecycle(bmp, scaleX, scaleY, rotation, false);
  }

  /** 对Bitmap缩放旋转，可选回收源图 **/
  public static Bitmap transformAndRecycle(Bitmap bmp, float scaleX, float scaleY, float rotation,
      boolean autoRecycle) {

    if (!BitmapUtils.isValidBitmap(bmp)) return null;

    Matrix m = new Matrix();
    m.postScale(scaleX, scaleY);
    // Android rotates clockwise for positive angles, so 360 - rotation % 360 turns the image
    // counterclockwise by rotation. For example, 90 becomes 270, and -90 becomes 450, which is a
    // clockwise quarter turn.
    m.postRotate(360 - rotation % 360);

    Bitmap bmpDst;
    bmpDst =
        Bitmap.createBitmap(bmp, 0, 0, (int) bmp.getWidth(), (int) bmp.getHeight(), m, true);

    // createBitmap may hand back the source itself for an identity matrix, so the equality check
    // keeps the returned bitmap from being recycled.
    if (autoRecycle && !bmp.equals(bmpDst) && !bmp.isRecycled()) {
      bmp.recycle();
    }

    return bmpDst;
  }

  /**   读取raw资源图片 **/
  public static Bitmap decodeRawResource(Resources r, int iRawId) {

    // Opening the raw resource fills value with the resource's density; the stream is closed at
    // once because only that metadata is needed.
    TypedValue value = new TypedValue();
    CloseUtils.close(r.openRawResource(iRawId, value));
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // The target density equals the source density, so the decode keeps the file's pixel size
    // instead of scaling to the screen.
    opts.inTargetDensity = value.density;

    return BitmapFactory.decodeResource(r, iRawId, opts);
  }

  /**  叠加两张图 **/
  public static Bitmap overlayCentered(Bitmap bmp, Bitmap bmpTop) {

    return overlayCenteredAndRecycle(bmp, bmpTop, false);
  }

  /**  叠加两张图  **/
  public static Bitmap overlayCenteredAndRecycle(Bitmap bmp, Bitmap bmpTop, boolean bAutoRecycle) {

    Bitmap bmpResult = null;
    // The result always has bmp's size; any part of bmpTop beyond it is cut off.
    bmpResult = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas cv = new Canvas(bmpResult);
    Matrix matrix = new Matrix();
    matrix.reset();
    matrix.postScale(1, 1);
    cv.drawBitmap(bmp, matrix, null);
    // Centering offsets use integer division: a 100x100 base with a 40x60 top places it at (30,
    // 20), and a larger top gets negative offsets.
    cv.drawBitmap(bmpTop, (bmp.getWidth() - bmpTop.getWidth()) / 2,
        (bmp.getHeight() - bmpTop.getHeight()) / 2, null);
    cv.save(Canvas.ALL_SAVE_FLAG);
    cv.restore();
    // With the flag set both inputs are recycled, so callers must drop their references to them.
    if (bAutoRecycle) {
      bmp.recycle();
      bmpTop.recycle();
    }

    return bmpResult;
  }

  /**   复制Bitmap  **/
  public static Bitmap copyBitmap(Bitmap bmpSrc) {

    if (!BitmapUtils.isValidBitmap(bmpSrc)) return null;

    Bitmap bmpDst = null;
    // Copies by drawing onto a new ARGB_8888 bitmap. On OutOfMemoryError it retries with
    // ARGB_4444, which halves memory but keeps only 4 bits per channel, and it returns null if
    // that fails too.
    try {
      bmpDst =
          Bitmap.createBitmap(bmpSrc.getWidth(), bmpSrc.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas cv = new Canvas(bmpDst);
      cv.drawColor(0x00000000);
      cv.drawBitmap(bmpSrc, 0, 0, null);
      cv.save(Canvas.ALL_SAVE_FLAG);
      cv.restore();
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
      try {
        bmpDst =
            Bitmap.createBitmap(bmpSrc.getWidth(), bmpSrc.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(bmpDst);
        cv.drawColor(0x00000000);
        cv.drawBitmap(bmpSrc, 0, 0, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
      } catch (OutOfMemoryError error2) {
        error2.printStackTrace();
      }
    }

    return bmpDst;
  }

  /**  创建透明背景的Bitmap **/
  public static Bitmap createBlankBitmap(int iWidth, int iHeight) {

    Bitmap bmpDst = null;
    // Non-positive sizes return null instead of throwing.
    if (iWidth > 0 && iHeight > 0) {
      bmpDst = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
      Canvas cv = new Canvas(bmpDst);
      cv.drawColor(0x00000000);
      cv.save(Canvas.ALL_SAVE_FLAG);
      cv.restore();
    }

    return bmpDst;
  }

  /** 创建纯色背景的Bitmap **/
  public static Bitmap createColorBitmap(int iWidth, int iHeight, int color) {

    Bitmap bmpDst = null;
    // Fills the whole area with the paint's color; as above, non-positive sizes give null.
    if (iWidth > 0 && iHeight > 0) {
      bmpDst = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
      Canvas cv = new Canvas(bmpDst);
      Paint paint = new Paint();
      paint.setColor(color);
      cv.drawRect(0, 0, iWidth, iHeight, paint);
      cv.save(Canvas.ALL_SAVE_FLAG);
    }
    return bmpDst;
  }

  /**  将诸如素材这样的效果图画在一个固定尺寸的画布上  **/
  public static Bitmap drawOverlayAt(Bitmap bmpDes, Bitmap bmpSrc, float x, float y, float bgWidth,
      float bgHeight) {

    // x and y are the overlay's center in a bgWidth by bgHeight space, and sx and sy map that
    // space onto bmpDes pixels.
    int width = bmpDes.getWidth();
    int height = bmpDes.getHeight();
    float sx = width / bgWidth;
    float sy = height / bgHeight;
    float scale = Math.max(sx, sy);
    // The overlay is scaled by the same factors, then drawn centered on (x*sx, y*sy). For a
    // 1000x500 bmpDes, a 500x250 space and x=100, y=50, both sx and sy are 2 and the center lands
    // at (200, 100).
    bmpSrc = transform(bmpSrc, sx, sy, 0f);

    Bitmap bmpResult = null;
    try {
      bmpResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
    }
    // If the ARGB_8888 result cannot be allocated, the error is logged and null is returned.
    if (bmpResult != null) {
      Canvas cv = new Canvas(bmpResult);
      // bmpDes is drawn first, so the overlay sits on top of it.
      cv.drawBitmap(bmpDes, 0, 0, null);
      cv.drawBitmap(bmpSrc, x * sx - bmpSrc.getWidth() / 2, y * sy - bmpSrc.getHeight() / 2, null);
      cv.save(Canvas.ALL_SAVE_FLAG);
      cv.restore();
    }

    return bmpResult;
  }

  /**
   * Uses the same mapping as drawOverlayAt, but the scaled bmpSrc is drawn first and bmpDes over
   * it, so bmpSrc shows only through bmpDes's transparent pixels. Neither input is recycled.
   */
  public static Bitmap drawBehindAt(Bitmap bmpDes, Bitmap bmpSrc, float x, float y, float bgWidth,
      float bgHeight) {

    int width = bmpDes.getWidth();
    int height = bmpDes.getHeight();

    float sx = width / bgWidth;
    float sy = height / bgHeight;

    Bitmap bmpResult = null;
    try {
      bmpResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
    }
    if (bmpResult != null) {
      Canvas canvas = new Canvas(bmpResult);
      bmpSrc = transform(bmpSrc, sx, sy, 0f);
      canvas.drawBitmap(bmpSrc, x * sx - bmpSrc.getWidth() / 2, y * sy - bmpSrc.getHeight() / 2,
          null);
      canvas.drawBitmap(bmpDes, 0, 0, null);
      canvas.save(Canvas.ALL_SAVE_FLAG);
      canvas.restore();
    }

    return bmpResult;
  }

  /**   保存Bitmap到本地硬盘   **/
  public static String saveBitmapAuto(Bitmap bmp, String path) {

    String strWritePath = null;
    try {
      // The format depends on the API level: WEBP from 21 up and PNG below, at quality 100. The
      // name in path is not changed to match the format.
      Bitmap.CompressFormat cfmt = Bitmap.CompressFormat.PNG;
      // API 21 及以上使用 WEBP 格式
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cfmt = Bitmap.CompressFormat.WEBP;
      }
      FileOutputStream fos = new FileOutputStream(path);
      BufferedOutputStream bos = new BufferedOutputStream(fos);
      try {
        bmp.compress(cfmt, 100, bos);
        bos.flush();
      } finally {
        bos.close();
      }
      // path is returned on success, and null when opening or writing throws IOException.
      strWritePath = path;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return strWritePath;
  }

  /**  保存Bitmap到本地硬盘   **/
  public static String saveBitmapAsPng(Bitmap bmp, String path) {

    String strWritePath = null;
    try {
      // Always PNG, so alpha is kept and quality 100 has no effect.
      Bitmap.CompressFormat cfmt = Bitmap.CompressFormat.PNG;
      FileOutputStream fos = new FileOutputStream(path);
      BufferedOutputStream bos = new BufferedOutputStream(fos);
      try {
        bmp.compress(cfmt, 100, bos);
        bos.flush();
      } finally {
        bos.close();
      }
      strWritePath = path;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return strWritePath;
  }

  /**  保存Bitmap到本地硬盘 ,结果回调 **/
  public static String saveBitmapWithCallback(Bitmap bmp, String path,
      OnSaveListener onSaveListener) {

    String strWritePath;
    boolean success = true;
    try {
      // Uses the same format rule as saveBitmapAuto.
      Bitmap.CompressFormat cfmt = Bitmap.CompressFormat.WEBP;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        cfmt = Bitmap.CompressFormat.PNG;
      }
      FileOutputStream fos = new FileOutputStream(path);
      BufferedOutputStream bos = new BufferedOutputStream(fos);
      try {
        bmp.compress(cfmt, 100, bos);
        bos.flush();
      } finally {
        bos.close();
      }
      strWritePath = path;
    } catch (IOException e) {
      e.printStackTrace();
      success = false;
      strWritePath = null;
    }
    // The listener is called once, after the stream is closed, with false only for an IOException;
    // it must not be null.
    onSaveListener.onSave(success);
    return strWritePath;
  }

  public static Bitmap decodeSampledUri(Context context, Uri uri) throws FileNotFoundException {

    // The first pass decodes only the bounds. It consumes the stream, so the real decode opens the
    // Uri a second time.
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    InputStream in = context.getContentResolver().openInputStream(uri);
    try {
      BitmapFactory.decodeStream(in, null, options);
    } finally {
      CloseUtils.close(in);
    }
    // The sample size targets about twice the screen's pixel count.
    options.inSampleSize = calculateInSampleSize(options, ScreenUtils.getScreenWidth(context),
        ScreenUtils.getScreenHeight(context));
    final BitmapFactory.Options options2 = new BitmapFactory.Options();
    options2.inSampleSize = options.inSampleSize;
    // RGB_565 uses two bytes per pixel, against four for ARGB_8888, but drops alpha.
    options2.inPreferredConfig = Bitmap.Config.RGB_565;
    options2.inPurgeable = true;
    options2.inInputShareable = true;
    InputStream in2 = context.getContentResolver().openInputStream(uri);
    try {
      return BitmapFactory.decodeStream(in2, null, options2);
    } finally {
      CloseUtils.close(in2);
    }
  }

  /**
   * Same two-pass decode as decodeSampledUri, but with default options, so the result keeps its
   * alpha channel.
   */
  public static Bitmap decodeSampledUriLite(Context context, Uri uri)
      throws FileNotFoundException {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    InputStream in = context.getContentResolver().openInputStream(uri);
    try {
      BitmapFactory.decodeStream(in, null, options);
    } finally {
      CloseUtils.close(in);
    }
    options.inSampleSize = calculateInSampleSize(options, ScreenUtils.getScreenWidth(context),
        ScreenUtils.getScreenHeight(context));
    final BitmapFactory.Options options2 = new BitmapFactory.Options();
    options2.inSampleSize = options.inSampleSize;
    InputStream in2 = context.getContentResolver().openInputStream(uri);
    try {
      return BitmapFactory.decodeStream(in2, null, options2);
    } finally {
      CloseUtils.close(in2);
    }
  }

  /**
   * Reuses one Options object, so inJustDecodeBounds must be reset to false after the bounds pass,
   * or the second call would again return no pixels.
   */
  public static Bitmap decodeSampledResource(Context res, int iResId) {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res.getResources(), iResId, options);
    options.inSampleSize = calculateInSampleSize(options, ScreenUtils.getScreenWidth(res),
        ScreenUtils.getScreenHeight(res));
    options.inJustDecodeBounds = false;
    options.inInputShareable = true;
    options.inPurgeable = true;
    return BitmapFactory.decodeResource(res.getResources(), iResId, options);
  }

  /**
   * Same two-pass pattern for a file path, without the purgeable flags.
   */
  public static Bitmap decodeSampledFile(Context res, String path) {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inSampleSize = calculateInSampleSize(options, ScreenUtils.getScreenWidth(res),
        ScreenUtils.getScreenHeight(res));
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }

  /**
   * Same two-pass pattern over a byte array; bytes must be non-null because its length is read
   * before decoding.
   */
  public static Bitmap decodeSampledBytes(Context res, byte[] bytes) {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    options.inSampleSize = calculateInSampleSize(options, ScreenUtils.getScreenWidth(res),
        ScreenUtils.getScreenHeight(res));
    options.inJustDecodeBounds = false;
    options.inInputShareable = true;
    options.inPurgeable = true;
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
  }

  /**
   * The budget is twice the requested pixel count, and the sample size doubles until width*height
   * / size² fits within it. For example, a 1080x1920 screen gives a budget of 4,147,200. A
   * 4000x3000 image has 12,000,000 pixels, which divided by 2² = 4 is 3,000,000, so 2 is returned.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth,
      float reqHeight) {

    final int height = options.outHeight;
    final int width = options.outWidth;

    float maxTotalPixels = (reqWidth * reqHeight) * 2;
    float totalReqPixelsCap = (width * height);
    // A non-positive budget, or an image already within it, means no subsampling.
    if (maxTotalPixels <= 0) {
      return 1;
    }
    if (totalReqPixelsCap <= maxTotalPixels) {
      return 1;
    }

    int inSampleSize = 2;
    while ((totalReqPixelsCap / (inSampleSize * inSampleSize)) > maxTotalPixels) {
      inSampleSize *= 2;
    }

    return inSampleSize;
  }

  /**  旋转图片  **/
  public static Bitmap rotate(Bitmap bitmap, float deg, boolean isNewBmp) {

    // Zero degrees or a null bitmap returns the input as is, with no copy and no recycling.
    if (deg == 0 || bitmap == null) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    // Rotates about the center; with isNewBmp set, the source is recycled after the copy is made.
    matrix.setRotate(deg, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    Bitmap target =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    if (isNewBmp) {
      bitmap.recycle();
    }
    return target;
  }

  /**  水平翻转图片  **/
  public static Bitmap flipHorizontal(Bitmap bitmap) {

    if (bitmap == null) {
      return null;
    }
    Matrix matrix = new Matrix();
    // Mirrors along x. The source is always recycled, so callers must use only the returned
    // bitmap.
    matrix.setScale(-1, 1);
    Bitmap reBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    bitmap.recycle();
    return reBmp;

  }

  /**  回收Bitmap **/
  public static Bitmap recycleBitmap(Bitmap bmp) {

    // Returns null after recycling, and otherwise the argument unchanged; callers assign the
    // result back to clear their own reference.
    if (null != bmp && !bmp.isRecycled()) {
      bmp.recycle();
      bmp = null;
    }
    return bmp;
  }

  /**  按照指定的高宽和标记，对图片进行处理  **/
  public static Bitmap transformToBitmap(final Bitmap bitmap, int w, int h,
      final Matrix mtx, final boolean needReleaseSource) {

    if (!isValidBitmap(bitmap)) {
      return null;
    }

    int bw = bitmap.getWidth(), bh = bitmap.getHeight();
    // Both w and h at zero mean the source size. Any other sizes are used as given; an invalid
    // one, such as a single zero side, ends in a null return through the Exception catch.
    if (w == 0 && h == 0) {
      w = bw;
      h = bh;
    }

    Bitmap tmpBmp = null;
    try {
      // Draws bitmap through mtx onto a w by h ARGB_4444 canvas, with anti-aliasing and bitmap
      // filtering added by the draw filter. Pixels mapped outside the canvas are cut off.
      Bitmap resultBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas(resultBmp);
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
          | Paint.FILTER_BITMAP_FLAG));
      canvas.drawBitmap(bitmap, mtx, null);
      canvas.save(Canvas.ALL_SAVE_FLAG);
      tmpBmp = resultBmp;
    } catch (Exception e) {
      // 创建失败时返回 null
    } catch (OutOfMemoryError error) {
      // On OutOfMemoryError it retries with RGB_565, which has no alpha; a second failure returns
      // null.
      try {
        Bitmap resultBmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBmp);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bitmap, mtx, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        tmpBmp = resultBmp;
      } catch (OutOfMemoryError error2) {
        // 内存仍不足时返回 null
      }
    }

    // With needReleaseSource set, the source is recycled even when null is returned.
    if (needReleaseSource) {
      if (tmpBmp != bitmap) {
        recycleBitmap(bitmap);
      }
    }

    return tmpBmp;
  }

  /** 判断Bitmap，不可用的值为null或已被回收或长宽小于1  **/
  public static boolean isValidBitmap(final Bitmap bitmap) {
    return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0
        && bitmap.getHeight() > 0;
  }


  public interface OnSaveListener {

    void onSave(boolean success);
  }

	/**
	 * 旋转角度
	 * @param bitmap
	 * @param rotationDegree
	 * @param mRecyle
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegree, boolean mRecyle) {
		// bitmap must be non-null. On OutOfMemoryError, null is returned before the recycle step,
		// so the source stays usable.
		Matrix rotatedmatrix = new Matrix();
		rotatedmatrix.setRotate(rotationDegree, bitmap.getWidth() / 2F, bitmap.getHeight()/2F);
		try {
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), rotatedmatrix, true);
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
		// Only the three plain rotations map to degrees. A missing tag, a mirrored or normal
		// orientation, and an unreadable file all give 0.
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
		// With no rotation, the input is returned as is and never recycled.
		return (rotationDegree != 0) ? rotateBitmap(bitmap, rotationDegree, mRecyle) : bitmap;
	}
	/**
	 * 获取适合屏幕的bitmap
	 */
	public static final Bitmap decodeBitmapForScreen(String filePath,
			Context context) {
		// Uses the default display's size as the requested size.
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
		// Paths ending in .3gp are treated as video and get a frame thumbnail instead of a decode.
		if(filePath.endsWith(".3gp")) {
			return ThumbnailUtils.createVideoThumbnail(filePath, 1);
		}
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;// 并不为它申请内存
			BitmapFactory.decodeFile(filePath, options);
			// The budget is twice reqWidth*reqHeight pixels, computed by the int overload below.
			options.inSampleSize = calculateInSampleSize(options.outWidth
					* options.outHeight, 2 * reqWidth * reqHeight);
			options.inPurgeable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// 设置位图颜色显示优化方式
			options.inDither = false;
			// 获取新的bitmap
			options.inJustDecodeBounds = false;
			// The decoded bitmap is recycled when EXIF rotation produces a new one.
			return rotateBitmapByExif(BitmapFactory.decodeFile(filePath, options), filePath, true);
		} catch (OutOfMemoryError e) {
			// Makes one retry with double the sample size; an OutOfMemoryError here is not caught
			// and reaches the caller.
			options.inSampleSize = options.inSampleSize * 2;
			return rotateBitmapByExif(BitmapFactory.decodeFile(filePath, options), filePath, true);
		} catch (Exception e) {
			// Other exceptions are logged and give null.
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
		// Uses the same doubling as the private overload, but on precomputed pixel counts. For
		// example, 12,000,000 pixels against 1,000,000 needs size² of at least 12, so 4 is
		// returned.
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
