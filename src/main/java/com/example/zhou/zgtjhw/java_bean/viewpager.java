/*
 * Pair of package-private strings, set only by the constructor; with no accessors, only
 * same-package code reads them.
 */
package com.example.zhou.zgtjhw.java_bean;

public class viewpager
{
    String picture_id;
    String picture_url;

    public viewpager(String picture_id, String picture_url) {
        this.picture_id = picture_id;
        this.picture_url = picture_url;
    }
}
