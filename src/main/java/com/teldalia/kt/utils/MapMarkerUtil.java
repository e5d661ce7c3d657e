/*
 * Builds map marker images from layout resources. Each helper inflates a layout with no parent,
 * fills in an avatar, an icon or a background, then sizes the view offscreen with measure and
 * layout. The view is returned with its drawing cache built, or as a Bitmap. The Google variants
 * hand back that Bitmap either as the view's drawing cache or by drawing the view onto a new
 * Canvas. The avatar helpers fall back to a default picture chosen from the current wearer's
 * gender when no bitmap is given. dip2px and px2dip convert between dp and pixels, and getScal
 * maps a distance to a stepped level.
 */
package com.teldalia.kt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.res.CircleImageView;

public class MapMarkerUtil {

    /**
     * 用背景和类型图标生成地图mark视图
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
	public static View converLayoutGDView(Context context, int mType,
                                          Drawable drawableId) {
        // The background is the same picture_c resource on every call, whatever mType holds.
        int imgBack = R.drawable.picture_c;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the root's XML layout parameters are not applied, so
        // the view gets its size only from the measure call below.
        View view = inflater.inflate(R.layout.map_overlay_view, null);
        View headtiem = view.findViewById(R.id.map_overlay_bg);
        headtiem.setBackgroundResource(imgBack);

        View overlay_type_icon = view.findViewById(R.id.map_overlay_type);
        // The caller's drawable becomes the type icon's background, so it is stretched to the icon
        // view's bounds.
        overlay_type_icon.setBackgroundDrawable(drawableId);

        // UNSPECIFIED specs let the view take its content size. Layout then places it at that
        // size, and buildDrawingCache renders those pixels so a later getDrawingCache can return
        // them.
        view.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(0,
                        android.view.View.MeasureSpec.UNSPECIFIED),
                android.view.View.MeasureSpec.makeMeasureSpec(0,
                        android.view.View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view;
    }

    /**
     * 创建地图marker最简单的一个view
     * @param context
     * @param drawableId
     * @return
     */
    @SuppressLint("NewApi")
    public static View converLayoutGDView(Context context, Bitmap drawableId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_amap_view, null);
        CircleImageView headImgView = (CircleImageView)view.findViewById(R.id.id_loc_head);

        // Avatar choice: a passed bitmap wins. With none, a current wearer with gender 0 gets
        // default_img_girl. Any other gender, or no current wearer at all, gets default_img.
        if (drawableId == null) {
            Wearer wearerInfo = LoveSdk.getLoveSdk().getCurrentWearer();
            if (wearerInfo != null) {
                Bitmap bitmap;
                if (wearerInfo.gender == 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img_girl);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                }

                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }
        } else {
            BitmapDrawable dr=new BitmapDrawable(drawableId);
            headImgView.setImageDrawable(dr);
        }

        // Layout takes the view's measured size as it stands; this method makes no measure call of
        // its own.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view;
    }

    /**适配google地图
     * @param context
     * @param drawableId
     * @return
     */
    @SuppressLint("NewApi")
    public static View converLayoutGoogleView2(Context context, Bitmap drawableId) {
        // Builds the same avatar view as converLayoutGDView(Context, Bitmap).
        // converLayoutGoogleView then measures and lays it out again at a fixed size before
        // drawing it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_amap_view, null);
        CircleImageView headImgView = (CircleImageView)view.findViewById(R.id.id_loc_head);

        if (drawableId == null) {
            Wearer wearerInfo = LoveSdk.getLoveSdk().getCurrentWearer();
            if (wearerInfo != null) {
                Bitmap bitmap;
                if (wearerInfo.gender == 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img_girl);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                }

                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }
        } else {
            BitmapDrawable dr=new BitmapDrawable(drawableId);
            headImgView.setImageDrawable(dr);
        }

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view;
    }

    //适配google地图
    public static Bitmap converLayoutGoogleView(Context context, Bitmap drawableId) {
        View view = converLayoutGoogleView2(context, drawableId);

        if (view == null)
            return null;

        // At density 2.0 the 80 dp side becomes (int)(80 * 2.0 + 0.5) = 160 px. At 1.5 it becomes
        // 120 px.
        int width = dip2px(context,80);
        int height = dip2px(context,80);

        // EXACTLY forces the marker to an 80 dp square regardless of the size its content asks
        // for.
        view.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // getWidth and getHeight equal the measured size after the layout above. ARGB_8888 keeps
        // the alpha channel at 4 bytes per pixel, so a 160 x 160 marker takes 102400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view tree straight into the new bitmap, so this result does not depend
        // on the view's drawing cache.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Same rounding in the other direction: 100 px at density 3.0 gives 33.33 + 0.5, cast to 33
     * dp.
     */
    public static int px2dip(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value / scale + 0.5f);
    }

    /**
     * 创建地图marker最简单的一个view
     *
     * @param context
     * @param drawableId
     * @return
     */
    @SuppressLint("NewApi")
    public static View converHistoryLayoutGDView(Context context, Bitmap drawableId, int res) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Same avatar fill as converLayoutGDView(Context, Bitmap), but inflated from the history
        // marker layout.
        View view = inflater.inflate(R.layout.layout_amap_history_view, null);
        CircleImageView headImgView = (CircleImageView)view.findViewById(R.id.id_loc_head);

        if (drawableId == null) {
            Wearer wearerInfo = LoveSdk.getLoveSdk().getCurrentWearer();
            if (wearerInfo != null) {
                Bitmap bitmap;
                if (wearerInfo.gender == 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img_girl);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                }

                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }
        } else {
            BitmapDrawable dr=new BitmapDrawable(drawableId);
            headImgView.setImageDrawable(dr);
        }

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view;
    }


    /**
     * Google map map that is adapted to represent
     * @param context
     * @param drawableId
     * @return
     */
    @SuppressLint("NewApi")
    public static Bitmap converHistoryLayoutGoogleView(Context context, Bitmap drawableId, int res) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_amap_history_view, null);
        CircleImageView headImgView = (CircleImageView)view.findViewById(R.id.id_loc_head);

        if (drawableId == null) {
            Wearer wearerInfo = LoveSdk.getLoveSdk().getCurrentWearer();
            if (wearerInfo != null) {
                Bitmap bitmap;
                if (wearerInfo.gender == 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img_girl);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                }

                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                BitmapDrawable dr=new BitmapDrawable(bitmap);
                headImgView.setImageDrawable(dr);
            }
        } else {
            BitmapDrawable dr=new BitmapDrawable(drawableId);
            headImgView.setImageDrawable(dr);
        }

        // Measuring with UNSPECIFIED here sizes the history view to its content before the cache
        // is built.
        try{
            view.measure(
                    android.view.View.MeasureSpec.makeMeasureSpec(0,
                            android.view.View.MeasureSpec.UNSPECIFIED),
                    android.view.View.MeasureSpec.makeMeasureSpec(0,
                            android.view.View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
        } catch(Exception e){
            // layout failures are ignored; the drawing cache is returned as is
        }
        // The bitmap returned belongs to the view's own drawing cache rather than being a separate
        // copy.
        return view.getDrawingCache();
    }

    /**
     * 创建地图marker最简单的一个view
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static View converLayoutGDView(Context context, int mType) {

        // Builds the overlay with only the fixed background; no type icon is set.
        int imgBack = R.drawable.picture_c;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.map_overlay_view, null);
        View headtiem = view.findViewById(R.id.map_overlay_bg);
        headtiem.setBackgroundResource(imgBack);

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view;
    }

    @SuppressLint("NewApi")
    public static View converLayout2View(Context context, int mType,
                                         Drawable drawableId) {
        // Same steps as the first converLayoutGDView overload: fixed background, caller's drawable
        // as the type icon background, then measure, layout and cache.
        int imgBack = R.drawable.picture_c;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.map_overlay_view, null);
        View headtiem = view.findViewById(R.id.map_overlay_bg);
        headtiem.setBackgroundResource(imgBack);

        View overlay_type_icon = view.findViewById(R.id.map_overlay_type);
        overlay_type_icon.setBackgroundDrawable(drawableId);

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view;
    }

    @SuppressLint("NewApi")
    public static View converLayout2KidwalkView(Context context, Bitmap drawableId) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.history_kid_walk, null);
        ImageView headtiem = (ImageView) view
                .findViewById(R.id.kid_walk_view_circle);
        // The caller's bitmap is set as given; unlike the avatar helpers, there is no default
        // picture here.
        headtiem.setImageBitmap(drawableId);

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view;
    }

    @SuppressLint("NewApi")
    public static Bitmap converLayout2KidwalkGoogleView(Context context, Bitmap drawableId) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.history_kid_walk, null);
        ImageView headtiem = (ImageView) view
                .findViewById(R.id.kid_walk_view_circle);
        headtiem.setImageBitmap(drawableId);

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Returns the drawing cache built just above, so the Bitmap stays tied to this view.
        return view.getDrawingCache();
    }

    /**
     * Maps a distance to a level that falls as the distance grows. Each band starts at a whole
     * value, from 20 at 5 down to 5 at 200000, and drops linearly inside the band. A value on a
     * boundary uses the lower band, because every test is <=.
     */
    public static float getScal(float distance) {
        int type = 0;
        if (distance < 5) {
            type = -1;
        } else if (distance == 5) {
            type = 0;
        } else {
            type = 1;
        }

        // Distances up to 10, including those below 5, use this line: 0 gives 20 - (-5) * 0.2 =
        // 21, and 10 gives 19.
        if (distance <= 10) {
            return 20 - (distance - 5) * 0.2f;
        } else if (distance <= 25) {
            return 19 - (distance - 10) * 0.0666667f;
        } else if (distance <= 50) {
            return 18 - (distance - 25) * 0.04f;
        } else if (distance <= 100) {
            // Example: 75 gives 17 - 25 * 0.02 = 16.5.
            return 17 - (distance - 50) * 0.02f;
        } else if (distance <= 200) {
            return 16 - (distance - 100) * 0.01f;
        } else if (distance <= 500) {
            // Inside this band, 500 gives 15 - 300 * 0.005 = 13.5, while 501 falls into the next
            // band and gives about 14.
            return 15 - (distance - 200) * 0.005f;
        } else if (distance <= 1000) {
            return 14 - (distance - 500) * 0.002f;
        } else if (distance <= 2000) {
            return 13 - (distance - 1000) * 0.001f;
        } else if (distance <= 5000) {
            return 12 - (distance - 2000) * 0.0005f;
        } else if (distance <= 10000) {
            return 11 - (distance - 5000) * 0.0002f;
        } else if (distance <= 20000) {
            return 10 - (distance - 10000) * 0.0001f;
        } else if (distance <= 30000) {
            return 9 - (distance - 20000) * 5e-05f;
        } else if (distance <= 50000) {
            return 8 - (distance - 30000) * 3.333333e-05f;
        } else if (distance <= 100000) {
            return 7 - (distance - 50000) * 2e-05f;
        } else if (distance <= 200000) {
            return 6 - (distance - 100000) * 1e-05f;
        }
        // Past 200000 the value keeps falling by 5e-06 per unit: 400000 gives 5 - 200000 * 5e-06 =
        // 4.
        return 5 - (distance - 200000) * 5e-06f;
    }
}
