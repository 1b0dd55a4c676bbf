package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.CropImageActivity;

/**
 * Builds an {@link Intent} to start a {@link com.soundcloud.android.crop.CropImageActivity}. Use {@link #withOutput withOutput} to configure the target intent, then call {@link #start start} to
 * fire up the activity.
 */
public class CropIntentBuilder {

    /**
     * One intent is mutated by every with* call, so a builder must not be reused for different
     * crops.
     */
    private Intent intent = new Intent();

    public CropIntentBuilder(Uri source) {
        intent.setData(source);
    }

    public CropIntentBuilder withOutput(Uri output) {
        intent.putExtra("output", output);
        return this;
    }

    public CropIntentBuilder withSquareAspect() {
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        return this;
    }

    public void start(Activity context) {
        // The result comes back to onActivityResult with request code 6709, and the caller must
        // check for that value.
        context.startActivityForResult(createIntent(context), 6709);
    }

    Intent createIntent(Context context) {
        // The class is set only when starting, using the caller's context to resolve the crop
        // activity.
        intent.setClass(context, com.soundcloud.android.crop.CropImageActivity.class);
        return intent;
    }

}
