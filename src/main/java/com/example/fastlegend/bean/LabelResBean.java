/*
 * An id and name pair with getters only; with no setters, both stay null unless filled
 * reflectively.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 标签
 */
public class LabelResBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
