package com.elsalin.car;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that reports every finished layout pass, so callers can size other views after the
 * text's measured height is known.
 */
public class MisTextView_6 extends TextView {

	public interface OnLayoutListener {
		void onLayouted(TextView view);
	}

	private OnLayoutListener listener_6;

	public MisTextView_6(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLayoutListener(OnLayoutListener listener) {
		listener_6 = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (listener_6 != null) listener_6.onLayouted(this);
	}
}
