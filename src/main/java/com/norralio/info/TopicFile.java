/*
 * Holds one file record keyed by topicId, with an extra isImage marker beside path, layer, flag
 * and time. All seven fields are Strings with plain accessors.
 */
package com.norralio.info;

public class TopicFile {
    private String id;// ID
    private String topicId;// Topic ID
    private String isImage;// 是否为图片
    private String pathUrl;// 路径
    private String layer;// 层级（0为首图，1第一层，2第二层...）
    private String flag;// 状态
    private String systime;// 时间

    /**
     * isImage is text, so callers decide which string values count as an image; the value is
     * stored and returned unchecked.
     */
    public String getIsImage() { return isImage; }

    public void setIsImage(String isImage) { this.isImage = isImage; }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    /**
     * Like the other fields, layer comes back as a String and needs parsing before numeric
     * comparison.
     */
    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

}
