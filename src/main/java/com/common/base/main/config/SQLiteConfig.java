/*
 * Holds the local database's name and schema version; a higher version makes DbManager recreate
 * every table.
 */
package com.common.base.main.config;

/**
 * 本地数据库配置
 */
public class SQLiteConfig {
	public static final String DB_NAME = "geosafety.db";
	public static final int DB_VERSION = 1;
}
