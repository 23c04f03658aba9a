/*
 * Sets up the global ImageLoader once the process starts, before any screen calls displayImage,
 * which needs init to have run first.
 */
package com.example.fastlegend.util;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    /** 百度推送的userId */
    public static String user_id;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
