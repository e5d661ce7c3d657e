/*
 * Lets the user trace a closed region with a finger while tracing is enabled, and reports the
 * region's points to an OnDrawAreaListener. A touch-down starts a new point list and path. Each
 * move adds a point and extends a smoothed quadratic curve. If a new segment crosses an earlier
 * one, the points before the crossing are dropped, the loop is closed and the trace is marked
 * complete. On lift, an unfinished trace is complete only if its closing segment back to the first
 * point crosses no inner segment; otherwise it is cancelled. The listener must be set before
 * tracing is enabled, since every gesture calls it without a check.
 */
package com.teldalia.kt.res.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawAreaView extends View{
    private final String TAG = "DrawAreaView";
    private final int MIN_DP_FOR_MOVE = 5;//最小划线移动范围
    /**
     * Static, so every constructor call overwrites it with its own density. For example, at
     * density 2.0, 5 dp gives 5*2+0.5 = 10.5, truncated to 10 px.
     */
    public static int MIN_LENGTH_FOR_MOVE;
    private static int LINE_COLOR = Color.BLUE;
    /**
     * Width in dp, converted at construction; 4 dp becomes 8 px at density 2.0.
     */
    private static int LINE_WIDTH = 4;
    
    /**
     * mEnable gates all touch handling. mComplete becomes true once the current trace forms a
     * closed area, and blocks further move and lift handling until the next touch-down.
     */
    private boolean mEnable, mComplete;
    /**
     * Traced points in order, with index 0 the touch-down point; segment i runs from point i to
     * point i+1.
     */
    private ArrayList<Position> mPosArray = new ArrayList<Position>();
    private Path mPath = new Path();
    Paint mPaint = new Paint();
    OnDrawAreaListener drawListener;
    
    public DrawAreaView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(LINE_COLOR);
        mPaint.setStrokeWidth(dp2px(LINE_WIDTH));
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeJoin(Join.ROUND);
        mPaint.setStrokeCap(Cap.ROUND);
        setMinLengthForMove();
        // Starts disabled, so touches are ignored until setEnable(true).
        mEnable = false;
    }
    
    /**
     * 获得所划区域
     */
    public ArrayList<Position> getArea() {
        // Returns the same list the view edits, not a copy; the next touch-down clears it.
        if(mComplete) {
            return mPosArray;
        } else {
            return new ArrayList<DrawAreaView.Position>(0);
        }
    }
    
    /**
     * 设置DrawAreaListener
     * @param listener
     */
    public void setOnDrawAreaListener(OnDrawAreaListener listener) {
        drawListener = listener;
    }
    
    /**
     * 设置是否允许划线
     * @param enable
     */
    public void setEnable(boolean enable) {
        // Tints the background while tracing is allowed and clears it when disabled.
        mEnable = enable;
        if(enable) {   
            setBackgroundColor(0x3F0000FF);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        
    }
    
    /**
     * 返回是否允许划线
     */
    public boolean getEnable() {
        return mEnable;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
    
    /**
     * Only the drawn path is reset; the points and mComplete remain, so getArea still returns the
     * last finished area.
     */
    public void clear() {
        mPath.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        Position touchPoint = new Position((int)event.getX(), (int)event.getY());
        
        // Not consuming the down event means the rest of that gesture is not delivered to this
        // view.
        if(!mEnable) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mComplete = false;
            mPath.reset();
            mPath.moveTo(x, y);
            // The list is reused and emptied, so any list earlier returned by getArea is emptied
            // too.
            if(mPosArray == null) {
                mPosArray = new ArrayList<DrawAreaView.Position>();
            } else {
                mPosArray.clear();
            }
            mPosArray.add(new Position(x, y));
            drawListener.onDrawStart();
            break;
        case MotionEvent.ACTION_MOVE:
            // After completion, moves are ignored so the closed loop is not extended.
            if(!mComplete) {
                handleTouchMove(touchPoint);
                invalidate();
            }

            break;
        case MotionEvent.ACTION_UP:
            if(!mComplete) {
                // With onlyNear true, the closing segment from the last point back to the first is
                // tested against segments 1 to size-3 only. For 6 points, that is segments 1-2 and
                // 2-3.
                int i = getIntersectPos(mPosArray.get(0), mPosArray.get(mPosArray.size() - 1), true);
                // The curve is closed back to the first point whether or not the area is accepted.
                rebuildPath();
                // A single-point trace, such as a tap, is cancelled even with no crossing.
                if(i == -1 && mPosArray.size() > 1) {
                    mComplete = true;
                    drawListener.onDrawEnd(mPosArray);
                    invalidate();
                } else {
                    drawListener.onDrawCancel();
                    invalidate();
                }
            }
            break;

        default:
            break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }
    
    /**
     * Rebuilds the curve from all points, using each point as a control point and ending at the
     * midpoint to the next point. The last point curves back to the first. For points A, B, C this
     * gives moveTo A, quad(A, midAB), quad(B, midBC), quad(C, A). Midpoints use integer division,
     * so they truncate.
     */
    private void rebuildPath() {
        int size = mPosArray.size();
        mPath.reset();
        mPath.moveTo(mPosArray.get(0).x, mPosArray.get(0).y);
        for(int i = 0; i < size; i++) {
            Position point = mPosArray.get(i);
            if(i == size - 1) {
                
                Position start = mPosArray.get(0);
                mPath.quadTo(point.x, point.y, start.x, start.y);
            } else {
                Position ctlPoint = mPosArray.get(i + 1);
                mPath.quadTo(point.x, point.y, (point.x + ctlPoint.x) / 2, (point.y + ctlPoint.y) / 2);
            }
        }
        
    }
    
    
    /**
     * 处理用户划线移动，如果与原划线有交点则closePath
     * @param newPoint
     * @return 若改变划线轨迹则返回true
     */
    private boolean handleTouchMove(Position newPoint) {
        if(mPosArray.size() == 0) {
            return false;
        }
        int size = mPosArray.size();
        Position lastPoint = mPosArray.get(size - 1);
        
        // A step is accepted only if it moves at least MIN_LENGTH_FOR_MOVE in x or in y. With 10
        // px, a move of (7,3) is ignored, while (12,0) is accepted.
        if(Math.abs(newPoint.x - lastPoint.x) < MIN_LENGTH_FOR_MOVE && 
                Math.abs(newPoint.y - lastPoint.y) < MIN_LENGTH_FOR_MOVE) {
            return false;
        }
        // 避免刷新无用点,size >= 2表示必定会有前前点
        if(size >= 2 && newPoint.equal(mPosArray.get(size - 2))) {
            return false;
        }
        
        // The new segment from lastPoint to newPoint is tested against segments 0 to size-3. The
        // last segment is skipped because it shares lastPoint.
        int intersectPos = getIntersectPos(newPoint, lastPoint, false);
        
        if(intersectPos == -1) {//若无交点
            
            // Extends the curve before the point is stored, with lastPoint as control point and
            // the midpoint as end.
            addToPath(newPoint, lastPoint);
            mPosArray.add(newPoint);

        } else {
            Position insertPos = mPosArray.get(intersectPos);
            // Removes points 0 through intersectPos, so the list starts at the far end of the
            // crossed segment, and the rest up to lastPoint forms the loop. newPoint itself is not
            // added. For example, with 8 points and a crossing at 2, points 3 to 7 remain.
            for(int i = 0; i <= intersectPos;i++) {
                mPosArray.remove(0);
            }

            rebuildPath();

            // Setting complete here also makes the following lift skip its own check.
            mComplete = true;
            
            drawListener.onDrawEnd(mPosArray);

        }
        return true;
    }
    
    /**
     * 计算交点位置
     */
    private int getIntersectPos(Position newPoint, Position lastPoint, boolean onlyNear) {
        int begin = onlyNear?1:0;//当只算相邻点时排除首点，否则首点只与尾点关联，不算
        // For 6 points, onlyNear false loops i = 0 to 3 and onlyNear true loops i = 1 to 2. Below
        // 4 or 5 points respectively, the loop does not run and -1 is returned.
        int end = mPosArray.size() - 1 - (onlyNear?2:1);//当只算相邻点时-2，否则-1
        for(int i = begin;i < end;i++) {
            Position oldPoint = mPosArray.get(i);
            Position oldNextPoint = mPosArray.get(i+1);
            Line newLine = new Line(newPoint, lastPoint);
            Line oldLine = new Line(oldPoint, oldNextPoint);
            if(isIntersect(newLine, oldLine)) {
                // Returns the first crossing found, as the index of the crossed segment's start
                // point.
                return i;
            }
        }
        return -1;
    }
    
    /**
     * p2 is the previous point and serves as the control point; the curve ends at the midpoint of
     * p1 and p2.
     */
    private void addToPath(Position p1, Position p2) {
        int xOffset = Math.abs(p1.x - p2.x);
        int yOffset = Math.abs(p1.y - p2.y);
        mPath.quadTo(p2.x, p2.y, (p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
    }
    
    
    /**
     * An inner, non-static class, so creating one needs a DrawAreaView instance. equal compares
     * both coordinates.
     */
    public class Position {
        public Position() {
            this(0,0);
        }
        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
        public boolean equal(Position pos) {
            return pos.x == x && pos.y == y;
        }
        public boolean equal(int x, int y) {
            return this.x == x && this.y == y;
        }
        public int x, y;
    }
    
    public class Line {
        Position startPoint, endPoint;
        public Line(Position startPoint, Position endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }
    
    /**
     * Cross product of (p1-p0) and (p2-p0), computed in int and widened to float. Its sign tells
     * which side of line p0-p1 the point p2 lies on. For example, p0 (0,0), p1 (1,0), p2 (0,1)
     * gives 1.
     */
    float multiply(Position p1, Position p2, Position p0) {
        return ((p1.x - p0.x) * (p2.y - p0.y) - (p2.x - p0.x) * (p1.y - p0.y));
    }

    /**
     *  判断 lineA 与 lineB 两线段是否有交点
     */
    boolean isIntersect(Line lineA, Line lineB) {
        // Bounding-box overlap first, then a straddle test in each direction. The >= 0 comparisons
        // count touching endpoints and collinear overlap as an intersection. For example,
        // (0,0)-(2,2) and (0,2)-(2,0) give products 4*4 and 4*4, both positive, so they intersect.
        return (Math.max(lineA.startPoint.x, lineA.endPoint.x) >= Math.min(lineB.startPoint.x, lineB.endPoint.x)
                && Math.max(lineB.startPoint.x, lineB.endPoint.x) >= Math.min(lineA.startPoint.x,
                        lineA.endPoint.x)
                && Math.max(lineA.startPoint.y, lineA.endPoint.y) >= Math.min(lineB.startPoint.y,
                        lineB.endPoint.y) && Math.max(lineB.startPoint.y, lineB.endPoint.y) >= Math
                .min(lineA.startPoint.y, lineA.endPoint.y))
                && (multiply(lineB.startPoint, lineA.endPoint, lineA.startPoint)
                        * multiply(lineA.endPoint, lineB.endPoint, lineA.startPoint) >= 0)
                && (multiply(lineA.startPoint, lineB.endPoint, lineB.startPoint)
                        * multiply(lineB.endPoint, lineA.endPoint, lineB.startPoint) >= 0);
    }

    private int dp2px(float dp){
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
        return(int)(dp*density+0.5f);
    }
    
    private void setMinLengthForMove() {
        MIN_LENGTH_FOR_MOVE = dp2px(MIN_DP_FOR_MOVE);
    }
}
