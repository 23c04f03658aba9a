/*
 * Response type adding only a serialVersionUID to what ResponseBean holds.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

public class ManWealthResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

}
