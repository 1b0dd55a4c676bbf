// Stand-in for the intercom VoIP SDK (com.cynonex.voip.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need: the video fragment shows a plain
// black area where the real SDK renders the door camera.
package com.cynonex.voip.sdk;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The fragment a call's video is shown in. */
public class EVVideoView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }
}
