/*
 * Holds one file record for a topic comment, keyed by topicCommentId, with path, layer, flag and
 * time, and every field typed as String. Because layer and flag are text, comparing layers needs
 * parsing by the caller.
 */
package com.norralio.info;

public class TopicCommentFile {
    private String id;// ID
    private String topicCommentId;// 评论ID
    private String pathUrl;// 路径
    private String layer;// 层级（0为首图，1第一层，2第二层...）
    private String flag;// 状态
    private String systime;// 时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicCommentId() {
        return topicCommentId;
    }

    public void setTopicCommentId(String topicCommentId) {
        this.topicCommentId = topicCommentId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getLayer() {
        return layer;
    }

    /**
     * The layer is stored as text, so string ordering puts "10" before "2"; parse it to a number
     * before sorting.
     */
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
