/*
 * Response carrying one list of ManNewPageBean entries; the list is null until set and is kept by
 * reference.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class NewPageResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	private List<ManNewPageBean> signUpHotNewList;
	
	public List<ManNewPageBean> getSignUpHotNewList() {
		return signUpHotNewList;
	}

	public void setSignUpHotNewList(List<ManNewPageBean> signUpHotNewList) {
		this.signUpHotNewList = signUpHotNewList;
	}

}
