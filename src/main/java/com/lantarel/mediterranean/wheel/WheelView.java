/*
 * A vertical picker view that draws every adapter item as a text row, with the current item
 * centred in bold black and the others in grey above and below it. Dragging moves the selection by
 * one item per row height of finger travel, and a tap without a drag selects the row under the
 * finger. Every change of the current item, from code or touch, goes through setCurrentItem, which
 * notifies the changing listeners. Scroll listeners hear only when a drag starts and when it ends.
 */
package com.lantarel.mediterranean.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

public class WheelView extends View {
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 3;
	private int currentItem;
	private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private float downY, lastY;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is 20sp and a row (itemHeight) is twice the text size; e.g. scaledDensity 2 gives
		// 40px text and 80px rows.
		paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter, an out-of-range index or the index already current, nothing changes, so
		// listeners fire only on a real change.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemHeight() {
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height asks for visibleItems rows, e.g. 3 rows of 80px gives 240px, within the parent's
		// limits.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		float center = getHeight() / 2f;
		// Shifting the centre by half of ascent plus descent centres the current item's text
		// vertically; item i is drawn (i - currentItem) rows away from it.
		float baseline = center - (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			paint.setFakeBoldText(i == currentItem);
			canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, baseline + (i - currentItem) * h, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only after the finger moves more than touchSlop from the down point,
			// so small jitters still count as taps.
			if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (scrolling) {
				// Moving the finger up gives positive steps, toward later items. The cast
				// truncates, so travel of less than a row gives 0 and is carried over; e.g. with
				// 80px rows, a 170px upward move gives 2 steps, lastY moves by 160 and the
				// remaining 10px count toward the next step.
				int steps = (int) ((lastY - event.getY()) / itemHeight());
				if (steps != 0) {
					lastY -= steps * itemHeight();
					// Clamped so that dragging past either end stops at the first or last item,
					// although lastY has already moved.
					setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap selects the row at its offset from the centre; e.g. 100px below centre
				// with 80px rows rounds 1.25 to 1, the next item. Results outside the list are
				// dropped by setCurrentItem.
				setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight()));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
