/*
 * Has no fields, so each element carries nothing beyond its presence in the list.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 活动页的广告（排行页的advList，客户端不读取其内容）
 */
public class ActivityAdvBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
