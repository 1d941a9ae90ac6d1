/*
 * Draws one node of a timeline: a marker drawable with a line leading into it and a line leading
 * out of it, laid out horizontally or vertically. init reads the size, drawables and orientation
 * from the TimeLineView styleable and fills in a default marker and default line colours.
 * onMeasure sizes the view around the marker and then calls layoutDrawables, which positions all
 * three drawables from the measured size. setLineStatus swaps the line drawables by node position
 * and status, and onDraw paints whichever drawables exist at their current bounds.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.e.OrderStatus;
import com.calnenix.android.zuwojia.util.DensityUtil;

public class TimeLineView extends View{

	private Drawable 	marker;
	private boolean 	markerCentered; //Marker centered, or placed at the top-left padding corner
	
	private Drawable 	startLine;
	private Drawable 	endLine;
	private int 		lineWidth;
	private int 		lineMargin;

	private int 		markerSize;
	private Rect 		markerBounds;
	private int      	orientation;   //TimeLine的方向  0: - , 其他: |
	private Context context;

	public TimeLineView(Context context) {
		this(context, null);
	}

	public TimeLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeLineView);
		// Attributes are read by index 0 to 7, so this order must match the order declared in the
		// TimeLineView styleable. The defaults are a 20dp marker and 2dp lines.
		markerSize = a.getDimensionPixelSize(0, (int) DensityUtil.dp2px(this.context, 20f));
		marker = a.getDrawable(1);
		markerCentered = a.getBoolean(2, true);
		lineWidth = a.getDimensionPixelSize(3, (int) DensityUtil.dp2px(this.context, 2f));
		startLine = a.getDrawable(4);
		endLine = a.getDrawable(5);
		lineMargin = a.getDimensionPixelSize(6, 0);
		orientation = a.getInt(7, 0);
		a.recycle();

		if (marker == null) {
			marker = this.context.getResources().getDrawable(R.drawable.marker);//设置一个默认的大头针
		}

		// The default colour applies only when neither line was given; if just one is set in XML,
		// the other stays null and is never drawn.
		if(startLine == null && endLine == null) {
			//设置默认的颜色，两者一起设置
			startLine = new ColorDrawable(this.context.getResources().getColor(R.color.color_2CBE2F));
			endLine = new ColorDrawable(this.context.getResources().getColor(R.color.color_2CBE2F));
		}
	}

	private void applyStartStatus(OrderStatus filterStatus) {
		// INACTIVE colours the line grey; every other status, null included, makes it green.
		if(filterStatus == OrderStatus.INACTIVE) {
			setStartLine(new ColorDrawable(context.getResources().getColor(R.color.color_BBBBBB)));
		} else {
			setStartLine(new ColorDrawable(context.getResources().getColor(R.color.color_2CBE2F)));
		}
	}

	private void layoutDrawables() {
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();

		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();

		// The marker shrinks to fit the content box. With markerSize 60, a width of 100 with 10px
		// padding on each side, and a height of 50 with no padding, the size is min(60, 80, 50) =
		// 50.
		int mStyleableSize = Math.min(markerSize, Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom));

		// Lay out the marker
		if(markerCentered) {
			if(marker != null) {

				// The marker is centred on the whole view, ignoring padding; continuing the
				// example it spans left 25, right 75, top 0, bottom 50. An odd size loses a pixel
				// because size / 2 rounds down.
				int left = width / 2  - (mStyleableSize / 2);
				int top = height /2 - (mStyleableSize / 2);
				int right = width / 2  + (mStyleableSize / 2);
				int bottom = height / 2  + (mStyleableSize / 2);

				marker.setBounds(left, top, right, bottom);
				markerBounds = marker.getBounds();
			}
		} else {
			marker.setBounds(paddingLeft, paddingTop, paddingLeft + mStyleableSize, paddingTop + mStyleableSize);
			markerBounds = marker.getBounds();
		}

		if(orientation == 0) {
			// Lay out the lines horizontally
			if(startLine != null) {
				// The start line runs from the view's left edge to lineMargin short of the marker
				// and is centred on the marker's vertical middle. lineWidth / 2 rounds down, so a
				// lineWidth of 3 gives a 2px line.
				startLine.setBounds(0,
						markerBounds.centerY() - (lineWidth / 2),
						markerBounds.left - lineMargin,
						markerBounds.centerY() + (lineWidth / 2));
			}
			if(endLine != null) {
				endLine.setBounds(markerBounds.right + lineMargin,
						markerBounds.centerY() - (lineWidth / 2),
						width,
						markerBounds.centerY() + (lineWidth / 2));
			}
		} else {
			// Lay out the lines vertically
			if(startLine != null) {
				// The vertical case mirrors the horizontal one: the start line runs from the top
				// edge down to lineMargin above the marker, and the end line runs from below the
				// marker to the bottom edge.
				startLine.setBounds(markerBounds.centerX() - (lineWidth / 2),
						0,
						markerBounds.centerX() + (lineWidth / 2),
						markerBounds.top - lineMargin);
			}
			if(endLine != null) {
				endLine.setBounds(markerBounds.centerX() - (lineWidth / 2),
						markerBounds.bottom + lineMargin,
						markerBounds.centerX() + (lineWidth / 2),
						height);
			}
		}
	}

	private void applyEndStatus(OrderStatus filterStatus) {
		if(filterStatus == OrderStatus.INACTIVE) {
			setEndLine(new ColorDrawable(context.getResources().getColor(R.color.color_BBBBBB)));
		} else {
			setEndLine(new ColorDrawable(context.getResources().getColor(R.color.color_2CBE2F)));
		}
	}

	private void setEndLine(Drawable endLine) {
		this.endLine = endLine;
	}

	private void setStartLine(Drawable startLine) {
		this.startLine = startLine;
	}

	public void relayout() {
		layoutDrawables();
	}

	/**
	 * type 1 is the first node (no start line), 2 is the last (no end line) and 3 is a middle
	 * node; any other value leaves the lines unchanged. The new ColorDrawables start with empty
	 * bounds, so they show only after relayout or the next measure pass runs layoutDrawables and
	 * the view is redrawn.
	 */
	public void setLineStatus(int type, OrderStatus filterStatus) {
		if(type == 1) {
			//如果第一个
			this.setStartLine(null);
			this.applyEndStatus(filterStatus);
		} else if(type == 2) {
			//如果最后一个
			this.applyStartStatus(filterStatus);
			this.setEndLine(null);

		} else if(type == 3) {
			//如果在中间
			this.applyStartStatus(filterStatus);
			this.applyEndStatus(filterStatus);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lines end lineMargin away from the marker, so with a non-negative margin the three
		// drawables do not overlap.
		if (marker != null) {
			marker.draw(canvas);
		}
		if (startLine != null) {
			startLine.draw(canvas);
		}
		if (endLine != null) {
			endLine.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int desiredWidth = markerSize + getPaddingLeft() + getPaddingRight();
		int desiredHeight = markerSize + getPaddingBottom() + getPaddingTop();
		// resolveSizeAndState lets an exact or at-most parent spec override the desired size of
		// marker plus padding.
		setMeasuredDimension(resolveSizeAndState(desiredWidth, widthMeasureSpec, 0),
				resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
		
		// This must run after setMeasuredDimension because layoutDrawables reads getMeasuredWidth
		// and getMeasuredHeight.
		layoutDrawables();
	}

	public void setMarkerColor(Drawable marker) {
		// Only replaces the marker drawable; its bounds are set on the next layoutDrawables run.
		this.marker = marker;
	}
}
