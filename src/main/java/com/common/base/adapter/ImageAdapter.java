/*
 * Fills a grid with one square, center-cropped 80 dp ImageView per string in the list. Each string
 * is a relative path that is joined to a fixed server base and loaded through Universal Image
 * Loader. A new ImageView is created only when no recycled view is given.
 */
package com.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.base.util.LoaderImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 上报图片网格，列表为图片服务器上的相对路径
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private List<String> lists;

	public ImageAdapter(Context context, List<String> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			// Truncates rather than rounds, e.g. 80 dp at density 1.5 is 120 px and at 2.75 is 220
			// px.
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		// The load is started on every bind, recycled views included, so a reused cell swaps to
		// this position's image.
		ImageLoader.getInstance().displayImage("http://images.example/" + lists.get(position), imageView,
				LoaderImageUtil.getPicLoaderImageOption());
		return imageView;
	}
}
