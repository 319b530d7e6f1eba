/*
 * Mutable holder for three private string fields, set together by the constructor in the order
 * name, phone, DD_urse_dizhi, or singly through the setters. The phone value is a String, so
 * leading zeros or separators are kept exactly as given.
 */
package com.example.zhou.zgtjhw.java_bean;

public class DiZhi_data
{
    private String DD_urse_name;
    private String DD_urse_phone;
    private String DD_urse_dizhi;

    /**
     * Leaves all three fields null.
     */
    public DiZhi_data()
    {
    }

    public DiZhi_data(String DD_urse_name, String DD_urse_phone, String DD_urse_dizhi)
    {
        this.DD_urse_name = DD_urse_name;
        this.DD_urse_phone = DD_urse_phone;
        this.DD_urse_dizhi = DD_urse_dizhi;
    }

    public String getDD_urse_name()
    {
        return DD_urse_name;
    }

    public void setDD_urse_name(String DD_urse_name)
    {
        this.DD_urse_name = DD_urse_name;
    }

    public String getDD_urse_phone()
    {
        return DD_urse_phone;
    }

    public void setDD_urse_phone(String DD_urse_phone)
    {
        this.DD_urse_phone = DD_urse_phone;
    }

    public String getDD_urse_dizhi()
    {
        return DD_urse_dizhi;
    }

    public void setDD_urse_dizhi(String DD_urse_dizhi)
    {
        this.DD_urse_dizhi = DD_urse_dizhi;
    }
}
