package com.coderqi.chartlibrary.brokenline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.coderqi.chartlibrary.bean.ChartPoint;

/**
 * Stand-in for the chart library's BrokenLineChart: a view that draws a title, the two axes with
 * their titles and tick labels, and the broken line through the points in the given colour, on a
 * dark background. X runs from 0 to days (or to the largest x, if larger), y from minY to maxY;
 * null points are skipped and the line joins the ones around them.
 */
public class BrokenLineChart {

	private static final int BACKGROUND = 0xff263238;
	private static final int AXIS_COLOUR = 0xffb0bec5;
	private static final int GRID_COLOUR = 0x33ffffff;
	private static final int TEXT_COLOUR = 0xffeceff1;
	private static final int Y_TICKS = 5;
	private static final int X_TICKS = 6;

	private final String title;
	private final int colour;
	private final ChartPoint[] points;
	private final Context context;
	private final double minY;
	private final double maxY;
	private final String xTitle;
	private final String yTitle;
	private final int days;
	private View view;

	public BrokenLineChart(String title, int colour, ChartPoint[] points, Context context,
			double minY, double maxY, String xTitle, String yTitle, int days) {
		this.title = title;
		this.colour = colour;
		this.points = points;
		this.context = context;
		this.minY = minY;
		this.maxY = maxY;
		this.xTitle = xTitle;
		this.yTitle = yTitle;
		this.days = days;
	}

	public View GetView() {
		if (view == null) {
			view = new ChartView(context);
		}
		return view;
	}

	private static String label(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.format("%.1f", value);
	}

	private class ChartView extends View {

		private final float density;
		private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint gridPaint = new Paint();
		private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context) {
			super(context);
			density = context.getResources().getDisplayMetrics().density;
			setBackgroundColor(BACKGROUND);
			setMinimumHeight((int) (200 * density));
			axisPaint.setColor(AXIS_COLOUR);
			axisPaint.setStrokeWidth(density);
			gridPaint.setColor(GRID_COLOUR);
			textPaint.setColor(TEXT_COLOUR);
			linePaint.setColor(colour);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(2 * density);
			dotPaint.setColor(colour);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float d = density;
			float left = 44 * d;
			float right = getWidth() - 16 * d;
			float top = 44 * d;
			float bottom = getHeight() - 32 * d;

			textPaint.setTextSize(14 * d);
			textPaint.setTextAlign(Paint.Align.CENTER);
			if (title != null) {
				canvas.drawText(title, getWidth() / 2f, 20 * d, textPaint);
			}
			if (right <= left || bottom <= top) {
				return;
			}

			double maxX = Math.max(days, 1);
			if (points != null) {
				for (ChartPoint p : points) {
					if (p != null && p.x > maxX) {
						maxX = p.x;
					}
				}
			}
			double rangeY = maxY > minY ? maxY - minY : 1;

			// axes, grid and tick labels
			textPaint.setTextSize(10 * d);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			for (int i = 0; i < Y_TICKS; i++) {
				float y = bottom - (bottom - top) * i / (Y_TICKS - 1);
				canvas.drawLine(left, y, right, y, gridPaint);
				canvas.drawText(label(minY + rangeY * i / (Y_TICKS - 1)), left - 4 * d,
						y + 4 * d, textPaint);
			}
			textPaint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < X_TICKS; i++) {
				float x = left + (right - left) * i / (X_TICKS - 1);
				canvas.drawLine(x, bottom, x, bottom + 4 * d, axisPaint);
				canvas.drawText(label(Math.round(maxX * i / (X_TICKS - 1) * 10) / 10.0), x,
						bottom + 16 * d, textPaint);
			}
			canvas.drawLine(left, top, left, bottom, axisPaint);
			canvas.drawLine(left, bottom, right, bottom, axisPaint);

			// axis titles: y above its axis, x under the end of its axis
			textPaint.setTextSize(11 * d);
			textPaint.setTextAlign(Paint.Align.LEFT);
			if (yTitle != null) {
				canvas.drawText(yTitle, 4 * d, top - 10 * d, textPaint);
			}
			textPaint.setTextAlign(Paint.Align.RIGHT);
			if (xTitle != null) {
				canvas.drawText(xTitle, right, bottom + 29 * d, textPaint);
			}

			// the broken line, kept inside the plot
			if (points == null) {
				return;
			}
			canvas.save();
			canvas.clipRect(left, top - 4 * d, right + 4 * d, bottom);
			Path path = new Path();
			boolean first = true;
			for (ChartPoint p : points) {
				if (p == null) {
					continue;
				}
				float x = (float) (left + (right - left) * p.x / maxX);
				float y = (float) (bottom - (bottom - top) * (p.y - minY) / rangeY);
				if (first) {
					path.moveTo(x, y);
					first = false;
				} else {
					path.lineTo(x, y);
				}
				canvas.drawCircle(x, y, 2.5f * d, dotPaint);
			}
			canvas.drawPath(path, linePaint);
			canvas.restore();
		}
	}
}
