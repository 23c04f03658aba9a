/*
 * Response bean carrying a list of labels in addition to the inherited ResponseBean data. @Expose
 * keeps tagList when Gson excludes unannotated fields.
 */
package com.example.fastlegend.base;

import com.example.fastlegend.bean.LabelResBean;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 标签数组的响应.
 */
public class TagListResBean extends ResponseBean{

    private static final long serialVersionUID = 1L;
    
	@Expose
	private List<LabelResBean> tagList;

	public List<LabelResBean> getTagList() {
		return tagList;
	}

	public void setTagList(List<LabelResBean> tagList) {
		this.tagList = tagList;
	}
	

}
