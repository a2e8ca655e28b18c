/*
 * Opens the study-record SQLite database, schema version 1, through one shared instance, and
 * creates both tables on first open.
 */
package ufs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The study-record database: URecords (local sessions) and DRecords_v3 (totals from the server).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, "ufs_records.db", null, 1);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseHelper(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A session row is identified by guid and startTime together; uploaded starts at 0 for
		// each new row.
		db.execSQL("CREATE TABLE URecords(studentId TEXT, courseVersion TEXT, courseId TEXT, nid TEXT, title TEXT, "
				+ "startTime INTEGER, endTime INTEGER, guid TEXT, courseWareType TEXT, uploaded INTEGER DEFAULT 0, "
				+ "clientType TEXT, networkType TEXT, PRIMARY KEY(guid, startTime))");
		// One total per student, course and nid; inserting a second plain row for the same three
		// keys violates the primary key.
		db.execSQL("CREATE TABLE DRecords_v3(studentId TEXT, courseVersion TEXT, courseId TEXT, nid TEXT, title TEXT, "
				+ "duration INTEGER, studyTimes INTEGER, courseWareType TEXT, lastStudyTime INTEGER, "
				+ "PRIMARY KEY(studentId, courseId, nid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
