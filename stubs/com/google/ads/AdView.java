// Stand-in for the ad SDK (no ad network here): a banner view. Asked to load, it answers its
// listener on the UI thread with a plain banner of its size: one solid colour with the word Ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class AdView extends View implements a_2 {
	private final Activity activity;
	private final int widthPx;
	private final int heightPx;
	private final Paint paint = new Paint();
	private b_2 listener;
	private boolean loaded = false;

	public AdView(Activity activity, d_2 size, String publisherId) {
		super(activity);
		this.activity = activity;
		float density = activity.getResources().getDisplayMetrics().density;
		widthPx = (int) (size.width * density);
		heightPx = (int) (size.height * density);
	}

	/** Sets the listener. */
	public final void a(b_2 listener) {
		this.listener = listener;
	}

	/** Whether an ad is loaded. */
	public final boolean a() {
		return loaded;
	}

	/** Loads an ad. */
	public final void a(AdRequest request) {
		// The request is ignored and the listener always hears of success, unlike the SDK's
		// AdView, which fetches an ad over the network and can report failure.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null)
					listener.a(AdView.this);
				invalidate();
			}
		});
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(widthPx, heightPx);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setARGB(255, 40, 90, 170);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setARGB(255, 255, 255, 255);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
