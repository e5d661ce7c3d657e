/*
 * Draws one month as a grid of six rows and seven columns of day numbers under a row of weekday
 * labels, and lets a tap choose a single day. Each onDraw first rebuilds dayNumbers and the grid
 * bounds from displayedDate. It then paints the header underline, completed-day marks, weekday
 * labels, cell backgrounds and day numbers in that order, so the text lands on top of the fills.
 * The one calendar field is shared scratch state for many methods, and each of them resets it with
 * setTime before use. CalendarStyle geometry is computed in onLayout from the sizes set in
 * onMeasure, so drawing and touch handling depend on layout having run first.
 */
package com.teldalia.kt.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyCalendarView extends View implements View.OnTouchListener {

	private static final String TAG = "MyCalendarView";
	private Date today;
	private Date pressedDate;
	private Date selectedStartDate;
	private Date selectedEndDate;

	/**
	 * Grid index of day 1 of the displayed month; updateDayNumbers keeps it in 1..7, so at least
	 * one leading cell always shows the previous month.
	 */
	private int monthStartOffset;
	/**
	 * First grid index after the displayed month's last day; every cell from here to 41 belongs to
	 * the next month.
	 */
	private int monthEndIndex;
	private Calendar calendar;
	/**
	 * Dates of grid cells 0 and 41, used by drawSelection to skip the search when the selection
	 * lies wholly outside the visible grid.
	 */
	private Date gridStartDate;
	private Date gridEndDate;
	// Day-of-month numbers for the 6x7 grid, including leading/trailing days of adjacent months
	private int dayNumbers[] = new int[42];
	private CalendarStyle styles;
	/**
	 * Index of the cell under the finger, set on ACTION_DOWN and painted only while pressedDate is
	 * non-null.
	 */
	private int pressedIndex;
	/**
	 * Strings matched against formatted dates by suffix; when null or empty, no completed marks
	 * are drawn.
	 */
	private ArrayList<String> completedDays;
	private OnItemClickListener itemClickListener;
	/**
	 * Any date inside the month being shown; its time of day is carried into every date built from
	 * the grid.
	 */
	private Date displayedDate;

	public MyCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyCalendarView(Context context) {
		this(context, null);
	}

	public MyCalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Starts with today displayed and selected as a one-day range; styles must exist before the
	 * first measure and layout, because they write into it.
	 */
	private void init() {
		today = new Date();
		selectedEndDate = today;
		selectedStartDate = today;
		displayedDate = today;

		calendar = Calendar.getInstance();
		calendar.setTime(displayedDate);

		styles = new CalendarStyle();
		styles.density = getResources().getDisplayMetrics().density;

		setBackgroundColor(styles.backgroundColor);
		setOnTouchListener(this);

	}

	/**
	 * Ignores the parent's specs and fixes the size at the full screen width and two fifths of the
	 * screen height, e.g. a 1080x1920 screen gives 1080x768.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		styles.viewWidth = getResources().getDisplayMetrics().widthPixels;
		styles.viewHeight = getResources().getDisplayMetrics().heightPixels * 2 / 5;
		int measureWidthpec = MeasureSpec.makeMeasureSpec(styles.viewWidth,
				MeasureSpec.EXACTLY);
		int measureHeightpec = MeasureSpec.makeMeasureSpec(styles.viewHeight,
				MeasureSpec.EXACTLY);

		setMeasuredDimension(measureWidthpec, measureHeightpec);
		super.onMeasure(measureWidthpec, measureHeightpec);

	}

	/**
	 * Geometry and paints are rebuilt only when the size changes, and onDraw relies on them
	 * already existing.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.d(TAG, ("[onLayout] changed:" + (changed ? "new size" : "not change")) + " left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom);
		if(changed){
			styles.initPaints();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "onDraw");

		// Must run before anything below, because monthStartOffset, monthEndIndex and the grid
		// dates it sets are read by the highlighting and selection code.
		updateDayNumbers();

		calendar.setTime(displayedDate);
		// Year and zero-based month are joined into a key; after this line the calendar is left on
		// today, and the completed-mark loop depends on that.
		String monthFormat = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
		calendar.setTime(today);
		String todayMonthFormat = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
		int todayIndex = -1;
		
		// Today is highlighted only when the displayed month is the current month
		if(monthFormat.equals(todayMonthFormat)){
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Example: if day 1 sits at index 5 and today is the 10th, todayIndex is 14, which is
			// row 3, column 1.
			todayIndex = day + monthStartOffset - 1;
		}

		canvas.drawPath(styles.gridPath, styles.gridPaint);
		if (completedDays != null && completedDays.size() != 0) {
			// Runs only over cells up to today's, so marks appear only when the current month is
			// displayed, and never on later days.
			for (int i = 0; i <= todayIndex; i++) {
				for (String day : completedDays) {
					// Steps back whole days from today, so cell i gets today minus (todayIndex -
					// i) days, including cells that show the previous month.
					Date date1 = new Date(calendar.getTimeInMillis() - 86400000L
							* (todayIndex - i));					
					if (day.endsWith(Utils.formatString(date1))) 
					{  
						drawCompletedMark(canvas, i);
					}
				}
			}
		}
		// The weekday label baseline sits three quarters of the way down the header, and each
		// label is centred in its column by its measured width.
		float basela = styles.headerTop + styles.headerHeight * 3 / 4;
		for (int a = 0; a < styles.weekTexts.length; a++) {
			float xa = a * styles.cellWidth
					+ (styles.cellWidth - styles.headerPaint
							.measureText(styles.weekTexts[a])) / 2;
							canvas.drawText(styles.weekTexts[a], xa, basela, styles.headerPaint);
		}

		// Backgrounds are painted before the day numbers so that the numbers stay visible.
		drawSelection(canvas);

		for (int b = 0; b < 42; b++) {
			
			int y = styles.dayTextColor;
			String dayText = "" + dayNumbers[b];

			if (isPrevMonthCell(b)) {
				y = styles.mutedColor;
			} else if (isNextMonthCell(b)) {
				y = styles.mutedColor;
			}
			if (todayIndex != -1 && b == todayIndex) {
				y = styles.selectedColor;
			}
			
			drawDayText(canvas, b, dayText, y);
		}



		super.onDraw(canvas);
	}

	/**
	 * Places the completed drawable in the cell, trimming each side by half the width-height
	 * difference so the bounds are square. With a 100-wide, 80-tall box the interval is 10, giving
	 * 80x80.
	 */
	@SuppressLint("NewApi")
	private void drawCompletedMark(Canvas canvas, int index) {
		int x = getColumn(index);
		int y = getRow(index);
		int left = (int) ((styles.cellWidth * (x - 1)) + styles.cellInset);
		int top = (int) (styles.headerTop + styles.headerHeight
				+ (y - 1) * styles.cellHeight + styles.cellInset);
		int right = (int) (left + styles.cellWidth - styles.cellInset);
		int bottom = (int) (top + styles.cellHeight - styles.cellInset);
		// Shrink horizontally so the mark stays square inside the cell
		int interval = (Math.abs(right - left) - Math.abs(bottom - top)) / 2;
		Drawable drawable = getResources().getDrawable(R.drawable.start_of_scrore_fill);
		drawable.setBounds(left + interval, top, right - interval, bottom);
		drawable.draw(canvas);
	}

	/**
	 * Fills dayNumbers and the grid bounds. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and
	 * after the adjustment Monday maps to index 1 and Sunday to 7, so column 1 is Sunday and a
	 * month starting on Sunday gets a full leading row.
	 */
	private void updateDayNumbers() {

		calendar.setTime(displayedDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
		Log.d(TAG, "day in week:" + dayInWeek);
		// Weeks start on Monday, so Sunday goes to the last column
		if (dayInWeek == Calendar.SUNDAY)
			dayInWeek += 7;
		// Example: March 2024 starts on Friday (6), giving offset 5.
		dayInWeek--;

		this.monthStartOffset = dayInWeek;
		dayNumbers[dayInWeek] = 1;
		if (dayInWeek > 0) {
			// Day 0 rolls back to the previous month's last day (29 February for March 2024), so
			// indices 4..0 get 29, 28, 27, 26, 25.
			calendar.set(Calendar.DAY_OF_MONTH, 0);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			for (int a = dayInWeek - 1; a >= 0; a--) {
				dayNumbers[a] = day;
				day--;
			}
			// Leaves the calendar on the previous month's date shown in cell 0 (25 February in the
			// example), which becomes gridStartDate with displayedDate's time of day.
			calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
		}
		gridStartDate = calendar.getTime();

		calendar.setTime(displayedDate);
		calendar.add(Calendar.MONTH, 1);
		// Adding a month and then taking day 0 gives the displayed month's last day, so total is
		// its length (31 for March) even when the add clamps a day like the 31st.
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		int total = calendar.get(Calendar.DAY_OF_MONTH);

		// Day 1 is already placed, so filling starts at day 2.
		for (int a = 1; a < total; a++) {
			dayNumbers[dayInWeek + a] = a + 1;
		}

		// Example: 5 + 31 = 36, so cells 36..41 show 1 to 6 of the next month.
		int end = dayInWeek + total;
		monthEndIndex = end;
		for (int i = end; i < 42; i++) {
			dayNumbers[i] = i - end + 1;
		}

		if (monthEndIndex < 42)
			calendar.add(Calendar.DATE, 1);
		// The calendar is on the month's last day; one more day moves it into the next month, and
		// setting the day to cell 41's number gives gridEndDate (6 April in the example).
		calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
		gridEndDate = calendar.getTime();

	}

	/**
	 * Draws a number centred horizontally in its cell, with its baseline three quarters of the way
	 * down the cell; the column and row are 1-based.
	 */
	private void drawDayText(Canvas canvas, int index, String text, int y) {
		int x = getColumn(index);
		int row = getRow(index);
		styles.dayPaint.setColor(y);

		float basela = styles.headerTop + styles.headerHeight
				+ (row - 1) * styles.cellHeight + styles.cellHeight * 3 / 4;
		float leftx = styles.cellWidth * (x - 1)
				+ (styles.cellWidth - styles.dayPaint.measureText(text)) / 2;

		canvas.drawText(text, leftx, basela, styles.dayPaint);
	}

	/**
	 * The rectangle is inset by cellInset only at the left and top, and its right and bottom reach
	 * the cell edge, which leaves a thin gap between neighbouring cells.
	 */
	private void drawCellBackground(Canvas canvas, int index, int y) {
		int x = getColumn(index);
		int row = getRow(index);
		styles.selectionPaint.setColor(y);
		float leftx = styles.cellWidth * (x - 1) + styles.cellInset;
		float topy = styles.headerTop + styles.headerHeight
				+ (row - 1) * styles.cellHeight + styles.cellInset;
		float rightx = leftx + styles.cellWidth - styles.cellInset;
				float bottomy = topy + styles.cellHeight - styles.cellInset;
		canvas.drawRect(leftx, topy, rightx, bottomy,
				styles.selectionPaint);
	}

	/**
	 * The pressed cell is filled first so that an overlapping selection fill covers it.
	 */
	private void drawSelection(Canvas canvas) {
		if (pressedDate != null) {
			drawCellBackground(canvas, pressedIndex, styles.rangeColor);
		}

		if (selectedEndDate.before(gridStartDate)
				|| selectedStartDate.after(gridEndDate)) {
			// Selection lies entirely outside the visible grid
		} else {
			// Holds the start and end cell indices; -1 means not yet found.
			int[] selectedIndices = { -1, -1};

			// The three searches use the month that matches each part of the grid, because
			// dayNumbers holds only day-of-month values.
			calendar.setTime(displayedDate);
			calendar.add(Calendar.MONTH, -1);
			findSelectionIndices(0, monthStartOffset, calendar, selectedIndices);
			if (selectedIndices[1] == -1) {
				calendar.setTime(displayedDate);
				findSelectionIndices(monthStartOffset, monthEndIndex,
						calendar, selectedIndices);
			}
			if (selectedIndices[1] == -1) {
				calendar.setTime(displayedDate);
				calendar.add(Calendar.MONTH, 1);
				findSelectionIndices(monthEndIndex, 42, calendar,
						selectedIndices);
			}
			// A range that runs past either edge of the grid is filled up to cell 0 or cell 41.
			if (selectedIndices[0] == -1)
				selectedIndices[0] = 0;
			if (selectedIndices[1] == -1)
				selectedIndices[1] = 41;
			for (int i = selectedIndices[0]; i <= selectedIndices[1]; i++) {
				drawCellBackground(canvas, i, styles.selectionColor);
			}
		}
	}

	/**
	 * Sets each cell's day on the given calendar and compares the result with the selection dates
	 * for exact equality, so a match needs the same time of day. That holds here because all of
	 * these dates come from displayedDate or today. The search stops at the end date.
	 */
	private void findSelectionIndices(int fromIndex, int toIndex,
			Calendar calendar, int[] selectedIndices) {
		for (int a = fromIndex; a < toIndex; a++) {
			calendar.set(Calendar.DATE, dayNumbers[a]);
			Date thisDate = calendar.getTime();
			if (thisDate.compareTo(selectedStartDate) == 0)
				selectedIndices[0] = a;
			if (thisDate.compareTo(selectedEndDate) == 0) {
				selectedIndices[1] = a;
				break;
			}
		}
	}

	public Date getSelectedStartDate() {
		return selectedStartDate;
	}

	public Date getSelectedEndDate() {
		return selectedEndDate;
	}

	private boolean isPrevMonthCell(int n) {
		return n < monthStartOffset;
	}

	private boolean isNextMonthCell(int n) {
		return n >= monthEndIndex;
	}

	/**
	 * Returns 1-based columns and rows, e.g. index 16 gives column 3, row 3.
	 */
	private int getColumn(int n) {
		return n % 7 + 1;
	}

	private int getRow(int n) {
		return n / 7 + 1;
	}


	/**
	 * Inner class so its field initializers can call getResources; the weekday labels load when
	 * init creates it.
	 */
	private class CalendarStyle {
		public Path gridPath;
		public int backgroundColor = Color.parseColor("#FFFFFF");
		public Paint selectionPaint;
		private int dayTextColor = Color.BLACK;
		private int borderColor = Color.parseColor("#666666");
		private int mutedColor = Color.parseColor("#CCCCCC");
		public int selectedColor = Color.RED;
		public int rangeColor = Color.parseColor("#CCFFFF");
		public int selectionColor = Color.parseColor("#99CCFF");
		public Paint headerPaint;
		public Paint dayPaint;
		public Paint gridPaint;
		public Paint borderPaint;
		public Paint boldPaint;
		public float headerTop;
		public float headerHeight;
		public float cellHeight;
		public float cellWidth;
		public float cellInset;
		public float density;
		public int viewWidth;
		public int viewHeight;

		public String[] weekTexts = getResources().getStringArray(R.array.week_text);
		public String[] monthTexts = getResources().getStringArray(
				R.array.month_text);

		public void initPaints() {
			// Example: viewHeight 700 gives 100, a header of 100 x 1.3 x 0.7 = 91, and six rows of
			// (700 - 91) / 6 = 101.5 each.
			float originalCellHeight = viewHeight / 7.0f;

			headerTop = 0;
			headerHeight = (float) (originalCellHeight + originalCellHeight * 0.3f);
			headerHeight *= 0.7;

			cellHeight = (viewHeight - headerTop - headerHeight) / 6;
			cellWidth = viewWidth / 7.0f;

			gridPaint = new Paint();
			gridPaint.setColor(mutedColor);
			gridPaint.setStyle(Paint.Style.STROKE);
			// Half the density but at least one pixel, e.g. 1.5 at density 3 and 1 at density 1;
			// it serves as both the line width and the cell inset.
			cellInset = (float) (density * 0.5);
			cellInset = cellInset < 1 ? 1 : cellInset;
			gridPaint.setStrokeWidth(cellInset);

			boldPaint = new Paint();
			boldPaint.setColor(dayTextColor);
			boldPaint.setAntiAlias(true);
			float size = cellHeight * 0.4f;
			Log.d(TAG, "text size:" + size);
			boldPaint.setTextSize(size);
			boldPaint.setTypeface(Typeface.DEFAULT_BOLD);

			headerPaint = new Paint();
			headerPaint.setColor(mutedColor);
			headerPaint.setAntiAlias(true);
			float headerSize = headerHeight * 0.6f;
			headerPaint.setTextSize(headerSize);
			
			dayPaint = new Paint();
			dayPaint.setColor(dayTextColor);
			dayPaint.setAntiAlias(true);
			float daySize = cellHeight * 0.5f;
			dayPaint.setTextSize(daySize);

			// The only grid line is one horizontal stroke across the full width at the bottom of
			// the header.
			gridPath = new Path();
			gridPath.moveTo(0, headerHeight);
						
			gridPath.rLineTo(viewWidth, 0);
			
			

			borderPaint = new Paint();
			borderPaint.setAntiAlias(true);
			borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			borderPaint.setColor(borderColor);

			selectionPaint = new Paint();
			selectionPaint.setAntiAlias(true);
			selectionPaint.setStyle(Paint.Style.FILL);
			selectionPaint.setColor(selectionColor);

		}
	}

	/**
	 * MONTH is zero-based, hence the +1; the result is not zero-padded, e.g. "2024-3".
	 */
	public String getYearAndmonth() {
		calendar.setTime(displayedDate);
		return calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1);
	}

	/**
	 * Returns true for every action, so this view keeps receiving the rest of each gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			float x = event.getX();
			float y = event.getY();
			handleDown(x, y);
			break;
		}
		case MotionEvent.ACTION_UP: {
			// pressedDate is non-null only after a press below the header, and it is cleared here
			// so the pressed fill goes away on the redraw.
			if (pressedDate != null) {
				selectedEndDate = selectedStartDate = pressedDate;
				// The listener is called without a null check, so setOnItemClickListener must be
				// called before any tap lands in the grid.
				itemClickListener.onDateSelected(selectedStartDate);
				pressedDate = null;
				invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			break;
		}
		}

		return true;
	}


	/**
	 * Maps the touch to a cell and its date. Example: cellWidth 100, cellHeight 80 and a header
	 * ending at 60; a touch at (250, 230) gives column 3, row 3 and index 16. Presses on the
	 * header leave pressedDate unchanged.
	 */
	private void handleDown(float x, float y) {
		if (y > styles.headerTop + styles.headerHeight) {
			int xIndex = (int) (Math.floor(x / styles.cellWidth) + 1);
			int yIndex = (int) (Math.floor((y - (styles.headerTop + styles.headerHeight))
					/ (styles.cellHeight)) + 1);
			pressedIndex = (yIndex - 1) * 7 + xIndex - 1;
			Log.d(TAG, "downIndex:" + pressedIndex);

			calendar.setTime(displayedDate);
			// Leading and trailing cells belong to the neighbouring months, so the month is
			// shifted before their day number is applied.
			if(isPrevMonthCell(pressedIndex)){
				calendar.add(Calendar.MONTH, -1);
			}else if(isNextMonthCell(pressedIndex)){
				calendar.add(Calendar.MONTH, 1);
			}

			calendar.set(Calendar.DATE, dayNumbers[pressedIndex]);
			pressedDate = calendar.getTime();

		}
		invalidate();
	}


	public void setCompletedDays(ArrayList<String> completedDays) {
		this.completedDays = completedDays;
	}

	/**
	 * Calendar.add clamps the day, so 31 March becomes 29 February 2024; the returned label
	 * reflects the new month.
	 */
	public String prevMonth() {
		calendar.setTime(displayedDate);
		calendar.add(Calendar.MONTH, -1);
		displayedDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	public String nextMonth() {
		calendar.setTime(displayedDate);
		calendar.add(Calendar.MONTH, 1);
		displayedDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	/**
	 * Replaces the calendar as well, so later reads start from a fresh instance set to the new
	 * today.
	 */
	public void resetToToday() {
		today = new Date();
		selectedEndDate = today;
		selectedStartDate = today;
		displayedDate = today;
		calendar = Calendar.getInstance();
		calendar.setTime(displayedDate);
		
		invalidate();
	}

	public interface OnItemClickListener {

		void onDateSelected(Date selectedDate);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
