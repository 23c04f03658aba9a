/*
 * Response reporting a repeat flag, a user id and a selected value.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

public class RegisterResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	private String isRepeat;	//"1" or "0"
	private long  userId;
	private int   selected;

	public String getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
	}

	/**
	 * userId is a primitive long boxed on return, so this never yields null and reads 0 when
	 * unset; setUserId(null) throws NullPointerException on unboxing.
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
	
}
