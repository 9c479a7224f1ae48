/*
 * STAND-IN for cn.bingoogolapple.qrcode.core.QRCodeView of BGAQRCode-Android (not served): the scanner
 * view (camera preview under a scan box) that reports decoded codes to its Delegate. No camera runs
 * here (the host has none): the view shows the scan box, keeps the camera/flashlight state it is
 * given, reports a dark scene from the preview frames' brightness, and decodes codes from the preview frames it is handed (onPreviewFrame) and from pictures
 * (decodeQRCode) for real.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        /** A code was read; null when a picture held none. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;
    private boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * In this stub, startCamera only sets a flag and opens no camera, unlike BGAQRCode, which
     * opens the device camera and starts its preview.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
        flashlightOn = false;
    }

    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        invalidate();
    }

    public void stopSpot() {
        spotting = false;
    }

    /**
     * Here the flashlight is only recorded, and only while the camera flag is on, whereas the
     * library switches on the camera's torch.
     */
    public void openFlashlight() {
        flashlightOn = cameraOn;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * A camera preview frame (NV21: its first width*height bytes are the luminance), as the camera hands
     * it over: read while spotting; a code found stops spotting and goes to the delegate.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!spotting || mDelegate == null) {
            return;
        }
        // The frame's mean luminance: a dark scene is reported once, so the screen can offer the flashlight.
        long sum = 0;
        for (int i = 0; i < width * height; i++) {
            sum += data[i] & 0xFF;
        }
        boolean dark = sum / Math.max(1, width * height) < 60;
        if (dark != this.dark) {
            this.dark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
        String result = processData(data, width, height);
        if (result != null) {
            spotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** The code in a preview frame, or null. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Reads a code from a picture file; the result goes to the delegate on the main thread. */
    public void decodeQRCode(String picturePath) {
        new Thread(() -> {
            Bitmap bitmap;
            try (java.io.InputStream in = new java.io.FileInputStream(picturePath)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (java.io.IOException | RuntimeException e) {
                bitmap = null;
            }
            String result = bitmap == null ? null : processBitmapData(bitmap);
            handler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }, "qrcode-decode").start();
    }

    /** The code in a picture, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scan box is a fixed green square, centred, two thirds of the shorter side; the
        // library draws a ScanBoxView styled from its XML attributes.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, boxPaint);
    }
}
