/*
 * Adds one exposed text field to userId and page; setDescription is its only setter.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 修改附近页里自己的心情（个性签名）的请求
 */
public class ChangeNearbySprint extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String description;

	public void setDescription(String description) {
		this.description = description;
	}
}
