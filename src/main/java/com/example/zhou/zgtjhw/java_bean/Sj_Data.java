package com.example.zhou.zgtjhw.java_bean;

/**
 * Element type of a list that Home_fragment declares and never fills.
 */
public class Sj_Data {
}
