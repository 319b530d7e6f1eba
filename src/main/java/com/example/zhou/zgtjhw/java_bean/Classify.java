/*
 * Mutable data holder for three string fields: an image value, a name value and an id. All three
 * can be set at once through the three-argument constructor, in the order image, name, id, or one
 * at a time through the setters.
 */
package com.example.zhou.zgtjhw.java_bean;

public class Classify
{
    private String classfy1_img;
    private String classfy1_name;
    private String id;

    /**
     * The no-argument constructor leaves all three fields null until the setters fill them.
     */
    public Classify()
    {
    }

    public Classify(String classfy1_img, String classfy1_name, String id)
    {
        this.classfy1_img = classfy1_img;
        this.classfy1_name = classfy1_name;
        this.id = id;
    }

    public String getClassfy1_img()
    {
        return classfy1_img;
    }

    public void setClassfy1_img(String classfy1_img)
    {
        this.classfy1_img = classfy1_img;
    }

    public String getClassfy1_name()
    {
        return classfy1_name;
    }

    public void setClassfy1_name(String classfy1_name)
    {
        this.classfy1_name = classfy1_name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
