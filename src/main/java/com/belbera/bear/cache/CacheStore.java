/*
 * Persists app data in the local SQLite cache whose tables CacheDbHelper defines, mapping bean
 * fields to columns on save and back on read. Callers get the shared object through getInstance,
 * which also creates the static helper every method uses, so that call must come before any other.
 * Each method opens the database, runs one insert loop, query or delete, and closes it again, so
 * no connection is held between calls. Rows are appended without any duplicate check, and only the
 * clear and remove methods delete them.
 */
package com.belbera.bear.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belbera.bear.bean.ExchangeRecordBean;
import com.belbera.bear.bean.HomeTaskLoopBean;
import com.belbera.bear.bean.microbusiness.ShopCartItemBean;

import java.util.ArrayList;
import java.util.List;

public class CacheStore {
	/**
	 * Shared by all callers and built from the Context passed to getInstance when it is first
	 * null.
	 */
	private static CacheDbHelper dbHelper;
	private static CacheStore instance;
	
	/**
	 * The null checks are repeated inside the class lock so that a thread which waited there
	 * reuses what another thread already created. Once both objects exist, the Context argument
	 * has no effect.
	 */
	public static CacheStore getInstance(Context context) {
		if (instance == null || dbHelper == null) {
			synchronized (CacheStore.class) {
				if (instance == null) {
					instance = new CacheStore();
				}
				if (dbHelper == null) {
					dbHelper = new CacheDbHelper(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Inserts one row per bean, so saving the same list twice doubles the rows; an empty list just
	 * opens and closes the database. To replace the cache, callers call clearHomeTaskLoops first.
	 */
	public void saveHomeTaskLoops(List<HomeTaskLoopBean> list){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (HomeTaskLoopBean bean : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("taskid", bean.getTasID());
			contentValues.put("userid", bean.getUserID());
			contentValues.put("type", bean.getType());
			contentValues.put("created", bean.getCreated());
			contentValues.put("donetime", bean.getDoneTime());
			contentValues.put("status", bean.getStatus());
			contentValues.put("taskmoney", bean.getTaskMoney());
			contentValues.put("typestring", bean.getTypeString());
			db.insert("home_task_loop", null, contentValues);
		}
		// Closing here means the next dbHelper call reopens the database file.
		db.close();
	}
	
	/**
	 * Reads every row back into new beans; the local id column is not copied into them.
	 */
	public List<HomeTaskLoopBean> getHomeTaskLoops(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<HomeTaskLoopBean> list = new ArrayList<HomeTaskLoopBean>();
		// Empty strings for selection, group by, having and order by add no clauses, so all rows
		// come back, in no guaranteed order.
		Cursor cursor = db.query("home_task_loop", null, "", null, "", "", "");
		while(cursor.moveToNext()){
			HomeTaskLoopBean bean = new HomeTaskLoopBean();
			int taskid = cursor.getInt(cursor.getColumnIndex("taskid"));
			int userid = cursor.getInt(cursor.getColumnIndex("userid"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String created = cursor.getString(cursor.getColumnIndex("created"));
			String donetime = cursor.getString(cursor.getColumnIndex("donetime"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			// taskmoney is stored in a float column and read back as a double.
			double taskmoney = cursor.getDouble(cursor.getColumnIndex("taskmoney"));
			String typestring = cursor.getString(cursor.getColumnIndex("typestring"));
			bean.setTasID(taskid);
			bean.setUserID(userid);
			bean.setType(type);
			bean.setCreated(created);
			bean.setDoneTime(donetime);
			bean.setStatus(status);
			bean.setTaskMoney(taskmoney);
			bean.setTypeString(typestring);
			list.add(bean);
		}
		db.close();
		cursor.close();
		return list;
	}
	
	/**
	 * Empties the table but keeps it. The AUTOINCREMENT counter is not reset, so rows saved
	 * afterwards get higher ids than any deleted one.
	 */
	public void clearHomeTaskLoops(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from home_task_loop");
		db.close();
	}
	
	/**
	 * Uses the same append-only pattern as saveHomeTaskLoops, with one row per bean.
	 */
	public void saveExchangeRecords(List<ExchangeRecordBean> list){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (ExchangeRecordBean bean : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("excid", bean.getExcID());
			contentValues.put("userid", bean.getUserID());
			contentValues.put("usernick", bean.getUserNick());
			contentValues.put("money", bean.getMoney());
			contentValues.put("created", bean.getCreated());
			contentValues.put("status", bean.getStatus());
			contentValues.put("remarks", bean.getRemarks());
			contentValues.put("type", bean.getType());
			db.insert("exchange_record", null, contentValues);
		}
		db.close();
	}
	
	/**
	 * Copies every column except id and created into the beans; money, an integer column, is read
	 * with getDouble.
	 */
	public List<ExchangeRecordBean> getExchangeRecords(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<ExchangeRecordBean> list = new ArrayList<ExchangeRecordBean>();
		Cursor cursor = db.query("exchange_record", null, "", null, "", "", "");
		while(cursor.moveToNext()){
			ExchangeRecordBean bean = new ExchangeRecordBean();
			int excid = cursor.getInt(cursor.getColumnIndex("excid"));
			int userid = cursor.getInt(cursor.getColumnIndex("userid"));
			String usernick = cursor.getString(cursor.getColumnIndex("usernick"));
			double money = cursor.getDouble(cursor.getColumnIndex("money"));
			String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			bean.setExcID(excid);
			bean.setUserID(userid);
			bean.setUserNick(usernick);
			bean.setMoney(money);
			bean.setRemarks(remarks);
			bean.setStatus(status);
			bean.setType(type);
			list.add(bean);
		}
		db.close();
		cursor.close();
		return list;
	}
	
	public void clearExchangeRecords(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from exchange_record");
		db.close();
	}
	
	/**
	 * Stores a notice id. Calling twice with the same id adds a second row, which hasNoticeState
	 * still answers with a single true.
	 */
	public void saveNoticeState(int noticeid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("noticeid", noticeid);
		db.insert("notice_state", null, contentValues);
		db.close();
	}
	
	/**
	 * Returns true as soon as the cursor yields one matching row, closing the database and cursor
	 * on both paths. For example, after saveNoticeState(7), hasNoticeState(7) is true and
	 * hasNoticeState(8) is false.
	 */
	public boolean hasNoticeState(int noticeid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The id is passed as a string bind argument rather than built into the SQL text.
		Cursor cursor = db.query("notice_state", null, "noticeid=?", new String[]{noticeid+""}, null, null, null);
		while(cursor.moveToNext()){
			db.close();
			cursor.close();
			return true;
		}
		db.close();
		cursor.close();
		return false;
	}
	
	/**
	 * Unlike the task and exchange readers, this copies the local id through setTableid, which is
	 * the key removeShopCartItemById expects.
	 */
	public List<ShopCartItemBean> getShopCartItems(){
		List<ShopCartItemBean> list = new ArrayList<ShopCartItemBean>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("shop_cart", null, "", null, "", "", "");
		while(cursor.moveToNext()){
			ShopCartItemBean bean = new ShopCartItemBean();
			bean.setTableid(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setItemid(cursor.getInt(cursor.getColumnIndex("itemid")));
			bean.setImgurl(cursor.getString(cursor.getColumnIndex("imgurl")));
			bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
			bean.setColor(cursor.getString(cursor.getColumnIndex("color")));
			bean.setSize(cursor.getString(cursor.getColumnIndex("size")));
			bean.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
			bean.setSum(cursor.getInt(cursor.getColumnIndex("sum")));
			bean.setSkuid(cursor.getInt(cursor.getColumnIndex("skuid")));
			bean.setSkuysid(cursor.getInt(cursor.getColumnIndex("skuysid")));
			// The isfare column value goes into setIsNull.
			bean.setIsNull(cursor.getInt(cursor.getColumnIndex("isfare")));
			list.add(bean);
		}
		db.close();
		cursor.close();
		return list;
	}
	
	/**
	 * The id argument is stored in the itemid column, while SQLite assigns the row's own id.
	 */
	public void addShopCartItem(int id,String imgurl,String desc,String color,String size,double price,int sum,int skuid,int skuysid,int isfare){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("itemid", id);
		contentValues.put("imgurl", imgurl);
		contentValues.put("desc", desc);
		contentValues.put("color", color);
		contentValues.put("size", size);
		contentValues.put("price", price);
		contentValues.put("sum", sum);
		contentValues.put("skuid", skuid);
		contentValues.put("skuysid", skuysid);
		contentValues.put("isfare", isfare);
		db.insert("shop_cart", null, contentValues);
		db.close();
	}
	
	/**
	 * Deletes at most one row, the one whose local id was read into setTableid. The int is quoted
	 * in the SQL, but the column's integer affinity turns '5' into 5 before comparing, so it still
	 * matches.
	 */
	public void removeShopCartItemById(int dbId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from shop_cart where id='"+ dbId +"'");
		db.close();
	}
	
	/**
	 * Deletes every row with that item id, whatever its color, size or sku values.
	 */
	public void removeShopCartItemByItemId(int itemId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from shop_cart where itemid='"+ itemId +"'");
		db.close();
	}
	
	/**
	 * Works like getShopCartItems but reads new_shop_cart, which also fills collectid.
	 */
	public List<ShopCartItemBean> getNewShopCartItems(){
		List<ShopCartItemBean> list = new ArrayList<ShopCartItemBean>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("new_shop_cart", null, "", null, "", "", "");
		while(cursor.moveToNext()){
			ShopCartItemBean bean = new ShopCartItemBean();
			bean.setTableid(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setCollectid(cursor.getInt(cursor.getColumnIndex("collectid")));
			bean.setItemid(cursor.getInt(cursor.getColumnIndex("itemid")));
			bean.setImgurl(cursor.getString(cursor.getColumnIndex("imgurl")));
			bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
			bean.setColor(cursor.getString(cursor.getColumnIndex("color")));
			bean.setSize(cursor.getString(cursor.getColumnIndex("size")));
			bean.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
			bean.setSum(cursor.getInt(cursor.getColumnIndex("sum")));
			bean.setSkuid(cursor.getInt(cursor.getColumnIndex("skuid")));
			bean.setSkuysid(cursor.getInt(cursor.getColumnIndex("skuysid")));
			bean.setIsNull(cursor.getInt(cursor.getColumnIndex("isfare")));
			list.add(bean);
		}
		db.close();
		cursor.close();
		return list;
	}
	
	/**
	 * Mirrors addShopCartItem with an extra leading collectid argument.
	 */
	public void addNewShopCartItem(int collectid,int id,String imgurl,String desc,String color,String size,double price,int sum,int skuid,int skuysid,int isfare){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("collectid", collectid);
		contentValues.put("itemid", id);
		contentValues.put("imgurl", imgurl);
		contentValues.put("desc", desc);
		contentValues.put("color", color);
		contentValues.put("size", size);
		contentValues.put("price", price);
		contentValues.put("sum", sum);
		contentValues.put("skuid", skuid);
		contentValues.put("skuysid", skuysid);
		contentValues.put("isfare", isfare);
		db.insert("new_shop_cart", null, contentValues);
		db.close();
	}
	
	/**
	 * Removes one new_shop_cart row by the local id read into setTableid by getNewShopCartItems.
	 */
	public void removeNewShopCartItemById(int dbId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from new_shop_cart where id='"+ dbId +"'");
		db.close();
	}
	
	/**
	 * Removes every new_shop_cart row sharing that item id.
	 */
	public void removeNewShopCartItemByItemId(int itemId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from new_shop_cart where itemid='"+ itemId +"'");
		db.close();
	}
	
}
