package com.coderqi.chartlibrary.bean;

/**
 * Stand-in for the chart library's ChartPoint: one point of a broken-line chart.
 */
public class ChartPoint {

	public final double x;
	public final double y;

	public ChartPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
