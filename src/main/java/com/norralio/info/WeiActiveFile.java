/*
 * Describes one image attached to an activity identified by weiActiveId, holding its URL, layer,
 * time, flag and pixel size. Every field except imgUrl, sysTime and flag is a primitive int and
 * reads 0 until set; flag is Integer and reads null. Width and height are only stored values and
 * are not read from the image itself.
 */
package com.norralio.info;

public class WeiActiveFile {

    private int id;// ID
    private int weiActiveId;// 活动ID
	private String imgUrl;// 路径
    private int layer;// 层级（0为首图，1第一层，2第二层...）
    private String sysTime;// 时间
    private Integer flag;  //是否有删除标志
    private int imgWidth; //图片宽
    private int imgHeight; //图片高

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeiActiveId() {
        return weiActiveId;
    }

    public void setWeiActiveId(int weiActiveId) {
        this.weiActiveId = weiActiveId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * The property name is sysTime, unlike systime in the other file records, so a mapper matching
     * by name treats them as different keys.
     */
    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    /**
     * Returns 0 when never set. For example, computing a ratio as 800 / getImgHeight() with an
     * unset height throws ArithmeticException in int division.
     */
    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
