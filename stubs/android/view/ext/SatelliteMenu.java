/*
 * Stand-in for the third-party SatelliteMenu widget, which no reachable registry serves. Written
 * from MainActivity's calls: a main button at the bottom left that fans its items out over
 * totalSpacingDegree at satelliteDistance, and reports the id of the item tapped.
 */
package android.view.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SatelliteMenu extends FrameLayout {

	public interface SateliteClickedListener {
		void eventOccured(int id);
	}

	private final ImageView mainButton;
	private final List<ImageView> itemViews = new ArrayList<ImageView>();
	private SateliteClickedListener listener;
	private int satelliteDistance = 100;
	private float totalSpacingDegree = 90;
	private int expandDuration = 400;
	private boolean closeItemsOnClick = true;
	private boolean open = false;

	public SatelliteMenu(Context context) {
		super(context);
		mainButton = new ImageView(context);
		mainButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (open) {
					close();
				} else {
					open();
				}
			}
		});
		addView(mainButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));
	}

	public void setMainImage(int drawable) {
		mainButton.setImageResource(drawable);
	}

	public void setSatelliteDistance(int distance) {
		satelliteDistance = distance;
		requestLayout();
	}

	public void setTotalSpacingDegree(float degree) {
		totalSpacingDegree = degree;
	}

	public void setExpandDuration(int duration) {
		expandDuration = duration;
	}

	public void setCloseItemsOnClick(boolean close) {
		closeItemsOnClick = close;
	}

	public void setOnItemClickedListener(SateliteClickedListener listener) {
		this.listener = listener;
	}

	/**
	 * Items sit beneath the main button and stay hidden until the menu opens.
	 */
	public void addItems(List<SatelliteMenuItem> items) {
		for (final SatelliteMenuItem item : items) {
			ImageView view = new ImageView(getContext());
			view.setImageResource(item.drawable);
			view.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.eventOccured(item.id);
					}
					if (closeItemsOnClick) {
						close();
					}
				}
			});
			addView(view, itemViews.size(), new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));
			itemViews.add(view);
		}
	}

	/**
	 * Leaves room above and to the right of the main button for the open items, so a tap lands on
	 * them where they show.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(
				resolveSize(getMeasuredWidth() + satelliteDistance, widthMeasureSpec),
				resolveSize(getMeasuredHeight() + satelliteDistance, heightMeasureSpec));
	}

	/**
	 * Fans the items out from straight up (0 degrees) towards the right, moving out over
	 * expandDuration.
	 */
	private void open() {
		open = true;
		int count = itemViews.size();
		for (int k = 0; k < count; k++) {
			double angle = Math.toRadians(count > 1 ? k * totalSpacingDegree / (count - 1) : 0);
			final ImageView view = itemViews.get(k);
			// Shown as the move starts, after a close still under way has ended and hidden it.
			view.animate().translationX((float) (satelliteDistance * Math.sin(angle)))
					.translationY((float) (-satelliteDistance * Math.cos(angle)))
					.setDuration(expandDuration).withStartAction(new Runnable() {

						@Override
						public void run() {
							view.setVisibility(View.VISIBLE);
						}
					});
		}
	}

	private void close() {
		open = false;
		for (final ImageView view : itemViews) {
			view.animate().translationX(0).translationY(0).setDuration(expandDuration)
					.withEndAction(new Runnable() {

						@Override
						public void run() {
							view.setVisibility(View.GONE);
						}
					});
		}
	}
}
