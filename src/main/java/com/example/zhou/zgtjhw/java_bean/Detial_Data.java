/*
 * Mutable holder for six string fields. They are filled by the six-argument constructor in
 * declaration order, or one by one through the setters. Every field, SP_price included, is kept as
 * a String, so any arithmetic on it needs parsing by the caller.
 */
package com.example.zhou.zgtjhw.java_bean;

public class Detial_Data {
      /**
       * These fields have no access modifier, so any class in the java_bean package can read and
       * write them directly, bypassing the getters and setters.
       */
      String SP_name;
      String SP_price;
      String SP_picter;
      String SP_jieshao;
      String SP_tw;
      String name;

    /**
     * Leaves all six fields null until they are set.
     */
    public Detial_Data() {
    }

    public Detial_Data(String SP_name, String SP_price, String SP_picter, String SP_jieshao, String SP_tw, String name) {
        this.SP_name = SP_name;
        this.SP_price = SP_price;
        this.SP_picter = SP_picter;
        this.SP_jieshao = SP_jieshao;
        this.SP_tw = SP_tw;
        this.name = name;
    }

    public String getSP_name() {
        return SP_name;
    }

    public void setSP_name(String SP_name) {
        this.SP_name = SP_name;
    }

    public String getSP_price() {
        return SP_price;
    }

    public void setSP_price(String SP_price) {
        this.SP_price = SP_price;
    }

    public String getSP_picter() {
        return SP_picter;
    }

    public void setSP_picter(String SP_picter) {
        this.SP_picter = SP_picter;
    }

    public String getSP_jieshao() {
        return SP_jieshao;
    }

    public void setSP_jieshao(String SP_jieshao) {
        this.SP_jieshao = SP_jieshao;
    }

    public String getSP_tw() {
        return SP_tw;
    }

    public void setSP_tw(String SP_tw) {
        this.SP_tw = SP_tw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
