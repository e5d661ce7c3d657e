/*
 * Stores chat messages in the lovearound_voice table and notices in the lovearound_notice table of
 * one SQLite database, behind a lazily created singleton. Each instance method locks the instance,
 * opens a database from the shared static helper, and runs its query or change; most then close
 * that database through closeDatabase. Write methods report through an InotifyDBhasChange
 * listener: err when the database call throws, onChange after success, and in some methods only
 * when at least one row changed. Most voice-row operations match rows by user, device imei and the
 * millisecond v_time, which saveVoice also uses to choose between insert and update.
 */
package com.teldalia.kt.loc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.data.TrackerNoticeData;
import com.teldalia.kt.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only one instance is meant to exist: the constructor is private and getInstance hands out the
 * shared one.
 */
public class LoveAroundDataBase {
    private static final String TAG = "LoveAroundDataBase";
    /**
     * Static, so it is set when the singleton is constructed and cleared by closeHelper; every
     * method opens its database from it.
     */
    private static LoveAroundBaseHelper databaseHelper;
    private static LoveAroundDataBase loveAroundDBase;
    /**
     * Public shared listener of type EmptyInotifyDbListener, created once with the class.
     */
    public static InotifyDBhasChange nullDBChange = new EmptyInotifyDbListener();


	/**
	 * Builds the helper from the given context; reached only from getInstance.
	 */
	private LoveAroundDataBase(Context ctx) {
		databaseHelper = new LoveAroundBaseHelper(ctx);
	}

	/**
	 * Creates the instance on the first call only; later calls return it and ignore their context
	 * argument.
	 */
	public static LoveAroundDataBase getInstance(Context ctx) {
		if (loveAroundDBase == null) {
			loveAroundDBase = new LoveAroundDataBase(ctx);
		}
		return loveAroundDBase;
	}

    /**
     * 根据某字段删除某表中的数据
     */
    public synchronized void deleteRowsByColumn(String field,String fieldData,String tableName,InotifyDBhasChange change){
        Log.i(TAG, "queryInfo----------database-------");
        // The column name is joined into the where clause as text while the value is bound as an
        // argument, so field must name a column of tableName; every row whose column equals
        // fieldData is removed.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try{
            db.delete(tableName,field + "=?", new String[]{fieldData});
        }catch(Exception e){
            // On failure err is called and the method returns; the finally block still closes the
            // database, and onChange is skipped.
            change.err();
            return;
        }finally{
            closeDatabase(db);
        }
        // onChange runs only after a delete that did not throw, even if no row matched.
        if(change!=null)
            change.onChange();
    }


    /**
     * 删除chatbean
     *
     * @param bean
     */
    public synchronized void deleteVoice(ChatBean bean, final InotifyDBhasChange change) {
        Log.i(TAG, "queryInfo----------database-------");
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            // Matches by bound user and imei plus v_time written into the clause as the bean's
            // number, e.g. time 12345 gives "v_time = 12345".
            db.delete("lovearound_voice",
                    "v_user = ? and v_imei = ? and v_time = " + bean.getTime(),
                    new String[]{bean.getUser(), bean.getImei()});
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            closeDatabase(db);
        }
        // Runs after the finally block has closed the database, and only when the delete did not
        // throw.
        change.onChange();
    }

    /**
     * Deletes several chats in one transaction, each matched as deleteVoice matches it.
     */
    public synchronized void deleteVoices(List<ChatBean> beans, InotifyDBhasChange change) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            // All deletes share one transaction: if any of them throws, setTransactionSuccessful
            // is never reached and endTransaction rolls back those already done.
            db.beginTransaction();
            for (ChatBean bean : beans) {
                // Here the time is bound as a string argument along with user and imei.
                db.delete("lovearound_voice", "v_user = ? and v_imei = ? and v_time = ?",
                        new String[]{bean.getUser(), bean.getImei(), String.valueOf(bean.getTime())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            // endTransaction runs before closeDatabase and commits only if
            // setTransactionSuccessful was reached.
            db.endTransaction();
            closeDatabase(db);
        }
        change.onChange();
    }

    /**
     * 更新对应chatbean的v_del_source字段
     *
     * @param bean
     */
    public synchronized void updateVoiceDelSource(ChatBean bean, InotifyDBhasChange change) {
        Log.i(TAG, "queryInfo----------database-------");
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Only v_del_source is written; the matched row's other columns keep their values.
            values.put("v_del_source", bean.getDelAuto());

            db.update("lovearound_voice", values,
                    "v_user = ? and v_imei = ? and v_time = " + bean.getTime(),
                    new String[]{bean.getUser(), bean.getImei()});
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            closeDatabase(db);
        }
        change.onChange();
    }

    /**
     * 批量更新chatBeanlist对应数据的v_del_source字段
     *
     * @param beanList
     */
    public synchronized void updateVoiceDelSourceBatch(ArrayList<ChatBean> beanList, InotifyDBhasChange change) {
        Log.i(TAG, "queryInfo----------database-------");
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            // One transaction covers the whole list, so a throwing update undoes the earlier ones
            // in the batch.
            db.beginTransaction();
            // A single ContentValues is reused; each pass overwrites its one v_del_source key
            // before the update.
            ContentValues values = new ContentValues();
            for (ChatBean bean : beanList) {
                values.put("v_del_source", bean.getDelAuto());

                db.update("lovearound_voice", values, "v_user = ? and "
                        + "v_imei = ? and v_time = " + bean.getTime(), new String[]{bean.getUser(), bean.getImei()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            db.endTransaction();
            closeDatabase(db);
        }
        change.onChange();
    }

    /**
     * 删除所有语音
     */
    public synchronized void deleteAllVoices() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            // A null where clause removes every row; failures are swallowed and no listener is
            // told either way.
            db.delete("lovearound_voice", null, null);
        } catch (Exception e) {
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * 保存chatbean
     *
     * @param ctx
     *
     * @param bean
     */
    public synchronized void saveVoice(Context ctx, ChatBean bean, final InotifyDBhasChange change) {
        // Trimming starts once this user and imei pair holds more than 250 rows.
        final int MAX_HISTORY = 250;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // 获取目前存储的总的语音个数
        Cursor oldCursor = db.query("lovearound_voice", null, "v_user = ? and "
                        + "v_imei = ? ",
                new String[]{bean.getUser(), bean.getImei()}, null, null, "v_time");// 这里的时间是根据毫秒时间进行排序的
        // All of the pair's rows are loaded oldest first by v_time, only to count them and read
        // the first. At most one row, the oldest, is removed per call, before the new one is
        // written: with 251 rows stored, the oldest is dropped to leave 250 and the save brings it
        // back to 251.
        if (oldCursor.getCount() > MAX_HISTORY) {
            if (oldCursor.moveToFirst()) {
                int idIndex = oldCursor.getColumnIndex("v_id");
                int timeIndex = oldCursor.getColumnIndex("v_time");
                int sourceIndex = oldCursor.getColumnIndex("v_source");
                int readIndex = oldCursor.getColumnIndex("v_paly");
                int recordeTime = oldCursor.getColumnIndex("v_recordetime");
                int fileTypeIndex = oldCursor.getColumnIndex("v_file_type");

                // Rebuilds the oldest row as a bean with this call's imei and user so its
                // recording file can be located.
                ChatBean oldBean = new ChatBean(oldCursor.getInt(idIndex), bean.getImei(), bean.getUser(),
                        oldCursor.getInt(sourceIndex), oldCursor.getLong(recordeTime), oldCursor.getLong(timeIndex),
                        oldCursor.getInt(readIndex), oldCursor.getInt(fileTypeIndex));
                // Closed as soon as the first row is read; the isClosed check below covers the
                // paths that skip this branch.
                oldCursor.close();
                // Only file type 0 rows have their recording file removed, and the file goes
                // before its row.
                if (oldBean.getFileType() == 0) {
                    File oldFile = oldBean.getRecordeFile(ctx);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                }
                db.delete(
                        "lovearound_voice",
                        "v_user = ? and v_imei = ? and "
                                + "v_time = " + oldBean.getTime(),
                        new String[]{oldBean.getUser(), oldBean.getImei()});
            }
        }
        if (!oldCursor.isClosed()) {
            oldCursor.close();
        }
        // Looks for an existing row with the same user, imei and time; its v_id decides update
        // versus insert, and -1 means none was found.
        Cursor cursor = db.query("lovearound_voice", new String[]{"v_id"},
                "v_user = ? and v_imei = ? and "
                        + "v_time = " + bean.getTime(),
                new String[]{bean.getUser(), bean.getImei()}, null, null, null);
        int id = -1;
        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("v_id"));
        }
        cursor.close();
        values.put("v_paly", bean.getHasRead());
        values.put("v_recordetime", bean.getRecordeTime());
        values.put("v_source", bean.getSourceSend());
        // v_sourid is written only for source 0 beans, so updating another bean leaves the stored
        // v_sourid as it was.
        if (bean.getSourceSend() == 0) {
            values.put("v_sourid", bean.getSourceID());
        }
        values.put("v_sourstate", bean.getSendState());// 语音的发送状态
        values.put("v_sourtype", bean.getVoiceType());// 语音的类型
        Log.e("tag", "LoveAroundBaseHelper.V_SOURCE_TYPE:"+bean.getVoiceType());
        values.put("v_time", bean.getTime());
        values.put("v_del_source", bean.getDelAuto());
        // 添加文件类型
        values.put("v_file_type", bean.getFileType());

        values.put("v_express_index",bean.getExpressIndex());
        values.put("v_position_addr", bean.getPositionAddr());
        values.put("v_po_lat", bean.getPositionLat());
        values.put("v_po_lon", bean.getPositionLon());
        values.put("v_po_content", bean.getContent());
        values.put("v_po_type", bean.getContentType());

        // imei and user are added only on insert; on update they are already the match keys.
        if (id == -1) {
            values.put("v_imei", bean.getImei());
            values.put("v_user", bean.getUser());
            db.insert("lovearound_voice", null, values);
            // last_insert_rowid() gives the rowid of the latest insert on this connection; the
            // query returns that value once per table row, so the first row is enough, and it is
            // stored as the bean's id.
            Cursor lastIdCursor = db.rawQuery("select last_insert_rowid() from lovearound_voice", null);
            if (lastIdCursor.moveToFirst()) {
                int lastId = lastIdCursor.getInt(0);
                bean.setId(lastId);
                Log.e("tag", "row id:" + lastId);
            }
            lastIdCursor.close();
        } else {
            db.update("lovearound_voice", values,
                    "v_user = ? and v_imei = ? and "
                            + "v_time = " + bean.getTime(),
                    new String[]{bean.getUser(), bean.getImei()});
            // On update the bean takes the id of the row that was found.
            bean.setId(id);
        }
        closeDatabase(db);
        // Passes the saved bean, id included, to the listener; exceptions are not caught in this
        // method, so they reach the caller and no listener method runs.
        change.onChange(bean);
    }

    /**
     * 保存ChatBean List
     *
     * @param ctx
     *
     * @param beans
     */
    public synchronized void saveVoiceList(Context ctx, List<ChatBean> beans, final InotifyDBhasChange change) {
        final int MAX_HISTORY = 250;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Each bean goes through the same trim, look-up and insert-or-update steps as saveVoice,
        // with no transaction across the list.
        for (ChatBean bean : beans) {
            // 获取目前存储的总的语音个数
            Cursor oldCursor = db.query("lovearound_voice", null, "v_user = ? and "
                            + "v_imei = ? ",
                    new String[]{bean.getUser(), bean.getImei()}, null, null, "v_time");// 这里的时间是根据毫秒时间进行排序的
            if (oldCursor.getCount() > MAX_HISTORY) {
                if (oldCursor.moveToFirst()) {
                    int idIndex = oldCursor.getColumnIndex("v_id");
                    int timeIndex = oldCursor.getColumnIndex("v_time");
                    int sourceIndex = oldCursor.getColumnIndex("v_source");
                    int readIndex = oldCursor.getColumnIndex("v_paly");
                    int recordeTime = oldCursor.getColumnIndex("v_recordetime");
                    int fileTypeIndex = oldCursor.getColumnIndex("v_file_type");

                    ChatBean oldBean = new ChatBean(oldCursor.getInt(idIndex), bean.getImei(), bean.getUser(),
                            oldCursor.getInt(sourceIndex), oldCursor.getLong(recordeTime), oldCursor.getLong(timeIndex),
                            oldCursor.getInt(readIndex), oldCursor.getInt(fileTypeIndex));
                    oldCursor.close();
                    if (oldBean.getFileType() == 0) {
                        File oldFile = oldBean.getRecordeFile(ctx);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                    }
                    db.delete(
                            "lovearound_voice",
                            "v_user = ? and v_imei = ? and "
                                    + "v_time = " + oldBean.getTime(),
                            new String[]{oldBean.getUser(), oldBean.getImei()});
                }
            }
            if (!oldCursor.isClosed()) {
                oldCursor.close();
            }
            Cursor cursor = db.query("lovearound_voice", new String[]{"v_id"},
                    "v_user = ? and v_imei = ? and "
                            + "v_time = " + bean.getTime(),
                    new String[]{bean.getUser(), bean.getImei()}, null, null, null);
            int id = -1;
            if (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("v_id"));
            }
            cursor.close();
            // values is shared across the loop, so it is cleared to keep one bean's columns from
            // carrying into the next.
            values.clear();
            values.put("v_paly", bean.getHasRead());
            values.put("v_recordetime", bean.getRecordeTime());
            values.put("v_source", bean.getSourceSend());
            if (bean.getSourceSend() == 0) {
                values.put("v_sourid", bean.getSourceID());
            }
            // Fewer columns than saveVoice: v_sourstate, v_del_source and the position and content
            // columns are not written, so an update leaves them unchanged.
            values.put("v_sourtype", bean.getVoiceType());
            values.put("v_time", bean.getTime());
            values.put("v_file_type", bean.getFileType());
            values.put("v_express_index",bean.getExpressIndex());
            if (id == -1) {
                values.put("v_imei", bean.getImei());
                values.put("v_user", bean.getUser());
                db.insert("lovearound_voice", null, values);
                Cursor lastIdCursor = db.rawQuery("select last_insert_rowid() from lovearound_voice", null);
                if (lastIdCursor.moveToFirst()) {
                    int lastId = lastIdCursor.getInt(0);
                    bean.setId(lastId);
                    Log.e("tag", "row id:" + lastId);
                }
                lastIdCursor.close();
            } else {
                db.update("lovearound_voice", values,
                        "v_user = ? and v_imei = ? and "
                                + "v_time = " + bean.getTime(),
                        new String[]{bean.getUser(), bean.getImei()});
                bean.setId(id);
            }
        }
        closeDatabase(db);
        // Called once for the whole list and without arguments, unlike saveVoice, which passes the
        // bean.
        change.onChange();
    }

    /**
     * 读取某用户相关的语音
     *
     * @return
     */
    public synchronized ArrayList<ChatBean> loadVoices(String user) {
        ArrayList<ChatBean> beans = new ArrayList<ChatBean>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Returns the user's rows from any imei that are either source 0 or voice type 4, ordered
        // by v_time ascending.
        Cursor cursor = db.query("lovearound_voice", null,
                "v_user = ? and (v_source = 0 or "
                        + "v_sourtype = 4 )", new String[]{user}, null, null,
                "v_time", null);

        if (cursor == null) {
            return beans;
        }
        // Column positions are looked up once, before the loop.
        int imeiIndex = cursor.getColumnIndex("v_imei");
        int timeIndex = cursor.getColumnIndex("v_time");
        int sourceIndex = cursor.getColumnIndex("v_source");
        int playIndex = cursor.getColumnIndex("v_paly");
        int recordeIndex = cursor.getColumnIndex("v_recordetime");
        int idIndex = cursor.getColumnIndex("v_id");
        int sourceIdIndex = cursor.getColumnIndex("v_sourid");// 与服务器通信的语音id
        int sourceTypeIndex = cursor.getColumnIndex("v_sourtype");
        int sendStateIndex = cursor.getColumnIndex("v_sourstate");// 保存语音的发送状态
        int fileTypeIndex = cursor.getColumnIndex("v_file_type");
        int expressIndex = cursor.getColumnIndex("v_express_index");
        while (cursor.moveToNext()) {
            // The imei comes from each row while the user is the argument; the delete flag and the
            // position and content fields are not read here.
            ChatBean bean = new ChatBean(cursor.getInt(idIndex), cursor.getString(imeiIndex), user,
                    cursor.getInt(sourceIndex), cursor.getLong(recordeIndex), cursor.getLong(timeIndex),
                    cursor.getInt(playIndex), cursor.getInt(fileTypeIndex));
            bean.setSourceID(cursor.getString(sourceIdIndex));
            bean.setVoiceType(cursor.getInt(sourceTypeIndex));
            Log.e("tag", "bean.getVoiceType=" + bean.getVoiceType());
            bean.setSendState(cursor.getInt(sendStateIndex));
            bean.setExpressIndex(cursor.getString(expressIndex));
            beans.add(bean);
        }
        cursor.close();
        closeDatabase(db);
        return beans;
    }

    /**
     * 查询某个设备的未读语音数量
     *
     * @param member_id
     * @return
     */
    public synchronized int countUnreadVoices(String member_id, String imei) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        int voiceCount = 0;
        try {
            // Counts source 0 rows for this user and imei whose v_del_source and v_paly are both
            // 0.
            db.beginTransaction();
            String sql = "select count(*) from lovearound_voice where "
                    + "v_user = ? and v_source = 0 and "
                    + "v_imei = ? " + " and "
                    + "v_del_source = 0 and v_paly = 0";
            Cursor rawQuery = db.rawQuery(sql, new String[]{member_id, imei});

            // count(*) yields exactly one row, so moveToFirst followed by getLong(0) reads the
            // total.
            rawQuery.moveToFirst();
             voiceCount = (int) rawQuery.getLong(0);
            rawQuery.close();
            db.setTransactionSuccessful();
            // The finally block still ends the transaction before this value reaches the caller.
            return voiceCount;
        } catch (Exception e) {
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
        }
        // Reached only when the query threw; failure shows up as a count of 0.
        return 0;
    }

    /**
     * 把本地存储语音更新成已播放的状态
     *
     * @param user
     * @param imei
     * @param v_id
     * @param change
     */
    public synchronized void markVoicePlayed(String user, String imei, String v_id,
                                             InotifyDBhasChange change) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // countUnreadVoices counts rows whose v_paly is still 0.
        values.put("v_paly", 1);// 标记为读
        int count = 0;
        try {

            // An id starting with SG carries a time: every "SG" is removed and the rest parsed as
            // a long to match v_time, e.g. "SG12345" matches v_time 12345. Other ids are matched
            // against v_id. A remainder that is not a number throws and is reported through err.
            if (v_id.startsWith("SG")) {
                count = db.update("lovearound_voice", values,
                        "v_user = ? and v_imei = ? and "
                                + "v_time = " + Long.parseLong(v_id.replace("SG", "")),
                        new String[]{user, imei});
            } else {
                count = db.update("lovearound_voice", values, "v_user"
                        + " = ? and v_imei = ? and v_id"
                        + " = ? ",
                        new String[]{user, imei, v_id});
            }
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            closeDatabase(db);
        }
        Log.e("tag", "更新语音已播放信息的条数：" + count);
        // onChange fires only when at least one row was updated; a count of 0 calls neither
        // listener method.
        if(count>0&&change!=null)
            change.onChange();
    }

    /**
     * 更新语音的发送状态
     *
     * @param user
     * @param imei
     * @param v_id
     * @param state
     * @param change
     */
    public synchronized void updateVoiceSendState(String user, String imei, String v_id, int state, InotifyDBhasChange change) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("v_sourstate", state);// 发送状态
        int count = 0;
        try {
            // Same SG rule as markVoicePlayed, but the time branch matches user and time only,
            // across all imeis, while the v_id branch also requires the imei.
            if (v_id.startsWith("SG")) {
                count = db.update("lovearound_voice", values, "v_user"
                        + " = ? and v_time = " + Long.parseLong(v_id.replace("SG", "")), new String[]{user});
                Log.e("tag", "V_time：" + v_id.replace("SG", ""));
            } else {
                Log.e("tag", "更新语音已播放信息的条数：" + user + ";" + imei + ";" + v_id);
                count = db.update("lovearound_voice", values, "v_user"
                        + " = ? and v_imei = ? and v_id"
                        + " = ? ",
                        new String[]{user, imei, v_id});
            }
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            closeDatabase(db);
        }
        Log.e("tag", "更新语音已播放信息的条数：" + count);
        if (count > 0 && change != null)
            change.onChange();
    }

    /**
     * 根据v_imei来查询相关语音信息
     *
     * @param imei
     * @return
     */
    public synchronized ArrayList<ChatBean> loadVoicesByImei(String user, String imei) {
        ArrayList<ChatBean> beans = new ArrayList<ChatBean>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Rows of this user and imei, oldest first, leaving out those whose v_del_source equals 2;
        // the 2 is passed as a bound string.
        Cursor cursor = db.query("lovearound_voice", null, "v_user"
                + " = ? and v_imei = ? and v_del_source"
                + " != ? ", new String[]{user, imei, 2 + ""}, null, null,
                "v_time", null);

        if (cursor == null) {
            return beans;
        }
        int timeIndex = cursor.getColumnIndex("v_time");
        int sourceIndex = cursor.getColumnIndex("v_source");
        int playIndex = cursor.getColumnIndex("v_paly");
        int recordeIndex = cursor.getColumnIndex("v_recordetime");
        int idIndex = cursor.getColumnIndex("v_id");
        int sourceIdIndex = cursor.getColumnIndex("v_sourid");// 与服务器通信的语音id
        int sourceTypeIndex = cursor.getColumnIndex("v_sourtype");
        int sendStateIndex = cursor.getColumnIndex("v_sourstate");// 保存语音的发送状态
        int del_sourceIndex = cursor.getColumnIndex("v_del_source");
        int fileTypeIndex = cursor.getColumnIndex("v_file_type");
        int exrpessIndex = cursor.getColumnIndex("v_express_index");
        int addressIndex = cursor.getColumnIndex("v_position_addr");
        int latIndex = cursor.getColumnIndex("v_po_lat");
        int lonIndex = cursor.getColumnIndex("v_po_lon");
        int contentIndex = cursor.getColumnIndex("v_po_content");
        int contentTypeIndex = cursor.getColumnIndex("v_po_type");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int source = cursor.getInt(sourceIndex);
            long recodeTime = cursor.getLong(recordeIndex);
            long time = cursor.getLong(timeIndex);
            int hasPlay = cursor.getInt(playIndex);
            int fileType = cursor.getInt(fileTypeIndex);
            // Unlike loadVoices, this reads the delete flag and the position and content columns
            // that saveVoice writes.
            ChatBean bean = new ChatBean(id, imei, user, source, recodeTime, time, hasPlay, fileType);
            bean.setSourceID(cursor.getString(sourceIdIndex));
            bean.setVoiceType(cursor.getInt(sourceTypeIndex));
            bean.setSendState(cursor.getInt(sendStateIndex));
            bean.setDelAuto(cursor.getInt(del_sourceIndex));
            bean.setExpressIndex(cursor.getString(exrpessIndex));
            bean.setPositionAddr(cursor.getString(addressIndex));
            bean.setPositionLat(cursor.getString(latIndex));
            bean.setPositionLon(cursor.getString(lonIndex));
            bean.setContent(cursor.getString(contentIndex));
            bean.setContentType(cursor.getInt(contentTypeIndex));
            beans.add(bean);
        }
        cursor.close();
        closeDatabase(db);
        return beans;
    }

    // *********************************************提醒部分**********************************************************
    public synchronized void saveNotice(Context ctx, TrackerNoticeData notice, InotifyDBhasChange change) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        values.put("n_imei", notice.imei);
        values.put("n_user_id", notice.memberId);
        values.put("n_fun_name", notice.functionName);
        values.put("n_title", notice.title);
        values.put("n_content", notice.content);
        // Operation time and coordinates are stored as text by string concatenation.
        values.put("n_op_time", notice.operationTime + "");
        values.put("n_type", notice.type);
        values.put("n_po_lat", notice.latitude + "");
        values.put("n_po_lon", notice.longitude + "");
        values.put("n_unread", 0);//这里默认是从未读的状态读入的，所以值为0
        // The insert result is not checked, and the notice handed to onChange is not given a row
        // id.
        db.insert("lovearound_notice", null, values);
        closeDatabase(db);
        change.onChange(notice);
    }

    public synchronized ArrayList<TrackerNoticeData> loadNotices(String imei, String userId, final int offset) {
        ArrayList<TrackerNoticeData> notices = new ArrayList<TrackerNoticeData>();
        // Limit and offset ride at the end of the orderBy argument, giving pages of 30, newest
        // first by n_id: offset 0 returns rows 1 to 30, offset 30 rows 31 to 60.
        String limitAndOffSet = "n_id desc " + "LIMIT 30 OFFSET " + offset;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Only the user id filters rows; the imei argument is copied into each result rather than
        // read from the row.
        Cursor cursor = db.query("lovearound_notice", null, "n_user_id = ?",
                new String[]{userId}, null, null, limitAndOffSet, null);
        if (cursor == null) {
            return notices;
        }
        int idIndex = cursor.getColumnIndex("n_id");
        int imeiIndex = cursor.getColumnIndex("n_imei");
        int userIdIndex = cursor.getColumnIndex("n_user_id");
        int functioNameIndex = cursor.getColumnIndex("n_fun_name");
        int titleIndex = cursor.getColumnIndex("n_title");
        int contentndex = cursor.getColumnIndex("n_content");
        int operationTimendex = cursor.getColumnIndex("n_op_time");
        int latIndex = cursor.getColumnIndex("n_po_lat");
        int LonIndex = cursor.getColumnIndex("n_po_lon");
        int typeIndex = cursor.getColumnIndex("n_type");
        int unreadIndex = cursor.getColumnIndex("n_unread");

        while (cursor.moveToNext()) {

            TrackerNoticeData trackerNoticeData = new TrackerNoticeData(cursor.getInt(idIndex),
                    imei, userId, cursor.getString(functioNameIndex), cursor.getString(titleIndex),
                    cursor.getString(contentndex), cursor.getString(operationTimendex), cursor.getString(latIndex),
                    cursor.getString(LonIndex), cursor.getInt(typeIndex), cursor.getInt(unreadIndex));
            notices.add(trackerNoticeData);
        }
        cursor.close();
        closeDatabase(db);
        return notices;
    }

    /**
     * 查询某个用户的未读提醒数量
     *
     * @param member_id
     * @return
     */
    public synchronized int countUnreadNotices(String member_id) {
        int count = 0;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            // saveNotice writes n_unread as 0, and updateNoticeUnreadFlag and markAllNoticesRead
            // set it to 1, so this counts notices not yet marked.
            String sql = "select count(*) from lovearound_notice where "
                    + "n_user_id = ? " + " "
                    + " and n_unread = 0";
            Cursor rawQuery = db.rawQuery(sql, new String[]{member_id});

            rawQuery.moveToFirst();
            count = (int) rawQuery.getLong(0);
            rawQuery.close();
            db.setTransactionSuccessful();
            return count;
        } catch (Exception e) {
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 把本地存储的提醒更新成已查看的状态
     *
     * @param userId
     * @param imei
     * @param noticeId
     * @param change
     */
    public synchronized void updateNoticeUnreadFlag(String userId, String imei, String noticeId,
                                                    InotifyDBhasChange change) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("n_unread", 1);
        int count = 0;
        try {
            // The row is matched by n_id alone.
            count = db.update("lovearound_notice", values,
                    "n_id = ? ", new String[]{noticeId});
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            closeDatabase(db);
        }
        if(count>0&&change!=null)
            change.onChange();
    }

    public void deleteNotices(List<Integer> noticeIds, final InotifyDBhasChange change) {
        synchronized (this) {

            // Null or empty input returns before any database work and without a callback.
            if (noticeIds == null || noticeIds.size() < 1) {
                return;
            }

            final SQLiteDatabase db = databaseHelper.getWritableDatabase();
            for (int noticeId : noticeIds) {
                // Each id is deleted on its own; an exception on one is swallowed so the rest are
                // still tried, and onChange runs afterwards regardless.
                try {
                    synchronized (this) {
                        db.delete("lovearound_notice", "n_id=" + noticeId, null);
                    }
                } catch (Exception e) {
                }
            }
            closeDatabase(db);
            if (change != null) {
                change.onChange();
            }
        }
    }

    public synchronized void markAllNoticesRead(String id, String memberId, InotifyDBhasChange change) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("n_unread", 1);
            // Marks every notice of memberId as read in one update, inside a transaction committed
            // only if the update does not throw.
            db.update("lovearound_notice", values, "n_user_id = ?", new String[]{memberId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            change.err();
            return;
        } finally {
            db.endTransaction();
            closeDatabase(db);
        }
        change.onChange();
    }

    public synchronized void truncateTable(String table) throws SQLException, Exception {
        Log.i(TAG, "clear all data in the tables");
        // The table name goes into the statement as given; exceptions are declared and passed to
        // the caller rather than to a listener.
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // SQLite has no TRUNCATE; an unqualified DELETE clears the table
        db.execSQL("DELETE FROM " + table);
        closeDatabase(db);
    }

    synchronized void closeDatabase(SQLiteDatabase db) {
        // releaseMemory asks SQLite to free what memory it can; a null or already closed db is
        // then skipped rather than closed again.
        SQLiteDatabase.releaseMemory();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Closes the shared helper and clears the static reference, so later calls on this instance
     * have no helper to open databases from.
     */
    public synchronized void closeHelper() {
        SQLiteDatabase.releaseMemory();
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        Log.i(TAG, "close the databasehelper---------");
    }

    /**
     * 做某个操作的话回调函数会被执行.
     */
    public static interface InotifyDBhasChange {
        int CODE_ERR_REPET=0;

        public void onChange(Object... goals);

        public void err(int... args);
    }
}
