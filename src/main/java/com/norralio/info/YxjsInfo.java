/*
 * Holds one lecturer record with getters only; nothing here assigns the fields, so they are filled
 * from outside, as in ZycjFragment, which reads getAchievement() from a server response.
 */
package com.norralio.info;

/**
 * A lecturer.
 */
public class YxjsInfo {

	private String achievement;
	private String courseTypeName;
	private String graduatedSchool;
	private String headpic;
	private int id;
	private String name;

	public String getAchievement() {
		return achievement;
	}

	public String getCourseTypeName() {
		return courseTypeName;
	}

	public String getGraduatedSchool() {
		return graduatedSchool;
	}

	public String getHeadpic() {
		return headpic;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
