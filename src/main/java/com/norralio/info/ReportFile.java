/*
 * Holds one file record linked to a report through reportId, with a path, layer number, status
 * flag and time string, each with a plain getter and setter. id and reportId are primitive ints
 * and read 0 before being set, whereas layer and flag are Integer and read null.
 */
package com.norralio.info;

public class ReportFile {
    private int id;// ID
    private int reportId;// 问卷ID
    private String pathUrl;// 路径
    private Integer layer;// 层级（0为首图，1第一层，2第二层...）
    private Integer flag;// 状态
    private String systime;// 时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    /**
     * Returns null when never set, so unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getLayer() {
        return layer;
    }

    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

}
