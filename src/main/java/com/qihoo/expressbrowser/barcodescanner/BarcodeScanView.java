package com.qihoo.expressbrowser.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.BarcodeDecodedListener;
import unnamed.CameraOpenTask;
import unnamed.CameraScanner;
import unnamed.CursorMode;
import unnamed.DecodeHandler2;
import unnamed.ScanCompleteListener;
import unnamed.ScanCursor;
import unnamed.ScanErrorListener;
import unnamed.ScanPreviewCallback;
import unnamed.ScanResultHandler;
import unnamed.ViewReadyListener;

/**
 * The camera scan view: the back camera's preview on a surface, each frame asked for decoded inside the
 * scan cursor's frame on a decode thread, and the scanner's events (see ScanResultHandler) passed on to
 * its listeners. startScan/stopScan follow the screen's resume/pause; release ends the decode thread.
 */
public class BarcodeScanView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final CameraScanner cameraScanner = new CameraScanner();
    private final ScanResultHandler resultHandler = new ScanResultHandler(this);
    private final HandlerThread decodeThread = new HandlerThread("BarcodeDecode");
    private final DecodeHandler2 decodeHandler;
    private ScanCursor scanCursor;
    private CursorMode cursorMode = CursorMode.SQUARE;
    private Bundle savedState;
    private boolean hasSurface;
    private boolean scanning;

    private BarcodeDecodedListener barcodeDecodedListener;
    private ScanCompleteListener scanCompleteListener;
    private ViewReadyListener viewReadyListener;
    private ScanErrorListener scanErrorListener;

    public BarcodeScanView(Context context) {
        this(context, null);
    }

    public BarcodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        decodeThread.start();
        decodeHandler = new DecodeHandler2(this, decodeThread.getLooper());
        cameraScanner.setPreviewCallback(new ScanPreviewCallback(this));
    }

    public static CameraScanner getCameraScanner(BarcodeScanView view) {
        return view.cameraScanner;
    }

    public static Handler getResultHandler(BarcodeScanView view) {
        return view.resultHandler;
    }

    public static Handler getDecodeHandler(BarcodeScanView view) {
        return view.decodeHandler;
    }

    public static BarcodeDecodedListener getBarcodeDecodedListener(BarcodeScanView view) {
        return view.barcodeDecodedListener;
    }

    public static ScanCompleteListener getScanCompleteListener(BarcodeScanView view) {
        return view.scanCompleteListener;
    }

    public static ViewReadyListener getViewReadyListener(BarcodeScanView view) {
        return view.viewReadyListener;
    }

    public static ScanErrorListener getScanErrorListener(BarcodeScanView view) {
        return view.scanErrorListener;
    }

    public static Bundle getSavedState(BarcodeScanView view) {
        return view.savedState;
    }

    /** Reapplies the state saved with the screen (the cursor mode) once the camera is ready. */
    public static void applySavedState(BarcodeScanView view, Bundle state) {
        if (state != null) {
            view.setCursorMode(CursorMode.valueOf(state.getString("cursorMode", CursorMode.SQUARE.name())));
            view.savedState = null;
        }
    }

    /**
     * The scan cursor's frame in the camera frame's coordinates, where a decode looks; the whole frame
     * while the cursor has no size. A landscape frame behind a portrait view is turned a quarter: the
     * frame's x runs down the view, its y from the view's right to its left.
     */
    public static Rect getCroppedArea(BarcodeScanView view) {
        Camera.Size size = view.cameraScanner.getPreviewSize();
        if (size == null) {
            return new Rect();
        }
        int w = view.getWidth();
        int h = view.getHeight();
        Rect cursor = view.scanCursor == null ? null : view.scanCursor.getCropAreaInWindow();
        if (cursor == null || cursor.isEmpty() || w == 0 || h == 0) {
            return new Rect(0, 0, size.width, size.height);
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        cursor.offset(-location[0], -location[1]);
        if ((size.width > size.height) != (w > h)) {
            return new Rect(cursor.top * size.width / h, (w - cursor.right) * size.height / w,
                    cursor.bottom * size.width / h, (w - cursor.left) * size.height / w);
        }
        return new Rect(cursor.left * size.width / w, cursor.top * size.height / h,
                cursor.right * size.width / w, cursor.bottom * size.height / h);
    }

    public void setScanCursor(ScanCursor cursor) {
        scanCursor = cursor;
    }

    /** Square frame for QR codes (decode type 2), rectangular for one-D product codes (type 1). */
    public void setCursorMode(CursorMode mode) {
        cursorMode = mode;
        if (scanCursor != null) {
            scanCursor.setCursorMode(mode);
        }
        decodeHandler.obtainMessage(10, mode == CursorMode.RECTANGULAR ? 1 : 2).sendToTarget();
    }

    public void setBarcodeDecodedListener(BarcodeDecodedListener listener) {
        barcodeDecodedListener = listener;
    }

    public void setScanCompleteListener(ScanCompleteListener listener) {
        scanCompleteListener = listener;
    }

    public void setViewReadyListener(ViewReadyListener listener) {
        viewReadyListener = listener;
    }

    public void setScanErrorListener(ScanErrorListener listener) {
        scanErrorListener = listener;
    }

    public void startScan() {
        scanning = true;
        if (hasSurface) {
            openCamera();
        }
    }

    public void stopScan() {
        scanning = false;
        closeCamera();
    }

    public void release() {
        closeCamera();
        decodeThread.quitSafely();
    }

    private void openCamera() {
        resultHandler.sendEmptyMessage(19);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        decodeHandler.post(new CameraOpenTask(cameraScanner, this, surfaceView.getHolder(),
                getWidth(), getHeight(), rotation));
    }

    private void closeCamera() {
        decodeHandler.removeMessages(4);
        decodeHandler.post(new Runnable() {
            public void run() {
                cameraScanner.close();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        resultHandler.sendEmptyMessage(15);
        if (scanning) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putString("cursorMode", cursorMode.name());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        savedState = bundle;
    }
}
