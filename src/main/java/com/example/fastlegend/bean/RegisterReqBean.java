/*
 * Request carrying every registration field: nickname, birthday, phone number, password, sex,
 * captcha and a self image, each sent only through its setter.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 注册的请求
 */
public class RegisterReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String nickName;
	@Expose
	private String birthday;
	@Expose
	private String phoneNumber;
	@Expose
	private String password;
	@Expose
	private String sex;
	@Expose
	private String captcha;
	/**
	 * The underscore stays in this name because Gson uses the field name as the JSON key, and the
	 * setter keeps the same spelling.
	 */
	@Expose
	private String image_self;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setImage_self(String image_self) {
		this.image_self = image_self;
	}
}
