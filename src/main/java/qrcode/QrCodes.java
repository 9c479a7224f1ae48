/*
 * Turns strings into ZXing bit matrices and paints them into Android bitmaps. QR codes go through
 * renderQr, which encodes with the shared encodeHints, maps each matrix cell to a foreground or
 * background pixel, and passes the bitmap to overlayCenter. The other QR methods only fix the
 * colors and logo for renderQr. Code128 barcodes go through encodeCode128, which can hand the
 * result to addCaption to print the contents underneath. Encoding and drawing failures are caught,
 * printed and turned into a null return, so callers must handle null.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

/**
 * QR code and Code128 barcode rendering to bitmaps.
 */
public class QrCodes {

    /**
     * Encoding hints for QR codes:
     * <ul>
     * <li>the content is encoded as {@code UTF-8};</li>
     * <li>the highest error correction level {@code [ErrorCorrectionLevel.H]} is used;</li>
     * <li>no margin is drawn around the code.</li>
     * </ul>
     */
    public static final Map<EncodeHintType, Object> encodeHints = new EnumMap<>(EncodeHintType.class);

    static {
        // renderQr reads this map on every call, so an entry changed here applies to every QR
        // method in the class.
        encodeHints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        encodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        encodeHints.put(EncodeHintType.MARGIN, 0);
    }

    /**
     * Overlays a picture on the center of the QR code.
     */
    public static Bitmap overlayCenter(Bitmap qrCodeBmp, Bitmap overlay) {
        // With no logo, the code bitmap itself is returned; this is how renderQr produces plain
        // codes when centerLogo is null.
        if (null == qrCodeBmp || null == overlay) {
            return qrCodeBmp;
        }
        int bmpWidth = qrCodeBmp.getWidth();
        int bmpHeight = qrCodeBmp.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();
        // Scale the overlay to a quarter of the code's width.
        float scale = 1.0f * bmpWidth / 4 / overlayWidth;
        Bitmap highQuality = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(highQuality);
            canvas.drawBitmap(qrCodeBmp, 0, 0, null);
            // The overlay is drawn at its unscaled centered position, and scaling about the bitmap
            // center keeps it centered. For a 400 px code and a 200 px logo, the scale is
            // 400/4/200 = 0.5. The logo spans 100 to 300 before scaling and 150 to 250 after it.
            canvas.scale(scale, scale, bmpWidth / 2f, bmpHeight / 2f);
            canvas.drawBitmap(overlay, (bmpWidth - overlayWidth) / 2f, (bmpHeight - overlayHeight) / 2f, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null instead of the undecorated code, and renderQr passes
            // that null on.
            e.printStackTrace();
            highQuality = null;
        }
        return highQuality;
    }

    public static Bitmap addCaption(Bitmap bitmap, String caption, int textSize) {
        // Unlike overlayCenter, a missing caption or bitmap returns null rather than the input.
        if (TextUtils.isEmpty(caption) || bitmap == null) return null;
        android.graphics.Paint textPaint = new android.graphics.Paint();
        textPaint.setColor(0xFF000000);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(android.graphics.Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(android.graphics.Paint.Align.CENTER);//对齐方式

        int textWidth = (int) textPaint.measureText(caption);//文字的宽度
        android.graphics.Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) (fm.bottom - fm.top);//文字的高度
        // Squeezes the text horizontally only when it is wider than the bitmap. A 300 px bitmap
        // with 400 px text gets a scale of 0.75, while narrower text keeps full width.
        if (bitmap.getWidth() * 1f / textWidth < 1) {
            textPaint.setTextScaleX(bitmap.getWidth() * 1f / textWidth);//文字太长而缩放
        }
        int textCenterX = bitmap.getWidth() / 2;//文字中心的位置
        // drawText puts the text baseline at this y, one text height below the image and inside
        // the band added below it.
        int textCenterY = bitmap.getHeight() + textHeight;//文字中心的位置

        // The output is the input height plus two text heights, so a 300×100 barcode with 20 px
        // text becomes 300×140. ARGB_4444 keeps fewer bits per channel than the ARGB_8888 input.
        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + textHeight * 2, Bitmap.Config.ARGB_4444);  //生成的图片
        Canvas canvas = new Canvas();
        canvas.setBitmap(finalBitmap);
        canvas.drawColor(Color.WHITE);//背景是白色
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawText(caption, textCenterX, textCenterY, textPaint);
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }

    /**
     * Code128 barcode of the given contents.
     *
     * @param captionTextSize text size of the contents drawn under the barcode, {@code 0} or less to disable
     */
    public static Bitmap encodeCode128(String contents, int width, int height, int captionTextSize) {
        // Empty or null contents return null before any encoding is attempted.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);//二维码四周空白大小

        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height, hints);
            // The buffer is row-major: cell (x, y) sits at y * width + x, so in a 200-wide image
            // cell (5, 2) is index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap1d = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap1d.setPixels(pixels, 0, width, 0, 0, width, height);
            if (captionTextSize > 0) {
                // The caption is the encoded contents themselves, and addCaption returns a taller
                // image than bitmap1d.
                return addCaption(bitmap1d, contents, captionTextSize);
            }
            return bitmap1d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Black-on-white QR code.
     */
    public static Bitmap qrCode(String contents, int widthAndHeight) {
        return renderQr(contents, widthAndHeight, Color.BLACK, Color.WHITE, null);
    }

    /** QR with caller-specified foreground color; background stays white. */
    public static Bitmap qrCodeColored(String contents, int widthAndHeight, int foregroundColor) {
        return renderQr(contents, widthAndHeight, foregroundColor, Color.WHITE, null);
    }

    /** Shared QR renderer with foreground and background colors and an optional center logo. */
    public static Bitmap renderQr(String contents, int widthAndHeight,
                                  int foregroundColor, int backgroundColor,
                                  Bitmap centerLogo) {
        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE,
                    widthAndHeight, widthAndHeight, encodeHints);

            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // Set cells take foregroundColor and unset cells take backgroundColor, so
                    // swapping the two arguments inverts the code.
                    pixels[y * widthAndHeight + x] = bitMatrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }

            // ARGB_8888 keeps the full alpha and color channels of the caller's colors.
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return overlayCenter(bitmap, centerLogo);
        } catch (Exception e) {
            // Encoding failures and a null result from overlayCenter both reach callers as null.
            e.printStackTrace();
            return null;
        }
    }

    /** {@link #renderQr} wrapper: colored foreground on white with a centered logo. */
    public static Bitmap renderQrColoredWithLogo(String url, int widthAndHeight,
                                                 int foregroundColor, Bitmap logo) {
        return renderQr(url, widthAndHeight, foregroundColor, Color.WHITE, logo);
    }

    /** {@link #renderQr} with default black-on-white and a centered logo. */
    public static Bitmap renderQrWithLogo(String url, int widthAndHeight, Bitmap logo) {
        return renderQr(url, widthAndHeight, Color.BLACK, Color.WHITE, logo);
    }

}
