package com.example.zhou.zgtjhw.java_bean;

/**
 * One row of the order list: the same title, picture and price as an order's goods.
 */
public class DDXQ extends Dingdan {
}
