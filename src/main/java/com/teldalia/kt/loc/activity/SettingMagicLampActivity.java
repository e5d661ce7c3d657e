/*
 * Shows the current wearer's wishes in a list. Each row has the wearer's name, head image and
 * creation time, plus either a voice entry or text. onCreate builds the list and adapter, then
 * loadWishes reads the wearer, head image and wishes from LoveSdk. It marks the newest wish time
 * as read, hands the list to the adapter and creates a Player. Player wraps one MediaPlayer and a
 * one-second Timer; the activity owns it and releases it in onDestroy. The adapter reads the
 * activity's wearer and headBitmap fields, which loadWishes sets before setWishes gives the
 * adapter any rows.
 */
package com.teldalia.kt.loc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WishesData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.widget.GifMovieView;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 精灵口述列表； 支持语音播放； 展示信息：精灵头像、精灵名、生成时间、录音（播放）、文字。
 *
 */
public class SettingMagicLampActivity extends CustomTitleBarActivity {

    ListView listView;
    MagicLampAdapter adapter;
    int selectedIndex;
    Wearer wearer;
    /**
     * Shared by every row; set once in loadWishes, either from the cached head image or from a
     * default picked by gender.
     */
    private Bitmap headBitmap;
    /**
     * Null until loadWishes finds at least one wish, and null again after onDestroy releases it.
     */
    Player player;

    Handler handler = new MagicLampHandler(SettingMagicLampActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magiclamp);
        initViews();
        loadWishes();
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("ML"); // 统计页面

        MobclickAgent.onResume(SettingMagicLampActivity.this); // 多数Activity都要在
        // onResume时调用
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ML");

        MobclickAgent.onPause(SettingMagicLampActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player stays null when there were no wishes or loading failed, hence the check; clearing
        // the field afterwards keeps a later call from touching a released player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initViews() {
        setTitle(R.string.getmore_shendeng);
        u.setOnClickListener(this);
        listView = findViewById(R.id.wishes_list);
        adapter = new MagicLampAdapter(SettingMagicLampActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WishItemClickListener(this));
    }

    private void loadWishes() {
        try {
            wearer = LoveSdk.getLoveSdk().getCurrentWearer();
            // A cached head image for the current wearer's id takes priority over the bundled
            // defaults.
            if (LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()) != null) {
                headBitmap = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId());
            } else {
                // Gender 1 gets default_img; any other value, including 0, gets default_img_girl.
                if (LoveSdk.getLoveSdk().currentWearer.gender == 1) {
                    headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
                } else {
                    headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img_girl);
                }
            }
        // Wishes are keyed by the wearer's imei, and the last element is treated as the newest.
        List<WishesData> wishes = LoveSdk.getLoveSdk().wishesMap.get(wearer.imei);
        if (wishes != null && wishes.size() > 0) {
            // "HH" is the 24-hour field, as in TrackerWishesGetRes and TrackerWishesPush, so the
            // read time matches the stored newest time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The newest datetime is parsed to epoch milliseconds and stored under
                // key_wishes_readtime plus the imei. If parsing fails, control jumps to the catch,
                // so setWishes and the Player are both skipped.
                Utils.setSharedPreferencesAll(SocketManager.context, sdf.parse(wishes.get(wishes.size() - 1).datetime).getTime(),
                    "key_wishes_readtime" + wearer.imei, 0); //置为当前数据最后一条精灵口述的时间
                adapter.setWishes(wishes);
                player = new Player();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.ivTitleBtnLeftButton) {
            finish();
        }
    }

    /**
     * Wraps one MediaPlayer on the music stream together with a timer that runs PlayProgressTask.
     * It is created only when there are wishes to show. Playback of a source begins once it is
     * prepared.
     */
    public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnPreparedListener {
        /**
         * Exposes the outer activity to objects that receive this Player, such as the progress
         * task.
         */
        final SettingMagicLampActivity activity = SettingMagicLampActivity.this; // for the extracted listeners
        public MediaPlayer mediaPlayer; // 媒体播放器
        private Timer timer = new Timer();
        TimerTask timerTask = new PlayProgressTask(this);

        public Player() {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task runs at once and then every 1000 ms, whether or not anything is playing,
            // until release cancels it.
            timer.schedule(timerTask, 0, 1000);
        }

        public void play() {
            mediaPlayer.start();
        }

        // 设置播放音乐
        public void loadSource(String path) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void pause() {
            mediaPlayer.pause();

        }

        /**
         * Stops and frees the native player, then cancels the timer and its task. Each part is
         * nulled, so a second call does nothing.
         */
        public void release() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (timer != null) {
                timer.cancel();
                timerTask.cancel();
                timer = null;
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();

        }

        @Override
        public void onCompletion(MediaPlayer mp) {

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
    }

    /**
     * Feeds the wish list to the ListView. An empty or null list shows no rows.
     */
    public class MagicLampAdapter extends BaseAdapter {

        List<WishesData> wishList = new ArrayList<WishesData>();
        Context context;

        public MagicLampAdapter(Context context) {
            this.context = context;
        }

        public void setWishes(List<WishesData> wishes) {
            // The given list replaces the current one without being copied, so it is the same list
            // held in LoveSdk's wishes map.
            this.wishList = wishes;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never asked for a position in it.
            if (wishList != null && wishList.size() > 0) {
                return wishList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;

            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.wishes_item, null);
                vh.who = convertView.findViewById(R.id.wishes_who);
                vh.time = convertView.findViewById(R.id.wishes_time);
                vh.txt = convertView.findViewById(R.id.wishes_txt);
                vh.head = convertView.findViewById(R.id.wishes_head);
                vh.audioLayout = convertView.findViewById(R.id.wishes_audio_fl);
                vh.audioGif = convertView.findViewById(R.id.wishes_audio_gif);
                vh.audioIcon = convertView.findViewById(R.id.wishes_audio_iv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Rows are recycled through convertView, so both optional parts are hidden first and
            // only the one this wish needs is shown again.
            vh.txt.setVisibility(View.GONE);
            vh.audioLayout.setVisibility(View.GONE);

            WishesData wishesData = wishList.get(position);
            vh.who.setText(wearer.name);
            vh.time.setText(String.format(getString(R.string.setting_shendeng_text), wishesData.datetime));
            vh.head.setImageBitmap(headBitmap);

            // Type "0" marks a voice wish; any other value is shown as text.
            if (wishesData.wishesType.equals("0")) { // 语音
                vh.audioLayout.setVisibility(View.VISIBLE);
            } else {
                vh.txt.setVisibility(View.VISIBLE);
                vh.txt.setText(wishesData.wishesTxt);
            }

            // isPlay swaps the static audio icon for the animated GIF on the row that is playing.
            if (wishesData.isPlay) {
                vh.audioIcon.setVisibility(View.GONE);
                vh.audioGif.setVisibility(View.VISIBLE);
            } else {
                vh.audioIcon.setVisibility(View.VISIBLE);
                vh.audioGif.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Caches one row's child views on the row itself, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView who;
        TextView time;
        TextView txt;
        ImageView head;
        FrameLayout audioLayout;
        GifMovieView audioGif;
        ImageView audioIcon;
    }

}
