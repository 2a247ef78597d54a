/*
 * Holds one video column as an id and a display name, both stored as strings with plain getters
 * and setters.
 */
package com.obveria.gxjx.Entity;

/**
 * 视频栏目
 */
public class EntityVideoCate {
    private String t_id;
    private String t_name;

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getT_name() {
        return t_name;
    }

    public void setT_name(String t_name) {
        this.t_name = t_name;
    }
}
