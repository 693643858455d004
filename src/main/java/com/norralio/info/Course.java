/*
 * A course as read from the server, with getters only, so every value comes from outside rather
 * than from setters. courseFile lists its video files as ArticleFile entries, the same type
 * articles use. id is a plain int, and the start and end times are kept as text.
 */
package com.norralio.info;

import java.util.List;

/**
 * A course; courseFile holds its videos.
 */
public class Course {

	private List<ArticleFile> courseFile;
	private String courseName;
	private String coursePic;
	private String courseTypeName;
	private String description;
	private String endTime;
	private int id;
	private String lecturerName;
	private String startTime;

	public List<ArticleFile> getCourseFile() {
		return courseFile;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCoursePic() {
		return coursePic;
	}

	public String getCourseTypeName() {
		return courseTypeName;
	}

	public String getDescription() {
		return description;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public String getLecturerName() {
		return lecturerName;
	}

	public String getStartTime() {
		return startTime;
	}
}
