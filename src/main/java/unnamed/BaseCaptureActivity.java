package unnamed;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * QR/bar code scanning screen on zxing. onCreate sets getLayoutId() as content and asks
 * checkPermissions(); while the camera may be used, the preview runs on the layout's SurfaceView
 * (one is added when the layout has none) and each preview frame is decoded on a worker thread.
 * The first code found ends the scan (handleDecode):
 * its text goes into a Bundle under getResultKey(), onScanResult(text, bundle) may add more, and
 * the screen finishes with RESULT_OK and getResultIntent() carrying the bundle's extras.
 */
public abstract class BaseCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final String TAG = "BaseCaptureActivity";

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private SurfaceView previewView;
    private boolean surfaceReady = false;
    private volatile boolean decoding = false;
    private volatile boolean finishedScan = false;

    /**
     * The screen's layout.
     */
    public abstract int getLayoutId();

    /**
     * The intent handed back with the result.
     */
    public abstract Intent getResultIntent();

    /**
     * The extra under which the scanned text is handed back.
     */
    public abstract String getResultKey();

    /**
     * Whether the camera may be used now; a subclass asks for the permission here and returns
     * false while it is missing. The preview starts once the camera permission is granted.
     */
    public boolean checkPermissions() {
        return true;
    }

    /**
     * Whether the scanned text is one of the app's own codes, which carry a JSON object (such as
     * the house invitation code).
     */
    protected boolean isSpecialCode(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        if (!trimmed.startsWith("{") || !trimmed.endsWith("}")) {
            return false;
        }
        try {
            new JSONObject(trimmed);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Called with the scanned text and the result bundle (already holding the text under
     * getResultKey()) before the screen returns it.
     */
    protected void onScanResult(String text, Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(getLayoutId());
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.DATA_MATRIX);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        previewView = findSurfaceView(findViewById(android.R.id.content));
        if (previewView == null) {
            previewView = new SurfaceView(this);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(previewView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        previewView.getHolder().addCallback(this);
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        decoding = false;
        startPreviewIfReady();
    }

    @Override
    protected void onPause() {
        stopPreview();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopPreview();
    }

    /**
     * The text of the code in a camera preview frame (NV21/YUV420 luminance first), or null.
     */
    public String decodeFrame(byte[] data, int width, int height) {
        if (data == null || data.length < width * height) {
            return null;
        }
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    private synchronized String decode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            // no code found as it is: try once more with the image inverted (light code on dark)
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source.invert())));
                return result.getText();
            } catch (ReaderException ignored) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }

    /**
     * Ends the scan with the text: fills the result bundle, lets the subclass add to it and
     * returns it to the caller.
     */
    public void handleDecode(String text) {
        if (finishedScan) {
            return;
        }
        finishedScan = true;
        stopPreview();
        Bundle bundle = new Bundle();
        bundle.putString(getResultKey(), text);
        onScanResult(text, bundle);
        Intent intent = getResultIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startPreviewIfReady() {
        if (camera != null || !surfaceReady || finishedScan || decodeHandler == null
                || !PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(previewView.getHolder());
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, Camera cam) {
                    onFrame(data, cam);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "camera unavailable", e);
            stopPreview();
        }
    }

    private void onFrame(final byte[] data, Camera cam) {
        Handler handler = decodeHandler;
        if (decoding || finishedScan || handler == null || data == null) {
            return;
        }
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decodeFrame(data, width, height);
                decoding = false;
                if (text != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleDecode(text);
                        }
                    });
                }
            }
        });
    }

    private void stopPreview() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurfaceView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
