/*
 * Response carrying one list of FindAdvertisementBean entries, the same element type as in
 * ShowPageResBean, MyEndorsementResBean and SearchShowADVResBean; the setter keeps the caller's
 * list reference.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class SearchFindADVResBean extends ResponseBean {

	/**
	 * 展示页面，搜索页面，我的代言展示的广告列表列表用的是这个bean
	 */
	private static final long serialVersionUID = 1L;
	
	private List<FindAdvertisementBean> findAdvertisementList;

	public List<FindAdvertisementBean> getFindAdvertisementList() {
		return findAdvertisementList;
	}

	public void setFindAdvertisementList(
			List<FindAdvertisementBean> findAdvertisementList) {
		this.findAdvertisementList = findAdvertisementList;
	}
	
	
}
