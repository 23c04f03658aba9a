/*
 * Response bean holding one ShowGridData list under representList. The getter returns the stored
 * list itself, so changes made through it alter this bean.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

/**
 * 代言人大赛
 */
public class DaiYanResBean extends ResponseBean{

	private static final long serialVersionUID = 1L;
	private List<ShowGridData> representList;
	public List<ShowGridData> getRepresentList() {
		return representList;
	}
	public void setRepresentList(List<ShowGridData> representList) {
		this.representList = representList;
	}
	

	
}
