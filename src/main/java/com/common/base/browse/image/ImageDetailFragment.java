/*
 * Shows one image, given by URL, full screen with pinch zoom, and lets the user save it to
 * storage. newInstance stores the URL in the arguments, onCreate reads it back and keeps the text
 * after the last slash as the file name, onCreateView wires PhotoViewAttacher taps and long
 * presses, and onActivityCreated starts the ImageLoader download behind a progress bar. A long
 * press opens LoadImagePop, whose save button downloads the file on a background thread and
 * reports back through handler, which reads the localPath and fileName fields the fragment shares
 * with the popup.
 */
package com.common.base.browse.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.util.FileOperate;
import com.common.base.util.HttpFileDownLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixtetra.geosafety.R;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

	private String mImageUrl;
	private ImageView mImageView;
	private ProgressBar progressBar;
	private DisplayImageOptions mOptions;
	private PhotoViewAttacher mAttacher;
	private View mLoadView;
	private PopupWindow mLoadPopup;
	private TextView saveToLocalTv, loadCancelTv;
	private View popView;
	private String fileName = "";
	private String localPath;

	/**
	 * The URL travels in the argument bundle under "url", so the system can recreate the fragment
	 * with the same image; onCreate reads the same key.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
		fileName = mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1, mImageUrl.length());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		// The attacher takes over touch handling on the image view for zoom and pan, which is why
		// the listeners below are set on it and not on the view.
		mAttacher = new PhotoViewAttacher(mImageView);

		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				// A single tap closes the hosting activity, not just this fragment.
				getActivity().finish();
			}
		});
		mAttacher.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				new LoadImagePop(getActivity(), mImageView);
				return false;
			}
		});

		progressBar = (ProgressBar) v.findViewById(R.id.loading);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs only once the views exist, because the listener uses progressBar and mAttacher,
		// which onCreateView sets.
		ImageLoader.getInstance().displayImage(mImageUrl, mImageView, mOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message = null;
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "下载错误";
					break;
				case DECODING_ERROR:
					message = "图片无法显示";
					break;
				case NETWORK_DENIED:
					message = "网络有问题，无法下载";
					break;
				case OUT_OF_MEMORY:
					message = "图片太大无法显示";
					break;
				case UNKNOWN:
					message = "未知的错误";
					break;
				}
				// A reason type outside the five cases above leaves message null.
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				// Tells the attacher the drawable has changed so it recomputes scaling for the
				// loaded bitmap.
				mAttacher.update();
			}
		});
	}

	/**
	 * Inner, non-static class, so it writes popView and the text view fields of the enclosing
	 * fragment and reads mImageUrl.
	 */
	public class LoadImagePop extends PopupWindow {

		public LoadImagePop(Context mContext, View parent) {
			popView = View.inflate(mContext, R.layout.pop_download_image, null);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable is set so that, with focus and outside touch on, touching
			// outside or pressing back can dismiss the window.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(popView);
			// The window shows itself during construction, so creating an instance is enough,
			// which is how the long-press listener uses it.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			mLoadView = popView.findViewById(R.id.loadImageView);
			saveToLocalTv = (TextView) popView.findViewById(R.id.saveTolocal);
			loadCancelTv = (TextView) popView.findViewById(R.id.loadCancel);

			mLoadView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();

				}
			});
			saveToLocalTv.setOnClickListener(new View.OnClickListener() {
				boolean flag = false;

				@Override
				public void onClick(View v) {
					dismiss();
					// Derives the same name as fileName from the URL, used as the download target.
					final String fname = mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1, mImageUrl.length());
					localPath = FileOperate.SDPATH;
					File file = new File(localPath);
					// Downloads only when the directory already exists or mkdirs succeeds;
					// otherwise it only logs.
					if (!file.exists() && !file.mkdirs()) {
						Log.d("MyImage", "failed to create directory");
					} else {
						new Thread() {
							@Override
							public void run() {
								// The network call runs off the UI thread; the result goes to
								// handler as what 1 for success or 2 for failure, and handler
								// shows the toast on its own thread.
								flag = HttpFileDownLoad.downFile(mImageUrl, fname, localPath);

								Message msg = new Message();
								if (flag) {
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									msg.what = 2;
									handler.sendMessage(msg);
								}
							}
						}.start();
					}
				}
			});
			loadCancelTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

	/**
	 * Created on the thread that builds the fragment, so handleMessage runs there and can show
	 * Toasts. A result that arrives after the fragment has detached is dropped.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (getActivity() == null)
				return;
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "图片保存到" + localPath, Toast.LENGTH_SHORT).show();
				// Asks the media scanner to index the saved file so galleries list it; the path is
				// built from the external storage root, a fixed folder and fileName.
				getActivity().sendBroadcast(
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
								+ Environment.getExternalStorageDirectory() + "/vegetation/" + fileName)));

				break;
			case 2:
				Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
}
