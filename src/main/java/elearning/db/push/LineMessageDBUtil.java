/*
 * SQLite store of push messages per logged-in user. The key (id, user) keeps each message once per
 * user. Every query filters by the current login id, or by the empty string when no user is set.
 * Each synchronized method opens the database, runs one statement and closes the helper, so
 * nothing stays open between calls.
 */
package elearning.db.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import elearning.App;
import elearning.entity.LineMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的本地存储（按用户）：每条消息只存一次，可标记已读，按发布时间倒序列出
 * Each caller opens its own helper, so two threads may create the table at once on first use.
 */
public class LineMessageDBUtil extends SQLiteOpenHelper {
	private static final String TABLE = "LineMessage";

	public LineMessageDBUtil(Context context) {
		super(context, "line_message.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets a second creation on the same file pass without error.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER, user TEXT, title TEXT, content TEXT,"
				+ " publishedTime INTEGER, hasRead INTEGER, PRIMARY KEY (id, user))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static String user() {
		return App.user == null ? "" : App.user.getLoginId();
	}

	public synchronized void insert(LineMessage msg) {
		ContentValues values = new ContentValues();
		values.put("id", msg.id);
		values.put("user", user());
		values.put("title", msg.title);
		values.put("content", msg.content);
		values.put("publishedTime", msg.publishedTime);
		values.put("hasRead", msg.hasRead ? 1 : 0);
		// CONFLICT_IGNORE drops a repeated insert of the same (id, user), keeping the first copy
		// and its read flag.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		close();
	}

	public synchronized void mark(LineMessage msg) {
		ContentValues values = new ContentValues();
		values.put("hasRead", 1);
		// Only the current user's row changes; when no row matches, the table stays as it is.
		getWritableDatabase().update(TABLE, values, "id=? AND user=?", new String[] { msg.id + "", user() });
		close();
	}

	public synchronized boolean contains(int id) {
		Cursor c = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE + " WHERE id=? AND user=?",
				new String[] { id + "", user() });
		// True only when a matching row exists.
		boolean result = c.moveToFirst();
		c.close();
		close();
		return result;
	}

	public synchronized List<LineMessage> list() {
		List<LineMessage> result = new ArrayList<LineMessage>();
		// Sorted by publishedTime descending, so the newest message comes first.
		Cursor c = getReadableDatabase().rawQuery("SELECT id, title, content, publishedTime, hasRead FROM " + TABLE
				+ " WHERE user=? ORDER BY publishedTime DESC", new String[] { user() });
		while (c.moveToNext()) {
			LineMessage msg = new LineMessage();
			msg.id = c.getInt(0);
			msg.title = c.getString(1);
			msg.content = c.getString(2);
			msg.publishedTime = c.getLong(3);
			// hasRead is stored as 1 or 0, since SQLite has no boolean column type.
			msg.hasRead = c.getInt(4) == 1;
			result.add(msg);
		}
		c.close();
		close();
		return result;
	}
}
