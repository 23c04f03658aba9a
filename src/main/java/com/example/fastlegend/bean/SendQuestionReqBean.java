/*
 * Request carrying one free-text question string; it is the only field Gson writes for this class.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 问题反馈的请求
 */
public class SendQuestionReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String question;

	public void setQuestion(String question) {
		this.question = question;
	}
}
