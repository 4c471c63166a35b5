package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi, the point of interest passed to
 * OnMapClickListener.onMapPoiClick. This map shows no points of interest, so none is ever made.
 */
public class MapPoi {

	private MapPoi() {
	}
}
