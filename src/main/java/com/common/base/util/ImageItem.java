/*
 * A serializable record for one image: its id, thumbnail path, full path and selection flag.
 */
package com.common.base.util;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
