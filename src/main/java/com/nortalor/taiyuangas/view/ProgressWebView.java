/*
 * WebView that draws a thin horizontal progress bar across its top while a page loads. The bar is
 * a child view placed by absolute coordinates. The inner WebChromeClient updates and hides it, and
 * onScrollChanged moves it with the scroll offset so it stays at the visible top.
 */
package com.nortalor.taiyuangas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// MATCH_PARENT wide and 3 pixels high, starting at x 0, y 0 in the WebView's absolute
		// layout params.
		progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressbar);
		
		// Any later setWebChromeClient call replaces this client and stops the bar updates.
		setWebChromeClient(new WebChromeClient());
	 }

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden; any lower value shows it again, so the next load brings it
			// back.
			if (newProgress == 100) {
				progressbar.setVisibility(GONE);
			} else {
				if (progressbar.getVisibility() == GONE)
					progressbar.setVisibility(VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The child is positioned in content coordinates, so matching the scroll offset keeps it
		// on screen.
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		
		super.onScrollChanged(l, t, oldl, oldt);

	}
}
