/*
 * Response carrying a single boxed userId, which is null if the reply has no such field.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

/**
 * 找回密码时验证身份的响应
 */
public class SearchStarResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private Long userId;

	public Long getUserId() {
		return userId;
	}
}
