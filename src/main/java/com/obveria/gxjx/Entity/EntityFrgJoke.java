/*
 * Holds one article record (a text joke, a funny image or a video) as it is parsed from a list
 * response. Every field is a String with a plain getter and setter, so counts and flags arrive and
 * stay as text. ActivityCollectList keeps a list of these records and copies the fields one by one
 * into Intent extras for ActivityComment, which parses the counts and checks the flags.
 */
package com.obveria.gxjx.Entity;

/**
 * 文章：段子、趣图、视频（type 1、2、3）
 */
public class EntityFrgJoke {
    /**
     * Article id. ActivityComment sends it with the like, collect, comment and comment-list
     * requests.
     */
    private String token_id;
    /**
     * "2" shows an image and "3" shows a video in ActivityComment; any other value, including
     * null, is shown as a text joke.
     */
    private String type;
    private String title;
    private String jokes;
    private String img_url;
    private String original_img_url;
    private String original_video_url;
    private String share_url;
    private String audit_pass_time;
    /**
     * Like, comment and share counts are kept as text; ActivityComment turns each into an int with
     * toInt, so a null or non-numeric value shows as 0.
     */
    private String zan_num;
    private String tzpl_num;
    private String fx_num;
    /**
     * The string "1" means the current user has already liked this article; any other value counts
     * as not liked.
     */
    private String liked;
    /**
     * The string "1" means the article is in the user's collection; ActivityComment later replaces
     * this with the server's answer.
     */
    private String collected;

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJokes() {
        return jokes;
    }

    public void setJokes(String jokes) {
        this.jokes = jokes;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getOriginal_img_url() {
        return original_img_url;
    }

    public void setOriginal_img_url(String original_img_url) {
        this.original_img_url = original_img_url;
    }

    public String getOriginal_video_url() {
        return original_video_url;
    }

    public void setOriginal_video_url(String original_video_url) {
        this.original_video_url = original_video_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getAudit_pass_time() {
        return audit_pass_time;
    }

    public void setAudit_pass_time(String audit_pass_time) {
        this.audit_pass_time = audit_pass_time;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getTzpl_num() {
        return tzpl_num;
    }

    public void setTzpl_num(String tzpl_num) {
        this.tzpl_num = tzpl_num;
    }

    public String getFx_num() {
        return fx_num;
    }

    public void setFx_num(String fx_num) {
        this.fx_num = fx_num;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }
}
