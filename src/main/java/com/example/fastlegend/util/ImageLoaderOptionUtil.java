/*
 * Builds Universal Image Loader display options that pick one placeholder image by type and round
 * corners when radius is positive.
 */
package com.example.fastlegend.util;

import com.example.fastlegend.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片显示的选项：radius是圆角的半径，type选加载中和失败时的默认图
 * （0 图片，1、5、6 背景，2、4 头像，3 礼物，7 搜索，8 启动图）。
 */
public class ImageLoaderOptionUtil {

    public static DisplayImageOptions getImageDisplayOption(int radius, int type) {
        int image;
        // Types not listed, such as 0 and 7, fall to default_picture; for example type 4 shows
        // default_head.
        switch (type) {
            case 1:
            case 5:
            case 6:
                image = R.drawable.default_background;
                break;
            case 2:
            case 4:
                image = R.drawable.default_head;
                break;
            case 3:
                image = R.drawable.default_gift;
                break;
            case 8:
                image = R.drawable.start_image1;
                break;
            default:
                image = R.drawable.default_picture;
                break;
        }
        // One image serves for loading, an empty address and failure; results are cached in memory
        // and on disk, and a radius of 0 or less keeps square corners.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(image)
                .showImageForEmptyUri(image)
                .showImageOnFail(image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(radius > 0 ? new RoundedBitmapDisplayer(radius) : new SimpleBitmapDisplayer())
                .build();
    }
}
