/*
 * Fills HomeFragment's strategy tile from the first recommended task in a reply. The envelope's
 * content is parsed into NewTaskBean entries through NewTaskTypeToken. Any failure there, an empty
 * list included, is printed and ends the handling. The task image goes into strategyIcon through
 * Picasso. The name, split on &, gives the title, a description and optionally a draw count, which
 * is stored in attendanceCount. The tile's click is then handed to WebTaskClickListener along with
 * the name parts.
 */
package com.belbera.bear.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class NewTaskCallback extends AjaxCallBack {
	final HomeFragment fragment;
	NewTaskCallback(HomeFragment homeFragment) {
		fragment=homeFragment;
	}

	@Override
	public void onSuccess(Object arg0) {
		handleResponse((String) arg0);
	}

	public void handleResponse(String strInfo) {
		super.onSuccess(strInfo);
		NewTaskBean newtask = null;
		try {
			Gson gson = new Gson();
			String jsonStr = gson.fromJson(strInfo, ResultEntity.class).getContent().toString();
			Type type = new NewTaskTypeToken(this).getType();
			List<NewTaskBean> newtaskList = gson.fromJson(jsonStr, type);
			newtask =  newtaskList.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			if (newtask.getImage()==null || newtask.getImage().equals("")){

			}else{
				Picasso.with(fragment.getActivity()).load(newtask.getImage()).into(fragment.strategyIcon);
			}
			if (newtask.getName()==null||newtask.getName().equals("")){

			}else{
				// For example, "A&B&3" gives title A, count 3 and the highlighted text. "A&B"
				// gives description B. A name without & sets only the title.
				String [] nameStrings = newtask.getName().split("&");
				fragment.strategyTitle.setText(nameStrings[0]);
				if (nameStrings.length>2){
					String baseDesc = nameStrings[1];
					// A third part that is not a number throws here. The outer catch swallows it,
					// so the title stays set but no click listener is attached.
					fragment.attendanceCount = Integer.parseInt(nameStrings[2]);
					if (fragment.attendanceCount>0){
						String desc = "您有"+fragment.attendanceCount+"次抽奖机会";
						SpannableString spannableString = new SpannableString(desc);
						// The span runs from index 2 to length-5 and covers just the digits. For a
						// count of 3, "您有3次抽奖机会" has 8 characters, so the span is 2 to 3; a count
						// of 12 gives 2 to 4.
						spannableString.setSpan(new RelativeSizeSpan(1.5f),2,spannableString.length()-5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 142, 41)), 2, spannableString.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						fragment.strategyDesc.setText(spannableString);
					}else{
						fragment.strategyDesc.setText(baseDesc);
					}
				}else if (nameStrings.length==2){
					fragment.strategyDesc.setText(nameStrings[1]);
				}
				fragment.strategyLayout.setOnClickListener(new WebTaskClickListener(this,nameStrings, newtask));
			}
		}catch (Exception ex){

		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
