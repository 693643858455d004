/*
 * Write-only sign-up request carrying a course id and a boxed user id.
 */
package com.norralio.info;

/**
 * Sign-up request for a course.
 */
public class CourseSignUp {

	private int courseId;
	private Long userId;

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
