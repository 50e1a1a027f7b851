/*
 * Shows the page named by the "url" extra in a WebView under a top bar, both built in code inside
 * a vertical LinearLayout. handleClick finishes the screen, and onTitleReceived copies a page
 * title into the bar; both are left package-level for the helper listeners created here.
 */
package com.belbera.bear.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbera.bear.R;

/**
 * The Duiba credit mall: the duibatop_layout bar over a WebView that loads the auto-login "url"
 * extra from ExchangeFragment.
 */
public class CreditActivity extends BaseActivity {
	String url;
	WebView webView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Passing layout with false gives the bar LinearLayout params without attaching it; the
		// next line attaches it.
		View topBar = LayoutInflater.from(this).inflate(R.layout.duibatop_layout, layout, false);
		layout.addView(topBar);
		titleView = (TextView) topBar.findViewById(R.id.duibatopbar_title);
		topBar.findViewById(R.id.duibatopback_layout).setOnClickListener(new CreditClickListener(this));
		webView = new WebView(this);
		layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new CreditWebChromeClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks the mall page to refresh the user's credits on return.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.evaluateJavascript("if(window.duiba){duiba.refresh()}", new CreditRefreshValueCallback(this));
		}
	}

	void handleClick() {
		finish();
	}

	void onTitleReceived(WebView view, String title) {
		titleView.setText(title);
	}
}
