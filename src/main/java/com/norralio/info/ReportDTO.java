/*
 * Write-only report request with content, attached ReportFile entries, an int reportType, the
 * reported topicId and the userId. topicId and userId are boxed, so they stay null until set,
 * while reportType defaults to 0.
 */
package com.norralio.info;

import java.util.List;

/**
 * A report of a topic.
 */
public class ReportDTO {

	private String content;
	private List<ReportFile> fileList;
	private int reportType;
	private Integer topicId;
	private Long userId;

	public void setContent(String content) {
		this.content = content;
	}

	public void setFileList(List<ReportFile> fileList) {
		this.fileList = fileList;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public void setTopicId(Integer topicId) {
		this.topicId = topicId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
