/*
 * Logging wrappers that write to Logcat under one fixed tag, and only when AppUtil2.getChannel()
 * returns "BHA_Test_Android". In any other channel debug, warn, info, debugWithTag and error do
 * nothing. printConsole is gated by the enabled flag instead of the channel and writes to standard
 * output.
 */
package com.belbera.bear.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static final String TAG = "招财熊";
    public static final int LOG_LEVEL = 2;
    public static boolean enabled = true;


    public static boolean isDebugBuild(){
        return false;
    }

    public static void debug(String str){
        // The channel is checked before the message, and empty or null messages are dropped.
        if( AppUtil2.getChannel().equals("BHA_Test_Android"))  {
            if(TextUtils.isEmpty(str)){
                return;
            }
            Log.d(TAG, str);
        }
    }
    /**
     * The TAG parameter shadows the class tag, so warn logs under whatever tag the caller passes.
     */
    public static void warn(String TAG,String str){    //参数一：TAG ;参数二：打印信息
        if(AppUtil2.getChannel().equals("BHA_Test_Android"))  {
            if(TextUtils.isEmpty(str)){
                return;
            }
            Log.w(TAG, str);
        }
    }

    public static void info(String str){

        if(AppUtil2.getChannel().equals("BHA_Test_Android"))  {
            if(TextUtils.isEmpty(str)){
                return;
            }
            Log.i(TAG,str);

        }
    }

    public static void debugWithTag(String str,String moudleName){
        if( AppUtil2.getChannel().equals("BHA_Test_Android"))  {
            // The tag becomes the class tag plus "." and moudleName, and empty messages are not
            // filtered here.
            Log.d(TAG + "." + moudleName, str);
        }
    }

    public static void error(String str){
        if(AppUtil2.getChannel().equals("BHA_Test_Android"))  {
            if(TextUtils.isEmpty(str)){
                return;
            }
            Log.e(TAG, str);
        }
    }
    public static void printConsole(String str){
        // Ignores the channel and prints whenever enabled is true.
        if(enabled == true)
            System.out.println(str);
    }

}
