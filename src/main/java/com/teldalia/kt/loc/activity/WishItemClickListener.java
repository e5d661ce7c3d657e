/*
 * Handles taps on the wish list. Only a wish whose wishesType is "0" reacts: its position becomes
 * selectedIndex and WishPlayRunnable runs on a new thread.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.AdapterView;

class WishItemClickListener implements AdapterView.OnItemClickListener{
        final SettingMagicLampActivity activity;
        WishItemClickListener(SettingMagicLampActivity activity){
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Any exception, such as a position outside wishList, is swallowed and the tap does
            // nothing.
            try {

                if (activity.adapter.wishList
                        .get(position).wishesType.equals("0")) {
                    activity.selectedIndex = position;
                    new Thread(new WishPlayRunnable(this,position)).start();
                }
            } catch (Exception e) {
            }

        }


    }
