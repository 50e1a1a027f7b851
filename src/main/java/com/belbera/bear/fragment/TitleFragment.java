/*
 * Builds a plain page showing one centred 20sp title on an opaque white background. The title
 * comes from the "title" argument when arguments exist, and is "Default" otherwise.
 */
package com.belbera.bear.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TitleFragment extends Fragment{
	
	private String title = "Default";
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// If arguments exist but have no "title" key, getString returns null and the TextView
		// shows no text.
		if(getArguments()!=null){
			title = getArguments().getString("title");
		}
		TextView view = new TextView(getActivity());
		view.setTextSize(20);
		view.setBackgroundColor(Color.parseColor("#ffffffff"));
		view.setGravity(Gravity.CENTER);
		view.setText(title);
		
		return view;
	}
}
