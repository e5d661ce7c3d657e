package com.teldalia.kt.res.lib.dfu;

import com.teldalia.kt.utils.Utils;

import java.io.Serializable;

/**
 * The firmware update GetMoreActivity2 hands to OtaUpdataActivity (extra "updata"): which watch,
 * which downloaded file, the Bluetooth name the watch advertises and the order that switches it to
 * its DFU bootloader.
 */
public class UpdataBleFile implements Serializable {
    final String nickName;
    final String imei;
    final String fileName;
    final String deviceModel;
    final String bleName;
    /**
     * Not final: setPassword can replace it after construction, and it travels in the serialized
     * extra.
     */
    private String password;

    /** fileType is the kind of firmware, always "uart" (the watch application); nothing here depends on it. */
    public UpdataBleFile(String nickName, String imei, String fileName, String deviceModel, String fileType,
            String bleName, String password) {
        this.nickName = nickName;
        this.imei = imei;
        this.fileName = fileName;
        this.deviceModel = deviceModel;
        this.bleName = bleName;
        this.password = password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The order written to the watch's UART, "kt*btota*<code>*"; the watch answers "kt*btota*1". */
    String buildOrder() {
        // The stored string is the whole order; nothing is added to it here.
        return password;
    }

    /** Where GetMoreActivity2 downloaded the file: UPDATA_PATH/<model>/<name>.hex. */
    String getFilePath() {
        // fileName has no extension; model "X" and name "fw" give UPDATA_PATH + "X/fw.hex".
        return Utils.UPDATA_PATH + deviceModel + "/" + fileName + ".hex";
    }
}
