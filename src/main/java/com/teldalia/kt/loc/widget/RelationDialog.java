/*
 * Lets the user choose a relation name and a photo from two grids, and returns both through
 * IDialogDismiss. The constructor copies the current name id, name text and photo index from
 * RelationData and builds one colour map per grid that marks the current choice. It then attaches
 * adapters and click listeners, each given this dialog. OK reports photoId and nameId and Cancel
 * calls onDismiss, each after dismissing.
 */
package com.teldalia.kt.loc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.utils.Utils;

public class RelationDialog extends Dialog implements View.OnClickListener {
    static String TAG = "RelationDialog";
    GridView nameGrid;
    GridView contentGrid;
    /**
     * Both adapters are created at field initialisation with this dialog, before the constructor
     * fills the colour maps. They are only attached to the grids after the maps exist.
     */
    BaseAdapter nameAdapter = new RelationNameAdapter(this);
    BaseAdapter contentAdapter = new RelationIconAdapter(this);
    SparseIntArray nameColors;
    SparseIntArray photoColors;
    String[] relationNames;
    /**
     * Overwritten in the constructor with the name that matches nameId.
     */
    String nameText = "";
    int nameId;
    int photoId;
    IDialogDismiss dismissListener = null;
    Context context;
    RelationData relationData;
    ImageView[] photoViews;

    public RelationDialog(Context ct, RelationData relationData) {
        super(ct, R.style.CustomProgressDialog);
        // Cancelling by back or an outside touch bypasses onClick, so IDialogDismiss.onDismiss() is
        // not called.
        setCancelable(true);
        setContentView(R.layout.dialog_objectrelation);
        Utils.setParams(getWindow().getAttributes(), ct, 0.8, 0.9);

        this.context = ct;
        this.relationData = relationData;
        relationNames = relationData.getRelationArray();
        nameId = relationData.getNameId();
        nameText = relationData.getNameByNameId();
        photoId = relationData.getPhotoId();

        Log.i(TAG, "photoIndex>>>>" + photoId);

        // Holds one entry per relation name. The entry at nameId gets color_relation_select and
        // all others get white. With three names and nameId 1, keys 0 and 2 map to white and key 1
        // to the select colour. A nameId beyond the array marks none.
        nameColors = new SparseIntArray();
        for (int i = 0; i < relationNames.length; i++) {
            if (i != nameId) {
                nameColors.append(i, R.color.white);
            } else {
                nameColors.append(i, R.color.color_relation_select);
            }
        }

        // Photo slots are fixed at nine, from 0 to 8, whatever the number of names. photoId picks
        // the marked slot in the same way.
        photoColors = new SparseIntArray();
        for (int i = 0; i < 9; i++) {
            if (photoId == i) {
                photoColors.append(i, R.color.color_relation_select);
            } else {
                photoColors.append(i, R.color.white);
            }
        }

        nameGrid = (GridView) findViewById(R.id.dialog_objectrelation_name);
        nameGrid.setSelector(new ColorDrawable(R.color.white));
        nameGrid.setAdapter(nameAdapter);
        nameGrid.setOnItemClickListener(new RelationItemClickListener(this));

        contentGrid = (GridView) findViewById(R.id.dialog_objectrelation_content);
        // A transparent selector, so tapping a photo cell draws no default highlight.
        contentGrid.setSelector(new ColorDrawable(0));
        contentGrid.setAdapter(contentAdapter);
        contentGrid.setOnItemClickListener(new RelationPhotoClickListener(this));

        findViewById(R.id.dialog_objectrelation_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_objectrelation_ok).setOnClickListener(this);
    }

    public interface IDialogDismiss {
        void onSelected(int index, int nameid);

        void onDismiss();
    }

    public void setDismissListener(IDialogDismiss ddl) {
        dismissListener = ddl;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_objectrelation_cancel) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } else if (id == R.id.dialog_objectrelation_ok) {
            dismiss();
            if (dismissListener != null) {
                // The photo index comes first and the name id second, matching onSelected(index,
                // nameid).
                dismissListener.onSelected(photoId, nameId);
            }
        }
    }
}
