/*
 * Writes and reads the Orders and Gifts tables created by OrderDBHelper. Orders rows start with
 * needCheck set to the text "false" and status 0 or 4; updates then change needCheck and status by
 * orderNum, and the list queries filter on those two columns and map the result columns by
 * position. Gift rows are counted or grouped by wareCode. Each read or write method fetches the
 * database through the helper into the shared db field, which closeDb closes. Dates are stored as
 * "yyyy-MM-dd HH:mm:ss" text, so ordering by date desc puts the newest rows first.
 */
package com.db.changetwo.util.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.db.changetwo.entity.BuyHistoryItem;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.RecordData;
import com.db.changetwo.entity.SpItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SqliteDo {

	/**
	 * Used only to build the helper.
	 */
	private Context mContext;

	/**
	 * Holds the handle fetched by the most recent read or write call; closeDb closes this one.
	 */
	private SQLiteDatabase db;

	private OrderDBHelper helper;

	public SqliteDo(Context context) {
		mContext = context;
		// Building the helper does not open the file; the database is created or opened on the
		// first get*Database call.
		helper = new OrderDBHelper(mContext);
	}

	/**
	 * 插入订单，状态为0
	 */
	public boolean insertOrder(String orderNum,String payType,String wareCode,String wareName,float orderPrice){
		// If anything throws, including a failed insert, the method returns false and the
		// transaction rolls back because setTransactionSuccessful was never reached.
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("orderNum", orderNum);
			contentValues.put("payType", payType);
			contentValues.put("wareCode", wareCode);
			contentValues.put("wareName", wareName);
			contentValues.put("orderPrice", orderPrice);
			// needCheck is text, and the queries compare it to the literals 'true' and 'false', so
			// callers must pass exactly those strings.
			contentValues.put("needCheck", "false");
			contentValues.put("status", 0);
			contentValues.put("date", getNow());
			// insertOrThrow makes a failed insert throw instead of returning -1, so the catch sees
			// it.
			db.insertOrThrow(OrderDBHelper.TABLE_NAME,null,contentValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Commits only if setTransactionSuccessful ran; otherwise the insert is discarded.
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * 仅限积分使用，状态为4
	 */
	public boolean insertJf(String orderNum,String payType,String wareCode,String wareName,float orderPrice){
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("orderNum", orderNum);
			contentValues.put("payType", payType);
			contentValues.put("wareCode", wareCode);
			contentValues.put("wareName", wareName);
			contentValues.put("orderPrice", orderPrice);
			contentValues.put("needCheck", "false");
			// Status 4 is what getSucceedList and getSuccessSum select.
			contentValues.put("status", 4);
			contentValues.put("date", getNow());
			db.insertOrThrow(OrderDBHelper.TABLE_NAME,null,contentValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
	
	
	
	/**
	 * 更新是否参与
	 */
	public boolean changeOrderCheck(String orderNum,String needCheck){
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("needCheck", needCheck);
			// Changes every row with this orderNum; the affected count is ignored, so a number
			// that matches no row still returns true.
			db.update(OrderDBHelper.TABLE_NAME, cv, "orderNum = ?", new String[]{orderNum});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * 更新中奖状态
	 */
	public boolean changeOrderSuccess(String orderNum,String needCheck,int status){
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("needCheck", needCheck);
			cv.put("status", status);
			// Same rules as changeOrderCheck, but status is written in the same update, so both
			// change together or not at all.
			db.update(OrderDBHelper.TABLE_NAME, cv, "orderNum = ?", new String[]{orderNum});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	
	
	
	/**
	 * 查找所有未抽奖的参与
	 */
	public ArrayList<OrderInfo> getNeedCheckList(){
		ArrayList<OrderInfo> spInfos=null;
		try{
			db=helper.getReadableDatabase();
			
			// Selects rows marked 'true' that are still at status 0.
			Cursor cursor=db.rawQuery("select * from "+OrderDBHelper.TABLE_NAME +" where needCheck = 'true' and status = 0 ", null);
			
			// The list is created on the first row, so an empty result returns null just like an
			// error; callers must check for null.
			while(cursor.moveToNext()){
				if(spInfos==null){
					spInfos=new ArrayList<>();
				}
				// Column 0, Id, is skipped; columns 1 to 8 are orderNum, payType, wareCode,
				// wareName, orderPrice, needCheck, status and date, in the order OrderDBHelper
				// creates them.
				OrderInfo orderInfo = new OrderInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getFloat(5), cursor.getString(6),cursor.getInt(7), cursor.getString(8));
				spInfos.add(orderInfo);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			spInfos=null;
		}finally{
		}
		return spInfos;
	}
	
	
	/**
	 * 查找所有状态为2的订单
	 */
	public ArrayList<OrderInfo> getNeedDoLottyList(){
		ArrayList<OrderInfo> spInfos=null;
		try{
			db=helper.getReadableDatabase();
			
			// Status 2 rows with needCheck 'false', across all wares.
			Cursor cursor=db.rawQuery("select * from "+OrderDBHelper.TABLE_NAME +" where needCheck = 'false' and status = 2 ", null);
			
			while(cursor.moveToNext()){
				if(spInfos==null){
					spInfos=new ArrayList<>();
				}
				OrderInfo orderInfo = new OrderInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getFloat(5), cursor.getString(6),cursor.getInt(7), cursor.getString(8));
				spInfos.add(orderInfo);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			spInfos=null;
		}finally{
		}
		return spInfos;
	}
	
	/**
	 * 查找所有该商品的抽奖
	 */
	public ArrayList<OrderInfo> getNeedDoLottyList(String wareCode){
		ArrayList<OrderInfo> spInfos=null;
		try{
			db=helper.getReadableDatabase();
			
			// The ware code is a bound argument, so quotes in it cannot change the query.
			Cursor cursor=db.rawQuery("select * from "+OrderDBHelper.TABLE_NAME +" where needCheck = 'false' and status = 2 and wareCode = ?", new String[]{wareCode});
			while(cursor.moveToNext()){
				if(spInfos==null){
					spInfos=new ArrayList<>();
				}
				OrderInfo orderInfo = new OrderInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getFloat(5), cursor.getString(6),cursor.getInt(7), cursor.getString(8));
				spInfos.add(orderInfo);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			spInfos=null;
		}finally{
		}
		return spInfos;
	}
	
	
	
	
	
	
	/**
	 * 查找所有全部
	 */
	public ArrayList<OrderInfo> getAllList(){
		ArrayList<OrderInfo> spInfos=null;
		try{
			db=helper.getReadableDatabase();
			Cursor cursor=db.rawQuery("select * from "+OrderDBHelper.TABLE_NAME , null);
			
			while(cursor.moveToNext()){
				if(spInfos==null){
					spInfos=new ArrayList<>();
				}
				OrderInfo orderInfo = new OrderInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getFloat(5), cursor.getString(6),cursor.getInt(7), cursor.getString(8));
				spInfos.add(orderInfo);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			spInfos=null;
		}finally{
		}
		return spInfos;
	}
	
	/**
	 * 查找该商品状态为2的订单
	 */
	public ArrayList<OrderInfo> getSuccessList(String wareCode){
		ArrayList<OrderInfo> spInfos=null;
		try{
			db=helper.getReadableDatabase();
			// Joining with "" turns a null wareCode into the text "null" instead of passing a null
			// bind argument.
			Cursor cursor=db.rawQuery("select * from "+OrderDBHelper.TABLE_NAME +" where needCheck = 'false' and status = 2 and wareCode =?", new String[]{""+wareCode});
			while(cursor.moveToNext()){
				if(spInfos==null){
					spInfos=new ArrayList<>();
				}
				OrderInfo orderInfo = new OrderInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getFloat(5), cursor.getString(6),cursor.getInt(7), cursor.getString(8));
				spInfos.add(orderInfo);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			spInfos=null;
		}finally{
		}
		return spInfos;
	}
	
	/**
	 * 查找最近消费记录
	 */
	public ArrayList<BuyHistoryItem> getSucceedList(){
		// Starts as an empty list, so no matching rows gives an empty list, while an exception
		// gives null.
		ArrayList<BuyHistoryItem> spInfos = new ArrayList<BuyHistoryItem>();
		try{
			db=helper.getReadableDatabase();
			// The text dates sort correctly because every field in the format is zero-padded to a
			// fixed width.
			Cursor cursor=db.rawQuery("select orderPrice,date,wareName from "+OrderDBHelper.TABLE_NAME +" where needCheck = 'false' and status = 4 order by date desc", null);
			
			while(cursor.moveToNext()){
				if(spInfos==null){
					spInfos=new ArrayList<>();
				}
				// Positions follow the select list: 0 orderPrice, 1 date, 2 wareName.
				BuyHistoryItem info = new BuyHistoryItem(cursor.getFloat(0), cursor.getString(1), cursor.getString(2));
				spInfos.add(info);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			spInfos=null;
		}finally{
		}
		return spInfos;
	}
	
	/**
	 * 查询状态为4、wareCode相同的orderPrice的总和
	 */
	public float getSuccessSum(String wareCode){
		float sum = 0.0f;
		try{
			db=helper.getReadableDatabase();
			// SQLite column names ignore case, so orderprice matches orderPrice; for example, two
			// status 4 rows priced 3.5 and 2.0 give 5.5.
			Cursor cursor=db.rawQuery("select sum(orderprice) from "+OrderDBHelper.TABLE_NAME +" where needCheck = 'false' and status = 4 and wareCode =?", new String[]{""+wareCode});
			while(cursor.moveToNext()){
				sum = cursor.getFloat(0);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			// A failure reports 0, the same as having no spending.
			sum = 0.0f;
		}finally{
		}
		return sum;
	}
	/**
	 * 插入礼品纪录
	 */
	public boolean insertRecordData(String giftName,String wareCode,String wareFrom){
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("giftName", giftName);
			// Each row stands for one gift, so the counting queries count rows rather than adding
			// up num.
			contentValues.put("num", 1);
			contentValues.put("date", getNow());
			contentValues.put("wareCode", wareCode);
			contentValues.put("wareFrom", wareFrom);
			db.insertOrThrow(OrderDBHelper.TABLE_NAME_GIFT,null,contentValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * 查找所有礼品纪录，按wareCode分组
	 */
	public ArrayList<RecordData> getAllRecordData(){
		ArrayList<RecordData> recordDatas = null;
		try{
			db = helper.getReadableDatabase();
			// One row per wareCode; giftName is a bare column, so SQLite takes it from one row of
			// the group. Three gifts with code "A" give one item with count "3".
			Cursor cursor = db.rawQuery("select giftName,wareCode,count(wareCode) from "+OrderDBHelper.TABLE_NAME_GIFT +" group by wareCode ", null);
			while(cursor.moveToNext()){
				if(recordDatas == null){
					recordDatas = new ArrayList<RecordData>();
				}
				// Passes giftName, the count as a string, an empty string in the date position,
				// and wareCode.
				RecordData recordData = new RecordData(cursor.getString(0), cursor.getInt(2)+"", "", cursor.getString(1));
				recordDatas.add(recordData);
			}
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
			recordDatas = null;
		}finally{
		}
		return recordDatas;
	}
	
	/**
	 * 查找所有礼品的纪录
	 */
	public ArrayList<RecordData> getRecordData(){
		ArrayList<RecordData> recordDatas = null;
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from "+OrderDBHelper.TABLE_NAME_GIFT +" order by date desc", null);
			while(cursor.moveToNext()){
				if(recordDatas == null){
					recordDatas = new ArrayList<RecordData>();
				}
				// Uses columns 1 giftName, 2 num, 3 date and 5 wareFrom; wareCode at 4 is not
				// passed.
				RecordData recordData = new RecordData(cursor.getString(1), cursor.getInt(2)+"", cursor.getString(3), cursor.getString(5));
				recordDatas.add(recordData);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			recordDatas = null;
		}
		finally{
		}
		return recordDatas;
	}
	
	/**
	 * 查询某一商品的兑换次数
	 */
	public int getRecordNum(String wareCode){
		int num = 0;
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select count(*) from "+OrderDBHelper.TABLE_NAME_GIFT + " where wareCode = ?", new String[]{wareCode});
			// count(*) returns exactly one row, so a code with no gifts gives 0.
			if (cursor.moveToNext()) {
				num = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
	
	/**
	 * 查询礼品总数
	 */
	public Integer getRecordNum(){
		Integer count = 0;
		try {
			db = helper.getReadableDatabase();
			// Errors are only printed, so a failure returns 0 and cannot be told apart from an
			// empty table.
			Cursor cursor = db.rawQuery("select count(*) from "+ OrderDBHelper.TABLE_NAME_GIFT,null);
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
		}
		return count;
	}
	
	/**
	 * 查询各商品的礼品数量
	 */
	public ArrayList<SpItem> getSpNum(){
		ArrayList<SpItem> spInfos = new ArrayList<SpItem>();
		try {
			db = helper.getReadableDatabase();
			// Same grouping as getAllRecordData; on error it returns whatever items were added
			// before the failure rather than null.
			Cursor cursor = db.rawQuery("select giftName,count(*) from "+ OrderDBHelper.TABLE_NAME_GIFT +" group by wareCode", null);
			while (cursor.moveToNext()) {
				SpItem spItem = new SpItem(cursor.getString(0), cursor.getInt(1)+"");
				spInfos.add(spItem);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spInfos;
	}
	
	/**
	 * 关闭数据库
	 */
	public void closeDb(){
		// Later calls fetch the database again through the helper.
		if (db != null) {
			db.close();
		}
	}
	
	// 获取时间
	private String getNow() {
		// A new formatter is made on each call.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new java.util.Date(System.currentTimeMillis());
		String str = formatter.format(date);
		if (str == null) {
			return "";
		}
		return formatter.format(date);
	}
	

}
