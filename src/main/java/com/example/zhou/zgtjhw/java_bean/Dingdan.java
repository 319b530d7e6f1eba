package com.example.zhou.zgtjhw.java_bean;

/**
 * The goods of an order: its title, full picture URL and price as text.
 */
public class Dingdan {
    private String name;
    private String picture;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
