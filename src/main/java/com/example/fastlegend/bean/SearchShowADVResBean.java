/*
 * Response carrying one list of FindAdvertisementBean entries under the name repList; it is null
 * until set and kept by reference.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class SearchShowADVResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 最下面的广告图
	 */
	private List<FindAdvertisementBean> repList;

	public List<FindAdvertisementBean> getRepList() {
		return repList;
	}

	public void setRepList(List<FindAdvertisementBean> repList) {
		this.repList = repList;
	}
	

}
