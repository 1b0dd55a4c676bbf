package unnamed;

import java.util.ArrayList;

/**
 * How ImagePicker picks: the select mode (the values of the album screen's "operate" extra:
 * several pictures, one picture cropped square, one picture), how many pictures at most, whether
 * the picture is cropped, whether the camera is offered (the album screen always shows its camera
 * tile, so every caller asks for it), and the paths already chosen (they count against the maximum;
 * the caller may keep adding to this list).
 */
public class ImagePickConfig {

    /** Up to the maximum count of pictures. */
    public static final int SELECT_MODE_MULTI = 0;
    /** One picture, cropped square. */
    public static final int SELECT_MODE_CROP = 1;
    /** One picture. */
    public static final int SELECT_MODE_SINGLE = 2;

    private int selectMode = SELECT_MODE_MULTI;
    private int maxCount = 9;
    private boolean enableCrop = false;
    private boolean showCamera = true;
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    private ImagePickConfig() {
    }

    public int getSelectMode() {
        return selectMode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public static class Builder {
        private final ImagePickConfig config = new ImagePickConfig();

        public Builder setSelectMode(int selectMode) {
            config.selectMode = selectMode;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            config.enableCrop = enableCrop;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setSelectedPaths(ArrayList<String> selectedPaths) {
            config.selectedPaths = selectedPaths != null ? selectedPaths : new ArrayList<String>();
            return this;
        }

        public ImagePickConfig build() {
            return config;
        }
    }
}
