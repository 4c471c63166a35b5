package com.common.base.main;

import android.view.View;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;

/**
 * A Baidu map info window for a sensor. It adds nothing to InfoWindow.
 */
public class SensorWindow extends InfoWindow{

	
	/**
	 * 构造函数，创建一个覆盖物
	 * 
	 * @param v  View对象
	 * @param pt  悬浮窗口的地理坐标位置
	 * @param yOffset 表示覆盖物的y偏移量
	 */
	public SensorWindow(View v, LatLng pt, int yOffset) {
		super(v, pt, yOffset);
	}

}
