/*
 * Static helpers that decode, size, crop, round, compress, Base64-encode and save images, and read
 * frames, sizes and durations from video files. Decoded bitmaps keyed by buildCacheKey live in
 * bitmapCache, and recentKeys lists those keys newest first; loadBitmap fills both under lock,
 * getCachedBitmap moves a hit to the front, and evictOldest drops from the back. A daemon thread
 * started in the static initializer waits on pendingTasks, removes each task's key from
 * pendingKeys and decodes it with decodeFill. The shared boundsOptions and decodeOptions are
 * reused across calls, so the two sampled decoders lock decodeOptions while setting inSampleSize
 * and decoding. The compression helpers lower JPEG quality or raise the sample size until output
 * fits a byte or Base64 length limit.
 */
package com.valsalio.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;

import app.debug.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class ImageUtils2 {

	/**
	 * Log tag passed to every Logger call in this class.
	 */
	public static String tag	= "e0";

	public static final int DEFAULT_QUALITY = 100;
	/**
	 * Sentinel that readImageSize returns when the file is absent or cannot be opened; ImageSize
	 * does not override equals, so the equals checks in the decoders match only this exact
	 * instance.
	 */
	public static final ImageSize EMPTY_SIZE = new ImageSize(0, 0);
	/**
	 * Set to bounds-only in the static block; readImageSize reads outWidth and outHeight from it
	 * after each decode, so its fields hold the values of the latest call.
	 */
	public static final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
	/**
	 * Full-decode options shared by decodeFillSampled and decodeFitSampled, which set inSampleSize
	 * and decode inside one synchronized block so another call cannot change the sample size
	 * between those two steps.
	 */
	public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/**
	 * Monitor that guards bitmapCache and recentKeys together, so the map and the recency list
	 * change as one step.
	 */
	public static final byte[] lock = new byte[0];
	/**
	 * Cache keys ordered newest first; getCachedBitmap moves a hit to the head and evictOldest
	 * removes from the tail.
	 */
	public static final LinkedList<String> recentKeys = new LinkedList<String>();
	/**
	 * Work queue for the daemon decoder; the thread waits on this queue's own monitor while it is
	 * empty, so anything that adds a task has to notify on the same object to wake it.
	 */
	public static final Queue<DecodeTask> pendingTasks = new LinkedList<DecodeTask>();
	/**
	 * Keys of queued tasks that have not started yet; the thread removes a task's key just before
	 * it decodes that task.
	 */
	public static final Set<String> pendingKeys = new HashSet<String>();
	/**
	 * Decoded bitmaps by buildCacheKey key; only accessed under lock in this class.
	 */
	public static final Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	public static int defaultLimit = 20;
	/**
	 * Created lazily by decodeBase64 and keyed by the full Base64 input string; its capacity is
	 * maxCacheSize in kilobytes.
	 */
	public static LruCache<String, Bitmap> lruCache = null;
	/**
	 * Filled on the first decodeBase64 call as one eighth of the heap limit in KB, e.g. a 256 MB
	 * heap gives 262144 / 8 = 32768.
	 */
	public static int maxCacheSize = 0;

	static {
		// Bounds-only decoding lets readImageSize learn dimensions without allocating pixel
		// memory.
		boundsOptions.inJustDecodeBounds = true;
		// 后台线程：逐个取出等待中的解码请求并解码
		new Thread() {
			{
				// A daemon thread does not keep the process alive once every other thread has
				// finished.
				setDaemon(true);
			}

			@Override
			public void run() {
				while (true) {
					// The emptiness check and the wait share the queue's monitor, so a notify sent
					// under that monitor cannot slip in between them.
					synchronized (getPendingTasks()) {
						if (getPendingTasks().isEmpty()) {
							try {
								getPendingTasks().wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					// The head task is taken after the monitor is released.
					final DecodeTask task = (DecodeTask) getPendingTasks().poll();

					// Rebuilds the key from the task's path and size with getCacheKey, which
					// delegates to buildCacheKey, so it matches keys built the same way elsewhere.
					String key = getCacheKey(task.path, task.width, task.height);
					getPendingKeys().remove(key);
					decodeFill(task.path, task.width, task.height);
				}
			}
		}.start();
	}

	/**
	 * Frees the least recently used entry: removes the tail key of recentKeys and recycles its
	 * bitmap unless it is already recycled. loadBitmap calls this after an OutOfMemoryError. On an
	 * empty list removeLast throws NoSuchElementException, and an empty key skips the map lookup.
	 */
	public static void evictOldest() {
		synchronized (lock) {
			String key = recentKeys.removeLast();
			if (key.length() > 0) {
				Bitmap bitmap = bitmapCache.remove(key);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Renders the drawable at its intrinsic size; any non-opaque drawable gets ARGB_8888 to keep
	 * alpha, and an opaque one gets RGB_565 at two bytes per pixel instead of four. A drawable
	 * without an intrinsic size reports -1, and createBitmap then throws.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;

	}

	
	/**
	 * Writes a quality-100 JPEG only when the file does not exist yet; an existing file is logged
	 * and left as it is. In finally the stream is flushed and closed and the temporary bitmap is
	 * recycled, whether or not compression succeeded.
	 */
	public static void saveDrawableAsJpeg(Drawable drawable, File file) {
		
		if (file.exists()) {
			Logger.info(tag, "文件已存在");
			return;
		}

		Bitmap bitmap = drawableToBitmap(drawable);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bitmap != null) {
				try {
					bitmap.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Path-string form of saveDrawableAsJpeg, with the same rule of skipping existing files.
	 */
	public static void saveDrawable(Drawable drawable, String pathName) {
		File file = new File(pathName);
		saveDrawableAsJpeg(drawable, file);

	}

	/**
	 * Reads only the header dimensions through the shared boundsOptions. A missing or unopenable
	 * file gives EMPTY_SIZE; a file that opens but does not decode gives the decoder's -1 sizes in
	 * a new ImageSize, which is not EMPTY_SIZE.
	 */
	public static ImageSize readImageSize(String path) {
		File file = new File(path);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);

				BitmapFactory.decodeStream(fis, null, boundsOptions);
				return new ImageSize(boundsOptions.outWidth, boundsOptions.outHeight);

			} catch (FileNotFoundException e) {

			} finally {
				closeQuietly(fis);
			}
		}
		return EMPTY_SIZE;
	}

	/**
	 * 根据限宽和限高来读取一张图片
	 */
	public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
		// A null path returns null before the cache is touched.
		if (path == null)
			return null;

		Bitmap map = null;
		try {
			// A hit also moves the key to the front of recentKeys.
			map = getCachedBitmap(path, maxWidth, maxHeight);
			if (map == null || map.isRecycled()) {
				// On a miss or a recycled hit the file is decoded afresh with decodeFitSampled and
				// stored under the same key as the newest entry.
				map = decodeFitSampled(path, maxWidth, maxHeight);
				final String key = buildCacheKey(path, maxWidth, maxHeight);

				synchronized (lock) {
					bitmapCache.put(key, map);
					recentKeys.addFirst(key);
				}
			}
		} catch (OutOfMemoryError oom) {
			// On OutOfMemoryError one old entry is freed and the decode is retried once without
			// caching; a second OutOfMemoryError propagates to the caller.
			evictOldest();
			map = decodeFitSampled(path, maxWidth, maxHeight);
		}
		return map;
	}

	/**
	 * Picks a sample size so the decoded pixel count lands near limitLength, and decodes as
	 * RGB_565 at two bytes per pixel.
	 */
	public static Bitmap decodeSampledFile(File file, int limitLength) {
		BitmapFactory.Options tempOptions = new BitmapFactory.Options();// 构造一个Options对象
		tempOptions.inJustDecodeBounds = true;// 设置只读取宽高边界的大小值
		BitmapFactory.decodeFile(file.getAbsolutePath(), tempOptions);
		// sqrt(width*height/limit): 4000x3000 with limit 30000 gives sqrt(400) = 20, which the
		// decoder rounds down to the power of two 16, giving about 250x187. An image already under
		// the limit gives 0, which the decoder treats as 1.
		int result = (int) Math.sqrt(tempOptions.outWidth * tempOptions.outHeight * 1.0f / limitLength);
		tempOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		tempOptions.inSampleSize = result;// 设置的是实际压缩的大小
		tempOptions.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), tempOptions);
		return bitmap;
	}

	/* 大图 */
	public static int getLargeSize() {
		// On a 1080-pixel-wide screen this is (int)(1080 * 0.53125) = 573.
		return (int) (ScreenUtils.getScreenWidth() * 0.53125);
	}

	/* 聊天图片最大宽度 */
	public static int getMaxImageWidth() {
		return getLargeSize();
	}

	/* 聊天图片最大高度 */
	public static int getMaxImageHeight() {
		// Integer arithmetic: 573 * 4 / 3 = 764.
		return getLargeSize() * 4 / 3;
	}

	/**
	 * Scales width x height down, keeping the ratio, until it fits maxWidth x maxHeight; smaller
	 * sizes stay as they are, and an unknown size gives a maxWidth square.
	 */
	public static ImageSize shrinkSizeImToMax(int width, int height, int maxWidth, int maxHeight) {
		// Unknown or non-positive sizes skip the scale calculation entirely.
		if (width <= 0 || height <= 0) {
			return new ImageSize(maxWidth, maxWidth);
		}
		// 2000x1000 into 800x800 gives min(0.4, 0.8) = 0.4, so 800x400; the outer min with 1 keeps
		// a 300x200 image at its own size.
		float scale = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));
		// The max with 1 stops a very thin image from rounding a side down to 0.
		return new ImageSize(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
	}

	/* 中图 */
	public static int getMediumSize() {
		// Half the screen width, e.g. 540 on a 1080-pixel screen.
		return (int) (ScreenUtils.getScreenWidth() * 0.5);
	}

	/* 小图 */
	public static  int getSmallSize() {
		// A quarter of the screen width, e.g. 270 on a 1080-pixel screen.
		return (int) (ScreenUtils.getScreenWidth() * 0.25);
	}

	/* 微图 */
	public static int getTinySize() {
		// (int)(1080 * 0.21875) = 236 on a 1080-pixel screen.
		return (int) (ScreenUtils.getScreenWidth() * 0.21875);
	}

	/*
	 * 压缩到指定的大小限制
	 */
	public static String compressToLength(File mFile, int limitLength, boolean isVideo) {
		// Each round re-decodes and re-compresses the file with the byte budget multiplied by 0.8
		// again (1.0, 0.8, 0.64 ... of limitLength) until the Base64 text fits limitLength. Once
		// the budget truncates to 0, compressFileToBytes throws IllegalArgumentException.
		String base64 = encodeBase64(compressFileToBytes(mFile, limitLength, isVideo));
		float decreaseRatio = 1f;
		while (base64.length() > limitLength) {
			decreaseRatio *= 0.8f;
			base64 = encodeBase64(compressFileToBytes(mFile, (int) (limitLength * decreaseRatio), isVideo));
		}
		return base64;
	}

	/**
	 * Sniffs the first four bytes: PNG only when the PNG signature is present; JPEG for the JPEG
	 * signature and for anything else, including an unreadable file whose buffer stays zeroed.
	 */
	public static Bitmap.CompressFormat getImageFormat(String path) {
		byte[] headers = new byte[4];
		try {
			FileInputStream is = new FileInputStream(path);
			is.read(headers, 0, 4);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String fileHead = ImageUtils2.bytesToHex(headers).toUpperCase();
		if (fileHead.contains("FFD8FF")) { // JPEG
			return Bitmap.CompressFormat.JPEG;
		} else if (fileHead.contains("89504E47")) { // PNG
			return Bitmap.CompressFormat.PNG;
		} else { // Default JPEG
			return Bitmap.CompressFormat.JPEG;
		}
	}

	/**
	 * Returns the displayed width and height: header sizes are swapped for EXIF orientations 6 and
	 * 8. Below API 24 getOrientation always returns 1, so no swap happens there.
	 */
	public static int[] getOrientedSize(String path) {
		int[] size = new int[2];
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int orientation = getOrientation(path);
		if (orientation == 6 || orientation == 8) { // 6 and 8 are rotated by 90 or 270 degrees
			size[0] = o.outHeight;
			size[1] = o.outWidth;
		} else {
			size[0] = o.outWidth;
			size[1] = o.outHeight;
		}
		return size;
	}

	/**
	 * Returns 1 (normal) below API 24 or when anything throws, including ExifCompat.check(), which
	 * runs before the EXIF read.
	 */
	public static int getOrientationFromFd(FileDescriptor fd) {
		int orientation = 1;
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				ExifCompat.check();
				orientation = ExifFactory.fromDescriptor(fd).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return orientation;
	}

	/**
	 * Same API 24 gate and fallback of 1 as getOrientationFromFd, but EXIF is read by file path.
	 */
	public static int getOrientation(String path) {
		int orientation = 1;
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return orientation;
	}

	/**
	 * Opens the URI read-only through the app content resolver and reads both the bounds and the
	 * EXIF orientation from that one descriptor. Returns {0, 0} when the URI cannot be opened.
	 */
	public static int[] getUriOrientedSize(Uri uri) {
		int[] size = new int[2];
		try {
			ParcelFileDescriptor pfd = AppContext.getContext().getContentResolver().openFileDescriptor(uri, "r");
			FileDescriptor fd = pfd.getFileDescriptor();
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, o);
			int orientation = getOrientationFromFd(fd);
			if (orientation == 6 || orientation == 8) { // 6 and 8 are rotated by 90 or 270 degrees
				size[0] = o.outHeight;
				size[1] = o.outWidth;
			} else {
				size[0] = o.outWidth;
				size[1] = o.outHeight;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Returns the MIME subtype after the last slash, e.g. image/png gives png; an empty string
	 * when the decoder reports no type or an exception occurs.
	 */
	public static String getImageType(String path) {

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);
			String mimeType = o.outMimeType;
			if (!TextUtils.isEmpty(mimeType) && mimeType.contains("/")) {
				String imageType = mimeType.substring(mimeType.lastIndexOf("/") + 1);
				return imageType;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return "";
	}

	/**
	 * 给圆形头像添加白色边框
	 */
	public static Bitmap addCircleBorder(Bitmap bitmap) {
		// Builds a square 140 px larger than the source's shorter side, e.g. 200x300 gives
		// 340x340, and draws the source at (70, 70).
		int w;
		if (bitmap.getWidth() < bitmap.getHeight()) {
			w = bitmap.getWidth();
		} else {
			w = bitmap.getHeight();
		}
		w += 140;

		Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		String borderColor = "#FFFFFF";

		Paint paint = new Paint();

		float cx = w / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.parseColor(borderColor));
		canvas.drawBitmap(bitmap, 70, 70, paint);
		// DST_ATOP with the following circle keeps drawn pixels inside the circle, fills
		// still-transparent pixels inside it from the gradient, and clears everything outside it.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

		// Solid white from the centre to 97% of the radius, then blending to the last stop colour
		// at the rim.
		Shader mShader = new RadialGradient(cx, cx, cx, new int[] { Color.WHITE, Color.WHITE, Color.parseColor("#AAAAAAAA") },
				new float[] { 0f, 0.97f, 1f }, Shader.TileMode.CLAMP);

		paint.setShader(mShader);

		canvas.drawCircle(cx, cx, cx, paint);
		return output;
	}

	/**
	 * Treats contraintHeight as a minimum for the short side and contraintWidth as a maximum for
	 * the long side; landscape input is swapped to portrait first and swapped back at the end. A
	 * non-positive source size gives a contraintHeight square.
	 */
	public static ScaleSize calcFitSize(float srcWidth, float srcHeight, float contraintWidth, float contraintHeight) {
		if (srcWidth <= 0 || srcHeight <= 0) {
			return new ScaleSize((int) contraintHeight, (int) contraintHeight);
		}
		boolean vertical = true;
		if (srcHeight < srcWidth) {
			vertical = false;
			float temp = srcHeight;
			srcHeight = srcWidth;
			srcWidth = temp;
		}
		// srcWidth 为短边，srcHeight 为长边
		float dstWidth;
		float dstHeight;
		// 100x400 with limits W=600, H=200: the short side rises to 200, the long side to 800 and
		// is capped at 600, giving 200x600. 300x1200: the long side drops to 600, the short side
		// to 150 and is raised to 200, again 200x600. Either clamp can change the aspect ratio.
		if (srcWidth < contraintHeight) {
			dstWidth = contraintHeight;
			dstHeight = srcHeight * (contraintHeight / srcWidth);
			if (dstHeight > contraintWidth) {
				dstHeight = contraintWidth;
			}
		} else if (srcHeight > contraintWidth) {
			dstHeight = contraintWidth;
			dstWidth = srcWidth * (contraintWidth / srcHeight);
			if (dstWidth < contraintHeight) {
				dstWidth = contraintHeight;
			}
		} else {
			dstWidth = srcWidth;
			dstHeight = srcHeight;
		}
		if (!vertical) {
			float temp = dstWidth;
			dstWidth = dstHeight;
			dstHeight = temp;
		}
		return new ScaleSize((int) dstWidth, (int) dstHeight);
	}

	/**
	 * 读取视频文件尺寸
	 */
	public static void readVideoDimensions(String path, int[] size) {
		// Fills size[0] and size[1] in place. MediaMetadataRetriever is tried first, and its width
		// and height are swapped for a 90 or 270 degree rotation so the result is in display
		// orientation. Every exception is swallowed, which can leave size unchanged or only partly
		// filled.
		try {
			MediaMetadataRetriever mmr = null;
			try {
				mmr = new MediaMetadataRetriever();
				mmr.setDataSource(path);
				String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				if (widthStr != null) {
					size[0] = Integer.parseInt(widthStr);
				}
				String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				if (heightStr != null) {
					size[1] = Integer.parseInt(heightStr);
				}
				String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
				if (rotationStr != null) {
					int rotation = Integer.parseInt(rotationStr);
					if (rotation == 90 || rotation == 270) {
						int temp = size[0];
						size[0] = size[1];
						size[1] = temp;
					}
				}
				// The finally block still releases the retriever before this return completes.
				return;
			} catch (Exception retriverException) {
			} finally {
				try {
					if (mmr != null) {
						mmr.release();
					}
				} catch (Exception el) {
				}
			}

			// Fallback after a retriever failure; MediaPlayer reports the stored size with no
			// rotation swap.
			MediaPlayer mp = MediaPlayer.create(AppContext.getContext(), Uri.fromFile(new File(path)));
			if (mp != null) {
				size[0] = mp.getVideoWidth();
				size[1] = mp.getVideoHeight();
				mp.release();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取等比缩小后的视频帧
	 */
	public static Bitmap getScaledVideoFrame(File file, int maxSize) {
		// Takes the sync frame nearest 1000 microseconds. On API 27+ the retriever scales it to
		// fit a square of side sqrt(maxSize), e.g. 40000 gives 200x200 bounds; older versions run
		// the full frame through compressToSize with maxSize as the limit.
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		retr.setDataSource(file.getAbsolutePath());

		if (Build.VERSION.SDK_INT >= 27) {
			int maxInt = (int) Math.sqrt(maxSize);
			return retr.getScaledFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, maxInt, maxInt);
		} else {
			return compressToSize(retr.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC), maxSize);
		}
	}

	/**
	 * 获取视频帧
	 */
	public static Bitmap getVideoFrame(String path) {
		// Returns the sync frame nearest 1000 microseconds at full size.
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		retr.setDataSource(path);
		return retr.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
	}

	/**
	 * 保存视频缩略图
	 */
	public static String saveVideoThumbnail(String videoPath) {
		// Writes the frame as a quality-50 JPEG to a new timestamped thumb_*.jpg in the temp
		// directory and returns its absolute path; any exception, including a null frame, gives an
		// empty string.
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		retr.setDataSource(videoPath);
		Bitmap bitmap = retr.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		OutputStream fos = null;
		try {
			File target = FileUtils.createTimestampedFile(StorageDirs.getTempDir(),"thumb_", ".jpg");
			fos = new FileOutputStream(target);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
			return target.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 把Bitmap转换为Drawable
	 */
	@SuppressWarnings("deprecation")
	public static Drawable bitmapToDrawable(Bitmap bitmap, Context context) {
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
		return bd;
	}

	/**
	 * 获取视频时长，单位是毫秒
	 */
	public static int getVideoDuration(String filePath) {
		// Parses the duration metadata in milliseconds; 0 when it is missing, unparsable or on any
		// error. The retriever is released in finally on every path.
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {
			mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(filePath);
			String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return !TextUtils.isEmpty(duration) ? Integer.parseInt(duration) : 0; // 毫秒

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mediaMetadataRetriever != null)
				try {
					mediaMetadataRetriever.release();
				} catch (IOException e) {
					e.printStackTrace();
				}

		}
		return 0;
	}

	/**
	 * A null bitmap does nothing. A missing file is created first through FileUtils, an existing
	 * one is deleted before the stream reopens it, and the quality-100 JPEG goes through a
	 * buffered stream; errors are printed and swallowed.
	 */
	public static void saveBitmapJpeg(Bitmap b, String strFileName) {
		if (b == null)
			return;

		File file = new File(strFileName);
		BufferedOutputStream os = null;
		try {
			if (!file.exists()) {
				FileUtils.createFile(file.getParentFile().getAbsolutePath(), file.getName());
			} else {
				file.delete();
			}

			os = new BufferedOutputStream(new FileOutputStream(file));
			b.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 是否Heif图片
	 */
	public static boolean isHeif(String path) {

		// True only when getImageType reports exactly heif or heic; the comparison is
		// case-sensitive.
		String type = getImageType(path);

		if (type.equals("heif") || type.equals("heic")) {

			return true;
		}

		return false;
	}

	public static Bitmap decodeFile(String path) {

		return BitmapFactory.decodeFile(path);

	}

	/**
	 * 图片是否透明
	 */
	public static boolean hasTransparency(Bitmap bitmap) {
		// Samples only five pixels: the centre and the quarter points on the two centre lines,
		// never corners or edges.
		if (bitmap == null) {
			return false;
		}
		final int height = bitmap.getHeight();
		final int width = bitmap.getWidth();

		List<Integer> pixels = new ArrayList<>();
		// 中点
		pixels.add(bitmap.getPixel(width / 2, height / 2));
		// 上下居中
		pixels.add(bitmap.getPixel(width / 2, height / 4));
		pixels.add(bitmap.getPixel(width / 2, height / 4 * 3));
		// 左右居中
		pixels.add(bitmap.getPixel(width / 4, height / 2));
		pixels.add(bitmap.getPixel(width / 4 * 3, height / 2));

		// A pixel counts only when its alpha is exactly 0; the arithmetic shift makes alpha of
		// 0x80 or more negative, which still differs from 0.
		for (Integer p : pixels) {
			// 抽取 alpha 通道
			if (p >> 24 == 0x00) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Always samples by at least 2. With both targets positive the larger integer ratio wins:
	 * 4000x3000 to 500x500 gives max(2, 8, 6) = 8, so 500x375.
	 */
	public static Bitmap decodeSampled(String path, int newWidth, int newHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		if (newWidth > 0 && newHeight > 0) {
			ImageSize srcSize = readImageSize(path);
			options.inSampleSize = Math.max(options.inSampleSize, Math.max(srcSize.getWidth() / newWidth, srcSize.getHeight() / newHeight));
		}
		options.inTargetDensity = options.inDensity;
		return BitmapFactory.decodeFile(path, options);

	}

	public static boolean isValidImage(File file) {
		// Missing or zero-length files fail before any decode is attempted.
		if (!file.exists() || file.length() <= 0) return false;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		// A file counts as valid if it decodes to a bitmap. A decode
		// failure returns false.
		return bitmap != null;
	}

	/**
	 * Raw accessor the decode thread uses both for locking and for polling.
	 */
	public static Queue getPendingTasks() {
		return pendingTasks;
	}

	/**
	 * Decodes a raw resource as RGB_565, so alpha is dropped; returns null on any exception.
	 */
	public static BitmapDrawable drawableFromResource(final Context c, final int resId) {
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = c.getResources().openRawResource(resId);
			final Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
			is.close();
			return new BitmapDrawable(c.getResources(), bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same key as buildCacheKey.
	 */
	public static String getCacheKey(String path, int maxWidth, int maxHeight) {

		return buildCacheKey(path, maxWidth, maxHeight);
	}

	/**
	 * Maps EXIF rotation tags to 90, 180 or 270; normal, mirrored and unreadable files give 0.
	 * Unlike getOrientation there is no API level gate.
	 */
	public static int getExifRotationDegrees(String path) {
		int degrees = 0;
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				break;
		}
		return degrees;
	}

	public static Set getPendingKeys() {
		return pendingKeys;
	}

	/**
	 * Returns a filtered copy rotated by angle degrees; the source is not recycled here, and for a
	 * rotation that changes nothing createBitmap may hand back the source itself.
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	/**
	 * Delegates to decodeFillSampled; the background thread runs this for each queued task.
	 */
	public static Bitmap decodeFill(String path, int newWidth, int newHeight) {

		return decodeFillSampled(path, newWidth, newHeight);

	}

	/**
	 * Cuts a square from the shorter side, the top square for portrait since top stays 0 and a
	 * centred one for landscape, and clips it to a circle because the corner radius is half the
	 * side.
	 */
	public static Bitmap toRoundedSquare(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx = 0;
		float left = 0, top = 0, right = 0, bottom = 0, dst_left = 0, dst_top = 0, dst_right = 0, dst_bottom = 0;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// 300x200 gives clip 50, so src is (50, 0, 250, 200) and the output is 200x200 with
			// radius 100.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF dstf = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);

		// The grey round rect is only a mask; SRC_IN then paints the bitmap where the mask is
		// opaque.
		canvas.drawRoundRect(dstf, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}

	/**
	 * Decodes Base64 image text at sample size 2, halving each side, and caches the result in
	 * lruCache under the input string so the same text is decoded once while it stays cached.
	 * Returns null when decoding or caching throws, including when the decode yields null and
	 * LruCache.put rejects it.
	 */
	public static Bitmap decodeBase64(String input) {
		try {
			if (maxCacheSize == 0) {
				maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
			}
			if(lruCache == null){
				lruCache = new LruCache<String, Bitmap>(maxCacheSize) {
					@Override
					public int sizeOf(String key, Bitmap value) {
						// Weighs entries in KB, the same unit as maxCacheSize.
						return value.getByteCount() / 1024;
					}
				};
			}
			Bitmap request = lruCache.get(input);
			if (request == null) {
				ByteArrayInputStream bis = null;
				try {
					byte[] bitmapArray;
					// Flag 0 is Base64.DEFAULT.
					bitmapArray = Base64.decode(input, 0);
					BitmapFactory.Options opts = new BitmapFactory.Options(); // 初始化解析对象
					opts.inSampleSize = 2; // 压缩一下
					bis = new ByteArrayInputStream(bitmapArray);
					SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(bis, null, opts));
					request = softRef.get();
					softRef.clear();
					softRef = null;
					lruCache.put(input, request);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (bis != null) {
							bis.close();
							System.gc();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return request;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * When a sampled pixel is fully transparent, draws the bitmap over light grey into a new
	 * bitmap and recycles the input, so the caller must switch to the returned one; otherwise the
	 * input comes back unchanged. A null input returns null.
	 */
	public static Bitmap flattenTransparency(Bitmap bitmap) {
		if (hasTransparency(bitmap)) {
			Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(convertedBitmap);

			canvas.drawColor(Color.LTGRAY);
			canvas.drawBitmap(bitmap, 0, 0, new Paint());
			bitmap.recycle();

			return convertedBitmap;
		} else {
			return bitmap;
		}
	}

	/**
	 * 图片转成base64
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		// Encodes as quality-100 JPEG, which drops alpha, then Base64 with line breaks removed; a
		// null bitmap gives an empty string.
		String result = "";
		ByteArrayOutputStream bos = null;
		try {
			if (null != bitmap) {
				bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();

				byte[] bitmapByte = bos.toByteArray();
				result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result.replace("\n", "");
	}

	/**
	 * Null for an empty path or a missing or empty file; otherwise a full-size decode flattened by
	 * flattenTransparency, which passes a failed decode's null through.
	 */
	public static Bitmap decodeValidFile(String imgPath) {
		if (TextUtils.isEmpty(imgPath)) {
			return null;
		}
		File originalFile = new File(imgPath);

		if (!originalFile.exists() || originalFile.length() <= 0) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

		bitmap = ImageUtils2.flattenTransparency(bitmap);

		return bitmap;
	}

	/**
	 * Scales to exactly 100x100 whatever the aspect ratio and encodes PNG. With autoRecycled both
	 * bitmaps are recycled after encoding, except when createScaledBitmap returned the source
	 * itself, as it can for a 100x100 input.
	 */
	public static byte[] toThumbnailPngBytes(Bitmap b, boolean autoRecycled) {
		final Bitmap thumbnail = Bitmap.createScaledBitmap(b, 100, 100, true);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		thumbnail.compress(Bitmap.CompressFormat.PNG, DEFAULT_QUALITY, bos);
		if (autoRecycled && !b.equals(thumbnail)) {
			thumbnail.recycle();
			b.recycle();
		}
		byte[] bos_array = bos.toByteArray();
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bos_array;
	}

	/**
	 * Looks up under lock; the key moves to the front only if it was already in recentKeys, so no
	 * duplicate is added.
	 */
	public static Bitmap getCachedBitmap(String path, int maxWidth, int maxHeight) {
		final String key = buildCacheKey(path, maxWidth, maxHeight);
		Bitmap result = null;
		synchronized (lock) {
			result = bitmapCache.get(key);
			if (result != null) {
				if (recentKeys.remove(key)) {
					recentKeys.addFirst(key);
				}
			}
		}
		return result;
	}

	/**
	 * 图片 转base64
	 */
	public static String encodeBase64(byte[] input) {
		// DEFAULT inserts a line break every 76 characters; removing them gives one continuous
		// line.
		String result = android.util.Base64.encodeToString(input, android.util.Base64.DEFAULT);
		return result.replace("\n", "");
	}

	/**
	 * Canvas side is the shorter side plus a sixth; 300x400 gives margin 50, a 350x350 canvas and
	 * the source drawn at (25, 25). The DST_ATOP white circle keeps the bitmap inside the circle,
	 * paints its transparent parts white and clears outside.
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		// 先正方图处理
		int w;
		if (bitmap.getWidth() < bitmap.getHeight()) {
			w = bitmap.getWidth();
		} else {
			w = bitmap.getHeight();
		}
		int margin = w / 6;
		int myBitw = w + margin;
		Bitmap output = Bitmap.createBitmap(myBitw, myBitw, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();

		float cx = myBitw / 2;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		canvas.drawBitmap(bitmap, margin / 2, margin / 2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

		canvas.drawCircle(cx, cx, cx, paint);

		return output;
	}

	/**
	 * Lowercase hex, two digits per byte; null for null or empty input. Byte -1 masks to 255 and
	 * gives ff, byte 10 gives a, padded to 0a.
	 */
	public static String bytesToHex(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 读取一张缩放后的中间正方形图片
	 * 
	 * @param path
	 *            图片路径
	 * @param limit
	 *            截取的正方形大小
	 */
	public static Bitmap loadCenterCrop(String path, int limit) {
		// Loads through the cache-aware loadBitmap, then cuts a limit-sized square from the
		// centre. Returns null for a null bitmap or a non-positive limit.
		Bitmap bitmap = loadBitmap(path, limit, limit);
		if (bitmap != null && limit > 0) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			// 400x300 with limit 200 gives retX 100 and retY 50. A side shorter than limit makes
			// an offset negative, createBitmap throws, and the uncropped bitmap is returned.
			int retX = (w - limit) / 2;
			int retY = (h - limit) / 2;

			Bitmap result;
			try {
				result = Bitmap.createBitmap(bitmap, retX, retY, limit, limit);
			} catch (Exception e) {
				e.printStackTrace();
				return bitmap;
			}
			boolean cached;
			synchronized (lock) {
				cached = bitmapCache.containsValue(bitmap);
			}
			// The source is recycled only when it is not a bitmapCache value, so cached entries
			// stay usable.
			if (bitmap != result && !cached) {
				try {
					bitmap.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * 读取缩放后的中间正方形图片
	 * 
	 * @param path
	 *            原图片路径
	 * @param maxWidth
	 *            限宽，用于读取图片
	 * @param maxHeight
	 *            限高，用于读取图片
	 * @param limit
	 *            截取的正方形大小
	 */
	public static Bitmap loadScaledSquare(String path, int maxWidth, int maxHeight, int limit) {
		/* 读取缓存图片或原图 */
		Bitmap bitmap = loadBitmap(path, maxWidth, maxHeight);
		// Runs the scale and crop only when both sides exceed limit; otherwise the loaded bitmap,
		// possibly the cached instance, is returned as it is.
		if (bitmap != null && limit > 0) {
			int originW = bitmap.getWidth();
			int originH = bitmap.getHeight();
			if (originW > limit && originH > limit) {
				/* 缩放数值 */
				int scale = limit * Math.max(originW, originH) / Math.min(originW, originH);
				/* 缩放后位图 */
				Bitmap local = null;
				// The short side becomes limit and the long side keeps the ratio: 800x600 with
				// limit 300 gives scale 300*800/600 = 400, so 400x300, then retX 50 and retY 0.
				int scaleW = (originW > originH) ? scale : limit;
				int scaleH = (originW > originH) ? limit : scale;
				try {
					local = Bitmap.createScaledBitmap(bitmap, scaleW, scaleH, true);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				int retX = (scaleW - limit) / 2;
				int retY = (scaleH - limit) / 2;
				try {
					Bitmap result = Bitmap.createBitmap(local, retX, retY, limit, limit);
					// Only the intermediate scaled copy is recycled; the loaded bitmap is never
					// recycled here.
					if (local != null && local != bitmap && local != result) {
						local.recycle();
						Logger.debug(tag, "回收了");
					}
					bitmap = result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			return bitmap;
		}
		return null;
	}

	/**
	 * Null-safe close that logs an IOException instead of throwing it.
	 */
	public static void closeQuietly(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Logger.error(tag, "closeInputStream", e);
			}
		}
	}

	/**
	 * 压缩图片
	 */
	public static String toCompressedBase64(Bitmap bitmap) {
		// Each pass goes through compressBitmapSample with sample size 5, then encodes; while the
		// Base64 text exceeds 5000 characters it recurses on the smaller bitmap.
		bitmap = compressBitmapSample(bitmap, 5);
		String base64 = bitmapToBase64(bitmap);
		int length = base64.length();
		if (length > 5000) {
			return toCompressedBase64(bitmap);
		}
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return base64;
	}

	/**
	 * 压缩图片到指定的大小
	 */
	public static Bitmap compressToLimit(Bitmap image) {
		// Lowers JPEG quality until the output is at most 5 KB by integer KB, so up to 6143 bytes
		// pass. Each pass compresses at the current quality before lowering it, so 100 is tried
		// twice and 20 is the lowest used. When quality reaches 10 it resamples through
		// compressBitmapSample, which calls back into this method.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() / 1024 > 5) { // 循环判断如果压缩后图片是否大于5k,大于继续压缩
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里的quality是压缩的比率
																		// 1-100
			quality -= 10;
			if (quality <= 10) {
				return compressBitmapSample(image, 5);
			}
		}
		// Reached only when the size fits: the input is recycled and the compressed bytes are
		// decoded into a new bitmap.
		image.recycle();
		ByteArrayInputStream isBm = null; // 把压缩后的数据baos存放到ByteArrayInputStream中
		isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 压缩图片到指定的大小
	 */
	public static Bitmap compressToSize(Bitmap image, int limitedSizeK) {
		// The input is recycled inside compressToBytes; the returned bitmap is decoded from the
		// compressed JPEG.
		ByteArrayInputStream isBm = new ByteArrayInputStream(compressToBytes(image, limitedSizeK));
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * limitedSizeK is compared with size*4/3, the length the bytes would have as Base64, not a
	 * kilobyte count: a 30000-byte JPEG counts as 40000. Quality falls by 10 from 100 and the last
	 * pass may run at 0. The input is recycled before returning.
	 */
	public static byte[] compressToBytes(Bitmap image, int limitedSizeK) {
		if (limitedSizeK <= 0) {
			throw new IllegalArgumentException("size can not less than 0");
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (quality >= 10 && baos.size() * 4 / 3 > limitedSizeK) {
			baos.reset(); // 重置baos即清空baos
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		image.recycle();
		return baos.toByteArray();
	}

	public static byte[] compressFileToBytes(File image, int limitedSizeK, boolean isVideo) {
		if (limitedSizeK <= 0) {
			throw new IllegalArgumentException("size can not less than 0");
		}
		// Videos give a frame bounded by a sqrt(limit) square and images are sampled to about
		// limit pixels; both then go through compressToBytes with the same limit.
		Bitmap bitmap = isVideo ? getScaledVideoFrame(image, limitedSizeK) : decodeSampledFile(image, limitedSizeK);
		return compressToBytes(bitmap, limitedSizeK);
	}

	/**
	 * Re-encodes as quality-100 JPEG and decodes those bytes with inSampleSize, where a
	 * non-positive value becomes 1, then passes the result to compressToLimit. The bounds pass
	 * only feeds the log line.
	 */
	public static Bitmap compressBitmapSample(Bitmap image, int inSampleSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		ByteArrayInputStream isBm = null;

		isBm = new ByteArrayInputStream(baos.toByteArray());

		BitmapFactory.Options newOpts = new BitmapFactory.Options();

		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isBm, null, newOpts);
		Bitmap bitmap = null;
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		Logger.debug(tag, w + "---------------" + h); // 输出压缩后bitmap的大小
		if (inSampleSize <= 0)
			inSampleSize = 1;
		newOpts.inSampleSize = inSampleSize;

		InputStream iss = new ByteArrayInputStream(baos.toByteArray());

		bitmap = BitmapFactory.decodeStream(iss, null, newOpts);

		return compressToLimit(bitmap);

	}

	/**
	 * Tries, in order: a copy of the existing drawing cache; after measuring unconstrained and
	 * laying out at the measured size, a copy of a rebuilt cache; finally drawing the view into an
	 * RGB_565 bitmap. The later steps change the view's layout bounds, and a zero measured size
	 * makes the last createBitmap throw.
	 */
	public static Bitmap captureView(View view) {
		if (view == null)
			return null;

		boolean cache_enabled = view.isDrawingCacheEnabled();
		boolean willNotCache = view.willNotCacheDrawing();

		view.setDrawingCacheEnabled(true);
		view.setWillNotCacheDrawing(false);

		Bitmap sourceBitmap = view.getDrawingCache();
		Bitmap snapshot = null;

		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			// A copy is returned because the cached bitmap belongs to the view.
			snapshot = Bitmap.createBitmap(sourceBitmap);
		} else {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache();
			sourceBitmap = view.getDrawingCache();
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				snapshot = Bitmap.createBitmap(sourceBitmap);
			} else {
				int w = view.getMeasuredWidth();
				int h = view.getMeasuredHeight();
				snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				Canvas c = new Canvas();
				c.setBitmap(snapshot);
				view.draw(c);
			}
		}

		// Restores both cache flags to their values on entry.
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheEnabled(cache_enabled);

		return snapshot;
	}

	/**
	 * Null when the file is missing or readImageSize gives EMPTY_SIZE. The larger integer ratio is
	 * used, so the result fits within newWidth x newHeight: 4000x3000 for 1000x1000 gives max(4,
	 * 3) = 4, so 1000x750. A zero target size throws ArithmeticException, which is not caught.
	 */
	public static Bitmap decodeFillSampled(String path, int newWidth, int newHeight) {
		File imageFile = new File(path);
		FileInputStream imageStream = null;
		if (imageFile.exists()) {
			// 读取图片
			try {
				imageStream = new FileInputStream(imageFile);

				ImageSize srcSize = readImageSize(path);
				if (srcSize.equals(EMPTY_SIZE)) {
					return null;
				}
				// 读取图片到bitmap
				int inSampleSize = Math.max(srcSize.getWidth() / newWidth, srcSize.getHeight() / newHeight);

				synchronized (decodeOptions) {
					decodeOptions.inSampleSize = inSampleSize;
					Bitmap scaledBitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
					return scaledBitmap;
				}
			} catch (FileNotFoundException e) {
				Logger.error(tag, "createBitmap", e);
			} finally {
				closeQuietly(imageStream);
			}
		}
		return null;
	}

	/**
	 * Same flow as decodeFillSampled but with the smaller ratio, so both sides stay at least the
	 * target: 4000x3000 for 1000x1000 gives min(4, 3) = 3, rounded down by the decoder to 2, so
	 * 2000x1500.
	 */
	public static Bitmap decodeFitSampled(String path, int newWidth, int newHeight) {
		File imageFile = new File(path);
		FileInputStream imageStream = null;
		if (imageFile.exists()) {
			// 读取图片
			try {
				imageStream = new FileInputStream(imageFile);

				ImageSize srcSize = readImageSize(path);
				if (srcSize.equals(EMPTY_SIZE)) {
					return null;
				}
				// 读取图片到bitmap
				int inSampleSize = Math.min(srcSize.getWidth() / newWidth, srcSize.getHeight() / newHeight);

				synchronized (decodeOptions) {
					decodeOptions.inSampleSize = inSampleSize;
					return BitmapFactory.decodeStream(imageStream, null, decodeOptions);
				}
			} catch (FileNotFoundException e) {
				Logger.error(tag, "createBitmap", e);
			} finally {
				closeQuietly(imageStream);
			}
		}
		return null;
	}

	/**
	 * Joins path, width and height with underscores, e.g. /a.jpg, 200, 300 gives /a.jpg_200_300; a
	 * null or empty path gives an empty key, which all such requests share.
	 */
	public static String buildCacheKey(String path, int newWidth, int newHeight) {
		return (path == null || path.length() == 0) ? "" : (path + "_" + newWidth + "_" + newHeight);
	}

	/**
	 * Queued request for the daemon decoder; its three fields rebuild the cache key.
	 */
	public static class DecodeTask {
		public String path;
		public int width;
		public int height;
	}

	/**
	 * Width and height pair without an equals override, so comparisons with EMPTY_SIZE are by
	 * identity.
	 */
	public static class ImageSize {

		public int width;
		public int height;

		public ImageSize(int width, int height) {
			this.width = width;
			this.height = height;

		}

		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}

	}
	/**
	 * Result holder returned by calcFitSize.
	 */
	public static class ScaleSize {
		public int width;
		public int height;

		public ScaleSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
	/** 生成指定透明度（百分比）的位图 */
	public final Bitmap createAlphaBitmap(int color, int w, int h) {
		// Starts from a fresh transparent bitmap, so every pixel's colour bits are 0 and the
		// result is black at the requested opacity, returned as a mutable copy.
		int[] imageArray = new int[w * h];

		Bitmap bit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bit = bit.copy(Bitmap.Config.ARGB_8888, true);
		bit.getPixels(imageArray, 0, bit.getWidth(), 0, 0, bit.getWidth(), bit.getHeight());
		// color is a percentage: 50 gives 50*255/100 = 127 as the alpha byte.
		int reColor = (color * 255) / 100;
		for (int i = 0; i < imageArray.length; i++) {
			imageArray[i] = (imageArray[i] & 0x00ffffff) | (reColor << 24);
		}
		bit = Bitmap.createBitmap(imageArray, bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
		bit = bit.copy(Bitmap.Config.ARGB_8888, true);
		return bit;
	}

	/**
	 * Returns the EXIF model tag, or null when the tag is absent or the file cannot be read.
	 */
	public String getCameraModel(String path) {
		String model = null;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return model;
	}

}
