/*
 * Relays messages to the owning AddContactsActivity: what 0 saves the contact with the number
 * carried in obj, what 1 saves it with an empty number, and both are skipped while the activity
 * has no contact.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class AddContactsHandler extends Handler {
    final AddContactsActivity activity;

    AddContactsHandler(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String num = (String) msg.obj;
            if (activity.contact != null) {
                activity.saveContact(num);
            }
        } else if (msg.what == 1) {
            if (activity.contact != null) {
                activity.saveContact("");
            }
        }
        super.handleMessage(msg);
    }
}
