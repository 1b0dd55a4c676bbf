package unnamed;

/**
 * One banner picture, given by its image URL.
 */
public class BannerItem {

    private final String imageUrl;

    public BannerItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
