package com.example.zhou.zgtjhw.java_bean;

/**
 * One item of the home screen's horizontal jr row; img is the full picture URL.
 */
public class Home_jr {
    private String id;
    private String img;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
