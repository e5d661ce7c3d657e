package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.ActivityData;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.widget.InputDialog;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyCalendarView;
import com.teldalia.kt.res.widget.StarView;
import com.teldalia.kt.utils.DisplayUtil;
import com.teldalia.kt.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;

/**
 * Steps of the current watch: the day's count against the daily target (a bar filling up, the
 * distance and energy worked out from the child's height and weight), stars for the last seven
 * days and a calendar marking the days the target was reached. The target is set here (S_ACT_CFG).
 */
public class SportActivity extends CustomTitleBarActivity {
    /**
     * One day in milliseconds. Past days are found by stepping back from now in whole days.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Days of daily counts asked for, so the calendar can mark the last two months. */
    private static final int HISTORY_DAYS = 60;

    int steps;
    int stepsTarget;
    /** 1 for each of the last seven days that reached the target, today last. */
    int[] scores = new int[7];
    /**
     * scores[6] is today and scores[0] is six days ago.
     */
    final int todayIndex = 6;
    /** Days (yyyyMMdd) that reached the target, marked by the calendar. */
    ArrayList<String> completedDays = new ArrayList<String>();
    /** Days between today and the day shown; live step pushes update the screen only for today (0). */
    int dayOffset;
    /**
     * Share of the target reached, where the bar animation ends. It goes above 100 once the target
     * is passed.
     */
    int progressPercent;
    /**
     * Reset to 0 by showSteps each time a new bar animation starts.
     */
    int animationStep;
    Timer refreshTimer;
    ProgressBar historyTargetBar;
    TextView stepsView, targetView, distanceView, energyView, detailMsgView;
    View targetLayout;
    StarView starView;
    MyCalendarView calendarView;
    InputDialog inputDialog;
    private TextView scoreView;
    private PopupWindow calendarPopup;
    private CustomProgressDialog progressDialog;
    private Wearer wearer;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * screen.
     */
    private final BroadcastReceiver receiver = new SportReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        initViews();
        // The target must be loaded before refreshToday, which shows the steps against it.
        stepsTarget = PreferenceUtil.getSportTarget(this, wearer.getWearerId());
        // Latest pushed data is keyed by IMEI. Without it steps stays 0 until loadHistory or a
        // live push raises it.
        TrackerLeastData latest = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei);
        if (latest != null) {
            steps = latest.step;
        }
        refreshToday();
        // Without both values, distance and energy can only show 0, so the user is told why.
        if (wearer.height <= 0 || wearer.weight <= 0) {
            Toast.makeText(this, getString(R.string.sport_no_height_weight), Toast.LENGTH_LONG).show();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.actcfgset");
        filter.addAction("com.teldalia.kt.actcfgget");
        filter.addAction("com.teldalia.kt.dailyactivityget");
        filter.addAction("com.teldalia.kt.trackerldpush");
        // Registered before the first request goes out, so its reply cannot arrive unheard.
        registerReceiver(receiver, filter);
        // The target comes first (actcfgget), then the daily counts (requestActivityTarget).
        progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.tips_network_waiting));
        progressDialog.show();
        SocketManager.addActivityAmountGetPkg(wearer.getWearerId());
        // Listed in AppUtils.activityS until onDestroy removes it again.
        AppUtils.activityS.add(this);
    }

    private void initViews() {
        titleArrow.setVisibility(View.VISIBLE);
        resetArrow();
        titleText.setOnClickListener(this);
        titleArrow.setOnClickListener(this);
        titleLeftButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.name_view)).setText(wearer.getWearerName());
        historyTargetBar = (ProgressBar) findViewById(R.id.history_target);
        stepsView = (TextView) findViewById(R.id.sport_steps);
        targetView = (TextView) findViewById(R.id.sport_target);
        distanceView = (TextView) findViewById(R.id.distance_view);
        energyView = (TextView) findViewById(R.id.energy_view);
        detailMsgView = (TextView) findViewById(R.id.sport_detail);
        scoreView = (TextView) findViewById(R.id.sport_score);
        starView = (StarView) findViewById(R.id.reward_view);
        targetLayout = findViewById(R.id.ll_sport_target);
        targetLayout.setOnClickListener(this);

        View popupView = LayoutInflater.from(this).inflate(R.layout.popuwindow_calendar, null);
        calendarView = (MyCalendarView) popupView.findViewById(R.id.calendarView);
        calendarView.setCompletedDays(completedDays);
        calendarView.setOnItemClickListener(new MyCalendarView.OnItemClickListener() {
            @Override
            public void onDateSelected(Date selectedDate) {
                // The popup closes first, then the picked day replaces the title and numbers.
                calendarPopup.dismiss();
                showDay(selectedDate);
            }
        });
        TextView yearMonthText = (TextView) popupView.findViewById(R.id.id_year_month);
        yearMonthText.setText(calendarView.getYearAndmonth());
        popupView.findViewById(R.id.id_last_month).setOnClickListener(new SportCalendarPrevListener(this, yearMonthText));
        popupView.findViewById(R.id.id_next_month).setOnClickListener(new SportCalendarNextListener(this, yearMonthText));
        // Full width, as high as the calendar needs, dropped below the title bar.
        calendarPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        calendarPopup.setFocusable(true);
        // A background drawable is needed for touches outside the popup to dismiss it.
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popuwindow));
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setOnDismissListener(new SportDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == titleText || v == titleArrow) {
            // While the calendar is open its legend takes the place of the target row.
            titleArrow.setImageResource(R.drawable.title_arrow_up);
            targetLayout.setVisibility(View.GONE);
            detailMsgView.setVisibility(View.VISIBLE);
            calendarPopup.showAsDropDown(commonTitleBar);
        } else if (v == targetLayout) {
            // Prefilled with the current target and limited to digits.
            inputDialog = new InputDialog(this).show(getString(R.string.text_set_recent_target), getString(R.string.text_sport_content2),
                    String.valueOf(stepsTarget), null, null, new SportTargetListener(this), InputType.TYPE_CLASS_NUMBER);
            inputDialog.setOnShowListener(new SportShowListener(this));
            inputDialog.show();
        } else if (v == titleLeftButton) {
            finish();
        }
    }

    final void resetArrow() {
        titleArrow.setImageResource(R.drawable.title_arrow_down);
    }

    /** The target the watch keeps (R_G_ACT_CFG, "wearerId_stepsTarget"); 0 means none, so the saved one stays. */
    void applyTarget(String wearerId, int target) {
        // A reply for another wearer is ignored, so switching watches cannot store a target under
        // the wrong one.
        if (target > 0 && wearer.getWearerId().equals(wearerId)) {
            stepsTarget = target;
            PreferenceUtil.setSportTarget(this, wearerId, target);
        }
    }

    /** Asks for the daily counts (G_DAILY_ACTIVITY) of the last HISTORY_DAYS days. */
    void requestActivityTarget() {
        long now = System.currentTimeMillis();
        // HISTORY_DAYS 60 asks from 59 days back through today, 60 dates inclusive.
        SocketManager.addActivityTargetGetPkg(wearer.getWearerId(), DisplayUtil.formatString(new Date(now - (HISTORY_DAYS - 1) * DAY_MS)),
                DisplayUtil.formatString(new Date(now)));
    }

    /** Marks the days that reached their target (LoveSdk.activities) in the calendar and the stars. */
    void loadHistory() {
        String today = DisplayUtil.formatString(new Date());
        completedDays.clear();
        for (ActivityData data : LoveSdk.getLoveSdk().activities) {
            int daySteps = data.getSteps();
            // A day without its own target is judged against the current one.
            int dayTarget = data.stepsTarget > 0 ? data.stepsTarget : stepsTarget;
            // Today uses the larger of the live and stored counts and the current target, since a
            // live push may be ahead of the daily record.
            if (data.activityDate.equals(today)) {
                steps = Math.max(steps, daySteps);
                daySteps = steps;
                dayTarget = stepsTarget;
            }
            if (daySteps >= dayTarget) {
                completedDays.add(data.activityDate);
            }
        }
        // Cleared first so that days no longer reaching the target lose their star.
        Arrays.fill(scores, 0);
        long now = System.currentTimeMillis();
        // i = 0 is today and lands in scores[6]; i = 6 lands in scores[0].
        for (int i = 0; i <= todayIndex; i++) {
            if (completedDays.contains(DisplayUtil.formatString(new Date(now - i * DAY_MS)))) {
                scores[todayIndex - i] = 1;
            }
        }
        starView.setScore2(scores);
        showScoreSummary(scores);
        // Redraws the calendar after completedDays was refilled.
        calendarView.invalidate();
        // Shows today again, with steps possibly raised by today's record.
        refreshToday();
    }

    void showScoreSummary(int[] scores) {
        int reached = 0;
        for (int score : scores) {
            reached += score;
        }
        // For example, scores {0,1,1,0,1,1,1} gives 5.
        scoreView.setText(getString(R.string.text_sport_target_hit, reached));
    }

    /** Shows today with the live step count. */
    void refreshToday() {
        // Only offset 0 lets live step pushes change the screen.
        dayOffset = 0;
        showDate(DisplayUtil.formatString(new Date()));
        showSteps(steps, stepsTarget);
    }

    /** Shows a day picked in the calendar, from its daily count. */
    private void showDay(Date date) {
        String day = DisplayUtil.formatString(date);
        // Compared as formatted days, so any time today counts as today.
        if (day.equals(DisplayUtil.formatString(new Date()))) {
            refreshToday();
            return;
        }
        // Rounded to whole days. A date 2.4 days back gives 2.
        dayOffset = (int) Math.round((System.currentTimeMillis() - date.getTime()) / (double) DAY_MS);
        ActivityData found = null;
        if (LoveSdk.getLoveSdk().activities != null) {
            // If a date appears twice, the last record wins.
            for (ActivityData data : LoveSdk.getLoveSdk().activities) {
                if (day.equals(data.activityDate)) {
                    found = data;
                }
            }
        }
        showDate(day);
        // A day without a record shows 0 steps against the current target.
        showSteps(found == null ? 0 : found.getSteps(), found == null || found.stepsTarget <= 0 ? stepsTarget : found.stepsTarget);
    }

    /** Fills the numbers and animates the bar up to the share of the target reached. */
    private void showSteps(int daySteps, int dayTarget) {
        stepsView.setText(String.valueOf(daySteps));
        targetView.setText(String.valueOf(dayTarget));
        int distance = calcStepDistance(daySteps);
        // -1 (height unknown) is shown as 0.
        distanceView.setText(distance == -1 ? "0" : String.valueOf(distance));
        int calories = calcCalories(daySteps, wearer.weight);
        energyView.setText(calories == -1 ? "0" : String.valueOf(calories));
        // The previous animation is stopped, so two timers never drive the bar at once.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Integer division: 4500 steps of 6000 gives 75.
        progressPercent = daySteps * 100 / dayTarget;
        animationStep = 0;
        historyTargetBar.setProgress(0);
        refreshTimer = new Timer();
        // A step every 20 ms after a 20 ms delay, run on the Timer's own background thread.
        refreshTimer.schedule(new SportProgressTask(this), 20, 20);
    }

    /** The day (yyyyMMdd) as the title, yyyy-MM-dd. */
    void showDate(String day) {
        // Expects at least 8 characters; a shorter day throws StringIndexOutOfBoundsException.
        titleText.setText(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8));
    }

    /** Metres walked, a child's step taken as 0.45 of its height; -1 when the height is not known. */
    int calcStepDistance(int steps) {
        if (wearer.height <= 0) {
            return -1;
        }
        // Height in centimetres. Example: 1000 steps at 120 cm give 1000 × 120 × 0.45 / 100 = 540
        // m, truncated.
        return (int) (steps * wearer.height * 0.45 / 100);
    }

    /** Kilocalories spent walking: weight (kg) x distance (km) x 1.036; -1 without height or weight. */
    int calcCalories(int steps, int weight) {
        int distance = calcStepDistance(steps);
        if (distance == -1 || weight <= 0) {
            return -1;
        }
        // Example: 25 kg over 540 m gives 25 × 0.54 × 1.036 = 13.986, truncated to 13.
        return (int) (weight * distance / 1000.0 * 1.036);
    }

    void dismissProgress() {
        // Safe to call more than once; only a showing dialog is dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Stops the animation task so it no longer runs after the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        dismissProgress();
        AppUtils.activityS.remove(this);
    }
}
