/*
 * Serializable holder for one sensor type on a monitoring point, filled by
 * Monitor.praseMonitorList from each element of sensors.
 */
package com.common.base.main.entity;

import java.io.Serializable;

/**
 * 监测点上的一类传感器：名称、台数和该类传感器的最高预警级别(0 正常, 1-3 预警)
 */
public class Sensor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sensorName;
	/**
	 * Kept as text, as read with getString; the count is never parsed to a number.
	 */
	private String sensorNum;
	private int flag;

	public String getSensorName() {
		return sensorName;
	}

	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}

	public String getSensorNum() {
		return sensorNum;
	}

	public void setSensorNum(String sensorNum) {
		this.sensorNum = sensorNum;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
