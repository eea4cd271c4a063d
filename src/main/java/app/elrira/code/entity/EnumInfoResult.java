/*
 * Extends ResultUtils with a list of EnumInfo that the constructor sets to an empty list, so a new
 * instance returns non-null from getData.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class EnumInfoResult extends ResultUtils {

	private ArrayList<EnumInfo> data;

	public ArrayList<EnumInfo> getData() {
		return data;
	}
	  
	  public EnumInfoResult() {
		  data = new ArrayList<EnumInfo>();
	  }

	public void setData(ArrayList<EnumInfo> data) {
		this.data = data;
	}
}
