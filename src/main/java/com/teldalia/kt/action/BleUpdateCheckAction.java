/*
 * Asks the server for Bluetooth firmware update information. The constructor builds a
 * BleUpdateCheckMessage from the serial number, firmware version and ltype, and getBleUpdateUrl2
 * reads the URL back from that message.
 */
package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.BleUpdateCheckMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * 请求蓝牙升级固件的版本信息
 */
public class BleUpdateCheckAction extends KtAction {


    public BleUpdateCheckAction(Activity fromActivity, NetTask.IHttpHandler handler, String serialNumber,
                                String fversion, String ltype) {
        super(fromActivity, handler);
        setMessage(new BleUpdateCheckMessage(fromActivity, serialNumber, fversion, ltype));

    }

    public String getBleUpdateUrl2() {
        return ((BleUpdateCheckMessage) this.getKtMessage()).getBleUpdateUrl();
    }

}
