/*
 * Shows the current wearer's list of friends, lets the user rename one or send a delete request,
 * and draws each avatar as a coloured square holding the last character of the name. onCreate
 * registers a receiver for the query, update, delete and push actions before sending the list
 * request through SocketManager. updateList reads the list back from LoveSdk and hands it to
 * FriendsAdapter. The edit button switches on edit mode, in which each row shows an icon whose
 * listener receives the row's name and data; confirmDelete opens a warning dialog and
 * deleteSelected sends the ids in selectedIds. Outside edit mode a row click opens a rename
 * dialog, and the back key leaves edit mode before it leaves the screen.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.TrackerBluFriendsData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CircleImageView;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Blu Friends 管理界面
 */

public class BluFriendsActivity extends CustomTitleBarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView friendsList;
    private FriendsAdapter adapter;
    /**
     * Rename dialog for the clicked row; the listener created in onItemClick receives the row
     * position.
     */
    MyDialog itemDialog;

    Wearer wearer;

    CustomProgressDialog progressDialog;

    /**
     * Toggled by the edit button. While it is true, row clicks are ignored and the back key only
     * leaves edit mode.
     */
    private boolean editMode = false;
    /**
     * updateList replaces this with the SDK's list for the wearer; onItemClick indexes into it by
     * row position.
     */
    List<TrackerBluFriendsData> friends = new ArrayList<>();
    /**
     * The ids that deleteSelected sends; the list is cleared each time edit mode is entered.
     */
    List<String> selectedIds = new ArrayList<>();

    BroadcastReceiver receiver = new BluFriendsReceiver(this);
    private ImageView hintImage;
    /**
     * The same path that saveBitmap writes to.
     */
    private String imagePath = Utils.IMAGE_BLUFRIE + "BluFriends.jpg";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blu_friends);
        // Registering before the request means its reply has a receiver. Broadcasts reach it on
        // the main thread only after onCreate returns, by which time initViews has set up the
        // list.
        registerFriendsReceiver();
        requestFriends();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BF");
        MobclickAgent.onResume(BluFriendsActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BF");
        MobclickAgent.onPause(BluFriendsActivity.this);
    }

    private void registerFriendsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.trackerblufriendsquery");
        intentFilter.addAction("com.teldalia.kt.trackerblufriendsupdate");
        intentFilter.addAction("com.teldalia.kt.trackerblufriendsdel");
        intentFilter.addAction("com.teldalia.kt.trackerblufriendspush");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFriendsReceiver in onCreate.
        unregisterReceiver(receiver);
    }

    private void requestFriends() {
        // Assumes a current wearer exists, since its IMEI is dereferenced just below.
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.tips_network_waiting));
        progressDialog.show();

        SocketManager.addGetTrackerBluFriendsPkg(wearer.imei);


        makeRootDirectory();
    }

    /**
     * mkdir creates only the last folder of the path, so its parent must already exist. Failures,
     * including a false return, are ignored.
     */
    public static void makeRootDirectory() {
        File file;
        try {
            file = new File(Utils.IMAGE_BLUFRIE);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 状态更新
     */
    final void updateList() {
        friends = new ArrayList<>();
        friends.clear();
        // A null from the SDK takes the same branch below as an empty list.
        friends = LoveSdk.getLoveSdk().getBluFriends(wearer.imei);


        // When the list is empty, the hint image replaces the list and the edit button is hidden.
        if (friends == null || friends.size() <= 0) {
            friendsList.setVisibility(View.GONE);
            hintImage.setVisibility(View.VISIBLE);
            changeTextView.setVisibility(View.GONE);
        } else {
            friendsList.setVisibility(View.VISIBLE);
            hintImage.setVisibility(View.GONE);
            adapter.setFriends(friends);
            changeTextView.setVisibility(View.VISIBLE);
            // The edit button stays disabled from initViews until a non-empty list arrives.
            changeTextView.setEnabled(true);
        }
    }

    /**
     * 初始化UI界面
     */
    private void initViews() {

        titleText.setText(R.string.getmore_blufriends);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        changeTextView.setVisibility(View.VISIBLE);
        changeTextView.setText(getString(R.string.btn_edit));
        changeTextView.setOnClickListener(this);
        // Disabled until updateList sees at least one friend.
        changeTextView.setEnabled(false);

        friendsList = (ListView) findViewById(R.id.blu_friends_list);
        friendsList.setOnItemClickListener(this);
        adapter = new FriendsAdapter(this);
        friendsList.setAdapter(adapter);

        hintImage = (ImageView) findViewById(R.id.blu_friends_image_hint);
    }

    /**
     * 退出编辑模式
     */
    final void exitEditMode() {
        editMode = false;
        changeTextView.setVisibility(View.VISIBLE);
        changeTextView.setText(getString(R.string.btn_edit));
        // Rows are redrawn without icons only when the adapter has rows.
        if (adapter != null && adapter.getCount() > 0) {
            adapter.setEditMode(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            // Entering edit mode hides the edit button, so leaving goes through exitEditMode; the
            // back key calls it, and it shows the button again.
            editMode = !editMode;
            if (editMode) {
                changeTextView.setVisibility(View.GONE);
                changeTextView.setText(getString(R.string.setting_save));
                selectedIds.clear();
                adapter.setEditMode(true);
            }


        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            goBack();
        }
    }

    void confirmDelete(String name) {
        // Fills the warning text with the wearer's name and the friend's name; the confirm
        // listener decides what happens next.
        String content = String.format(getString(R.string.friends_blu_del_hint),
                wearer.getWearerName(), name);
        new ConfirmDialog(BluFriendsActivity.this)
                .setData(content, getString(R.string.title_warning),
                        getString(R.string.btn_ok), getString(R.string.btn_cancel),
                        new BluFriendsConfirmListener(BluFriendsActivity.this))
                .show();
    }

    /**
     * 删除选中的好友
     */
    final void deleteSelected() {
        // With no friend selected nothing is sent, and no progress dialog appears.
        if (selectedIds == null || selectedIds.size() <= 0) {
            return;
        }
        progressDialog = new CustomProgressDialog(BluFriendsActivity.this)
                .setImage(R.drawable.refresh_normal).setMessage(getString(R.string.tips_network_waiting));
        progressDialog.show();
        SocketManager.addDelTrackerBluFriendsPkg(wearer.imei, selectedIds);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Renaming is offered only outside edit mode.
        if (editMode) {
            return;
        }

        itemDialog = new MyDialog(BluFriendsActivity.this);
        itemDialog = itemDialog.showInputDialog(getString(R.string.friends_blu_hint));
        // Names are capped at 20 characters.
        itemDialog.setMaxLength(20);
        // An existing name is prefilled in the dialog; a null or empty name shows a hint instead.
        if (friends.get(position).name != null && !friends.get(position).name.equals("")) {
            itemDialog.setInputText(friends.get(position).name);
        } else {
            itemDialog.setHint(getString(R.string.friends_blu_name_hint2));
        }
        itemDialog.setOnMyDialogListener(
                new BluFriendsNameDialogListener(BluFriendsActivity.this, position));
        itemDialog.show();
    }

    /**
     * Row views are cached on the convertView tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameView;
        ImageView iconView;
        CircleImageView avatarView;
    }

    class FriendsAdapter extends BaseAdapter {
        final BluFriendsActivity activity = BluFriendsActivity.this; // for the extracted listeners
        private LayoutInflater inflater;
        /**
         * Empty until setFriends is called; after that it holds the list object passed in.
         */
        private List<TrackerBluFriendsData> friends = new ArrayList<>();
        private boolean editMode;

        /**
         * Background colour resources indexed by the last digit of a friend's id, so digits 0 to 9
         * map to entries 0 to 9.
         */
        private int[] colors = {
                R.color.blu_friends_color1,
                R.color.blu_friends_color2,
                R.color.blu_friends_color3,
                R.color.blu_friends_color4,
                R.color.blu_friends_color1,
                R.color.blu_friends_color2,
                R.color.blu_friends_color3,
                R.color.blu_friends_color4,
                R.color.blu_friends_color1,
                R.color.blu_friends_color2,
                R.color.blu_friends_color3
        };
        private Bitmap avatarBitmap;
        /**
         * A colour resource id, resolved in createTextBitmap.
         */
        private int textColor = R.color.white;
        /**
         * Text size in pixels for the avatar letter.
         */
        private int textSize = 35;

        private Context context;

        public FriendsAdapter(Context context) {
            this.context = context;
        }

        public void setEditMode(boolean value) {
            this.editMode = value;
            notifyDataSetChanged();
        }

        public void setFriends(List<TrackerBluFriendsData> friends) {
            this.friends = friends;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        /**
         * No item object is exposed; getView reads the list directly by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // This holder is discarded when a recycled view supplies its own holder through the
            // tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.blu_friends_item, null);
                holder.avatarView = (CircleImageView) convertView.findViewById(R.id.blu_friends_image);
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.nameView = (TextView) convertView.findViewById(R.id.blu_friends_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.blu_friends_icon);
                holder.iconView.setImageResource(R.drawable.set_quit_time_plus_normal);
                // Hidden by default; each row shows the icon only in edit mode.
                holder.iconView.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TrackerBluFriendsData blu = friends.get(position);
            String name;
            if (TextUtils.isEmpty(blu.name)) {
                // Unnamed friends fall back to the screen title string.
                name = getString(R.string.getmore_blufriends);
            } else {
                name = blu.name;
            }
            // The colour index is the id's last character read as a digit. For example, id "1207"
            // gives 7 and therefore colors[7]. A last character that is not a digit makes parseInt
            // throw.
            int color = Integer.parseInt(blu.id.substring(blu.id.length() - 1, blu.id.length()));

            // The avatar shows only the name's last character on a 100 by 100 bitmap; for example,
            // "Anna" gives "a".
            avatarBitmap = createTextBitmap(name.substring(name.length() - 1, name.length()), 100, 100, colors[color], textColor, textSize, Bitmap.Config.ARGB_8888);
            holder.avatarView.setImageDrawable(new BitmapDrawable(avatarBitmap));
            holder.nameView.setText(name);

            if (editMode) {
                holder.iconView.setVisibility(View.VISIBLE);
                // A new listener is created on each bind, carrying this row's display name and
                // data.
                holder.iconView.setOnClickListener(new BluFriendsItemClickListener(this, name, blu));
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }


    /**
     * 从字节数组获取bitmap图片
     *
     * @param bytes bitmap数据
     * @return Bitmap
     */
    public Bitmap bytesToBitmap(byte[] bytes) {
        // Null bytes give null, and BitmapFactory also returns null for data it cannot decode.
        if (bytes != null)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        else
            return null;
    }

    /**
     * 将bitmap转换为byte数组
     *
     * @param bm bitmap图片
     * @return byte数组
     */
    public byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses as JPEG at quality 100. Closing a ByteArrayOutputStream does not affect the
        // toByteArray call below.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        try {
            baos.flush();
            baos.close();
        } catch (IOException ignored) {

        }
        return baos.toByteArray();
    }

    /**
     * 保存图片
     *
     * @param bitmap 图片bitmap对象
     */
    public void saveBitmap(Bitmap bitmap) {

        try {
            // Each call overwrites the same file, the path also held in imagePath; I/O errors are
            // ignored.
            File f = new File(Utils.IMAGE_BLUFRIE + "BluFriends.jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);


            bos.flush();

            bos.close();
        } catch (IOException ignored) {

        }
    }

    /**
     * 生成字体图片
     * text 	  字体
     * width 	  图片宽
     * height 	  图片高
     * color  	  背景色
     * textColor  字体色
     * textSize   字体大小
     * config     像素配置
     * 拷贝图片
     */
    public Bitmap createTextBitmap(String text, int width, int height, int color, int textColor, int textSize, Bitmap.Config config) {
        Bitmap bitmap = null;

        // 生成bitmap
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
            Bitmap.Config bitmapConfig = bitmap.getConfig();

            // 若无配置则使用传入的配置
            if (bitmapConfig == null) {
                bitmapConfig = config;
            }

            // Copying with true yields a mutable bitmap, which the Canvas needs in order to draw
            // on it.
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            // color and textColor are resource ids, resolved here through getResources.
            canvas.drawColor(getResources().getColor(color));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setColor(getResources().getColor(textColor));
            paint.setTextSize(textSize);

            Paint.FontMetrics metrics = paint.getFontMetrics();

            // Centres the text. x is half the width minus half the text width, and the baseline is
            // height/2 - descent + (descent - ascent)/2; with height 100, ascent -33 and descent
            // 9, that gives 50 - 9 + 21 = 62.
            canvas.drawText(text, width / 2.0f - paint.measureText(text) / 2f, height / 2 - metrics.descent + (metrics.descent - metrics.ascent) / 2, paint);
        } catch (Exception e) {
            // Any failure returns null rather than a partly drawn bitmap.
            return null;
        }
        return bitmap;
    }

    /**
     * 随机生成背景色下标
     */
    public int randomColorIndex() {
        // Math.random()*40+1 lies in [1, 41), floor gives 1 to 40, and integer division by 10
        // gives 0 to 4. Values 1 to 9 give 0, 10 to 19 give 1, and only 40 gives 4, so 4 comes up
        // about once in 40.
        return (int) Math.floor(Math.random() * 40 + 1) / 10;
    }

    private void goBack() {
        this.finish();
    }


    /**
     * 点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode, Back only leaves edit mode and consumes the key; otherwise the screen
            // finishes and false is returned.
            if (editMode) {
                exitEditMode();
                return true;
            } else {
                goBack();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
