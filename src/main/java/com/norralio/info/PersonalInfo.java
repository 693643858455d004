package com.norralio.info;

/**
 * Totals of the user: hours, points and star level.
 */
public class PersonalInfo {

	private String ljhdsc;
	private String ljjifen;
	private String star_level;

	public String getLjhdsc() {
		return ljhdsc;
	}

	public String getLjjifen() {
		return ljjifen;
	}

	public String getStar_level() {
		return star_level;
	}
}
