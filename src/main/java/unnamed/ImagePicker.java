package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks pictures for the current screen (ActivityStack) without that screen's onActivityResult:
 * a small headless fragment added to the screen starts the album screen (SelectImgActivity, with
 * its "limit_count" and "operate" extras) or the camera (then the crop screen when the config asks
 * for a crop), and hands the paths that come back to the listener as ImageInfo. The paths already
 * in the config's selected list count against its maximum. A cancelled pick calls nothing; a pick
 * that cannot start (no screen, no camera app, nothing left to pick) calls onHanlderFailure.
 */
public final class ImagePicker {

    private static final int REQUEST_ALBUM = 0x5101;
    private static final int REQUEST_CAMERA = 0x5102;
    private static final int REQUEST_CROP = 0x5103;

    public interface ImagePickListener {
        void onHanlderSuccess(int requestCode, List<ImageInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private ImagePicker() {
    }

    /**
     * The album, in the config's select mode (one picture cropped when the config enables crop).
     */
    public static void openGallery(int requestCode, ImagePickConfig config, ImagePickListener listener) {
        int mode = config.isEnableCrop() ? ImagePickConfig.SELECT_MODE_CROP : config.getSelectMode();
        openAlbum(requestCode, config, listener, mode);
    }

    /**
     * The album, for one picture (cropped when the config enables crop).
     */
    public static void openGallerySingle(int requestCode, ImagePickConfig config, ImagePickListener listener) {
        int mode = config.isEnableCrop() ? ImagePickConfig.SELECT_MODE_CROP : ImagePickConfig.SELECT_MODE_SINGLE;
        openAlbum(requestCode, config, listener, mode);
    }

    /**
     * The camera, for one picture (cropped when the config enables crop).
     */
    public static void openCamera(int requestCode, ImagePickConfig config, ImagePickListener listener) {
        PickFragment fragment = attach(requestCode, config, listener);
        if (fragment != null) {
            fragment.takePhoto();
        }
    }

    private static void openAlbum(int requestCode, ImagePickConfig config, ImagePickListener listener, int mode) {
        PickFragment fragment = attach(requestCode, config, listener);
        if (fragment == null) {
            return;
        }
        int limit = mode == ImagePickConfig.SELECT_MODE_MULTI
                ? config.getMaxCount() - config.getSelectedPaths().size() : 1;
        if (limit <= 0) {
            listener.onHanlderFailure(requestCode, String.format(
                    fragment.getActivity().getString(R.string.selectImgAct_to_more), config.getMaxCount()));
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), SelectImgActivity.class);
        intent.putExtra("limit_count", limit);
        intent.putExtra("operate", mode);
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The picker fragment of the current screen, set up for this pick; null (after telling the
     * listener) when there is no screen to pick for.
     */
    private static PickFragment attach(int requestCode, ImagePickConfig config, ImagePickListener listener) {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            listener.onHanlderFailure(requestCode, "no screen to pick pictures for");
            return null;
        }
        FragmentManager manager = activity.getFragmentManager();
        PickFragment fragment = (PickFragment) manager.findFragmentByTag(PickFragment.TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            fragment.setRetainInstance(true);
            manager.beginTransaction().add(fragment, PickFragment.TAG).commitNowAllowingStateLoss();
        }
        fragment.requestCode = requestCode;
        fragment.config = config;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Headless fragment that starts the album, camera and crop screens and receives their results.
     */
    public static class PickFragment extends Fragment {
        static final String TAG = "unnamed.ImagePicker";

        int requestCode;
        ImagePickConfig config;
        ImagePickListener listener;
        private String cameraPath;
        private String cropPath;

        void takePhoto() {
            cameraPath = newImagePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            try {
                startActivityForResult(intent, REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                fail("no camera app");
            }
        }

        private void crop(String path) {
            cropPath = newImagePath();
            Intent intent = new CropIntentBuilder(Uri.fromFile(new File(path)))
                    .withOutput(Uri.fromFile(new File(cropPath)))
                    .withSquareAspect()
                    .createIntent(getActivity());
            startActivityForResult(intent, REQUEST_CROP);
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || listener == null) {
                return;
            }
            switch (code) {
                case REQUEST_ALBUM:
                    Bundle extras = data == null ? null : data.getExtras();
                    if (extras == null) {
                        fail("no picture picked");
                        return;
                    }
                    ArrayList<String> paths = new ArrayList<String>();
                    Object urls = extras.get("urls");
                    if (urls instanceof String) {
                        paths.add((String) urls);
                    } else if (urls instanceof ArrayList) {
                        for (Object path : (ArrayList<?>) urls) {
                            paths.add(String.valueOf(path));
                        }
                    }
                    deliver(paths);
                    break;
                case REQUEST_CAMERA:
                    if (cameraPath == null || !new File(cameraPath).isFile()) {
                        fail("no photo taken");
                    } else if (config != null && config.isEnableCrop()) {
                        crop(cameraPath);
                    } else {
                        deliver(single(cameraPath));
                    }
                    break;
                case REQUEST_CROP:
                    if (cropPath == null || !new File(cropPath).isFile()) {
                        fail("crop failed");
                    } else {
                        deliver(single(cropPath));
                    }
                    break;
                default:
                    break;
            }
        }

        private void deliver(List<String> paths) {
            List<ImageInfo> images = new ArrayList<ImageInfo>();
            for (String path : paths) {
                images.add(new ImageInfo(path));
            }
            listener.onHanlderSuccess(requestCode, images);
        }

        private void fail(String message) {
            if (listener != null) {
                listener.onHanlderFailure(requestCode, message);
            }
        }

        private static List<String> single(String path) {
            List<String> paths = new ArrayList<String>();
            paths.add(path);
            return paths;
        }

        private static String newImagePath() {
            String name = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            return DownloadPaths.getImageDir() + name + ".jpg";
        }
    }
}
