/*
 * Response pairing advertisement entries with a list of ShowGridData, matching
 * MyEndorsementResBean except that the second list is named representList.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class ShowPageResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The field is named AdvBean with a capital letter while its accessors are getAdvBean and
	 * setAdvBean.
	 */
	private List<FindAdvertisementBean> AdvBean;
	
	/**
	 * 轮播图的里面的人
	 */
	private List<ShowGridData> representList;

	public List<FindAdvertisementBean> getAdvBean() {
		return AdvBean;
	}

	public void setAdvBean(List<FindAdvertisementBean> advBean) {
		AdvBean = advBean;
	}

	public List<ShowGridData> getRepresentList() {
		return representList;
	}

	public void setRepresentList(List<ShowGridData> representList) {
		this.representList = representList;
	}
	
	
}
