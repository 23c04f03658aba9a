package com.example.fastlegend.bean;

//找新和找红人列表的bean
public class ManNewListBean {

}
