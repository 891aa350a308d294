/* Stand-in for the ad service's banner view, not the ad SDK: it holds the banner's place in the
 * layout and keeps the request it was given. It loads no ad and opens no connection. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdRequest request;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	/** Nothing runs behind the stand-in, so there is nothing to stop. */
	public void destroy() {
	}
}
