/*
 * Request bean that adds no fields beyond what RequestBean carries.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;

/**
 * 开机广告
 */
public class FirstADReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

}
