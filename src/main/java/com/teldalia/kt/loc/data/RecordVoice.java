package com.teldalia.kt.loc.data;

import com.teldalia.kt.utils.Log;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * A chat file on its way over the socket in numbered parts (SAU), sent or being received.
 */
public class RecordVoice {
    private final byte[][] parts;
    private String target;
    private String type;
    private long recordTime;
    private long sendTime;
    private int fileLength;
    /** Filled by {@link #getPosition()} from a received "PO" message. */
    public PositionMsg mPositionMsg;

    /**
     * count fixes the number of parts for the life of the object; an index outside 0..count-1
     * throws.
     */
    public RecordVoice(int count) {
        parts = new byte[count][];
    }

    /**
     * Fills slots from 0 in list order; a list longer than count throws, and a shorter one leaves
     * the remaining parts missing.
     */
    public void setByte(List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            parts[i] = list.get(i);
        }
    }

    public void setByte(int index, byte[] data) {
        parts[index] = data;
    }

    public byte[] getByte(int index) {
        return parts[index];
    }

    public int getAllCount() {
        return parts.length;
    }

    /** Indexes of the parts not yet received, joined by "-" (e.g. "0-3-7"); "" when complete. */
    public String getNeed() {
        StringBuilder need = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) {
                // The dash goes before every index but the first.
                need.append(need.length() > 0 ? "-" : "").append(i);
            }
        }
        return need.toString();
    }

    /**
     * Every part must be present, as a null part throws here. fileLength only sizes the buffer, so
     * a wrong value loses no data.
     */
    private byte[] join() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(fileLength);
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * Write errors are logged, not thrown, and a failed close is ignored, so the caller cannot
     * tell whether the file was written.
     */
    public void saveFile(File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(join());
        } catch (IOException e) {
            Log.e("RecordVoice", "save " + file + ": " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /** Reads the received parts as a position or text message (UTF-8 JSON). */
    public void getPosition() {
        // Parts are joined in index order before decoding, so all of them must have arrived.
        mPositionMsg = new Gson().fromJson(new String(join(), Charset.forName("UTF-8")), PositionMsg.class);
    }

    /**
     * Keeps the part count, so getNeed afterwards lists every index.
     */
    public void clear() {
        for (int i = 0; i < parts.length; i++) {
            parts[i] = null;
        }
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    /** A position (address, lat, lon) or a text (content) message; txtType 0 position, 1 text. */
    public static class PositionMsg {
        public String address;
        public String lat;
        public String lon;
        public String content;
        public int txtType;
    }
}
