/*
 * Request bean carrying one nullable signUpId, @Expose-marked so Gson sends it even when
 * unannotated fields are excluded.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class ClickZanReqBean extends RequestBean{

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
