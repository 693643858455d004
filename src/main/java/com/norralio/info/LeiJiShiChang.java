/*
 * Mutable bean of five fields exposed through plain getters and setters without checks.
 */
package com.norralio.info;

public class LeiJiShiChang {

	/**
	 * id and zmid are typed Object, so callers must cast when reading them, and a wrong cast fails
	 * at runtime with ClassCastException.
	 */
	private Object id;
	private int mid;
	private Object zmid;
	private int fenshu;
	private double bchdsc;

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public Object getZmid() {
		return zmid;
	}

	public void setZmid(Object zmid) {
		this.zmid = zmid;
	}

	public int getFenshu() {
		return fenshu;
	}

	public void setFenshu(int fenshu) {
		this.fenshu = fenshu;
	}

	public double getBchdsc() {
		return bchdsc;
	}

	public void setBchdsc(double bchdsc) {
		this.bchdsc = bchdsc;
	}
}
