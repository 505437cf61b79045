/*
 * Stores queued log reports in a local SQLite database with two tables. One is a report queue
 * whose rows carry a sync flag, the other a master log of SDK version, cause, stack and message.
 * Callers open() before any query and close() afterwards. A static semaphore shared by all
 * instances gives out a single permit through aquireSdkLock and releaseSdkLock. Reports enter with
 * sync_status 0, and getAllAndMarkAsSynced reads them and flips them to 1 in one pass. They are
 * later deleted, reset to 0 one by one or all at once, or pruned by SDK version, age and count.
 */
package com.syteno.android.core.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syteno.android.core.DLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class ReportsQueueDB {

    private static final String DATABASE_NAME = "reports_db";
    private static final String DATABASE_TABLE = "reports_queue";
    private static final String MASTER_LOG_TABLE = "master_log_data";
    /**
     * Changing this value makes onUpgrade drop and recreate both tables, which discards every
     * queued report and master log row.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String KEY_ROWID = "_id";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_SEC_ID = "sec_id";
    public static final String KEY_ADVERTISER_ID = "advertiser_id";
    public static final String KEY_AD_UNIT_ID = "ad_unit_id";
    public static final String KEY_CONFIG_VERSION = "config_version";
    public static final String KEY_PUBLICATIONS_VERSION = "publications_version";
    public static final String KEY_SCRIPTS_VERSION = "scripts_version";
    public static final String KEY_COMPONENT_NAME = "component_name";
    public static final String KEY_UTC = "utc";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_DEVICE_MODEL = "device_model";
    public static final String KEY_DEVICE_MANUFACTURER = "device_manufacturer";
    public static final String KEY_DEVICE_SCREEN_SIZE = "screen_size";
    public static final String KEY_USER_AGENT = "device_ua";
    public static final String KEY_LOG_TYPE = "log_type";
    public static final String KEY_LOG = "log";
    // 0 is not synced and 1 is synched
    public static final String KEY_SYNC_STATUS = "sync_status";

    private static final String MASTER_KEY_ROWID = "_id";
    private static final String MASTER_KEY_SDK_VERSION = "sdk_version";
    private static final String MASTER_KEY_CAUSE = "cause";
    private static final String MASTER_KEY_STACK = "stack";
    private static final String MASTER_KEY_MSG = "msg";

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * A fair semaphore with one permit, static so that every instance contends for the same lock.
     */
    private static Semaphore dbMutex = new Semaphore(1, true);

    public ReportsQueueDB(Context ctx) {
        this.context = ctx;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_MASTER_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops both tables before onCreate rebuilds them empty, so no data
            // carries over.
            if (oldVersion != newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + MASTER_LOG_TABLE);
            }
            onCreate(db);
        }
    }

    /**
     * The text columns are not null, which is why ReportItem.validate runs before each insert.
     * This class only ever writes 0 or 1 to sync_status.
     */
    private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + "( "
            + KEY_ROWID + " integer primary key autoincrement, "
            + KEY_APP_VERSION + " text not null, "
            + KEY_SDK_VERSION + " text not null, "
            + KEY_SEC_ID + " text not null, "
            + KEY_ADVERTISER_ID + " text not null, "
            + KEY_AD_UNIT_ID + " text not null, "
            + KEY_CONFIG_VERSION + " text not null, "
            + KEY_PUBLICATIONS_VERSION + " integer, "
            + KEY_SCRIPTS_VERSION + " integer, "
            + KEY_COMPONENT_NAME + " text not null, "
            + KEY_UTC + " long, "
            + KEY_OS_VERSION + " int, "
            + KEY_DEVICE_MODEL + " text not null, "
            + KEY_DEVICE_MANUFACTURER + " text not null, "
            + KEY_DEVICE_SCREEN_SIZE + " text not null, "
            + KEY_USER_AGENT + " text not null, "
            + KEY_LOG_TYPE + " int , "
            + KEY_LOG + " text not null, "
            + KEY_SYNC_STATUS + " int"
            + ");";

    private static final String DATABASE_MASTER_TABLE_CREATE = "CREATE TABLE " + MASTER_LOG_TABLE + "( "
            + MASTER_KEY_ROWID + " integer primary key autoincrement, "
            + MASTER_KEY_SDK_VERSION + " text not null, "
            + MASTER_KEY_CAUSE + " text not null, "
            + MASTER_KEY_STACK + " text not null, "
            + MASTER_KEY_MSG + " text not null"
            + ");";

    /**
     * A row too large for the cursor window can throw SQLiteBlobTooBigException on getCount or
     * while moving. These wrappers log it and return 0 or false, so a read loop ends instead of
     * throwing.
     */
    public static int TryGetCount(Cursor cursor){
        int count = 0;
        try{
            count = cursor.getCount();
        }
        catch(SQLiteBlobTooBigException e){
            DLog.e("MobfoxSDK", "SQL blob too big error (get count)");
            count = 0;
        }
        return count;
    }

    public static boolean TryMoveToFirst(Cursor cursor){
        boolean result = false;
        try{
            result = cursor.moveToFirst();
        }
        catch(SQLiteBlobTooBigException e){
            DLog.e("MobfoxSDK", "SQL blob too big error (move to first)");
            result = false;
        }
        return result;
    }

    public static boolean TryMoveToNext(Cursor cursor){
        boolean result = false;
        try{
            result = cursor.moveToNext();
        }
        catch(SQLiteBlobTooBigException e){
            DLog.e("MobfoxSDK", "SQL blob too big error (move to next)");
            result = false;
        }
        return result;
    }

    /**
     * Blocks until the single permit is free. It returns false only when interrupted while
     * waiting; then no permit is held and the caller must not release.
     */
    public static boolean aquireSdkLock() {
        if(dbMutex == null)
            dbMutex = new Semaphore(1, true);
        try {
            dbMutex.acquire();
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    /**
     * Always returns true. Each call adds one permit, so it should pair with exactly one
     * successful aquireSdkLock.
     */
    public synchronized static boolean releaseSdkLock() {
        if(dbMutex != null)
            dbMutex.release();
        return true;
    }

    //---opens the database---
    public ReportsQueueDB open() throws Exception {
        // Returns null instead of throwing when there is no context, so callers must check the
        // result before using the instance.
        if (context == null) {
            return null;
        }
        try {
            dbHelper = new DatabaseHelper(context);
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            if (e.getMessage() != null) {
                DLog.v("ReportsQueueDB.Open", e.getMessage());
            }
            throw new Exception("Unable to open reports DB");
        }
        return this;
    }

    //---closes the database---
    public void close() {
        if (dbHelper != null)
            dbHelper.close();
    }

    //---insert a report into the database---
    public long addReportItem(ReportItem item) {
        // validate fills in nulls first so the not-null text columns accept the row. The row
        // always starts unsynced with sync_status 0, and insert returns the new row id, or -1 on
        // failure.
        item.validate();

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SDK_VERSION, item.sdkVersion);
        initialValues.put(KEY_APP_VERSION, item.appVersion);
        initialValues.put(KEY_OS_VERSION, item.osVersion);
        initialValues.put(KEY_DEVICE_MANUFACTURER, item.deviceManufacturer);
        initialValues.put(KEY_DEVICE_MODEL, item.deviceModel);
        initialValues.put(KEY_DEVICE_SCREEN_SIZE, item.screenSize);
        initialValues.put(KEY_USER_AGENT, item.userAgent);
        initialValues.put(KEY_SEC_ID, item.secId);
        initialValues.put(KEY_ADVERTISER_ID, item.advertiserId);
        initialValues.put(KEY_CONFIG_VERSION, item.configVersion);
        initialValues.put(KEY_SCRIPTS_VERSION, item.scriptsVersion);
        initialValues.put(KEY_PUBLICATIONS_VERSION, item.publicationVersion);
        initialValues.put(KEY_COMPONENT_NAME, item.componentName);
        initialValues.put(KEY_AD_UNIT_ID, item.adUnitId);
        initialValues.put(KEY_UTC, item.utc);
        initialValues.put(KEY_LOG_TYPE, item.logType);
        initialValues.put(KEY_LOG, item.log);
        initialValues.put(KEY_SYNC_STATUS, 0);


        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    public List<ReportItem> getAllAndMarkAsSynced() {
        // Selects only unsynced rows (sync_status = 0), with every column needed to rebuild a
        // ReportItem, including the row id.
        Cursor c = db.query(DATABASE_TABLE, new String[]{KEY_ROWID, KEY_SDK_VERSION, KEY_APP_VERSION,
                        KEY_ADVERTISER_ID, KEY_OS_VERSION, KEY_DEVICE_MANUFACTURER,
                        KEY_DEVICE_MODEL, KEY_DEVICE_SCREEN_SIZE, KEY_USER_AGENT, KEY_SEC_ID,
                        KEY_CONFIG_VERSION, KEY_SCRIPTS_VERSION, KEY_PUBLICATIONS_VERSION,
                        KEY_COMPONENT_NAME, KEY_AD_UNIT_ID, KEY_UTC,
                        KEY_LOG_TYPE, KEY_LOG},
                KEY_SYNC_STATUS + " = " + 0, null, null, null, null);
        // TryGetCount only sizes the lists: a blob-too-big failure gives capacity 0, and the lists
        // still grow as rows are added.
        List<ReportItem> res = new ArrayList<>(TryGetCount(c));
        List<Integer> ids = new ArrayList<>(TryGetCount(c));

        // If the first move fails, nothing is read or marked. If a later move fails, reading stops
        // there and only the rows already read are marked synced, so the rest stay at 0 for the
        // next call.
        if (TryMoveToFirst(c)) {
            do {
                ReportItem item = new ReportItem();

                item.sdkVersion = c.getString(c.getColumnIndex(KEY_SDK_VERSION));
                item.appVersion = c.getString(c.getColumnIndex(KEY_APP_VERSION));
                item.osVersion = c.getInt(c.getColumnIndex(KEY_OS_VERSION));
                item.advertiserId = c.getString(c.getColumnIndex(KEY_ADVERTISER_ID));
                item.deviceManufacturer = c.getString(c.getColumnIndex(KEY_DEVICE_MANUFACTURER));
                item.deviceModel = c.getString(c.getColumnIndex(KEY_DEVICE_MODEL));
                item.screenSize = c.getString(c.getColumnIndex(KEY_DEVICE_SCREEN_SIZE));
                item.userAgent = c.getString(c.getColumnIndex(KEY_USER_AGENT));
                item.secId = c.getString(c.getColumnIndex(KEY_SEC_ID));
                item.configVersion = c.getString(c.getColumnIndex(KEY_CONFIG_VERSION));
                item.scriptsVersion = c.getInt(c.getColumnIndex(KEY_SCRIPTS_VERSION));
                item.publicationVersion = c.getInt(c.getColumnIndex(KEY_PUBLICATIONS_VERSION));
                item.componentName = c.getString(c.getColumnIndex(KEY_COMPONENT_NAME));
                item.adUnitId = c.getString(c.getColumnIndex(KEY_AD_UNIT_ID));
                item.utc = c.getLong(c.getColumnIndex(KEY_UTC));
                item.logType = c.getInt(c.getColumnIndex(KEY_LOG_TYPE));
                item.log = c.getString(c.getColumnIndex(KEY_LOG));
                item.rowId = c.getInt(c.getColumnIndex(KEY_ROWID));

                res.add(item);
                ids.add(c.getInt(c.getColumnIndex(KEY_ROWID)));

            } while (TryMoveToNext(c));
        }
        c.close();

        // The ids are flipped to sync_status 1 with one UPDATE ... IN (...). For ids 4 and 7 the
        // builder holds "IN (4,7,", and the last comma becomes ')', giving "IN (4,7)". The isEmpty
        // guard matters because with no ids the '(' itself would be overwritten.
        if (!ids.isEmpty()) {
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE ")
                    .append(DATABASE_TABLE)
                    .append(" SET ")
                    .append(KEY_SYNC_STATUS)
                    .append(" = ")
                    .append(1)
                    .append(" WHERE ")
                    .append(KEY_ROWID)
                    .append(" IN (");

            for (Integer rowId : ids) {
                sql.append(rowId).append(",");
            }

            sql.setCharAt(sql.length() - 1, ')');

            db.execSQL(sql.toString());
        }

        return res;
    }

    /**
     * Resets every row, whatever its state, to unsynced, so the next getAllAndMarkAsSynced returns
     * all of them.
     */
    public void markAllAsUnSynced() {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ")
                .append(DATABASE_TABLE)
                .append(" SET ")
                .append(KEY_SYNC_STATUS)
                .append(" = ")
                .append(0);


        db.execSQL(sql.toString());
    }

    /**
     * Sets sync_status back to 0 for the given items' rowIds so they are picked up again. The list
     * needs at least one item, because the final character is swapped for ')'.
     */
    public void markAllUnSynced(List<ReportItem> reportItems) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ")
                .append(DATABASE_TABLE)
                .append(" SET ")
                .append(KEY_SYNC_STATUS)
                .append(" = ")
                .append(0)
                .append(" WHERE ")
                .append(KEY_ROWID)
                .append(" IN (");


        for (ReportItem item : reportItems) {
            sql.append(item.rowId).append(",");
        }

        sql.setCharAt(sql.length() - 1, ')');

        db.execSQL(sql.toString());
    }

    /**
     * Deletes the given items by rowId using the same trailing-comma IN list, so it also needs a
     * non-empty list. Items that never came from the table keep rowId -1 and match no row.
     */
    public void deleteAllReportItems(List<ReportItem> reportItems) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM ")
                .append(DATABASE_TABLE)
                .append(" WHERE ")
                .append(KEY_ROWID)
                .append(" IN (");


        for (ReportItem item : reportItems) {
            sql.append(item.rowId).append(",");
        }

        sql.setCharAt(sql.length() - 1, ')');

        db.execSQL(sql.toString());
    }

    /**
     * Inserts a master log row without validation, so a null argument breaks a not-null constraint
     * and insert returns -1.
     */
    public long addMasterLog(String sdkVersion, String cause, String stack, String msg) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(MASTER_KEY_SDK_VERSION, sdkVersion);
        initialValues.put(MASTER_KEY_CAUSE, cause);
        initialValues.put(MASTER_KEY_STACK, stack);
        initialValues.put(MASTER_KEY_MSG, msg);

        return db.insert(MASTER_LOG_TABLE, null, initialValues);
    }

    /**
     * The arguments go through String.valueOf, so a null becomes the text "null". LIMIT 1 is
     * enough because only existence is checked.
     */
    public boolean containsMessage(String sdkVersion, String msg) {
        Cursor c = db.rawQuery("SELECT " + MASTER_KEY_ROWID + " FROM " + MASTER_LOG_TABLE
                + " WHERE " + MASTER_KEY_SDK_VERSION + " = ? and "
                + MASTER_KEY_MSG + " = ?"
                + " LIMIT 1", new String[]{String.valueOf(sdkVersion), String.valueOf(msg)});
        return c.getCount() > 0;
    }

    /**
     * Matches SDK version, cause and stack together and, like containsMessage, only tests whether
     * one such row exists.
     */
    public boolean containsStackTrace(String sdkVersion, String cause, String stack) {
        Cursor c = db.rawQuery("SELECT " + MASTER_KEY_ROWID + " FROM " + MASTER_LOG_TABLE
                + " WHERE " + MASTER_KEY_SDK_VERSION + " = ? and "
                + MASTER_KEY_CAUSE + " = ? and "
                + MASTER_KEY_STACK + " = ?"
                + " LIMIT 1", new String[]{String.valueOf(sdkVersion), String.valueOf(cause), String.valueOf(stack)});

        return c.getCount() > 0;
    }

    /**
     * Deletes any queued row written under another SDK version, any row whose utc is before the
     * cutoff, and any row not among the newest recordsLimit rows by row id. The cutoff subtracts
     * TimeUnit.DAYS.toMillis(hours), so hours = 2 moves it back 172,800,000 ms. With recordsLimit
     * 100 and 150 rows in the table, the 50 lowest ids are deleted even if they are recent.
     */
    public void deleteRecordsBasedOnExpiration(String sdkVersion, int hours, int recordsLimit) {
        long expirationTimeStamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(hours);
        String sql = "DELETE FROM " + DATABASE_TABLE + " WHERE "
                + KEY_SDK_VERSION + " != '" + sdkVersion + "' OR "
                + KEY_UTC + " < " + expirationTimeStamp + " OR "
                + KEY_ROWID + " NOT IN (SELECT " + KEY_ROWID + " FROM " + DATABASE_TABLE + " ORDER BY "
                + KEY_ROWID + " DESC LIMIT " + recordsLimit + ")";
        db.execSQL(sql);
    }

    /**
     * Keeps only the master log rows recorded for the given SDK version.
     */
    public void deleteMasterTableRecordForExpiration(String sdkVersion) {
        String sql = "DELETE FROM " + MASTER_LOG_TABLE + " WHERE "
                + MASTER_KEY_SDK_VERSION + " != '" + sdkVersion + "'";

        db.execSQL(sql);
    }
}
