package com.example.zhou.zgtjhw.java_bean;

/**
 * One goods row of the cart, the favourites and the search results; rich is the price as text.
 */
public class shoping_data {
    private String id;
    private String shop_name;
    private String rich;
    private String shop_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }
}
