/*
 * The constructor receives a Context and keeps nothing; the class has no members.
 */
package com.example.fastlegend.asyncdownloadpic;

import android.content.Context;

/** 旧的图片文件缓存工具, 只被创建不被调用. */
public class FileUtils {

	public FileUtils(Context context) {
	}
}
