/*
 * Holds the label, icon, package name and class name that describe one app entry. The values are
 * set either through the four-argument constructor or through the setters.
 */
package com.pelnoria.reader.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
	/**
	 * The fields have package access, so other classes in this package can read them directly and
	 * skip the getters.
	 */
	String label;
	Drawable icon;
	String packageName;
	String className;
	
	public AppInfo() {
		super();
	}

	/**
	 * The argument order differs from the field order, so callers must pass the package name first
	 * and the label third.
	 */
	public AppInfo(String packageName, Drawable icon, String label, String className) {
		super();
		this.packageName = packageName;
		this.icon = icon;
		this.label = label;
		this.className = className;
	}
		
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	

}
