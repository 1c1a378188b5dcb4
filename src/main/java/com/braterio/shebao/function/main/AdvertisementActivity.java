/*
 * Shows a web page full screen: the address arrives as the "url" intent extra, a progress dialog
 * is shown while the page loads, and a WebViewClient hides the dialog once the page finishes.
 */
package com.braterio.shebao.function.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braterio.shebao.R;

public class AdvertisementActivity extends Activity {

	
	private WebView webview;
	ProgressDialog dialog;
	String ggurl;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanggao);
		// The address to load comes only from this extra; nothing else in the activity sets ggurl.
		ggurl=getIntent().getStringExtra("url");
		System.out.println("ggurl"+ggurl);
		webview=(WebView) findViewById(R.id.webview);
		dialog = new ProgressDialog(this);
		dialog.setTitle("正在打开网页");
		dialog.setMessage("请稍后...");	
		dialog.show();
		webview.getSettings().setJavaScriptEnabled(true);
		webDialog(ggurl);
	}
	
	// 网页加载
	public void webDialog(String durl) {
		if (webview != null) {
			// The client is installed before loadUrl so that onPageFinished fires for this load
			// and dismisses the dialog shown in onCreate.
			webview.setWebViewClient(new WebViewClient(){

				@Override
				public void onPageFinished(WebView view, String url) {
					dialog.dismiss();
				}
				
			});
			loadUrl(durl);
		}
	}
	
	public void loadUrl(String url) {
		if (webview != null) {
			webview.loadUrl(url);
			dialog.show();
			webview.reload();
		}
	}
	
	
}
