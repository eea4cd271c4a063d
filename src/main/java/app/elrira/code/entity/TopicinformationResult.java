/*
 * Response wrapper whose data payload is a list of Topicinformation entries.
 */
package app.elrira.code.entity;

import java.util.ArrayList;
import java.util.List;

public class TopicinformationResult extends ResultUtils{
	
	public List<Topicinformation> getData() {
		return data;
	}

	public void setData(List<Topicinformation> data) {
		this.data = data;
	}

	/**
	 * Starts as an empty ArrayList, so getData returns an empty list rather than null before any
	 * setData call.
	 */
	private List<Topicinformation> data = new ArrayList<Topicinformation>();

}
