package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: receives each fix from a
 * LocationClient.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
