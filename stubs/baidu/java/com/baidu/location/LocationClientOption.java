package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: the options a LocationClient is
 * given. Only the scan span changes what LocationClient does (the interval between fixes); the
 * others are kept as set.
 */
public class LocationClientOption {

	private boolean openGps;
	private String coorType;
	private boolean needAddress;
	private int scanSpan;
	private String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public String getCoorType() {
		return coorType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	/**
	 * Milliseconds between fixes.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public String getAddrType() {
		return addrType;
	}
}
