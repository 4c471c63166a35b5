/*
 * Builds Universal Image Loader DisplayImageOptions presets. Every preset caches in memory and on
 * disk and decodes to RGB_565. They differ in which drawable shows while loading, for an empty URI
 * and on failure. The last preset also reads EXIF orientation and rounds the corners.
 */
package com.common.base.util;

import android.graphics.Bitmap;

import com.baidu.navisdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class LoaderImageUtil {

    /**
     * The caller's resource id is used for all three cases: while loading, for an empty URI and on
     * failure.
     */
    public static DisplayImageOptions getLoaderImageOption(int resid) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型,RGB_565更省内存
                .showImageForEmptyUri(resid).showImageOnFail(resid)
                .showImageOnLoading(resid)
                // 设置图片在下载期间显示的图片
                .build();// 构建完成
        return options;
    }

    public static DisplayImageOptions getIconLoaderImageOption() {
        // showImageOnLoading(null) leaves no placeholder while loading; an empty URI and a failure
        // show the same bundled drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型,RGB_565更省内存
                .showImageForEmptyUri(R.drawable.nsdk_drawable_rg_ic_turn_left_s).showImageOnFail(R.drawable.nsdk_drawable_rg_ic_turn_left_s)
                .showImageOnLoading(null)
                // 设置图片在下载期间显示的图片
                .build();// 构建完成
        return options;
    }

    /*wiki*/
    public static DisplayImageOptions getWikiLoaderImageOption() {
        // A single bundled drawable covers loading, an empty URI and failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型,RGB_565更省内存
                .showImageForEmptyUri(R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic).showImageOnFail(R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic)
                .showImageOnLoading(R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic)
                // 设置图片在下载期间显示的图片
                .build();// 构建完成
        return options;
    }

    /*图片*/
    public static DisplayImageOptions getPicLoaderImageOption() {
        // Built the same way as the wiki preset, but with a different bundled drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型,RGB_565更省内存
                .showImageForEmptyUri(R.drawable.nsdk_drawable_rg_hud_turn_right_front).showImageOnFail(R.drawable.nsdk_drawable_rg_hud_turn_right_front)
                .showImageOnLoading(R.drawable.nsdk_drawable_rg_hud_turn_right_front)
                // 设置图片在下载期间显示的图片
                .build();// 构建完成
        return options;
    }

    /*********************************************
     *******   圆角/失败或空Url显示相同的图片/无加载时提示图片******
     *********************************************/
    public static DisplayImageOptions getRounderFailOrEmptyUrlOptionsByRounder(int resid, int Rounder) {
        // RoundedBitmapDisplayer takes Rounder as the corner radius in pixels. considerExifParams
        // applies the image's EXIF orientation when decoding. resid covers an empty URI and
        // failure, and nothing shows while loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型,RGB_565更省内存
                .showImageOnLoading(null).showImageForEmptyUri(resid)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(Rounder))
                .showImageOnFail(resid)
                .build();// 构建完成
        return options;
    }
}
