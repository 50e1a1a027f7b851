/*
 * Static helpers over one SharedPreferences file, "setting_inf", reached through
 * App.getAppInstance(). Every method fetches the preferences again, and every write ends in a
 * synchronous commit(). Writes open the file as world-writeable and reads as world-readable, but
 * both use the same name and so the same data. Missing keys give per-method defaults: placeholder
 * text, "", or -1.
 */
package com.belbera.bear.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.belbera.bear.main.App;

/**
 * Silences lint for the commit() calls and the world-readable and world-writeable modes used
 * below.
 */
@SuppressLint({"CommitPrefEdits", "WorldReadableFiles", "WorldWriteableFiles"})
public class SettingsStore {

    /**
     * 描述:保存优惠信息
     * 操作:保存
     */
    public static void savePreferential(String Preferential){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_WRITEABLE);
        SharedPreferences.Editor  et = p.edit();
        et.putString("Preferential",Preferential);
        et.commit();
    }

    /**
     * 描述:读取优惠信息
     * 操作:读取
     */
    public static String getPreferential(){
    	SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
    	// Returns this fixed text when no value has been saved.
    	String userId = p.getString("Preferential", "该商品暂没有优惠信息");
    	return  userId;
    }
    
    /**
     * 描述:保存设置信息
     * 操作:保存
     */
    public static void putSetting(String key,String values){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_WRITEABLE);
        SharedPreferences.Editor  et = p.edit();
        // Does the same as saveSetting.
        et.putString(key,values);
        et.commit();
    }
    
    
    /**
     * 描述:读取设置信息
     * 操作:读取
     */
    public static String getSetting(String key){
    	SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
    	// Unlike getSettingOrEmpty, a missing key gives a non-empty placeholder text.
    	String Info = p.getString(key, "暂没有信息");
    	return  Info;
    }


    /**
     * 描述:保存UserId
     * 操作:保存
     */
    public static void saveTemporaryUserId(String tempUserId){
        LogUtil.debug("格式话的Id"+tempUserId);
        // Long.valueOf throws NumberFormatException for non-numeric input; the id is stored
        // negated, so "123" is saved as -123.
        long tempId = Long.valueOf(tempUserId);
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_WRITEABLE);
        SharedPreferences.Editor  et = p.edit();
        et.putLong("TemporaryUserId",-tempId);
        et.commit();
    }

    /**
     * 描述:读取UserId
     * 操作:读取
     */
    public static long getTemporaryUserId(){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
        // Returns the negated value saved by saveTemporaryUserId, or -1 when none exists.
        long userId = p.getLong("TemporaryUserId", -1);
        return  userId;
    }

    /**
     *描述:保存手机的分辨率信息
     *操作:保存
     */
    public static void saveScreenSize(Activity mActivity){
        int widthPixels = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE).getInt("widthPixels",-1);
        // The size is measured only while widthPixels is missing, so later calls keep the first
        // stored width and height.
        if(widthPixels==-1){
            DisplayMetrics display= AppUtil2.getDisplayMetrics(mActivity);
            SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_WRITEABLE);
            SharedPreferences.Editor  et = p.edit();
            et.putInt("widthPixels",display.widthPixels);
            et.putInt("heightPixels",display.heightPixels);
            et.commit();
        }
    }

    /**
     *描述:读取手机的分辨率信息
     *操作:读取
     */

    // 手机分辨率宽
    public static int getWidthPixels() {
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
        int userId = p.getInt("widthPixels", -1);
        // Returns -1 until saveScreenSize has run once.
        return userId;
    }

    //手机分辨率高
    public static int getHeightPixels(){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
        int userId = p.getInt("heightPixels", -1);
        return  userId;
    }

    /**
     * 描述：单位转换
     * */
    public static int dpToPx(float dp) {
        float density = App.getAppInstance().getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5
        // + 0.5 = 11.
        return (int)(dp * density + 0.5f);
    }


    /**
     * 描述:保存密码
     * 操作:保存
     */
    public static void savePassword(String pass){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_WRITEABLE);
        SharedPreferences.Editor  et = p.edit();
        et.putString("Password",pass);
        et.commit();
    }
    /**
     * 描述:读取密码
     * 操作:读取
     */
    public static String getPassword(){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
        // Returns "" when no password is stored.
        String pass = p.getString("Password", "");
        return  pass;
    }

    /**
     * 描述:读取设置信息,没有返回空字符串
     * 操作:读取
     */
    public static String getSettingOrEmpty(String key){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
        // Same lookup as getSetting, but a missing key gives "".
        String Info = p.getString(key, "");
        return  Info;
    }

    /**
     * 描述:保存设置信息
     * 操作:保存
     */
    public static void saveSetting(String key,String info){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_WRITEABLE);
        SharedPreferences.Editor  et = p.edit();
        et.putString(key,info);
        et.commit();
    }

    /**
     * 描述:保存设置信息int
     * 操作:保存
     */
    public static void saveIntSetting(String key,int info){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_WRITEABLE);
        SharedPreferences.Editor  et = p.edit();
        et.putInt(key,info);
        et.commit();
    }

    /**
     * 描述:读取设置信息int
     * 操作:读取
     */
    public static int getIntSetting(String key){
        SharedPreferences p = App.getAppInstance().getSharedPreferences("setting_inf", App.getAppInstance().MODE_WORLD_READABLE);
        // A stored -1 cannot be told apart from a missing key.
        int Info = p.getInt(key, -1);
        return  Info;
    }


}
