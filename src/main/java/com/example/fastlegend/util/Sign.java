package com.example.fastlegend.util;

/**
 * 保存在偏好设置里的键。
 */
public class Sign {

    /** 百度推送的channelId */
    public static final String baidu_channelId = "baidu_channelId";
}
