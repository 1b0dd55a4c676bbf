package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;

import java.util.ArrayList;

import unnamed.ImageLoader2;
import unnamed.ImagePickConfig;

/**
 * 报修描述: the description typed by the resident and up to MAX_PICS pictures. The add button
 * opens the album picker from the activity given to setActivity; the activity hands the picked
 * paths back through addPicPaths. Tapping a picture removes it.
 */
public class RepairSubmitDesc extends LinearLayout {

    public static final int MAX_PICS = 4;
    /** Request code of the album picker; the activity accepts any code carrying "urls". */
    public static final int REQUEST_PICK_IMAGES = 0x31;

    private EditText mDescEdit;
    private LinearLayout mPicContainer;
    private ImageView mAddPicView;
    private TextView mPicCountView;
    private Activity activity;
    private final ArrayList<String> picPaths = new ArrayList<>();

    public RepairSubmitDesc(Context context) {
        this(context, null);
    }

    public RepairSubmitDesc(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.repair_submit_desc_layout, this, true);
        mDescEdit = findViewById(R.id.repairSubmitDescEdit);
        mPicContainer = findViewById(R.id.repairSubmitDescPics);
        mAddPicView = findViewById(R.id.repairSubmitDescAddPic);
        mPicCountView = findViewById(R.id.repairSubmitDescPicCount);
        mAddPicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictures();
            }
        });
        refreshPics();
    }

    /**
     * The activity that starts the picker and receives its result.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void pickPictures() {
        if (activity == null || picPaths.size() >= MAX_PICS) {
            return;
        }
        Intent intent = new Intent(activity, SelectImgActivity.class);
        intent.putExtra("limit_count", MAX_PICS - picPaths.size());
        intent.putExtra("operate", ImagePickConfig.SELECT_MODE_MULTI);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGES);
    }

    /**
     * Adds picked pictures, skipping ones already added, up to MAX_PICS in all.
     */
    public void addPicPaths(ArrayList<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (picPaths.size() >= MAX_PICS) {
                break;
            }
            if (path != null && path.length() > 0 && !picPaths.contains(path)) {
                picPaths.add(path);
            }
        }
        refreshPics();
    }

    public ArrayList<String> getPicPaths() {
        return picPaths;
    }

    public String getRepairDesc() {
        return mDescEdit.getText().toString();
    }

    private void refreshPics() {
        // The add button stays the last child; the thumbnails go before it.
        while (mPicContainer.getChildCount() > 1) {
            mPicContainer.removeViewAt(0);
        }
        for (int i = 0; i < picPaths.size(); i++) {
            final String path = picPaths.get(i);
            ImageView thumb = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.repair_pic_item, mPicContainer, false);
            ImageLoader2.displayImage(thumb, path, 0);
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    picPaths.remove(path);
                    refreshPics();
                }
            });
            mPicContainer.addView(thumb, mPicContainer.getChildCount() - 1);
        }
        mAddPicView.setVisibility(picPaths.size() >= MAX_PICS ? GONE : VISIBLE);
        mPicCountView.setText(getContext().getString(R.string.repair_pic_count, picPaths.size(), MAX_PICS));
    }
}
