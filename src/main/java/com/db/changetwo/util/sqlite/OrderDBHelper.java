package com.db.changetwo.util.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "myOrder.db";
	
	private static final int DB_VERSION = 1;
	
	public static final String TABLE_NAME = "Orders";
	
	public static final String TABLE_NAME_GIFT = "Gifts";
	
	
	
	public OrderDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SqliteDo reads Orders rows by column position (orderNum at 1 through date at 8), so keep
		// this order. Codes and names are text, so a code such as "007" keeps its leading zeros.
		String sql="create table if not exists " + TABLE_NAME + " (Id integer primary key AUTOINCREMENT,orderNum text,payType text,wareCode text,wareName text,orderPrice float, needCheck text,status integer,date text)";
		db.execSQL(sql);
		String sql1 = "create table if not exists " + TABLE_NAME_GIFT + " (Id integer primary key AUTOINCREMENT,giftName text,num integer,date text,wareCode text,wareFrom text)";
		db.execSQL(sql1);
	}	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any DB_VERSION increase drops both tables, so every stored order and gift record is lost
		// and the tables are recreated empty.
		String sql="DROP TABLE IF EXISTS " + TABLE_NAME;
		String sql1="DROP TABLE IF EXISTS " + TABLE_NAME_GIFT;
		db.execSQL(sql);
		db.execSQL(sql1);
		onCreate(db);
		
	}

}
