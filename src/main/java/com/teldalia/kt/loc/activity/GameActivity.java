/*
 * Drives the game screen that turns one of three wearer games on or off: gun, drum and magic wand,
 * numbered 0, 1 and 2 for pager pages, setGameMode and the socket request. onCreate restores state
 * from LoveSdk's in-memory game data or, failing that, from a saved preference string
 * "type&status&openTime", and then builds the views from that state. Choosing a tab only changes
 * gameType, and the start button sends an open or close request for that game with the chosen
 * hand. The on flags change only through setGameMode, isGameExpired, setActiveGame and
 * resetGameState, and onDestroy writes the state back in the same string format.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.GameData;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 娱乐游戏
 *
 */
public class GameActivity extends CustomTitleBarActivity {

	/**
	 * Game codes are the values held in gameType and written as the first field of the saved
	 * string; GAME_DISABLED and GAME_ENABLED are the values kept in gameStatus and written as the
	 * second field.
	 */
	public static final String GAME_GUN = "gun";
	public static final String GAME_DRUM = "gu";
	public static final String GAME_MAGIC = "mfb";
	public static final int GAME_DISABLED = 0;
	public static final int GAME_ENABLED = 1;

	Wearer wearer;

	private ViewPager gamePager;
	private TextView gunText, drumText,magicText;
	LinearLayout handLayout; // 左右手选择

	private RelativeLayout leftLayout, rightLayout;
	private TextView leftText, rightText;
	private TextView startButton;

	CustomProgressDialog progressDialog;

	/**
	 * The selected tab, which is also the game toggleGame acts on; it does not show whether that
	 * game is running, which the on flags below record.
	 */
	String gameType = GAME_GUN; // gun gu mfb
	int gameStatus = GAME_DISABLED; // 0关闭，1开启


	// left:0;right:1
	private String handSide = GAME_HAND_RIGHT;
	/**
	 * Hand values are sent with each open or close request; the hand row is hidden while a game
	 * runs.
	 */
	public static final String GAME_HAND_LEFT = "0";
	public static final String GAME_HAND_RIGHT = "1";


	/**
	 * After setGameMode, setActiveGame or resetGameState at most one of these flags is 1;
	 * toggleGame reads the selected game's flag to choose between open and close, and
	 * isGameExpired clears all three.
	 */
	int gunOn = 0;// 1为开启，0为关闭
	int drumOn = 0;
	int magicOn = 0;


	// 游戏开启时间，毫秒数
	private String openTime;


	/**
	 * GameReceiver gets this activity; it is registered for the gameset and gamepush actions in
	 * registerGameReceiver and unregistered in onDestroy.
	 */
	BroadcastReceiver gameReceiver = new GameReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		// Must run before initViews, which paints the start button and the selected tab from
		// gameStatus and gameType.
		restoreGameState();

		initViews();

		bindClickListeners();

		registerGameReceiver();

		// Paints the hand row for the default right hand, since handSide is never restored.
		updateHandSelection();
		
		AppUtils.activityS.add(this);
	}

	private void registerGameReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.gameset");
		filter.addAction("com.teldalia.kt.gamepush");
		registerReceiver(gameReceiver, filter);
	}


	/**
	 * 获取游戏的状态
	 */
	private void restoreGameState() {
		wearer = LoveSdk.getLoveSdk().getCurrentWearer();
		if (wearer != null) {
			// In-memory game data for this wearer, when present, wins and the saved preference
			// string is not read; an enabled but expired entry leaves the screen disabled.
			GameData gameData = LoveSdk.getLoveSdk().gameDataMap.get(wearer.imei);
			if (gameData != null) {
				if(gameData.enable && !isGameExpired(gameData.time)){
					setGameMode(gameData.game);
				}else{
					gameStatus = GAME_DISABLED;
				}
				return;
			}
			// The stored string looks like "gu&1&123456789": type, status and open time in
			// milliseconds, under the same key onDestroy writes.
			String gameStr = Utils.getStringSharedPreferences(this, "key_game_"+LoveSdk.getLoveSdk().currentWearer.getWearerName(), SocketManager.loginMethod);
			// A string without exactly three fields leaves the defaults, a disabled gun game.
			String[] gameArr = gameStr.split("&");
			if (gameArr != null && gameArr.length == 3) {
				String sTemp = gameArr[1];
				gameStatus = Integer.parseInt(sTemp);
				// With status 0 the stored type is ignored and the gun tab is used.
				gameType = gameStatus == 1 ? gameArr[0] : GAME_GUN;
				openTime = gameArr[2];
				// When the stored open time is older than the game duration the on flags are
				// cleared and the game is restored as disabled, like the defaults.
				if (openTime != null && openTime.length() > 1 && !openTime.equals("null")
						&& isGameExpired(Long.parseLong(openTime))) {
					gameStatus = GAME_DISABLED;
					gameType = GAME_GUN;
				}

				// Only the restored game's flag is set, so status 1 marks it running and status 0
				// leaves every flag at 0.
				if (gameType.equals(GAME_GUN)) {// 手枪
					gunOn=gameStatus;
				} else if (gameType.equals(GAME_DRUM)) {// 鼓
					drumOn= gameStatus;
				}else if (gameType.equals(GAME_MAGIC)) {//魔法棒
					magicOn= gameStatus;
				}
			}
		}
	}

	/**
	 * The mode matches the pager index and the mode openGame sends; it marks that game running and
	 * the other two stopped. Any other mode changes nothing, so gameStatus keeps its default of 0.
	 */
	void setGameMode(int mode) {
		switch (mode) {
			case 0:
				gameType = GAME_GUN;
				gunOn = 1;
				gameStatus = GAME_ENABLED;
				drumOn = 0;
				magicOn=0;
				break;
			case 1:
				gameType = GAME_DRUM;
				gunOn = 0;
				drumOn=  1;
				gameStatus = GAME_ENABLED;
				magicOn=0;
				break;
			case 2:
				gameType = GAME_MAGIC;
				gunOn = 0;
				drumOn = 0;
				magicOn = 1;
				gameStatus = GAME_ENABLED;
				break;
			default:
				break;
		}
	}

	/**
	 * The stored duration is in minutes: with 30 the limit is 30*60*1000 = 1,800,000 ms, and a
	 * game opened that long ago or longer counts as expired. On expiry it also clears all three on
	 * flags, so callers need not reset them.
	 */
	boolean isGameExpired(long time) {
		long curTime = new Date().getTime();
		if (curTime - time >= PreferenceUtil.getGameDuration(this)*60*1000) {
			Log.d("zdk", "超时了");
			gunOn = 0;
			drumOn = 0;
			magicOn = 0;
			return true;
		}
		return false;
	}

	private void initViews() {
		setTitle(R.string.function_game);

		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);

		gunText = (TextView) findViewById(R.id.tv_gun);
		drumText = (TextView) findViewById(R.id.tv_drum);
		magicText = (TextView) findViewById(R.id.tv_magic_wand);

		handLayout = (LinearLayout) findViewById(R.id.rl_hand);//左右手选择
		leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
		rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
		leftText = (TextView) findViewById(R.id.tv_left);
		rightText = (TextView) findViewById(R.id.tv_right);
		startButton = (TextView) findViewById(R.id.game_game_start);

		gamePager = (ViewPager) findViewById(R.id.game_pager);

		// 加载各游戏页面对应的布局
		LayoutInflater inflater = LayoutInflater.from(this);
		// Page order gun, drum, magic must match the indices used with setCurrentItem and the
		// modes 0 to 2.
		View gunView = inflater.inflate(R.layout.game_gun_item, null);
		View drumView = inflater.inflate(R.layout.game_drum_item, null);
		View magicView = inflater.inflate(R.layout.game_magic_item, null);

		List<View> mListViews = new ArrayList<View>();
		mListViews.add(gunView);
		mListViews.add(drumView);
		mListViews.add(magicView);

		GamePagerAdapter adapter = new GamePagerAdapter(mListViews);
		gamePager.setAdapter(adapter);

		// 绑定一个监听器
		gamePager.setOnPageChangeListener(new GamePageListener(this));

		// Relies on gameStatus and gameType already set by restoreGameState.
		updateStartButton(gameStatus);
		restoreTabSelection(gameStatus);
	}

	/**
	 * 绑定各按钮的点击事件
	 */
	private void bindClickListeners() {
		gunText.setOnClickListener(this);
		drumText.setOnClickListener(this);
		magicText.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	/**
	 * Each highlight method paints one tab white on game_choose_in and the other two gray on
	 * game_choose_out.
	 */
	private void highlightGunTab() {
		gunText.setTextColor(Color.WHITE);
		drumText.setTextColor(Color.GRAY);
		magicText.setTextColor(Color.GRAY);
		
		gunText.setBackgroundResource(R.drawable.game_choose_in);
		drumText.setBackgroundResource(R.drawable.game_choose_out);
		magicText.setBackgroundResource(R.drawable.game_choose_out);
	}

	private void highlightDrumTab() {
		drumText.setTextColor(Color.WHITE);
		gunText.setTextColor(Color.GRAY);
		magicText.setTextColor(Color.GRAY);
		
		gunText.setBackgroundResource(R.drawable.game_choose_out);
		drumText.setBackgroundResource(R.drawable.game_choose_in);
		magicText.setBackgroundResource(R.drawable.game_choose_out);
	}
	private void highlightMagicTab() {
		magicText.setTextColor(Color.WHITE);
		gunText.setTextColor(Color.GRAY);
		drumText.setTextColor(Color.GRAY);
		
		gunText.setBackgroundResource(R.drawable.game_choose_out);
		drumText.setBackgroundResource(R.drawable.game_choose_out);
		magicText.setBackgroundResource(R.drawable.game_choose_in);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("G"); // 统计页面
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("G");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		unregisterReceiver(gameReceiver);

		// When no flag is set the status is saved as 0 even if gameStatus is 1, so a closed or
		// expired game restores as disabled. A null openTime is written as the text "null", which
		// restoreGameState skips.
		if(gunOn == 1 || drumOn == 1 || magicOn == 1) {
			String gameStr = gameType + "&" + gameStatus + "&" + openTime;
			if (LoveSdk.getLoveSdk().currentWearer != null) {
				// Nothing is saved when there is no current wearer.
				Utils.setSharedPreferencesAll(this, gameStr, "key_game_" + LoveSdk.getLoveSdk().currentWearer.getWearerName(), SocketManager.loginMethod);
			}
		}else{
			String gameStr = gameType + "&" + 0 + "&" + openTime;
			if (LoveSdk.getLoveSdk().currentWearer != null) {
				Utils.setSharedPreferencesAll(this, gameStr, "key_game_" + LoveSdk.getLoveSdk().currentWearer.getWearerName(), SocketManager.loginMethod);
			}
		}
		AppUtils.activityS.remove(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ivTitleBtnLeftButton) {

			finish();

		} else if (v == leftLayout) {
			// A repeated tap on the selected hand or tab returns early, so no repaint or analytics
			// event follows.
			if (handSide == GAME_HAND_LEFT)
				return;
			handSide = GAME_HAND_LEFT;
			updateHandSelection();
		} else if (v == rightLayout) {
			if (handSide == GAME_HAND_RIGHT)
				return;
			handSide = GAME_HAND_RIGHT;
			updateHandSelection();
		} else if (v == gunText) {
			// Switching tabs only selects a game; it neither opens nor closes one, and a running
			// game keeps its flag.
			if (gameType == GAME_GUN)
				return;
			gameType = GAME_GUN;
			gamePager.setCurrentItem(0);
			updateGameTab();
			MobclickAgent.onEvent(this, "G1");
		} else if (v == drumText) {
			if (gameType == GAME_DRUM)
				return;
			gameType = GAME_DRUM;
			gamePager.setCurrentItem(1);
			MobclickAgent.onEvent(this, "G2");
			updateGameTab();
		} else if (v == magicText) {
			if (gameType == GAME_MAGIC)
				return;
			gameType = GAME_MAGIC;
			gamePager.setCurrentItem(2);
			updateGameTab();
			MobclickAgent.onEvent(this, "G3");
		} else if (v.getId() == R.id.game_game_start) {
			toggleGame();
		}
	}

	/**
	 * The selected side gets the game_close_btn background and white text, the other a transparent
	 * background and gray text.
	 */
	private void updateHandSelection() {
		if (handSide == GAME_HAND_LEFT) {
			leftLayout.setBackgroundResource(R.drawable.game_close_btn);
			rightLayout.setBackgroundColor(Color.TRANSPARENT);
			leftText.setTextColor(Color.WHITE);
			rightText.setTextColor(getResources().getColor(
					R.color.color_gray_text2));
		} else {
			leftLayout.setBackgroundColor(Color.TRANSPARENT);
			rightLayout.setBackgroundResource(R.drawable.game_close_btn);
			leftText.setTextColor(getResources().getColor(
					R.color.color_gray_text2));
			rightText.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Repaints the hand row first, then the tab for gameType.
	 */
	final void updateGameTab() {
		updateHandSelection();

		if (gameType.equals(GAME_GUN)) {// 手枪
			highlightGunTab();
		} else if (gameType.equals(GAME_DRUM)) {// 鼓
			highlightDrumTab();
		}else if (gameType.equals(GAME_MAGIC)) {//魔法棒
			highlightMagicTab();
		}
	}

	/**
	 * Closes when the selected game's flag is 1 and opens otherwise, passing that game's mode.
	 */
	private void toggleGame() {
		if (gameType.equals(GAME_GUN)) {
			if (gunOn == 1) {
				closeGame(0);
				gameStatus = GAME_DISABLED;
			} else {
				openGame(0);
				gameStatus = GAME_ENABLED;
			}
		} else if (gameType.equals(GAME_DRUM)) {
			if (drumOn == 1) {
				closeGame(1);
				gameStatus = GAME_DISABLED;
			} else {
				openGame(1);
				gameStatus = GAME_ENABLED;
			}
		}else if (gameType.equals(GAME_MAGIC)) {
			if (magicOn == 1) {
				closeGame(2);
				gameStatus = GAME_DISABLED;
			} else {
				openGame(2);
				gameStatus = GAME_ENABLED;
			}
		}
	}

	/**
	 * Sends nothing when offline, when the current wearer or its imei is missing, or during an
	 * active quiet time; all but the missing wearer case show a toast. Otherwise it shows a
	 * progress dialog and queues a set package with open flag "1" and the hand side.
	 */
	private void openGame(int mode) {
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, getString(R.string.err_network),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (LoveSdk.getLoveSdk().currentWearer == null
				|| LoveSdk.getLoveSdk().currentWearer.imei == null)
			return;

		if(isInQuietTime()){
			// The message depends on whether FunUtils reports silence-mode support for this
			// tracker.
			Toast.makeText(GameActivity.this, FunUtils.isTrackerSupportSilenceMode(LoveSdk.getLoveSdk().currentWearer.imei) ? this.getString(R.string.game_disable1):this.getString(R.string.game_disable),
						Toast.LENGTH_SHORT).show();
			return;
		}

		progressDialog = new CustomProgressDialog(this);
		progressDialog.setIcon(R.drawable.refresh_normal);
		progressDialog.setMessage(getString(R.string.game_opening));
		progressDialog.show();

		SocketManager.addGameSetPkg(LoveSdk.getLoveSdk().currentWearer.imei,
				mode, "1", handSide);
	}

	/**
	 * Works like openGame with flag "0", but without the wearer or quiet-time checks.
	 */
	private void closeGame(int mode) {
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, getString(R.string.err_network),
					Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setIcon(R.drawable.refresh_normal);
		progressDialog.setMessage(getString(R.string.game_closing));
		progressDialog.show();

		SocketManager.addGameSetPkg(LoveSdk.getLoveSdk().currentWearer.imei,
				mode, "0", handSide);
	}

	/**
	 * Reads gameStatus as set by toggleGame; on open it stamps openTime with the current
	 * millisecond time, which restoreGameState later compares against the game duration.
	 */
	final void onGameStatusChanged() {
		if (gameStatus == GAME_ENABLED) {
			openTime = (new Date().getTime()) + ""; /** 毫秒数 */
			Toast.makeText(this, getString(R.string.game_opened),
					Toast.LENGTH_SHORT).show();
			setActiveGame(gameType);
			
		} else {
			Toast.makeText(this, getString(R.string.game_closed),
					Toast.LENGTH_SHORT).show();
			resetGameState();
		}
	}

	private void setActiveGame(String game) {
		if (game.equals(GAME_GUN)) {
			gunOn = 1;
			drumOn = 0;
			magicOn = 0;
		} else if (game.equals(GAME_DRUM)) {
			gunOn = 0;
			drumOn = 1;
			magicOn = 0;
		}else if (game.equals(GAME_MAGIC)) {
			gunOn = 0;
			drumOn = 0;
			magicOn = 1;
		}
		updateGameTab();
		updateStartButton(gameStatus);
	}

	private void resetGameState() {
		gunOn = 0;
		drumOn = 0;
		magicOn = 0;
		updateGameTab();
		updateStartButton(gameStatus);
	}

	/**
	 * With status 1 it shows the page and tab of the restored game; otherwise it falls back to the
	 * gun page.
	 */
	private void restoreTabSelection(int status) {
		if (status == 1) {
			if (gameType.equals(GAME_GUN)) {
				gamePager.setCurrentItem(0);
				highlightGunTab();
			} else if (gameType.equals(GAME_DRUM)) {
				gamePager.setCurrentItem(1);
				highlightDrumTab();
			}else if (gameType.equals(GAME_MAGIC)) {
				gamePager.setCurrentItem(2);
				highlightMagicTab();
			}
		} else {
			gamePager.setCurrentItem(0);
			highlightGunTab();
		}
	}

	/**
	 * The parameter shadows the field. Status 1 shows the close button and hides the hand row, so
	 * the hand can't be picked while a game runs.
	 */
	final void updateStartButton(int gameStatus) {
		if (gameStatus == 1) {
			startButton.setBackgroundResource(R.drawable.game_close_btn);
			startButton.setText(R.string.game_close_game);
			handLayout.setVisibility(View.GONE); // 左右手选择
		} else {
			startButton.setBackgroundResource(R.drawable.game_begin_btn);
			startButton.setText(R.string.game_begin_game);
			handLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only when an enabled quiet period covers today and the current time; a missing or empty
	 * list, or any exception, gives false.
	 */
	private boolean isInQuietTime() {
		try {
			// Periods are looked up by the imei of the wearer read in restoreGameState.
			if (LoveSdk.getLoveSdk().quietTimes == null || LoveSdk.getLoveSdk().quietTimes.get(wearer.imei) == null) return false;
					List<QuietTime> quietTimes = LoveSdk.getLoveSdk().quietTimes.get(wearer.imei);

			if (quietTimes == null ||
					quietTimes.size() <= 0) {
				return false;
			}
			// Times are compared as HHmm integers, so 22:30 is 2230, matching the 2359 bound
			// below.
			int curTime = Integer.valueOf(Utils.getHourMinute());
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			// Calendar counts Sunday as 1; this maps Monday to Sunday onto 1 to 7, e.g. Sunday 1
			// becomes 0 and then 7, so week character 6 is Sunday and character 0 is Monday.
			day = (day - 1) == 0 ? 7:(day - 1);
			for (QuietTime quietTime : quietTimes) {
				if (quietTime.enabled && (quietTime.week.toCharArray()[day - 1] == '1')) {
					int start = Integer.valueOf(quietTime.getMuteBg());
					int end = Integer.valueOf(quietTime.getMuteEd());
					// Bounds are inclusive: with start 800 and end 1700, 1200 matches and 1730
					// does not.
					if (start < end) {
						if (curTime < start || curTime > end)
							continue;
					}else if (start > end) {
						if (!((curTime >= start && curTime <= 2359)
								|| (curTime >= 0 && curTime <= end))) {
							continue;
						}
					}else {
						// Equal start and end never match.
						continue;
					}
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 滑动游戏页面
	 */
	private class GamePagerAdapter extends PagerAdapter {
		/**
		 * The pages are the views built in initViews, and each page's key object is the view
		 * itself.
		 */
		public List<View> pageViews;

		public GamePagerAdapter(List<View> mListViews) {
			pageViews = mListViews;
		}

		@Override
		public int getCount() {
			if (pageViews != null && pageViews.size() > 0) {
				return pageViews.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1), 0);
			return pageViews.get(arg1);
		}

		/**
		 * Removes the view from the pager but keeps it in the list, so it can be added again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
