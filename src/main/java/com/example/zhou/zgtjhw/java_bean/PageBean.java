package com.example.zhou.zgtjhw.java_bean;

/**
 * One banner page: its goods id and, under name, the full picture URL.
 */
public class PageBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
