package com.fenvinex.ezhan.resident.ui.community.photofamily;

import android.content.Intent;
import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareHomePageActivity;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareSubmitActivity;

/**
 * The family photo album (opened from the service menu, its title from the "title" extra): the
 * resident's own photo posts with their statistics, as on the photo square home page, which the
 * business keeps per house as the photo family, and a top bar button to post new photos.
 */
public class PhotoFamilyActivity extends PhotoSquareHomePageActivity {

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setRightImage(R.mipmap.ic_add);
        showRightView();
    }

    @Override
    public void onRightViewClick() {
        startActivity(new Intent(this, PhotoSquareSubmitActivity.class));
    }
}
