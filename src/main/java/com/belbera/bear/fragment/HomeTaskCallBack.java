/*
 * Handles the HTTP reply that fills HomeFragment's new-user task card. onSuccess hands the body to
 * a(), which first reads it as a status object: a Failure code with one fixed msg calls
 * App.logoutOnOtherDevice, and another fixed msg shows the account error dialog. A body without a
 * code field throws there, and only then is it parsed as a ResultEntity whose content is a list of
 * NewTaskBean. The first entry sets the card's image, title and description, and makes the card
 * open the activity centre.
 */
package com.belbera.bear.fragment;

import android.graphics.Color;

import com.belbera.bear.R;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class HomeTaskCallBack extends AjaxCallBack
{

    final HomeFragment fragment;

    HomeTaskCallBack(HomeFragment homefragment)
    {
        super();
        fragment = homefragment;
    }

    public void a(String s)
    {
        super.onSuccess(s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // getString throws JSONException when the body has no code field or is not a JSON
            // object, which is what sends a list reply into the catch; a reply whose code is
            // present but is not Failure changes nothing.
            if(jsonobject.getString("code").equals("Failure"))
            {
                String s1 = jsonobject.getString("msg");
                if(s1 != null && s1.equals("\u4E0D\u662F\u5F53\u524D\u8BBE\u5907"))
                    App.logoutOnOtherDevice(fragment.getActivity());
                else
                if(s1 != null && s1.equals("\u5e10\u53f7\u88ab\u7981\u7528"))
                    CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
            }
        }
        catch(Exception exception)
        {
            // Not an error object: parse the response as the task list
            try
            {
                Gson gson = new Gson();
                ResultEntity resultentity = gson.fromJson(s, ResultEntity.class);
                List list = (List)gson.fromJson(resultentity.getContent(), (new NewTaskListTypeToken(this)).getType());
                // Only the first entry is used; an empty list throws here and leaves the card
                // untouched.
                NewTaskBean newtaskbean = (NewTaskBean)list.get(0);
                // The background is made fully transparent before Picasso loads the image into the
                // icon.
                fragment.newPersonIcon.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                Picasso.with(fragment.getActivity()).load(newtaskbean.getImage()).into(fragment.newPersonIcon);
                // The name holds the title and description separated by &, so Title&Desc gives
                // Title and Desc; a name without & throws at index 1 after the title is already
                // set, and the click listener is then never attached.
                fragment.newPersonTitle.setText(newtaskbean.getName().split("&")[0]);
                fragment.newPersonDesc.setText(newtaskbean.getName().split("&")[1]);
                // The listener receives this callback so that, when tapped, it can reach the
                // fragment.
                fragment.newLayout.setOnClickListener(new ActCenterClickListener(this));
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            exception.printStackTrace();
        }
    }

    public void onFailure(Throwable throwable, int i, String s)
    {
        super.onFailure(throwable, i, s);
    }

    public void onSuccess(Object obj)
    {
        // The body arrives as an Object and is cast to String; all parsing happens in a().
        a((String)obj);
    }
}
