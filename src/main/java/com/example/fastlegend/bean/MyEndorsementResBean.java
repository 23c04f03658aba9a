/*
 * Response pairing advertisement entries with a list of ShowGridData, the same two kinds of list
 * ShowPageResBean holds under a different second name.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class MyEndorsementResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The field name starts with a capital letter while its accessors are getAdvBean and
	 * setAdvBean; a serializer working from field names sees AdvBean.
	 */
	private List<FindAdvertisementBean> AdvBean;
	
	private List<ShowGridData> myRepresentList;

	public List<FindAdvertisementBean> getAdvBean() {
		return AdvBean;
	}

	public void setAdvBean(List<FindAdvertisementBean> advBean) {
		AdvBean = advBean;
	}

	public List<ShowGridData> getMyRepresentList() {
		return myRepresentList;
	}

	public void setMyRepresentList(List<ShowGridData> myRepresentList) {
		this.myRepresentList = myRepresentList;
	}
	
	
}
