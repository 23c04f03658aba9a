/*
 * Response type without the ResBean suffix, holding one image String in seachImage that stays null
 * until set.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

public class SearchStarImage extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	private String seachImage;

	public String getSeachImage() {
		return seachImage;
	}

	public void setSeachImage(String seachImage) {
		this.seachImage = seachImage;
	}
	

}
