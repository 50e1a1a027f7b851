/*
 * Intercepts navigation inside WebActivity's WebView and routes links by scheme. Bridge links ask
 * to open an app activity by class name, with JSON parameters turned into extras. The three share
 * schemes pass a JSON payload to shareToPlatform. "openapp" opens ShiTuTaskActivity. Every other
 * URL is loaded in the same WebView, and each page start stores its URL in pageType.
 */
package com.belbera.bear.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbera.bear.main.App;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewUrlClient extends WebViewClient {
    final WebActivity activity;

    WebViewUrlClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Uri uri = Uri.parse(url);
        if (uri.getScheme().equals("openzcx") && uri.getHost().equals("jsbridge.example")) {
            // "act" names the activity class to open, "param" carries its extras as JSON; only the
            // app's own pages may ask
            String act = uri.getQueryParameter("act");
            if (act == null || !App.isOwnPage(view.getUrl())) {
                return true;
            }
            uri.getQueryParameter("objectid");
            String param = uri.getQueryParameter("param");

            try {
                JSONObject json = null;
                try {
                    // The parameter is URL-decoded and HTML-escaped quotes are restored, so
                    // "%7B&quot;id&quot;:&quot;5&quot;%7D" becomes {"id":"5"}.
                    json = param == null ? null : new JSONObject(URLDecoder.decode(param, "utf-8").replace("&quot;", "\""));

                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                Intent intent = new Intent();
                // The class named by "act" is resolved within App.context's package.
                ComponentName componentName = new ComponentName(App.context, act);
                intent.setComponent(componentName);
                if (json != null) {
                    // Each JSON key becomes a String extra, so numbers and booleans arrive as
                    // their text form.
                    for (int i = 0; i < json.length(); i++) {

                        try {
                            intent.putExtra(json.names().getString(i), json.getString(json.names().getString(i)));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }

                }
                activity.startActivity(intent);
            } catch (JSONException e) {

                // A malformed param aborts the whole jump, so no activity is started.
                e.printStackTrace();
            }


        } else if ("shareweixin".equals(uri.getScheme()) || "shareweixinfriend".equals(uri.getScheme()) || "shareqzone".equals(uri.getScheme())) {

            Log.i("suoyoude", url);
            try {

                // getQuery returns the decoded query; removing "param=" leaves just the JSON
                // object text.
                String paramTemp = uri.getQuery();
                paramTemp = paramTemp.replace("param=", "");
                JSONObject json = new JSONObject(paramTemp);
                // The static shareCode is set before the other fields are read, so it can change
                // even when the share below fails.
                WebActivity.shareCode = json.getString("code");

                // All of title, desc, image, url and money are required; if any is missing an
                // exception is thrown, it is caught, and nothing is shared.
                activity.shareToPlatform(activity, uri.getScheme(), json.getString("title"), json.getString("desc"), json.getString("image"), json.getString("url"), json.getString("money"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else if (uri.getScheme().equals("openapp")) {
            try {

                activity.logOperation("WebActivity", "shareclick", "获取抽奖次数", "抽奖次数为0");
                Intent intent = new Intent(activity, ShiTuTaskActivity.class);
                activity.startActivity(intent);

            } catch (Exception e) {
                Log.i("drag", "error====>:" + e.getMessage());
                e.printStackTrace();
            }

        } else {
            // Loading the URL by hand keeps ordinary links inside this WebView.
            view.loadUrl(url);
        }
        // Returning true means the WebView never handles a URL by itself, even for the bridge
        // cases that are rejected.
        return true;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // pageType records the URL of the page now loading, and it is updated on every navigation.
        this.activity.pageType = url;
        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
