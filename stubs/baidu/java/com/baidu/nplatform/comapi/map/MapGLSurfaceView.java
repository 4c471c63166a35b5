package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the Baidu navigation SDK's MapGLSurfaceView, the navigation map's surface. The app
 * only names it as the view an ItemizedOverlay belongs to; it draws nothing here.
 */
public class MapGLSurfaceView extends GLSurfaceView {

	public MapGLSurfaceView(Context context) {
		super(context);
	}
}
