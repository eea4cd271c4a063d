/*
 * Plain holder for an int id, a name, a path and a date string, with one getter and one setter for
 * each field and no checks.
 */
package com.pelnoria.reader.model;

public class LibraryItem {
	private int id;
	
	private String name;
	
	private String path;
	
	/**
	 * Kept as free text, so no date format is enforced here.
	 */
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
