/*
 * Searches for a place. Each edit of the search box asks the AMap input-tips service for
 * suggestions in the given city and shows them in a list. A forward geocode turns a query into a
 * coordinate, which is passed to SearchListener before the dialog closes. setup must run before
 * use, since it inflates the layout, creates the adapter and GeocodeSearch, and stores the
 * listener. Each run of GeocodeRetryTask sends one more geocode query unless a result has arrived
 * or five have been sent, and it shares resultFound and retryCount with onGeocodeSearched.
 */
package com.teldalia.kt.loc.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.Utils;
import com.umeng.common.message.Log;

import java.util.ArrayList;
import java.util.List;

public class SearchDialog extends Dialog implements GeocodeSearch.OnGeocodeSearchListener {
    Context context;
    private TextView cancelButton;
    private EditText searchInput;
    private ListView resultList;
    private GeocodeSearch geocodeSearch;

    /**
     * Set by onGeocodeSearched once an address comes back. GeocodeRetryTask stops resending while
     * it is true.
     */
    private boolean resultFound = false;
    /**
     * Counts the geocode requests sent by GeocodeRetryTask. It is capped at five and then reset to
     * 0.
     */
    private int retryCount = 0;

    SearchListener searchListener;

    public interface SearchListener {
        void onSearchResult(LatLonPoint latLonPoint, String address);
    }

    InputtipsAdapter inputtipsAdapter;

    /**
     * Binds two parallel string lists, with one row per name and the address at the same index.
     */
    public class InputtipsAdapter extends BaseAdapter {
        private List<String> names = new ArrayList<String>();
        private List<String> addresses = new ArrayList<String>();

        private Context context;
        private LayoutInflater inflater;

        public InputtipsAdapter(Context context) {
            super();
            this.context = context;
            notifyDataSetChanged();
        }

        /**
         * Both lists must have the same length, because getView reads addresses at every position
         * that names provides. The lists are stored as given, not copied.
         */
        public void setData(List<String> names, List<String> addresses) {
            this.names = names;
            this.addresses = addresses;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call and is simply replaced by the tagged one when a
            // row is recycled.
            ResultViewHolder viewHolder = new ResultViewHolder();

            if (convertView != null) {
                viewHolder = (ResultViewHolder) convertView.getTag();
            } else {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.loc_position_list_item, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.posi_list_item_name);
                viewHolder.addressText = (TextView) convertView.findViewById(R.id.posi_list_item_address);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.posi_list_item_icon);
                convertView.setTag(viewHolder);
            }

            viewHolder.iconView.setImageResource(R.drawable.inco_posi_loc);
            viewHolder.nameText.setText(names.get(position));
            viewHolder.addressText.setText(addresses.get(position));

            return convertView;
        }
    }

    List<String> names = new ArrayList<String>();
    List<String> districts = new ArrayList<String>();
    List<String> adcodes = new ArrayList<String>();
    List<LatLonPoint> points = new ArrayList<LatLonPoint>();

    public SearchDialog(Context context) {
        super(context, R.style.InputDialog);
        this.context = context;
    }

    /**
     * Returns this so the caller can display the dialog next. Calling it again replaces the
     * layout, adapter, geocoder and listener.
     */
    public SearchDialog setup(String city, SearchListener sl) {
        setContentView(R.layout.layout_positionlist);
        Utils.setParams(getWindow().getAttributes(), context, 1.0, 1.0);

        cancelButton = (TextView) findViewById(R.id.loc_posi_cancel);
        searchInput = (EditText) findViewById(R.id.loc_posi_search);
        resultList = (ListView) findViewById(R.id.loc_position_listview);

        // The city given here scopes every tips request for the life of this watcher.
        searchInput.addTextChangedListener(new mTextwatcher(city));
        inputtipsAdapter = new InputtipsAdapter(context);
        resultList.setAdapter(inputtipsAdapter);

        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        searchListener = sl;

        cancelButton.setOnClickListener(new SearchDialogCancelListener(this));

        resultList.setOnItemClickListener(new SearchDialogItemClickListener(this));

        setCancelable(false);
        return this;
    }

    public class mTextwatcher implements TextWatcher {
        /**
         * Gives SearchTipsListener a way back to the enclosing dialog, since that listener is
         * constructed with the watcher and not the dialog.
         */
        final SearchDialog outer = SearchDialog.this;
        private String city;

        public mTextwatcher(String city) {
            this.city = city;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, so whitespace-only input is sent as an empty keyword. A new
            // Inputtips object is created for each edit, so typing "park" sends four requests.
            String newText = s.toString().trim();

            Inputtips inputTips = new Inputtips(context, new SearchTipsListener(this));
            try {
                inputTips.requestInputtips(newText, city);// 第一个参数表示提示关键字，第二个参数默认代表全国，也可以为城市区号
            } catch (com.amap.api.services.core.AMapException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // A result counts as found only with a success code and a non-empty address list, and the
        // first address is used. A failed code and an empty result both show the same error toast
        // and leave the dialog open.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                resultFound = true;
                // searchListener comes from setup and must be non-null here.
                searchListener.onSearchResult(address.getLatLonPoint(), address.getFormatAddress());
                dismiss();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
        }
        Log.e("rCode", "rCode___->" + rCode);
    }

    class GeocodeRetryTask implements Runnable {
        private String query;
        private String city;

        public GeocodeRetryTask(String q, String c) {
            query = q;
            city = c;
        }

        @Override
        public void run() {
            try {
                // With retryCount from 0 to 4, a run sends one more async query and increments the
                // count. The run that sees 5, or finds resultFound true, resets the count to 0
                // instead, so at most five queries go out per round.
                if (!resultFound && retryCount < 5) {
                    retryCount++;
                    GeocodeQuery geocodeQuery = new GeocodeQuery(query, city);
                    // The reply arrives in onGeocodeSearched, registered in setup.
                    geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
                } else {
                    retryCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    static class ResultViewHolder {
        TextView nameText;
        TextView addressText;
        ImageView iconView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back still dismisses even though setup made the dialog not cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
