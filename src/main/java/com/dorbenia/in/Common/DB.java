/*
 * Wraps an SQLite database that ships as an app asset. On first use the asset is copied into the
 * app's databases directory, and the file is then opened for writing through a helper. Generic
 * methods then insert, update, delete, count and query by table name with caller-built SQL
 * fragments. Static backUp and restore copy the main file to and from a backup file. They rely on
 * the static _DB_PATH, which initialize sets, so some DB must be built first.
 */
package com.dorbenia.in.Common;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;

@SuppressLint("SdCardPath")
public class DB {

	/**
	 * Static and overwritten by each initialize, so it reflects the last instance built.
	 */
	public static String _DB_PATH;// Application create DB
	public static String _DB_NAME = "Customer.sqlite";// main database name

	private DBHelper helper;
	private SQLiteDatabase sqdb;
	private Context _context;
	private static int _DB_VERSION = 1;
	private DBListener dbListener;
	private String dbName;
	public static String _DB_BAK_NAME = "Customer_backupy.sqlite";// backup
																// database
																// name
	private static boolean hasBackUp = false;

	/**
	 * Holds the table name strings, with one enum of field names for each table.
	 */
	public static class Table {

		public static class Name {
			public static final String Destination = "Destination";
			public static final String Source = "Source";

		}

		public static enum Source {
			id, name, tripType
		}

		public static enum Destination {
			id, name
		}


	}

	public interface DBListener {
		public void onDataFetchedSucessfully(int id, Cursor cr);
	}

	/**
	 * Builds with the default database name and runs the asset-copy check right away.
	 */
	public DB(Context con) {
		initialize(con, _DB_NAME, true);
	}

	public DB(Context con, boolean isBackUp) {
		initialize(con, _DB_NAME, isBackUp);
	}

	public DB(Context con, String DBName, boolean isBackUp) {

		initialize(con, DBName, isBackUp);
	}

	private void initialize(Context c, String DBName, boolean isBackUp) {
		_context = c;
		dbName = DBName;
		// The context's databases directory, where the helper keeps the database of this name.
		_DB_PATH = _context.getDatabasePath(DBName).getParent() + "/";

		helper = new DBHelper(_context, DBName, null, _DB_VERSION);

		// With isBackUp false no copy is made and nothing is opened, so open() must be called
		// before any query.
		if (isBackUp)
			createorUpgradeDatabse();
	}

	/**
	 * Drops the references without closing the database; call close() first if it is open.
	 */
	public void clear() {
		_context = null;
		sqdb = null;
		helper = null;
		dbListener = null;
	}

	public void setDBListener(DBListener dbListener) {
		this.dbListener = dbListener;
	}

	/**
	 * Sets the handle that getSqliteDB returns. Until this call or createorUpgradeDatabse runs,
	 * every query method works on null.
	 */
	public void open() {
		this.sqdb = helper.getWritableDatabase();
	}

	public void close() {
		if (this.sqdb != null && this.sqdb.isOpen()) {
			this.sqdb.close();
		}
	}

	public SQLiteDatabase getSqliteDB() {
		return sqdb;
	}

	/**
	 * Replaces any earlier backup with a byte copy of the main file. An IOException is swallowed,
	 * so the result is just false.
	 */
	public static boolean backUp(final Context context) {

		Log.d("Back Up Called", "");
		boolean changesDone = false;
		File dbFile = new File(_DB_PATH, _DB_NAME);
		File bcDbFile = new File(_DB_PATH, _DB_BAK_NAME);


		if (dbFile.exists()) {

			try {

				// deleteDatabase removes the old backup file along with its side files before the
				// new copy is written.
				context.deleteDatabase(_DB_BAK_NAME);
				bcDbFile.createNewFile();

				copyDataBase(dbFile, bcDbFile);
				changesDone = true;
				hasBackUp = changesDone;
			} catch (IOException e) {

			}

		}

		return changesDone;
	}

	/**
	 * Restore is refused unless a backup was made in this process. It returns false if the copy
	 * throws.
	 */
	public static synchronized boolean restore(final Context context) {
		// On success it deletes the main database, copies the backup over it and clears hasBackUp.
		// Another restore then needs a new backUp.
		File bcDbFile = new File(_DB_PATH, _DB_BAK_NAME);
		File dbFile = new File(_DB_PATH, _DB_NAME);

		boolean changesDone = false;

		if (bcDbFile.exists() && hasBackUp) {

			changesDone = true;
			context.deleteDatabase(_DB_NAME);
			
			try {
				dbFile.createNewFile();
				copyDataBase(bcDbFile, dbFile);

			} catch (IOException e) {

				e.printStackTrace();
				return false;
			}
	

			changesDone = hasBackUp = true;
			hasBackUp = false;
			Log.d("FIle name ", "src " + bcDbFile.getName() + "  BC"
					+ dbFile.getName());
			Log.d("CheckDB", "main" + bcDbFile.exists() + "    BC"
					+ dbFile.exists());
		}
		Log.d("Restore Completed", "***********");

		return changesDone;
	}

	/**
	 * When no database opens at the target path, the asset is copied there and then opened.
	 * Failures in both steps are only logged, and the final open runs either way.
	 */
	public void createorUpgradeDatabse() {

		boolean dbExist = checkDataBase();
		Log.d("ash_db", "Database Existence === " + dbExist);

		if (!dbExist) {
			try {
				// Opening through the helper first creates the databases directory and an empty
				// file. The helper closes it before the asset copy overwrites that file, and the
				// copy is then opened.
				this.sqdb = helper.getWritableDatabase();
			} catch (SQLException sqe) {
				Log.d("ash_exp", sqe.getMessage()
						+ " at open(database not open for writing)");
			}
			helper.close();
			try {
				copyDataBase();
				Log.d("ash_db", "Database Copied");
			} catch (IOException ioe) {
				Log.d("ash_exp", ioe.getMessage()
						+ " at open (Database not Copied)");
			}
			this.sqdb = helper.getWritableDatabase();
		} else {
			this.sqdb = helper.getWritableDatabase();
		}
	}

	/**
	 * Any failure to open counts as absent, including a damaged file, which then gets overwritten
	 * by the asset.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = _DB_PATH + dbName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Always reads the asset named _DB_NAME, even when this instance uses another database name.
	 * It writes that asset to this instance's path.
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = _context.getAssets().open(_DB_NAME);
		String outFileName = _DB_PATH + dbName;
		OutputStream myOutput = new FileOutputStream(outFileName);

		// The copy moves 10 KB at a time and stops when read returns 0 or -1.
		byte[] buffer = new byte[10240];

		int length;

		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		myOutput.flush();

		myOutput.close();

		myInput.close();
	}

	private static void copyDataBase(File src, File BcDbFile)
			throws IOException {
		InputStream myInput = new FileInputStream(src);

		OutputStream myOutput = new FileOutputStream(BcDbFile);

		byte[] buffer = new byte[10240];

		int length;

		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		myOutput.flush();

		myOutput.close();

		myInput.close();
	}

	/**
	 * Writes the bundled asset to any target file without touching instance state.
	 */
	public static void copyDBFromAssets(Context context, File trg)
			throws IOException {
		InputStream myInput = context.getAssets().open(_DB_NAME);

		OutputStream myOutput = new FileOutputStream(trg);

		byte[] buffer = new byte[10240];

		int length;

		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		myOutput.flush();

		myOutput.close();

		myInput.close();
	}

	/**
	 * Removes all rows when where is null, otherwise only those matching the raw where text.
	 */
	public void clear(String table, String where) {
		getSqliteDB().execSQL(
				"delete from " + table
						+ (where == null ? "" : " where " + where));
	}

	/**
	 * Updates when a where clause is given and a matching row reads non-zero, otherwise inserts. A
	 * null where always inserts.
	 */
	public void autoInsertUpdate(String TABLE_NAME,
			HashMap<String, String> values, String where, String[] whereArgs) {
		Log.e("autoInsertUpdate", " where " + where);
		Log.e("autoInsertUpdate", " values " + values);
		if (where != null
				&& isRecordExist(TABLE_NAME, where, whereArgs) != 0) {
			if (TABLE_NAME.equalsIgnoreCase("sg_users")) {
				Log.e("", " Updated to database.................................");
			}
			update(TABLE_NAME, values, where, whereArgs);
		} else {
			if (TABLE_NAME.equalsIgnoreCase("sg_users")) {
				Log.e("", " added to database.................................");
			}
			insert(TABLE_NAME, values);
		}

	}

	/**
	 * Returns the first column of the first matching row as an int, not a count. With id as the
	 * first column, a match on id 7 gives 7 and no match gives 0.
	 */
	public int isRecordExist(final String tableName, String where,
			String[] whereArgs) {
		Log.e("isRecordExist", "tableName " + tableName + " where " + where);
		Cursor c = getSqliteDB().query(tableName, null, where, whereArgs, null,
				null, null);
		int status = 0;

		if (c.getCount() > 0) {
			c.moveToNext();
			status = c.getInt(0);
		}
		c.close();

		Log.e("isRecordExist", "status " + status);
		return status;

	}

	/**
	 * Same rule as above, but for a full SQL statement whose first column is read.
	 */
	public int isRecordExist(String sql, String[] where) {

		Cursor c = getSqliteDB().rawQuery(sql, where);
		int status = 0;

		if (c.getCount() > 0) {
			c.moveToNext();
			status = c.getInt(0);
		}
		c.close();
		return status;
	}

	/**
	 * Returns the new rowid, or -1 when SQLite refuses the insert.
	 */
	public long insert(String table, HashMap<String, String> values) {
		ContentValues cv = createContentValues(values);
		Log.e("Inserting data ", cv.toString());
		return getSqliteDB().insert(table, null, cv);
	}

	public int update(String table, HashMap<String, String> values,
			String where, String[] whereArgs) {
		ContentValues cv = createContentValues(values);
		return getSqliteDB().update(table, cv, where, whereArgs);
	}

	public int delete(String table, String where, String[] whereArgs) {
		return getSqliteDB().delete(table, where, whereArgs);
	}

	public void truncate(String table) {
		getSqliteDB().execSQL("delete from " + table);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor findCursor(String sql, String[] whereArgs) {

		Log.d("SQL STRING IS", "" + sql);

		return getSqliteDB().rawQuery(sql, whereArgs);

	}
	/**
	 * SQL NULL reads as 0, so an empty table gives 0.
	 */
	public int getMaxValue(String table, String field, String where) {
		String sql = "SELECT MAX(" + field + ") FROM " + table;
		if (where != null) {
			sql += " WHERE " + where;
		}
		Cursor c = findCursor(sql, null);
		try {
			if (c.moveToNext()) {
				return c.getInt(0);
			}
			return 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Built like getMaxValue; a NULL result, such as from an empty table, also reads as 0.
	 */
	public int getMinValue(String table, String field, String where) {
		String sql = "SELECT MIN(" + field + ") FROM " + table;
		if (where != null) {
			sql += " WHERE " + where;
		}
		Cursor c = findCursor(sql, null);
		try {
			if (c.moveToNext()) {
				return c.getInt(0);
			}
			return 0;
		} finally {
			c.close();
		}
	}

	/**
	 * COUNT(*) always returns one row, so the 0 fallback below is not reached for a valid query.
	 */
	public int getCount(String table, String where) {
		String sql = "SELECT COUNT(*) FROM " + table;
		if (where != null) {
			sql += " WHERE " + where;
		}
		Cursor c = findCursor(sql, null);
		try {
			if (c.moveToNext()) {
				return c.getInt(0);
			}
			return 0;
		} finally {
			c.close();
		}
	}

	/**
	 * orderBy is appended after only a space, so it must include the ORDER BY keywords itself.
	 */
	public Cursor findCursor(String table, String where, String[] whereArgs,
			String orderBy) {

		String sql = "select * from " + table
				+ (where == null ? "" : " where " + where)
				+ (orderBy == null ? "" : " " + orderBy);

		Log.d("Find Cursor Query == ", "" + sql);

		return findCursor(sql, whereArgs);

	}

	/**
	 * where is appended without a WHERE keyword, so the caller supplies the whole clause, for
	 * example a join or "where id = ?".
	 */
	public Cursor findCursorNoWhere(String table, String where,
			String[] whereArgs, String orderBy) {

		String sql = "select * from " + table
				+ (where == null ? "" : " " + where)
				+ (orderBy == null ? "" : " " + orderBy);

		Log.d("Find Cursor Query == ", "" + sql);

		return findCursor(sql, whereArgs);

	}

	/**
	 * Every value is stored as a string; a null map value becomes an SQL NULL for that column.
	 */
	private ContentValues createContentValues(HashMap<String, String> map) {
		ContentValues values = new ContentValues();
		Set<String> keys = map.keySet();
		String[] keyStrings = keys.toArray(new String[] {});
		for (String key : keyStrings) {
			values.put(key, map.get(key));
		}

		return values;
	}

	/**
	 * Its create and upgrade hooks do nothing, so the schema comes only from the copied asset.
	 */
	class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);

		}

		private void insertAnyInitialRecords(SQLiteDatabase db) {

		}

		@Override
		public void onCreate(SQLiteDatabase database) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

		}

	}

}
