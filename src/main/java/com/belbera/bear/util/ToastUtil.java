/*
 * Toast helpers: a short toast at the default spot, one centred on the screen, and one with a
 * custom layout at the top right.
 */
package com.belbera.bear.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belbera.bear.R;
import com.belbera.bear.main.App;

/**
 * 类描述:Toast
 */
public class ToastUtil {

	/**
	 * 描述:以吐司形式 提示信息
	 */
	public static void showToast(String text) {
		// Uses the application context, so callers need no Activity.
		Toast.makeText(App.getAppInstance(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 描述:以吐司形式 提示信息 toast居中显示
	 */
	public static void showCenterToast(String text) {
		// Centred with zero x and y offsets.
		Toast toast =Toast.makeText(App.getAppInstance(), text, Toast.LENGTH_SHORT);toast.setGravity(Gravity.CENTER,0,0);toast.show();
	}

    /**
     * 描述:以自定义布局的吐司形式 提示信息 显示在右上角
     */
    public static void showCustomToast(Context mContext, String text, int resId,int y) {
        // 把 toast_demo 布局转换成一个View对象
        View view = View.inflate(mContext, R.layout.toast_demo, null);
        // 给 inflate出来的view对象的控件设置文本
        TextView tv = (TextView) view.findViewById(R.id.toast_tv);
        // The text goes into the inflated toast_demo layout before the view is handed to the
        // toast.
        tv.setText(text);

        //测量tv控件
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs lets the text view take its natural size with no parent
        // limits.
        tv.measure(w, h);

        Toast toast = new Toast(mContext);
        //设置toast 显示在屏幕右上角
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, DensityUtil.dipToPx(mContext,15), y);
        toast.setDuration(Toast.LENGTH_SHORT);

        //使用自定义的view作为toast的视图
        toast.setView(view);
        // Built with new Toast(mContext) instead of makeText, so the custom view set above is what
        // is shown.
        toast.show();
    }
}
