/*
 * Request bean with one @Expose-marked nullable signUpId: the same shape as ClickZanReqBean, but a
 * separate type.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class DeletePicReqBean extends RequestBean{

	private static final long serialVersionUID = 1L;
	
	@Expose
	private Long signUpId;

	public Long getSignUpId() {
		return signUpId;
	}

	public void setSignUpId(Long signUpId) {
		this.signUpId = signUpId;
	}

}
