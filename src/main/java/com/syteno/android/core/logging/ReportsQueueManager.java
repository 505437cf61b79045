/*
 * Queues analytics reports (info, warning and error logs) in a local report database and
 * periodically uploads them to the configured log server as one gzipped JSON batch. The public add
 * methods build or accept a ReportItem and pass it to saveRecord, mostly on a pool thread.
 * saveRecord filters the item by the configured report level and can drop it as a duplicate of a
 * stored record. A Handler timer, started by init and restarted by onSyncFinished after every
 * upload attempt, runs sendReportToServer, which reads the queued items and then deletes them or
 * marks them unsynced according to the server's answer. Every database access here is bracketed by
 * the ReportsQueueDB SDK lock, taken before open and released after close.
 */
package com.syteno.android.core.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syteno.android.AppTvSDK;
import com.syteno.android.core.ATVConfiguration;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.DLog;
import com.syteno.android.core.Networking;
import com.syteno.android.core.networking.GZippedPostRequest;
import com.syteno.android.core.utils.LayoutUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsQueueManager {

    /**
     * Set both by getInstance and directly by the constructor, so creating a manager with new also
     * replaces the instance that getInstance returns.
     */
    private static ReportsQueueManager singleton = null;
    /**
     * The application context is kept so that this long-lived manager and its background tasks
     * hold no reference to an Activity or other short-lived context.
     */
    private Context mCtx;

    /**
     * Created with new Handler(), so it is bound to the Looper of the thread that constructs the
     * manager; that thread must have a Looper, and scheduled uploads start from it.
     */
    private Handler mSendToServerHandler;
    private Runnable mSendToServerTask;

    public ReportsQueueManager(Context ctx) {
        this.mCtx = ctx.getApplicationContext();

        mSendToServerHandler = new Handler();
        mSendToServerTask = new Runnable() {
            @Override
            public void run() {
                // Clears any further pending post of this task before uploading, so a run never
                // leaves a second scheduled upload queued behind it.
                mSendToServerHandler.removeCallbacks(mSendToServerTask);
                sendReportToServer();
            }
        };


        singleton = this;
        // init comes after the handler and task are assigned, because its background work calls
        // triggerSendToServer, which uses both.
        init();
    }


    /**
     * Wraps the plain text as {"errorMessage": message} in the log field and saves it off the
     * calling thread. Send-time aggregation compares this whole JSON string, so two entries count
     * as duplicates only when the text matches exactly.
     */
    private void addLog(String message, String componentName, String adUnitId, int logType) {
        ReportItem defaultReport = getDefaultReport(mCtx);
        defaultReport.componentName = componentName;
        defaultReport.adUnitId = adUnitId;


        JSONObject error = new JSONObject();
        try {
            error.put("errorMessage", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        defaultReport.log = error.toString();
        defaultReport.logType = logType;

        SaveReportAsyncTask asyncTask = new SaveReportAsyncTask();
        asyncTask.reportItem = defaultReport;
        //noinspection ResultOfMethodCallIgnored
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, defaultReport);
    }


    /**
     * synchronized so that concurrent first calls build only one manager; later calls ignore ctx
     * and return the existing one.
     */
    public static synchronized ReportsQueueManager getInstance(Context ctx) {
        if (singleton == null) {
            singleton = new ReportsQueueManager(ctx);
        }

        return singleton;
    }


    /**
     * Startup maintenance on a pool thread. It prunes records using the age and size limits from
     * configuration, then marks every stored record unsynced so that items left marked by an
     * upload that never got an answer are sent again. Finally it schedules the next upload.
     */
    private void init() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                ReportsQueueDB.aquireSdkLock();

                ReportsQueueDB db = new ReportsQueueDB(mCtx);
                try {
                    db.open();

                    //-- Delete records based on TTL (Time to Live)
                    db.deleteRecordsBasedOnExpiration(
                            "4.2.4",
                            ATVConfiguration.sharedInstance(mCtx).getAnalyticsReportExpirationDays(mCtx),
                            ATVConfiguration.sharedInstance(mCtx).getAnalyticsReportExpirationSize(mCtx));
                    // Applies the matching expiration to the master log table that saveRecord
                    // fills through addMasterLog.
                    db.deleteMasterTableRecordForExpiration("4.2.4");

                    //-- Reset sync flag
                    db.markAllAsUnSynced();

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    db.close();
                }

                // The lock is released before scheduling, because the upload task takes the same
                // lock.
                ReportsQueueDB.releaseSdkLock();

                triggerSendToServer();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Records the attempt time whether the upload succeeded, failed or had nothing to send, so the
     * next upload comes one configured interval after this attempt.
     */
    private void onSyncFinished() {
        ATVStorage.sharedInstance(mCtx).setLastLogSyncTime(System.currentTimeMillis());
        triggerSendToServer();
    }


    /**
     * Runs the whole upload on a pool thread. The batch read here is later deleted by the success
     * listener or marked unsynced again by the error listener.
     */
    private void sendReportToServer() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String reportUrl = ATVConfiguration.sharedInstance(mCtx).getLogServerUrl(mCtx);
                // Returning here skips onSyncFinished, so this run schedules no further upload.
                if (reportUrl == null || reportUrl.trim().isEmpty()) {
                    DLog.d("AppTvAnalytics", "dbg: ### Log server URL is empty, do not send logs. ###");
                    return null;
                }


                DLog.d("AppTvAnalytics", "dbg: ### Getting logs to send ###");
                ReportsQueueDB.aquireSdkLock();

                List<ReportItem> finalReportItems = null;

                ReportsQueueDB db = new ReportsQueueDB(mCtx);
                try {
                    db.open();
                    finalReportItems = db.getAllAndMarkAsSynced();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    db.close();
                }

                ReportsQueueDB.releaseSdkLock();

                // An empty queue still counts as a finished sync: it updates the last sync time
                // and schedules the next check.
                if (finalReportItems == null || finalReportItems.isEmpty()) {
                    DLog.d("AppTvAnalytics", "dbg: ### No Logs to send. ###");
                    onSyncFinished();
                    return null;
                }


                // An effectively final copy, so the anonymous listeners can capture the exact
                // batch they must delete or unmark.
                final List<ReportItem> finalReportItems1 = finalReportItems;

                JSONObject result = new JSONObject();

                //-- add application_id
                try {
                    result.putOpt("applicationId", ATVUtils.getAppID(mCtx));
                    result.putOpt("sdkVersion", "4.2.4");


                    // Aggregation logic 1 removes duplicates within this batch only. Logic 0
                    // removes them when records are saved, and any other value keeps everything.
                    int logAggregationLogic = ATVConfiguration.sharedInstance(mCtx).getAnalyticsAggregationLogic(mCtx);
                    Map<String, String> stackTracesMap = new HashMap<>();
                    Set<String> messageSet = new HashSet<>();



                    //-- Logs
                    JSONArray logs = new JSONArray();


                    for (ReportItem item : finalReportItems) {
                        boolean shouldAddToCloud = true;
                        // Example: a type 4 item with cause "X" and first stack line "at A" stores
                        // X -> "at A" and is sent. A second identical one matches and is skipped.
                        // A third with cause "X" but "at B" overwrites the entry and is sent, so
                        // only the latest first stack line per cause is remembered.
                        if (logAggregationLogic == 1) {

                            if (item.logType == 4 || item.logType == 3) { //for js error and java error
                                try {

                                    JSONObject jsonObject = new JSONObject(item.log);
                                    JSONArray stackArray = jsonObject.optJSONArray("stack");
                                    String cause = jsonObject.optString("cause", "");
                                    String message = "";
                                    if (stackArray.length() > 0) {
                                        message = stackArray.optString(0, "");
                                    }

                                    if (stackTracesMap.containsKey(cause) && stackTracesMap.get(cause).equals(message)) {
                                        //this is duplicate error, ignore this
                                        shouldAddToCloud = false;
                                    } else {
                                        //this is new cause or same cause but with a different stack trace, remember it
                                        stackTracesMap.put(cause, message);
                                    }


                                } catch (JSONException e) {
                                    // Error logs that cannot be parsed as JSON are always sent,
                                    // never merged.
                                    shouldAddToCloud = true;
                                }
                            } else if (item.logType == 1 || item.logType == 2) {

                                // Info and warning duplicates are detected by comparing the full
                                // log string.
                                if (messageSet.contains(item.log)) {
                                    //this is similar message, ignore
                                    shouldAddToCloud = false;
                                } else {
                                    //this is new message, remember it
                                    messageSet.add(item.log);
                                }

                            }

                        }

                        if (shouldAddToCloud) {
                            logs.put(reportItemToJson(item));
                        }

                    }

                    result.putOpt("logs", logs);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DLog.v("AppTvAnalytics", "dbg: ### Sending Logs: ###");
                DLog.v("AppTvAnalytics", result.toString());

                // The request is handed to Networking and its listeners run later. Each listener
                // takes the DB lock itself, since this task has already released it.
                GZippedPostRequest request = new GZippedPostRequest(
                        reportUrl,
                        result,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                DLog.d("AppTvAnalytics", "dbg: ### Logs sent successfully with: response = [" + response + "] ###");
                                ReportsQueueDB.aquireSdkLock();

                                ReportsQueueDB db = new ReportsQueueDB(mCtx);
                                try {
                                    db.open();
                                    // The whole batch is deleted, including items left out of the
                                    // payload as in-batch duplicates, so those are never sent.
                                    db.deleteAllReportItems(finalReportItems1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    db.close();
                                }

                                ReportsQueueDB.releaseSdkLock();

                                //-- After successful submission, update the last sync time and schedule other syn calls
                                onSyncFinished();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                DLog.d("AppTvAnalytics", "dbg: ### Error while sending logs: error = [" + error + "] ###");

                                ReportsQueueDB.aquireSdkLock();

                                ReportsQueueDB db = new ReportsQueueDB(mCtx);
                                try {
                                    db.open();
                                    // On failure the whole batch goes back to unsynced, so the
                                    // next scheduled run retries it.
                                    db.markAllUnSynced(finalReportItems1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    db.close();
                                }

                                ReportsQueueDB.releaseSdkLock();

                                //-- After failed log submission, update the last sync time and schedule other sync calls
                                onSyncFinished();
                            }
                        }
                );

                Networking.sharedInstance(mCtx).startVolleyRequest(mCtx, request);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Flattens a ReportItem into the upload format; putOpt leaves out any field whose value is
     * null.
     */
    private JSONObject reportItemToJson(ReportItem item) throws JSONException {

        //-- reportItems array
        JSONObject reportItemNode = new JSONObject();
        reportItemNode.putOpt("appVersion", item.appVersion);
        reportItemNode.putOpt("advertiserId", item.advertiserId);
        reportItemNode.putOpt("secId", item.secId);
        reportItemNode.putOpt("adUnitId", item.adUnitId);
        reportItemNode.putOpt("configVersion", item.configVersion);
        reportItemNode.putOpt("publicationVersion", item.publicationVersion);
        reportItemNode.putOpt("scriptsVersion", item.scriptsVersion);
        reportItemNode.putOpt("componentName", item.componentName);
        reportItemNode.putOpt("utc", item.utc);

        reportItemNode.putOpt("deviceModel", item.deviceModel);
        reportItemNode.putOpt("deviceManufacturer", item.deviceManufacturer);
        reportItemNode.putOpt("osVersion", item.osVersion);
        reportItemNode.putOpt("screenSize", item.screenSize);
        reportItemNode.putOpt("userAgent", item.userAgent);

        reportItemNode.putOpt("logType", item.logType);
        // The log is embedded as a nested JSON object when it parses; otherwise it is sent as the
        // raw string, so free-text logs still go out.
        try {

            reportItemNode.putOpt("log", new JSONObject(item.log));
        } catch (Exception ex) {
            reportItemNode.putOpt("log", item.log);
        }

        return reportItemNode;
    }

    /**
     * Level 0 disables storage. Any other level drops items whose logType is below it; for
     * example, level 3 keeps types 3 and 4 and drops info (1) and warning (2).
     */
    private void saveRecord(ReportItem reportItem) {


        int reportLogLevel = ATVConfiguration.sharedInstance(mCtx).getAnalyticsReportLevel(mCtx);
        if (reportLogLevel == 0) { //if reporting level is off
            // do nothing
            DLog.v("AppTvAnalytics", "dbg: ### analytics is OFF, Ignoring log ###");

        } else {
            if (reportLogLevel > reportItem.logType) {
                DLog.v("AppTvAnalytics", "dbg: ### analytics is OFF for " + reportItem.toStringLogType() + " Type, Ignoring log ###");

                return;
            }

            int logAggregationLogic = ATVConfiguration.sharedInstance(mCtx).getAnalyticsAggregationLogic(mCtx);
            boolean shouldAddRecords = true;
            ReportsQueueDB.aquireSdkLock();

            ReportsQueueDB db = new ReportsQueueDB(mCtx);

            try {
                db.open();
                String error = "";
                String message = "";
                String stackTrace = "";
                // Logic 0 checks stored data for the item's SDK version. Errors are keyed by cause
                // plus first stack line, and info or warning logs by their whole log text.
                if (logAggregationLogic == 0) {
                    if (reportItem.logType == 4 || reportItem.logType == 3) { //for js error and java error

                        try {

                            JSONObject root = new JSONObject(reportItem.log);
                            JSONArray stack = root.optJSONArray("stack");
                            error = root.optString("cause", "");

                            if (stack.length() > 0) {
                                stackTrace = stack.optString(0, "");
                            }

                            shouldAddRecords = !db.containsStackTrace(reportItem.sdkVersion,
                                    error, stackTrace);

                        } catch (JSONException e) {
                            // Unparseable error logs are always stored, with empty cause and stack
                            // values in the master entry.
                            shouldAddRecords = true;
                        }
                    } else if (reportItem.logType == 1 || reportItem.logType == 2) {
                        //for info log and warning
                        message = reportItem.log;
                        shouldAddRecords = !db.containsMessage(reportItem.sdkVersion, message);

                    }

                }


                // The master entry records the key used above: errors leave message empty, and
                // info or warning logs leave error and stackTrace empty. Other types store all
                // three empty.
                if (shouldAddRecords) {
                    db.addReportItem(reportItem);
                    db.addMasterLog(reportItem.sdkVersion, error, stackTrace, message);
                } else {
                    DLog.d("AppTvAnalytics", "dbg: ### Report already exist in db, not adding again ###");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.close();
            }

            ReportsQueueDB.releaseSdkLock();

        }


    }

    /**
     * Replaces any pending schedule with one due a set number of hours after the last sync.
     * Example: last sync at 1,000,000 ms with frequency 2 gives nextSync = 1,000,000 + 7,200,000 =
     * 8,200,000, and the delay is that minus now. The stored default of 0 or an overdue time gives
     * a negative delay, which Handler treats as zero, so the upload runs at once.
     */
    private void triggerSendToServer() {
        mSendToServerHandler.removeCallbacks(mSendToServerTask);

        long lastSyncTime = ATVStorage.sharedInstance(mCtx).getLastLogSyncTime(0L);
        int hours = ATVConfiguration.sharedInstance(mCtx).getAnalyticsReportFrequency(mCtx);
        if (hours != 0) {
            long nextSync = lastSyncTime + TimeUnit.HOURS.toMillis(hours);

            DLog.d("AppTvAnalytics", "dbg: ### Sending next logs in :" + (nextSync - System.currentTimeMillis()) + " ###");
            mSendToServerHandler.postDelayed(mSendToServerTask, nextSync - System.currentTimeMillis());
        } else {
            // Frequency 0 leaves nothing scheduled, because the pending task was already removed
            // above.
            DLog.d("AppTvAnalytics", "dbg: ### Log frequency set to 0, Not scheduling sync. ###");
            return;
        }
    }


    /**
     * Unlike addErrorLog, this saves synchronously on the calling thread, so the record is
     * written, or filtered out, before the method returns.
     */
    public void addCrashLog(com.syteno.android.core.logging.ReportItem crashData) {

        if (crashData == null) {
            DLog.v("AppTvAnalytics", "dbg: ### ERR: crashData is null ###");
            return;
        }
        saveRecord(crashData);
    }

    /**
     * The item is saved as given on a pool thread; this method adds no defaults.
     */
    public void addErrorLog(com.syteno.android.core.logging.ReportItem reportItem) {
        if (reportItem == null) {
            DLog.v("AppTvAnalytics", "dbg: ### ERR: crashData is null ###");
            return;
        }

        SaveReportAsyncTask asyncTask = new SaveReportAsyncTask();
        asyncTask.reportItem = reportItem;
        //noinspection ResultOfMethodCallIgnored
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reportItem);
    }

    public void addInfoLog(String message, String componentName, String adUnitId) {
        addLog(message, componentName, adUnitId, 1);
    }

    /**
     * Converts a script error object: "msg" becomes the cause, "line" the single stack entry and
     * "error" the errorMessage, and missing keys become empty strings. The result is stored as
     * type 3 under component "Scripts". Cause plus line then form the duplicate key in both
     * aggregation modes.
     */
    public void addJsError(JSONObject javaError) {
        ReportItem defaultReport = getDefaultReport(mCtx);
        defaultReport.componentName = "Scripts";


        JSONObject error = new JSONObject();
        try {


            error.put("cause", javaError.optString("msg", ""));
            JSONArray array = new JSONArray();
            array.put(javaError.optString("line", ""));
            error.put("stack", array);
            error.put("errorMessage", javaError.optString("error", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        defaultReport.log = error.toString();
        defaultReport.logType = 3;

        SaveReportAsyncTask asyncTask = new SaveReportAsyncTask();
        asyncTask.reportItem = defaultReport;
        //noinspection ResultOfMethodCallIgnored
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, defaultReport);
    }

    public void addWarningLog(String message, String componentName, String adUnitId) {
        addLog(message, componentName, adUnitId, 2);
    }

    /**
     * Fills the fields that every report shares. The screen size is formatted as width "x" height
     * in pixels, for example "1080x1920", and utc is the creation time in epoch milliseconds. The
     * advertiser ID is read through mCtx, while the other context-based values use ctx.
     */
    public ReportItem getDefaultReport(Context ctx) {
        ReportItem reportItem = new ReportItem();
        reportItem.secId = AppTvSDK.getInstance().getSecId();
        reportItem.appVersion = ATVUtils.getAppVersion(ctx);
        reportItem.sdkVersion = "4.2.4";
        reportItem.advertiserId = AppTvSettings.getInstance(mCtx).get_oAndadvid();
        reportItem.configVersion = ATVConfiguration.sharedInstance(ctx).getConfigVersion(ctx);
        reportItem.scriptsVersion = ATVConfiguration.sharedInstance(ctx).getScriptsVersion(ctx);
        reportItem.publicationVersion = ATVConfiguration.sharedInstance(ctx).getPublicationsVersion(ctx);
        reportItem.deviceManufacturer = Build.MANUFACTURER;
        reportItem.deviceModel = Build.MODEL;
        reportItem.osVersion = Build.VERSION.SDK_INT;
        reportItem.userAgent = AppTvReport.getUserAgent(ctx);
        Point point = LayoutUtils.getScreenSizeInPx(ctx);
        reportItem.screenSize = point.x + "x" + point.y;

        reportItem.utc = System.currentTimeMillis();

        return reportItem;
    }


    /**
     * A non-static inner class, so each task holds the manager. doInBackground saves the
     * reportItem field, not the varargs parameter, so callers must set the field; every caller
     * here sets both to the same item.
     */
    @SuppressLint("StaticFieldLeak")
    private class SaveReportAsyncTask extends AsyncTask<com.syteno.android.core.logging.ReportItem, String, Void> {

        public com.syteno.android.core.logging.ReportItem reportItem;


        @Override
        protected Void doInBackground(com.syteno.android.core.logging.ReportItem... params) {
            ReportsQueueManager.this.saveRecord(reportItem);
            return null;
        }
    }
}
