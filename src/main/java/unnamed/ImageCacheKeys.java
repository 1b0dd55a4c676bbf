/*
 * Builds memory-cache keys as the URI, "_", the width, "x" and the height, so "a.png" at 100 by 50
 * becomes "a.png_100x50". Keys are compared by URI alone.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.Comparator;

public final class ImageCacheKeys {

    public static String buildKey(String imageUri, ImageSize targetSize) {
        return new StringBuilder(imageUri).append("_").append(targetSize.getWidth()).append("x").append(targetSize.getHeight()).toString();
    }

    public static Comparator<String> keyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return compareUris(lhs, rhs);
            }

            public int compareUris(String lhs, String rhs) {
                // Cuts at the last "_", so keys for one URI at different sizes compare equal. A
                // string without "_" makes substring(0, -1) throw.
                String lhsUrl = lhs.substring(0, lhs.lastIndexOf("_"));
                String rhsUrl = rhs.substring(0, rhs.lastIndexOf("_"));
                return lhsUrl.compareTo(rhsUrl);
            }
        };
    }
}
