/*
 * Mutable holder with the same three string fields as Classify. They are set together by the
 * constructor, in the order image, name, id, or singly through the setters.
 */
package com.example.zhou.zgtjhw.java_bean;

public class Classify1_List {
    private String classfy1_img;
    private String classfy1_name;
    private String id;

    /**
     * Leaves every field null, so callers reading through the getters before any setter runs get
     * null back.
     */
    public Classify1_List() {
    }

    public Classify1_List(String classfy1_img, String classfy1_name, String id) {
        this.classfy1_img = classfy1_img;
        this.classfy1_name = classfy1_name;
        this.id = id;
    }

    public String getClassfy1_img() {
        return classfy1_img;
    }

    public void setClassfy1_img(String classfy1_img) {
        this.classfy1_img = classfy1_img;
    }

    public String getClassfy1_name() {
        return classfy1_name;
    }

    public void setClassfy1_name(String classfy1_name) {
        this.classfy1_name = classfy1_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
