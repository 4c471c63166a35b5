package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK's Overlay: something BaiduMap.addOverlay put on the map, with the
 * extra-info Bundle its owner attached.
 */
public abstract class Overlay {

	private Bundle extraInfo;
	int zIndex;

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public int getZIndex() {
		return zIndex;
	}
}
