/*
 * Local SQLite store for study records: URecords holds each local study session with an uploaded
 * flag, and DRecords_v3 holds per-courseware records downloaded for a course. Each operation opens
 * the writable database through DatabaseHelper at its start and closes the database, and any
 * cursor, in its finally block. Exceptions are printed and swallowed, so a failed write stores
 * nothing and a failed read returns the rows read up to the failure. getStudyTime joins both
 * tables to give the minutes studied for one course and courseware type.
 */
package ufs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import elearning.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import ufs.entity.DRecord;
import ufs.entity.URecord;
import ufs.entity.URecordColl;

/**
 * Description: 关于数据库的操作类
 */
public class DatabaseAction {
    /**
     * Singleton created lazily by getInstance.
     */
    private static DatabaseAction mInstance;
    /**
     * Reassigned by prepareDb at the start of each operation and closed again by closeDb at its
     * end.
     */
    private SQLiteDatabase db;
    /**
     * Used only to reach the DatabaseHelper.
     */
    private Context context;

    private void prepareDb() {
        // The writable database is opened even by methods that only read.
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    private void closeDb(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
        // The database is closed only when it is still open.
        if (null != db && db.isOpen()) {
            db.close();
        }
    }

    /**
     * The constructor is public, so instances can be made besides the one from getInstance.
     */
    public DatabaseAction(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation; the context passed on the first call is kept, and contexts passed
     * later are ignored.
     */
    public static DatabaseAction getInstance(Context context) {
        if (null == mInstance) {
            synchronized (DatabaseHelper.class) {
                if (null == mInstance) {
                    mInstance = new DatabaseAction(context);
                }
            }
        }
        return mInstance;
    }

    public void insertURecord(URecord uRecord) {
        prepareDb();
        /**
         * INSERT OR IGNORE:主键冲突情况下，将不会覆盖之前值。
         */
        String Insert_URecord_SQL = "INSERT OR IGNORE INTO URecords(studentId,courseVersion,courseId,nid,title,startTime,endTime,guid,courseWareType,uploaded,clientType,networkType) "
                + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            // Times are widened to whole seconds: startTime is floored, e.g. 12345 becomes 12000,
            // and endTime is raised unless already exact, e.g. 67001 becomes 68000 while 67000
            // stays. The uploaded column is always bound to 0.
            Object[] bindArgs = new Object[]{uRecord.studentId,
                    uRecord.courseVersion, uRecord.courseId, uRecord.nid, uRecord.title,
                    uRecord.startTime / 1000 * 1000, uRecord.endTime % 1000 == 0 ? uRecord.endTime : (uRecord.endTime / 1000 + 1) * 1000,
                    uRecord.guid, uRecord.courseWareType, 0, uRecord.clientType, uRecord.networkType};
            db.execSQL(Insert_URecord_SQL, bindArgs);
        } catch (Exception e) {
            // On failure the record is not stored and the caller is not told.
            e.printStackTrace();
        } finally {
            closeDb(null);
        }
    }

    public void markURecordToUploaded(URecord uRecord) {
        prepareDb();
        try {
            // Every row matching both nid and guid is flagged, so all of them drop out of the
            // not-uploaded queries below.
            Object[] bindObjs = new Object[]{uRecord.nid,uRecord.guid};
            String upadate_URecord_uploadstate = "UPDATE URecords SET uploaded=1 WHERE nid=? AND guid=?";
            db.execSQL(upadate_URecord_uploadstate, bindObjs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(null);
        }
    }

    public List<URecord> getURecordsByCouseId(String courseId) {
        List<URecord> result = new ArrayList<>();
        prepareDb();
        Cursor cursor = null;
        try {
            // Only rows not yet uploaded are returned, latest endTime first.
            String query = "select * from URecords where courseId=? AND uploaded=0" + " order by endTime desc";
            cursor = db.rawQuery(query, new String[]{courseId});
            // Each row is copied field by field; the uploaded column is not read back.
            while (cursor.moveToNext()) {

                URecord uRecord = new URecord();
                uRecord.clientType = cursor.getString(cursor.getColumnIndex("clientType"));
                uRecord.networkType = cursor.getString(cursor.getColumnIndex("networkType"));
                uRecord.courseVersion = cursor.getString(cursor.getColumnIndex("courseVersion"));
                uRecord.courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                uRecord.courseWareType = cursor.getString(cursor.getColumnIndex("courseWareType"));
                uRecord.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                uRecord.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                uRecord.guid = cursor.getString(cursor.getColumnIndex("guid"));
                uRecord.studentId = cursor.getString(cursor.getColumnIndex("studentId"));
                uRecord.nid = cursor.getString(cursor.getColumnIndex("nid"));
                uRecord.title = cursor.getString(cursor.getColumnIndex("title"));
                result.add(uRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(cursor);
        }
        return result;
    }

    public List<URecord> getAllURecords() {
        List<URecord> result = new ArrayList<>();
        prepareDb();
        Cursor cursor = null;
        try {
            String query = "select * from URecords where uploaded=0 order by endTime desc";
            // Same as the course query above, but across all courses.
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                URecord uRecord = new URecord();
                uRecord.clientType = cursor.getString(cursor.getColumnIndex("clientType"));
                uRecord.networkType = cursor.getString(cursor.getColumnIndex("networkType"));
                uRecord.courseVersion = cursor.getString(cursor.getColumnIndex("courseVersion"));
                uRecord.courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                uRecord.courseWareType = cursor.getString(cursor.getColumnIndex("courseWareType"));
                uRecord.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                uRecord.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                uRecord.guid = cursor.getString(cursor.getColumnIndex("guid"));
                uRecord.studentId = cursor.getString(cursor.getColumnIndex("studentId"));
                uRecord.nid = cursor.getString(cursor.getColumnIndex("nid"));
                uRecord.title = cursor.getString(cursor.getColumnIndex("title"));
                result.add(uRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(cursor);
        }
        return result;
    }


    public void insertDRecords(List<DRecord> dRecords) {
        prepareDb();
        try {
            //增量更新，先把线上的数据删除，在把下载的最新数据插入
            if (null != dRecords && dRecords.size() != 0) {
                // Only rows of the first record's courseId are deleted, so the list is expected to
                // hold one course; an empty list deletes nothing.
                db.delete("DRecords_v3", "courseId=?", new String[]{dRecords.get(0).courseId});
            }

            // A null list throws here, which the catch below prints.
            for (DRecord dr : dRecords) {
                String Insert_DRecord_SQL = "INSERT OR IGNORE INTO DRecords_v3(studentId,courseVersion,courseId,nid,title,duration,studyTimes,courseWareType,lastStudyTime) "
                        + " VALUES(?,?,?,?,?,?,?,?,?)";
                Object[] bindArgs = new Object[]{dr.studentId,
                        dr.courseVersion, dr.courseId, dr.nid, dr.title,
                        dr.duration, dr.studyTimes, dr.courseWareType,dr.lastStudyTime};
                // A row that conflicts with a uniqueness constraint is skipped, keeping the
                // earlier one.
                db.execSQL(Insert_DRecord_SQL, bindArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(null);
        }
    }

    public List<DRecord> getDRecordsByCouseId(String courseId) {
        List<DRecord> result = new ArrayList<>();
        prepareDb();
        Cursor cursor = null;
        try {
            // Returns every downloaded record of the course, most recently studied first.
            String query = "select * from DRecords_v3 where courseId=?" + " order by lastStudyTime desc";
            cursor = db.rawQuery(query, new String[]{courseId});
            while (cursor.moveToNext()) {
                DRecord dRecord = new DRecord();
                dRecord.studentId = cursor.getString(cursor.getColumnIndex("studentId"));
                dRecord.courseVersion = cursor.getString(cursor.getColumnIndex("courseVersion"));
                dRecord.courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                dRecord.nid = cursor.getString(cursor.getColumnIndex("nid"));
                dRecord.title = cursor.getString(cursor.getColumnIndex("title"));
                // The stored duration is multiplied by 1000, so a stored 90 is returned as 90000.
                dRecord.duration = cursor.getInt(cursor.getColumnIndex("duration"))*1000;
                dRecord.studyTimes = cursor.getInt(cursor.getColumnIndex("studyTimes"));
                dRecord.courseWareType = cursor.getString(cursor.getColumnIndex("courseWareType"));
                dRecord.lastStudyTime = cursor.getLong(cursor.getColumnIndex("lastStudyTime"));
                result.add(dRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(cursor);
        }
        return result;
    }


    private List<DRecord> getDRecords(String courseId, String type) {
        List<DRecord> result = new ArrayList<>();
        prepareDb();
        Cursor cursor = null;
        try {
            String query = "select * from DRecords_v3 where courseId=?" + " AND courseWareType like ?"
                    + " order by lastStudyTime desc";
            // LIKE with a trailing % matches courseWareType by prefix, so type "video" also
            // matches "video_hd"; SQLite's LIKE ignores ASCII case.
            cursor = db.rawQuery(query, new String[]{courseId, type + "%"});
            while (cursor.moveToNext()) {
                DRecord dRecord = new DRecord();
                dRecord.studentId = cursor.getString(cursor.getColumnIndex("studentId"));
                dRecord.courseVersion = cursor.getString(cursor.getColumnIndex("courseVersion"));
                dRecord.courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                dRecord.nid = cursor.getString(cursor.getColumnIndex("nid"));
                dRecord.title = cursor.getString(cursor.getColumnIndex("title"));
                dRecord.duration = cursor.getInt(cursor.getColumnIndex("duration"))*1000;
                dRecord.studyTimes = cursor.getInt(cursor.getColumnIndex("studyTimes"));
                dRecord.courseWareType = cursor.getString(cursor.getColumnIndex("courseWareType"));
                dRecord.lastStudyTime = cursor.getLong(cursor.getColumnIndex("lastStudyTime"));
                result.add(dRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(cursor);
        }
        return result;
    }

    /**
     * 根据状态获取课程随堂本地化数据
     *
     * @param courseId
     * @param isUploaded 上传状态
     */
    public List<URecordColl> getURecordColls(String courseId,boolean isUploaded) {
        prepareDb();
        List<URecordColl> result = new ArrayList<>();
        Cursor cursor = null;
        // The flag picks fixed SQL text for uploaded=0 or uploaded=1, so no user value is
        // concatenated into the query.
        String upLoadString = " AND uploaded=0 ";
        if (isUploaded){
            upLoadString = " AND uploaded=1 ";
        }
        try {
            // Rows are grouped by nid: count(*) gives the number of sessions and the sum of
            // abs(endTime-startTime) the total time in milliseconds; the other columns come from
            // one row of each group.
            String query = "select courseWareType,studentId,courseId,nid, count(*), sum(abs(endTime-startTime)) "
                    + "from URecords where courseId=?"+upLoadString+" group by nid order by endTime desc";
            cursor = db.rawQuery(query, new String[]{courseId});
            while (cursor.moveToNext()) {
                URecordColl uRecordColl = new URecordColl();
                uRecordColl.courseWareType = cursor.getString(0);
                uRecordColl.studentId = cursor.getString(1);
                uRecordColl.courseId = cursor.getString(2);
                uRecordColl.nid = cursor.getString(3);
                uRecordColl.studyTimes = cursor.getInt(4);
                // Columns are read by position in the select order; two sessions of 60000 ms and
                // 30000 ms give studyTimes 2 and duration 90000.
                uRecordColl.duration = cursor.getInt(5);
                result.add(uRecordColl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(cursor);
        }
        return result;
    }

    /**
     * 获取课程某类资源未上传的本地学习记录汇总
     *
     * @param courseId 课程ID
     * @param type 资源类型
     */
    private List<URecordColl> getURecordCollsByType(String courseId,String type) {
        prepareDb();
        List<URecordColl> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same grouping as getURecordColls, limited to rows not yet uploaded and to courseware
            // types starting with type.
            String query = "select courseWareType,studentId,courseId,nid, count(*), sum(abs(endTime-startTime)) " +
                    "from URecords where courseId = ? " +
                    "AND courseWareType like ?" +
                    " AND uploaded=0 " +
                    " group by nid order by endTime desc";
            cursor = db.rawQuery(query, new String[]{courseId, type + "%"});
            while (cursor.moveToNext()) {
                URecordColl uRecordColl = new URecordColl();
                uRecordColl.courseWareType = cursor.getString(0);
                uRecordColl.studentId = cursor.getString(1);
                uRecordColl.courseId = cursor.getString(2);
                uRecordColl.nid = cursor.getString(3);
                uRecordColl.studyTimes = cursor.getInt(4);
                uRecordColl.duration = cursor.getInt(5);
                result.add(uRecordColl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(cursor);
        }
        return result;
    }
    //获取课程下载过课件以及本地操作过的课件时长总和
    public int getStudyTime(String courseId, String type){
        int studyTime = 0;

        // Each helper opens and closes the database on its own.
        List<DRecord> downloadList = getDRecords(courseId,type);
        if (!ListUtil.isEmpty(downloadList)){
            for (DRecord record:downloadList){
                // getDRecords multiplied the stored value by 1000, so dividing by 1000 gives whole
                // seconds again.
                studyTime += record.duration/1000;
            }
        }
        List<URecordColl> updateRecordList = getURecordCollsByType(courseId,type);
        if (!ListUtil.isEmpty(updateRecordList)){
            for (URecordColl record:updateRecordList){
                // The summed milliseconds are truncated to whole seconds per courseware.
                studyTime += record.duration/1000;
            }
        }
        // Integer division truncates to whole minutes: 90 s from downloads plus 150 s from local
        // sessions give 240 s, which is 4 minutes, and 299 s also gives 4.
        return studyTime/60;
    }

}
