/*
 * A map overlay draws items on a Baidu map view with one default marker drawable. Tapping an item
 * only prints its index and returns true, marking the tap as handled. Taps on a map point go to
 * the base class.
 */
package com.common.base.widget;

import android.graphics.drawable.Drawable;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.ItemizedOverlay;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.baidu.nplatform.comapi.map.OverlayItem;

public class CustomItemizedOverlay extends ItemizedOverlay<OverlayItem> {

    public CustomItemizedOverlay(Drawable defaultMarker, MapGLSurfaceView mMapView) {
        super(defaultMarker, mMapView);
    }

    @Override
    public boolean onTap(int index) {
        System.out.println("item onTap: " + index);
        // 在此处理item点击事件
        return true;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapGLSurfaceView mapView) {
        return super.onTap(pt, mapView);
    }
}
