/*
 * Response bean holding three LabelResBean lists, each with a plain getter and setter. The class
 * does not link them, so nothing keeps allList consistent with femaleList and maleList. No field
 * has @Expose, unlike TagListResBean's list, so Gson fills these only when unannotated fields are
 * not excluded.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

/**
 * 开始选择页面的数据
 */
public class ChooseDataResBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	private List<LabelResBean> allList;
	private List<LabelResBean> femaleList;
	private List<LabelResBean> maleList;

	public List<LabelResBean> getAllList() {
		return allList;
	}

	public void setAllList(List<LabelResBean> allList) {
		this.allList = allList;
	}

	public List<LabelResBean> getFemaleList() {
		return femaleList;
	}

	public void setFemaleList(List<LabelResBean> femaleList) {
		this.femaleList = femaleList;
	}

	public List<LabelResBean> getMaleList() {
		return maleList;
	}

	public void setMaleList(List<LabelResBean> maleList) {
		this.maleList = maleList;
	}

}
