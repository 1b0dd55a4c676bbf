package unnamed;

import java.io.Serializable;

/**
 * One picture handed back by ImagePicker: the path of the file on the phone (picked from the
 * album, taken with the camera or cropped).
 */
public class ImageInfo implements Serializable {

    private final String photoPath;

    public ImageInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
