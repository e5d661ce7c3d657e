/*
 * Renders a three-column grid of function tiles, each built from a title string resource and an
 * icon resource at the same index in two parallel lists. A few tiles are picked out by comparing
 * the resolved title text with known strings. Those tiles take their icon or an unread badge from
 * the current wearer's state, read through LoveSdk, the local database and shared preferences;
 * other tiles show their listed icon. getView also hides the right divider in the last column and
 * the bottom divider on the last row.
 */
package com.teldalia.kt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.BluetoothLeService;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;
import com.ixdalin.pomokids.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewDeviceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Icon resource ids, read at the same index as titleIds; the list must be at least as long as
     * titleIds, which sets the count.
     */
    private List<Integer> iconIds = new ArrayList<>();
    private List<Integer> titleIds = new ArrayList<>();

    /**
     * Caches the child views of one tile so a recycled view skips the findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout bottomLine;
        ImageView icon;
        LinearLayout rightLine;
        TextView title;
        TextView unreadBadge;

        ViewHolder() {
        }
    }

    public GridViewDeviceAdapter(Context context, List<Integer> titleIds, List<Integer> iconIds) {
        this.context = context;
        this.titleIds = titleIds;
        this.iconIds = iconIds;
    }

    /**
     * Only swaps the lists; the grid shows them once the caller triggers notifyDataSetChanged.
     */
    public void updateData(List<Integer> titleIds, List<Integer> iconIds) {
        this.titleIds = titleIds;
        this.iconIds = iconIds;
    }

    public int getCount() {
        return this.titleIds.size();
    }

    /**
     * Returns the title resource id as an Integer, not the resolved string.
     */
    public Object getItem(int i) {
        return this.titleIds.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder viewHolder;
        String string;
        // A new tile is inflated with no parent and its holder stored as the tag; a recycled tile
        // reuses both.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(this.context).inflate(R.layout.gridview_items, null);
            viewHolder.title = (TextView) itemView.findViewById(R.id.item_tv);
            viewHolder.unreadBadge = (TextView) itemView.findViewById(R.id.msg_unread);
            viewHolder.icon = (ImageView) itemView.findViewById(R.id.item_icon);
            viewHolder.rightLine = (LinearLayout) itemView.findViewById(com.teldalia.kt.loc.R.id.right_line);
            viewHolder.bottomLine = (LinearLayout) itemView.findViewById(com.teldalia.kt.loc.R.id.bottom_line);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Tiles are told apart by their resolved title text, so the special cases below follow the
        // current locale's strings rather than list positions.
        String title = this.context.getString(this.titleIds.get(position).intValue());
        viewHolder.title.setText(title);
        // Reset first because a recycled view may still show another tile's badge; only the record
        // and more branches turn it back on.
        viewHolder.unreadBadge.setVisibility(View.GONE);
        int unreadCount;
        if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.setting_lose))) {
            if (LoveSdk.getLoveSdk().currentWearer != null) {
                // Belt switch: status on with a non-zero enable value gives the drop-off icon,
                // status on with enable 0 gives the drop-on selector, and status off gives the
                // listed icon.
                if (LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().currentWearer.imei, "beltSwh") && LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(LoveSdk.getLoveSdk().currentWearer.imei, "beltSwh") != 0) {
                    viewHolder.icon.setImageResource(com.teldalia.kt.loc.R.drawable.btn_function_drop_off);
                } else if (LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().currentWearer.imei, "beltSwh")) {
                    viewHolder.icon.setImageResource(com.teldalia.kt.loc.R.drawable.btn_fun_drop_on_selector);
                } else {
                    viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
                }
            } else {
                viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            }
        } else if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.setting_bluetooth))) {
            if (LoveSdk.getLoveSdk().currentWearer != null) {
                // Bluetooth: enabled with state 1 shows the active icon, enabled in any other
                // state shows the in-progress icon, and disabled shows the listed icon.
                if (LoveSdk.getLoveSdk().isBleEnabled(LoveSdk.getLoveSdk().currentWearer.imei) && LoveSdk.getLoveSdk().getBleState(LoveSdk.getLoveSdk().currentWearer.imei) == 1) {
                    viewHolder.icon.setImageResource(com.teldalia.kt.res.R.drawable.btn_function_ble_p);
                } else if (LoveSdk.getLoveSdk().isBleEnabled(LoveSdk.getLoveSdk().currentWearer.imei)) {
                    viewHolder.icon.setImageResource(com.teldalia.kt.loc.R.drawable.btn_function_ble_ing);
                    // Starts a scan only when no scan service is running, the wearer is not
                    // connected and the phone has Bluetooth LE; since getView runs on each redraw,
                    // this check repeats whenever the tile is drawn.
                    if (!(ServiceUtils.isScanServiceRuning(this.context) || BluetoothLeService.isDeviceConnected(LoveSdk.getLoveSdk().currentWearer.imei) || !this.context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le"))) {
                        LoveSdk.getLoveSdk().setBleScan(this.context, LoveSdk.getLoveSdk().currentWearer.imei, true);
                    }
                } else {
                    viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
                }
            } else {
                viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            }
        } else if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.function_collision))) {
            if (LoveSdk.getLoveSdk().currentWearer != null) {
                // Only a cillSwh value of exactly 1 keeps the listed icon; 0 or any other value
                // shows the closed icon.
                if (LoveSdk.getLoveSdk().trackerData.getWearerParaValue(LoveSdk.getLoveSdk().currentWearer.imei, "cillSwh") == 1) {
                    viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
                } else {
                    viewHolder.icon.setImageResource(com.teldalia.kt.loc.R.drawable.btn_fun_collision_close_selector);
                }
            } else {
                viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            }
        } else if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.setting_area))) {
            if (LoveSdk.getLoveSdk().currentWearer != null) {
                // The area tile shows the railings-on icon when the stored key_area_on value for
                // this wearer's id and imei is 1.
                if (Utils.getPositionkey(this.context, LoveSdk.getLoveSdk().currentWearer.id, LoveSdk.getLoveSdk().currentWearer.imei, 0, "key_area_on") == 1) {
                    viewHolder.icon.setImageResource(com.teldalia.kt.loc.R.drawable.btn_fun_railings_on_selector);
                } else {
                    viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
                }
            } else {
                viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            }
        } else if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.setting_positionto))) {
            if (LoveSdk.getLoveSdk().currentWearer != null) {
                // Inverted test: the arrival icon is shown when getLocationMarkStatus2 returns
                // false.
                if (!Utils.getLocationMarkStatus2(this.context, LoveSdk.getLoveSdk().currentWearer.id)) {
                    viewHolder.icon.setImageResource(com.teldalia.kt.loc.R.drawable.btn_fun_arrival_selector);
                } else {
                    viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
                }
            } else {
                viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            }
        } else if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.locationalert_title))) {
            if (LoveSdk.getLoveSdk().currentWearer != null) {
                // The alert-on icon is shown when hasEnabledTime reports true for the wearer's
                // imei.
                if (LoveSdk.getLoveSdk().hasEnabledTime(LoveSdk.getLoveSdk().currentWearer.imei)) {
                    viewHolder.icon.setImageResource(com.teldalia.kt.loc.R.drawable.btn_fun_locationalert_on_selector);
                } else {
                    viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
                }
            } else {
                viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            }
        } else if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.function_record))) {
            viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            if (LoveSdk.getLoveSdk().getCurrentWearer() != null) {
                // Unread voices are counted for the account stored under key_nameex and the
                // current wearer's imei.
                unreadCount = LoveAroundDataBase.getInstance(this.context).countUnreadVoices(Utils.getStringSharedPreferences(this.context, "key_nameex", SocketManager.loginMethod), LoveSdk.getLoveSdk().getCurrentWearer().imei);
                // Badge by count: 1 to 9 shows the number on bg1, 10 to 99 the number on bg2, 100
                // or more no text on bg3, and 0 or less hides it; for example, 7, 42 and 150 take
                // the three styles in turn.
                if (unreadCount <= 0 || unreadCount >= 10) {
                    if (unreadCount > 9 && unreadCount < 100) {
                        viewHolder.unreadBadge.setVisibility(View.VISIBLE);
                        viewHolder.unreadBadge.setText(unreadCount + "");
                        viewHolder.unreadBadge.setBackgroundResource(com.teldalia.kt.loc.R.drawable.ic_unread_bg2);
                    } else if (unreadCount > 99) {
                        viewHolder.unreadBadge.setVisibility(View.VISIBLE);
                        viewHolder.unreadBadge.setText("");
                        viewHolder.unreadBadge.setBackgroundResource(com.teldalia.kt.loc.R.drawable.ic_unread_bg3);
                    } else {
                        viewHolder.unreadBadge.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.unreadBadge.setVisibility(View.VISIBLE);
                    viewHolder.unreadBadge.setText(unreadCount + "");
                    viewHolder.unreadBadge.setBackgroundResource(com.teldalia.kt.loc.R.drawable.ic_unread_bg1);
                }
            } else {
                viewHolder.unreadBadge.setVisibility(View.GONE);
            }
        } else if (title.equals(this.context.getString(com.teldalia.kt.res.R.string.function_more))) {
            viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            if (LoveSdk.getLoveSdk().getCurrentWearer() != null) {
                string = LoveSdk.getLoveSdk().getCurrentWearer().imei;
                // Only trackers that support the magic lamp feature get a badge; otherwise it
                // stays hidden from the reset above.
                if (FunUtils.isTrackerSupportMagicLamp(string)) {
                    // Both times are keyed per imei and default to 0, so a tracker with no saved
                    // update time shows no badge; an update time later than the read time shows a
                    // single "1".
                    long longSharedPreferences = Utils.getLongSharedPreferences(this.context, "key_wishes_updatetime" + string, 0L, 0);
                    if (longSharedPreferences > Utils.getLongSharedPreferences(this.context, "key_wishes_readtime" + string, 0L, 0)) {
                        viewHolder.unreadBadge.setBackgroundResource(com.teldalia.kt.loc.R.drawable.ic_unread_bg1);
                        viewHolder.unreadBadge.setText("1");
                        viewHolder.unreadBadge.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.unreadBadge.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            viewHolder.icon.setImageResource(this.iconIds.get(position).intValue());
            // Only tiles without special handling store their icon id as the ImageView tag.
            viewHolder.icon.setTag(this.iconIds.get(position));
        }
        // Treats the grid as three columns: indices 2, 5, 8 and so on end a row and lose their
        // right divider.
        if ((position + 1) % 3 == 0) {
            viewHolder.rightLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rightLine.setVisibility(View.VISIBLE);
        }
        // hide the bottom divider on the last row of the grid
        int count = getCount() % 3;
        // Example: with 7 items, count is 1 and fullRows is 2, so only index 6 hides its bottom line.
        // With 9 items, count is 0 and indices 6 to 8 hide it.
        int fullRows = (int) Math.ceil(getCount() / 3);
        if (count == 0 && position + 1 > (fullRows - 1) * 3) {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else if (count == 0 || position + 1 <= fullRows * 3) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }
}
