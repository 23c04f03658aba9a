package com.example.fastlegend.asyncdownloadpic;

/** 旧的异步图片加载, 只被创建不被调用: 图片已改由ImageLoader(universal-image-loader)加载. */
public class AsyncImageLoader {
}
