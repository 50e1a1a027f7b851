/*
 * Sends a tap on a row of AllianceTaskFragment's task list to the screen that matches the row's
 * app type, logging the tap first. Types 4 to 9 and 12 to 14 open YoumiDLActivity with the app's
 * details. Types below 4 open AppItemActivity. Type 15 opens the app URL in whatever app can view
 * it. Every other type (10, 11 and above 15) opens AppRecomActivity with a fixed type code and
 * title. Any exception during the lookup or launch is printed, and the tap then does nothing.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.AppItemActivity;
import com.belbera.bear.activity.AppRecomActivity;
import com.belbera.bear.activity.AppTaskActivity;
import com.belbera.bear.activity.YoumiDLActivity;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.main.App;

 class AppTaskItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    AppTaskItemClickListener(AllianceTaskFragment alliancetaskfragment)
    {
        fragment = alliancetaskfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            // An index at or beyond the current size of taskList does nothing, so a list that
            // shrank before the tap cannot cause an out-of-range get.
            if(i < fragment.taskList.size())
            {
                AppTaskListBean apptasklistbean = fragment.taskList.get(i);
                Intent intent;
                Uri uri;
                String s;
                // Example: type 5 or 13 takes this branch, type 2 takes the next one, type 15 the
                // URL branch, and type 10 or 11 falls through to AppRecomActivity.
                if(apptasklistbean.getAppType() >= 4 && apptasklistbean.getAppType() < 10 || apptasklistbean.getAppType() >= 12 && apptasklistbean.getAppType() <= 14)
                {
                    // The wall title is found by turning the type into its string key in
                    // typeIndexMap and using that value minus one as the index into wallTitles, so
                    // the map holds 1-based positions; a type missing from the map throws on
                    // intValue and lands in the catch, so no screen opens.
                    AppTaskActivity.instance.logOperation("AppTaskActivity", "itemclick", "\u5355\u4E2A\u79EF\u5206\u5899", fragment.wallTitles[fragment.typeIndexMap.get((new StringBuilder(String.valueOf(apptasklistbean.getAppType()))).toString()).intValue() - 1]);
                    intent = new Intent(fragment.getActivity(), YoumiDLActivity.class);
                    // The app id is sent as a string built from its value, while apptype stays a
                    // numeric extra.
                    intent.putExtra("appid", (new StringBuilder(String.valueOf(apptasklistbean.getAppId()))).toString());
                    intent.putExtra("apptype", apptasklistbean.getAppType());
                    intent.putExtra("appname", apptasklistbean.getAppName());
                    intent.putExtra("appinfo", apptasklistbean.getAppInfo());
                    intent.putExtra("appmoney", apptasklistbean.getTotalPrice());
                } else
                if(apptasklistbean.getAppType() < 4)
                {
                    String s1;
                    // The log label depends on state: 0, 1 and any other value each pick a
                    // different fixed label, which is also appended to the app name in the second
                    // log field.
                    if(apptasklistbean.getState() == 0)
                        s1 = "\u8D76\u7D27\u8BD5\u73A9";
                    else
                    if(apptasklistbean.getState() == 1)
                        s1 = "\u8FFD\u52A0\u5956\u52B1";
                    else
                        s1 = "\u5DF2\u5B8C\u6210";
                    AppTaskActivity.instance.logOperation("AppTaskActivity", "itemclick", (new StringBuilder("\u63A8\u8350\u5355\u4E2Aapp ")).append(s1).toString(), (new StringBuilder("\u63A8\u8350")).append(apptasklistbean.getAppName()).append("app  ").append(s1).toString());
                    intent = new Intent(fragment.getActivity(), AppItemActivity.class);
                    intent.putExtra("appname", (new StringBuilder(String.valueOf(apptasklistbean.getAppName()))).toString());
                    intent.putExtra("appid", (new StringBuilder(String.valueOf(apptasklistbean.getAppId()))).toString());
                    // AppItemActivity always receives type as the int 1 from this branch.
                    intent.putExtra("type", 1);
                } else
                if(apptasklistbean.getAppType() == 15)
                {
                    // No component is set, so the system chooses an app that can handle viewing
                    // the URL.
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    uri = Uri.parse(s = apptasklistbean.getAppUrl());
                    // For URLs containing that string, the user id is appended as the ZCXUserID
                    // parameter, joined with & when a query already exists and with ? otherwise;
                    // for example, with userId 42, a/b?x=1 becomes a/b?x=1&ZCXUserID=42 and a/b
                    // becomes a/b?ZCXUserID=42.
                    if(s.contains("zhaocai999"))
                    {
                        if(s.contains("?"))
                        {
                            StringBuilder stringbuilder1 = new StringBuilder(String.valueOf(s));
                            String s3 = (new StringBuilder("&ZCXUserID=")).append(App.userId).toString();
                            uri = Uri.parse(stringbuilder1.append(s3).toString());
                        } else
                        {
                            StringBuilder stringbuilder = new StringBuilder(String.valueOf(s));
                            String s2 = (new StringBuilder("?ZCXUserID=")).append(App.userId).toString();
                            uri = Uri.parse(stringbuilder.append(s2).toString());
                        }
                    }
                    // URLs without that string are opened unchanged.
                    intent.setData(uri);
                } else
                {
                    intent = new Intent(fragment.getActivity(), AppRecomActivity.class);
                    // Type 10 sends type code 1009, and every other type reaching here sends 1010,
                    // each with its own log labels and title.
                    if(apptasklistbean.getAppType() == 10)
                    {
                        AppTaskActivity.instance.logOperation("AppTaskActivity", "itemclick", "\u5FEB\u901F\u4EFB\u52A1", "\u5FEB\u901F\u4EFB\u52A1");
                        intent.putExtra("type", "1009");
                        intent.putExtra("title", "\u5FEB\u901F\u4EFB\u52A1");
                    } else
                    {
                        AppTaskActivity.instance.logOperation("AppTaskActivity", "itemclick", "\u63A8\u8350\u4EFB\u52A1", "\u63A8\u8350\u4EFB\u52A1\u6587\u4EF6\u5939");
                        intent.putExtra("type", "1010");
                        intent.putExtra("title", "\u63A8\u8350\u4EFB\u52A1");
                    }
                }
                // Every branch above assigns intent, so this one launch serves all four routes.
                fragment.startActivity(intent);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final AllianceTaskFragment fragment;
}
