/*
 * Keeps a per-user list of progress items in SQLite, one table per logged-in username, with rows
 * keyed by the item url held in the username column. The constructor opens the database and
 * creates the table. save inserts or updates a row and stamps its endtime, updateTotal changes
 * only the total column, and loadAll reads rows back newest first. Every data method is
 * synchronized on the instance. After close, the null database makes loadAll return null and makes
 * save and updateTotal do nothing.
 */
package ixlalia.zhangzhuan.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.SpannableString;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.ProgressItem;

public final class CacheDatabase extends SQLiteOpenHelper {
	private static int	version	= 3;

	SQLiteDatabase											database;

	/**
	 * Zero-padded fields from year down to millisecond make these strings sort as text in time
	 * order, which the endtime desc ordering in loadAll depends on.
	 */
	SimpleDateFormat										ft		=
																							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	String													tableName;

	public CacheDatabase(Context context) {
		super(context, "zhangzhuan.db", null, version);
		// ModelApplication.userInfo must be set before construction, since its username picks the
		// table name.
		tableName = "cache_" + ModelApplication.userInfo.getUsername();
		database = getReadableDatabase();
		// Creating the table here rather than in onCreate gives each user a table on first open,
		// even when the database file already exists.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "(id integer PRIMARY KEY,"
											+ "name varchar," + "username varchar," + "photo varchar,"
											+ "total integer," + "status integer," + "message varchar,"
											+ "time varchar," + "endtime timestamp)");
	}

	public synchronized List loadAll(Context context) {
		if (database != null) {
			Cursor cursor =
					database.query(tableName, null, null, null, null, null, "endtime desc");
			List progressItems = new ArrayList();
			while (cursor.moveToNext()) {
				ProgressItem item = new ProgressItem();
				// Columns map crosswise to fields: name to subtitle, username to url, photo to
				// title, total to progress and status to total; save uses the same mapping.
				item.setSubtitle(cursor.getString(cursor.getColumnIndex("name")));
				item.setUrl(cursor.getString(cursor.getColumnIndex("username")));
				item.setTitle(cursor.getString(cursor.getColumnIndex("photo")));
				item.setProgress(cursor.getInt(cursor.getColumnIndex("total")));
				item.setTotal(cursor.getInt(cursor.getColumnIndex("status")));
				String displayText = cursor.getString(cursor.getColumnIndex("message"));
				// The stored message is plain text, and FaceManager turns it back into a
				// SpannableString for display.
				SpannableString spannable = FaceManager.getInstance().toSpannable(context, displayText);
				item.setDisplayText(spannable);
				progressItems.add(item);
			}
			cursor.close();
			return progressItems;
		} else {
			return null;
		}
	}

	public synchronized void deleteByUsername(String username) {
		database.delete(tableName, "username=?", new String[] { String.valueOf(username) });
	}

	public synchronized void save(ProgressItem progressItem) {
		if (database != null) {
			ContentValues values = new ContentValues();
			// Title and subtitle are written only when non-null, so an update keeps the stored
			// photo and name instead of clearing them.
			if (progressItem.getTitle() != null) {
				values.put("photo", progressItem.getTitle());
			}
			values.put("total", progressItem.getProgress());
			values.put("message", progressItem.getDisplayText().toString());
			if (progressItem.getSubtitle() != null) {
				values.put("name", progressItem.getSubtitle());
			}
			values.put("status", progressItem.getTotal());
			values.put("endtime", ft.format(new Date(System.currentTimeMillis())));
			String[] whereArgs = new String[] { String.valueOf(progressItem.getUrl()) };
			Cursor query =
					database.query(tableName, null, "username=?", whereArgs, null,
									null, null);
			// Whether a row with this url exists decides between update and insert; username is
			// put only on insert because update matches on it.
			boolean exists = query.moveToFirst();
			query.close();
			if (exists) {
				database.update(tableName, values, "username=?", whereArgs);
			} else {
				values.put("username", progressItem.getUrl());
				database.insert(tableName, null, values);
			}
		}
	}

	public synchronized void updateTotal(ProgressItem progressItem) {
		if (database != null) {
			ContentValues values = new ContentValues();
			values.put("total", progressItem.getProgress());
			database.update(tableName, values, "username=?",
							new String[] { String.valueOf(progressItem.getUrl()) });
		}
	}

	@Override
	public synchronized void close() {
		database.close();
		database = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName + ModelApplication.userInfo.getUsername());
		onCreate(db);
	}

}
