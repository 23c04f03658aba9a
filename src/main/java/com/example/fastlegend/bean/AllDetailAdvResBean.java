/*
 * Response bean wrapping one list of FindAdvertisementBean entries. repList has no @Expose, so
 * Gson fills it only when unannotated fields are not excluded.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class AllDetailAdvResBean extends ResponseBean{

	private static final long serialVersionUID = 1L;
	
	private List<FindAdvertisementBean> repList;

	public List<FindAdvertisementBean> getRepList() {
		return repList;
	}

	public void setRepList(List<FindAdvertisementBean> repList) {
		this.repList = repList;
	}

}
