/*
 * Fills ShopSettingActivity's form from the saved shop when the JSON reply's code is "Success".
 * Gson maps msg to a ShopMsgBean kept in activity.shopMsg; its name and remark go into the edits
 * and its background image into shopBgImage. Any other code, or a parse error, leaves the form as
 * it was.
 */
package com.belbera.bear.activity.microbusiness;

import android.text.TextUtils;

import com.belbera.bear.bean.microbusiness.ShopMsgBean;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

class ShopInfoCallback extends AjaxCallBack
{
    final ShopSettingActivity activity;

    ShopInfoCallback(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg)
    {
        super.onFailure(throwable, errorNo, strMsg);
        ToastUtil.showToast("\u7F51\u7EDC\u8BF7\u6C42\u8D85\u65F6\uFF01");
    }

    @Override
    public void onSuccess(Object obj)
    {
        showShopInfo((String)obj);
    }

    public void showShopInfo(String result)
    {
        super.onSuccess(result);
        try
        {
            Gson gson = new Gson();
            JSONObject jsonobject = new JSONObject(result);
            if ("Success".equals(jsonobject.getString("code")))
            {
                activity.shopMsg = gson.fromJson(jsonobject.getString("msg"), ShopMsgBean.class);
                activity.shopNameEdit.setText(activity.shopMsg.getSName());
                activity.shopDescEdit.setText(activity.shopMsg.getSRemark());
                if (TextUtils.isEmpty(activity.shopMsg.getSBgImg()))
                {
                    // The view is cleared first so the earlier picture does not stay up while the
                    // new one loads.
                    activity.shopBgImage.setImageBitmap(null);
                    // With no saved background, defaultBgUrl is shown and imagePath keeps its
                    // previous value.
                    ImageLoader.getInstance().displayImage(activity.defaultBgUrl, activity.shopBgImage);
                } else
                {
                    activity.shopBgImage.setImageBitmap(null);
                    activity.bitmapLoader.display(activity.shopBgImage, activity.shopMsg.getSBgImg());
                    // imagePath now holds the saved image, the same field TakePhotoClickListener
                    // fills with a new local file path.
                    activity.imagePath = activity.shopMsg.getSBgImg();
                }
            }
        }
        catch (Exception exception) { }
    }
}
