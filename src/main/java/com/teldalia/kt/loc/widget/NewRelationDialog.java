/*
 * Lets the user pick one of nine relation photos from a grid and reports the choice through
 * NewDialogDismiss. The constructor reads the relation names and the current photo index from
 * RelationData and builds the colour map for the grid. It then wires the grid and both buttons. OK
 * reports photoId and Cancel calls onDismiss, and each closes the dialog before calling back.
 */
package com.teldalia.kt.loc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.utils.Utils;

public class NewRelationDialog extends Dialog implements View.OnClickListener {
    GridView gridView;
    /**
     * Created with this dialog at field initialisation, before the constructor fills photoColors.
     * It is only attached to the grid after the map exists.
     */
    BaseAdapter gridAdapter = new NewRelationAdapter(this);
    SparseIntArray photoColors;
    String[] relationNames;
    int photoId;
    SparseIntArray unusedColors;
    NewDialogDismiss dismissListener = null;
    Context context;
    RelationData relationData;
    ImageView[] photoViews;

    public NewRelationDialog(Context ct, RelationData relationData) {
        super(ct, R.style.CustomProgressDialog);
        // Back or an outside touch cancels without going through onClick, so
        // dismissListener.onDismiss() is not called on that path.
        setCancelable(true);
        setContentView(R.layout.relation_dialog);
        Utils.setParams(getWindow().getAttributes(), ct, 0.7, 0.9);

        this.context = ct;
        this.relationData = relationData;
        relationNames = relationData.getRelationArray();
        photoId = relationData.getPhotoId();

        // Holds one entry per photo slot from 0 to 8. The slot equal to photoId maps to the
        // abardeen_red colour resource and the rest map to 0. With photoId 3, only key 3 is
        // non-zero. A photoId outside 0 to 8 leaves every key at 0.
        photoColors = new SparseIntArray();
        for (int i = 0; i < 9; i++) {
            if (photoId == i) {
                photoColors.append(i, R.color.abardeen_red);
            } else {
                photoColors.append(i, 0);
            }
        }

        gridView = (GridView) findViewById(R.id.relation_dialog_gridview);
        // A transparent selector, so tapping a cell draws no default highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new NewRelationItemClickListener(this));

        findViewById(R.id.relation_dialog_ok).setOnClickListener(this);
        findViewById(R.id.relation_dialog_cancel).setOnClickListener(this);
    }

    public interface NewDialogDismiss {
        void onSelected(int index);

        void onDismiss();
    }

    public void setDismissListener(NewDialogDismiss ddl) {
        dismissListener = ddl;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relation_dialog_cancel) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } else if (id == R.id.relation_dialog_ok) {
            // Dismissing before the callback means the listener runs after the dialog is already
            // closed.
            dismiss();
            if (dismissListener != null) {
                dismissListener.onSelected(photoId);
            }
        }
    }
}
