/*
 * Click handler for a pager page: it looks up the advertisement message behind the clicked page
 * and opens its link in WebActivity, marked as shareable, through the adapter's context.
 */
package com.teldalia.kt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.message.AdvMessage;
import com.teldalia.kt.res.activity.WebActivity;

class AdvLinkClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    AdvLinkClickListener(ImagePagerAdapter imagePagerAdapter, int i) {
        this.adapter = imagePagerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The pager position goes through getRealPosition before indexing items, and a null or
        // empty link makes the click do nothing.
        String link = ((AdvMessage) this.adapter.items.get(this.adapter.getRealPosition(this.position))).link;
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent((Activity) this.adapter.context, WebActivity.class);
            intent.putExtra("title", this.adapter.context.getString(R.string.adv_title));
            intent.putExtra("url", link);
            intent.putExtra("isShare", true);
            this.adapter.context.startActivity(intent);
        }
    }
}
