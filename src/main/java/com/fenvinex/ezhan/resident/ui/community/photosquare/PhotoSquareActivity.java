package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;

import unnamed.BaseActivity;

/**
 * The community photo square as a screen of its own (opened from the service menu): it shows
 * PhotoSquareFragment, the list of the community's posts with its top bar.
 */
public class PhotoSquareActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.photo_square_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.photoSquareContainer, new PhotoSquareFragment())
                    .commit();
        }
    }
}
