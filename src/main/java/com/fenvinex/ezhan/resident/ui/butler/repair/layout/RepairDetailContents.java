/*
 * Fills one repair's reported content into a vertical layout inflated from XML. bindData writes
 * the text fields and rebuilds the picture row from the repair's picture URLs, hiding the row when
 * it ends up empty.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.ImageLoader2;

/**
 * 报修正文: what the resident reported - the description, its pictures, the contact and the
 * address.
 */
public class RepairDetailContents extends LinearLayout {

    private TextView mDescView;
    private LinearLayout mPicContainer;
    private TextView mContactView;
    private TextView mAddressView;

    public RepairDetailContents(Context context) {
        this(context, null);
    }

    public RepairDetailContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.repair_detail_contents_layout, this, true);
        mDescView = findViewById(R.id.repairDetailContentsDesc);
        mPicContainer = findViewById(R.id.repairDetailContentsPics);
        mContactView = findViewById(R.id.repairDetailContentsContact);
        mAddressView = findViewById(R.id.repairDetailContentsAddress);
    }

    public void bindData(RepairBean repair) {
        RepairBase base = repair == null ? null : repair.getRepairBase();
        // A null repair or base returns early and leaves whatever was bound before.
        if (base == null) {
            return;
        }
        // Null text fields are shown as empty strings, here and in the contact and address lines.
        mDescView.setText(base.getDescription() == null ? "" : base.getDescription());
        // Name and phone fill the two placeholders of the contact string.
        mContactView.setText(getContext().getString(R.string.repair_detail_contact,
                base.getName() == null ? "" : base.getName(), base.getPhone() == null ? "" : base.getPhone()));
        mAddressView.setText(getContext().getString(R.string.repair_detail_address,
                base.getAddress() == null ? "" : base.getAddress()));
        // Cleared first so that binding again does not stack a second set of pictures.
        mPicContainer.removeAllViews();
        if (base.getPics() != null) {
            for (String url : base.getPics()) {
                // Inflated against the container without attaching, so the item gets the
                // container's layout params when it is added below.
                ImageView pic = (ImageView) LayoutInflater.from(getContext())
                        .inflate(R.layout.repair_pic_item, mPicContainer, false);
                ImageLoader2.displayImage(pic, url, 0);
                mPicContainer.addView(pic);
            }
        }
        // Hidden when no picture was added, e.g. for a null or empty list, so the row takes no
        // space.
        mPicContainer.setVisibility(mPicContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
