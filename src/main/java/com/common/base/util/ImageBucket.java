/*
 * A plain holder that groups ImageItem entries under a name and a date, with a count.
 */
package com.common.base.util;

import java.util.List;

/**
 * 图片分类（按日期）
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public String bucketDate;
	public List<ImageItem> imageList;
}
