package com.example.zhou.zgtjhw.java_bean;

/**
 * One category of the left list on the category screen.
 */
public class Classify_List {
    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
