/*
 * Holds one featured column as an id and a display name, both stored as strings with plain getters
 * and setters.
 */
package com.obveria.gxjx.Entity;

/**
 * 精选栏目
 */
public class EntityMainCate {
    private String c_id;
    private String c_name;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}
