package com.example.zhou.zgtjhw.java_bean;

/**
 * One item of the home screen's rm row and grid; rm_img is the full picture URL.
 */
public class Home_rm {
    private String id;
    private String rm_img;
    private String rm_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRm_img() {
        return rm_img;
    }

    public void setRm_img(String rm_img) {
        this.rm_img = rm_img;
    }

    public String getRm_name() {
        return rm_name;
    }

    public void setRm_name(String rm_name) {
        this.rm_name = rm_name;
    }
}
