/*
 * Holds only an image string, read through getImage; it is null when absent.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 广告栏里的一条广告
 */
public class FindAdvertisementBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image;

	public String getImage() {
		return image;
	}
}
