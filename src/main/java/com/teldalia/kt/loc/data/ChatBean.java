package com.teldalia.kt.loc.data;

import android.content.Context;
import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One chat message with a watch (voice, emoticon, picture, position or text), as stored in the
 * lovearound_voice table. The time in milliseconds is also the name of the message's file.
 */
public class ChatBean implements Serializable {
    private int id;
    private String imei;
    /** Login name of the account the message belongs to. */
    private String user;
    /** 1 sent from this phone, 0 received from the watch. */
    private int sourceSend;
    /** Length of a recording in milliseconds. */
    private long recordeTime;
    private long time;
    private int hasRead;
    /** 0 voice, 1 emoticon, 2 picture, 5 position or text. */
    private int fileType;
    /** Id of the message on the server. */
    private String sourceID;
    /** 0 sending, 2 delivered, anything else failed. */
    private int sendState;
    private int voiceType;
    private int delAuto;
    /** Path of the picture or emoticon file this phone sent. */
    private String expressIndex;
    private String positionAddr;
    private String positionLat;
    private String positionLon;
    private String content;
    /** 0 position, 1 text. */
    private int contentType;

    public boolean isMultiDel;
    /** True while the voice is not playing (the chat shows its still icon, not the playing animation). */
    public boolean isPlay = true;

    /**
     * Fields not passed stay 0 or null, so sendState starts at 0 (sending).
     */
    public ChatBean(int id, String imei, String user, int sourceSend, long recordeTime, long time, int hasRead,
            int fileType) {
        this.id = id;
        this.imei = imei;
        this.user = user;
        this.sourceSend = sourceSend;
        this.recordeTime = recordeTime;
        this.time = time;
        this.hasRead = hasRead;
        this.fileType = fileType;
    }

    /** A received voice message and its server id. */
    public ChatBean(int id, String imei, String user, int sourceSend, long recordeTime, long time, int hasRead,
            String sourceID) {
        // Always a voice message (fileType 0).
        this(id, imei, user, sourceSend, recordeTime, time, hasRead, 0);
        this.sourceID = sourceID;
    }

    /** The recording in the account's voice folder; the Context is not needed for that. */
    public File getRecordeFile(Context ctx) {
        // Named by the message time, in the folder of the current account's uuid rather than the
        // user field.
        return Utils.getRecorderFile(LoveSdk.getLoveSdk().getUuid(), time + "");
    }

    /** A picture this phone sent lies where it was taken; a received one in the account's folder. */
    public File getPicFile(String imei) {
        if (!TextUtils.isEmpty(expressIndex)) {
            // expressIndex is set only for a picture this phone sent, so its own path wins.
            return new File(expressIndex);
        }
        return Utils.getImageFilePath(LoveSdk.getLoveSdk().getUuid(), time + "", imei);
    }

    /** The position or text as sent to the watch: UTF-8 JSON of a {@link RecordVoice.PositionMsg}. */
    public byte[] getLocInfoBytes() {
        RecordVoice.PositionMsg msg = new RecordVoice.PositionMsg();
        msg.address = positionAddr;
        msg.lat = positionLat;
        msg.lon = positionLon;
        msg.content = content;
        msg.txtType = contentType;
        // Encoded as UTF-8 explicitly, so non-ASCII text gives the same bytes on every device.
        return new Gson().toJson(msg).getBytes(Charset.forName("UTF-8"));
    }

    /** Recording length in whole seconds, rounded up. */
    public long getRecordeTimeInt() {
        // 1000 ms gives 1, 1001 ms gives 2, 0 gives 0.
        return (recordeTime + 999) / 1000;
    }

    /** The same length as an int, for sizing the voice bubble. */
    public int getRecordeTimeIntsss() {
        return (int) getRecordeTimeInt();
    }

    public String getRecordeTimeString() {
        // Seconds followed by a double quote, e.g. 3".
        return getRecordeTimeInt() + "\"";
    }

    public String getTimeString() {
        // Formatted in the phone's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public boolean getSourceSendBoolean() {
        return sourceSend == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public String getUser() {
        return user;
    }

    public int getSourceSend() {
        return sourceSend;
    }

    public long getRecordeTime() {
        return recordeTime;
    }

    public long getTime() {
        return time;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public int getDelAuto() {
        return delAuto;
    }

    public void setDelAuto(int delAuto) {
        this.delAuto = delAuto;
    }

    public String getExpressIndex() {
        return expressIndex;
    }

    public void setExpressIndex(String expressIndex) {
        this.expressIndex = expressIndex;
    }

    public String getPositionAddr() {
        return positionAddr;
    }

    public void setPositionAddr(String positionAddr) {
        this.positionAddr = positionAddr;
    }

    public String getPositionLat() {
        return positionLat;
    }

    public void setPositionLat(String positionLat) {
        this.positionLat = positionLat;
    }

    public String getPositionLon() {
        return positionLon;
    }

    public void setPositionLon(String positionLon) {
        this.positionLon = positionLon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
