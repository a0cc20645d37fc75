package com.obmebex.sdkall.dexutils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.obmebex.sdkall.utils.Utils;

/** The platform's own pay page for the '#'-joined order in the "data" extra. */
public class ShwoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(Utils.getMeTaData(this, "com_game_server") + "pay?data=" + Uri.encode(getIntent().getStringExtra("data")));
	}
}
