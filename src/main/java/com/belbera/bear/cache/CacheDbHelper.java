/*
 * Defines the local SQLite cache database, named cache_db, at schema version 3. On first open,
 * Android calls onCreate to build five tables. When an older stored version is opened, onUpgrade
 * drops all five tables and rebuilds them, discarding every cached row.
 */
package com.belbera.bear.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper{
	private static final String DB_NAME = "cache_db";
	/**
	 * Raising this number makes onUpgrade wipe and recreate every table the next time the database
	 * is opened.
	 */
	private static final int DB_VERSION = 3;
	
	public CacheDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Lets a caller choose another file name, cursor factory or version; onCreate and onUpgrade
	 * still build the same five tables.
	 */
	public CacheDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table gets an autoincrement id that CacheStore uses as the local row key.
		db.execSQL("create table home_task_loop" + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,taskid integer,userid integer,type integer,created varchar,donetime varchar,status integer,taskmoney float,typestring varchar)");
		db.execSQL("create table exchange_record" + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,excid integer,userid integer,usernick varchar,money integer,created varchar,status integer,remarks varchar,type integer)");
		db.execSQL("create table notice_state" + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,noticeid integer)");
		db.execSQL("create table shop_cart" + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,itemid integer,imgurl varchar,desc varchar,color varchar,size varchar,price double,sum integer,skuid integer,skuysid integer,isfare integer)");
		// new_shop_cart has the same columns as shop_cart plus a leading collectid.
		db.execSQL("create table new_shop_cart" + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,collectid integer,itemid integer,imgurl varchar,desc varchar,color varchar,size varchar,price double,sum integer,skuid integer,skuysid integer,isfare integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops must come before onCreate, because its create table statements lack IF NOT
		// EXISTS and would fail on a table that still exists.
		db.execSQL("DROP TABLE IF EXISTS " + "home_task_loop");
		db.execSQL("DROP TABLE IF EXISTS " + "exchange_record");
		db.execSQL("DROP TABLE IF EXISTS " + "notice_state");
		db.execSQL("DROP TABLE IF EXISTS " + "shop_cart");
		db.execSQL("DROP TABLE IF EXISTS " + "new_shop_cart");
		onCreate(db);
	}

}
