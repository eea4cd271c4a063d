/*
 * Carries one ApplyClassInfo as data, null until one is stored.
 */
package app.elrira.code.entity;

public class ApplyClassInfoResult extends ResultUtils {
	private ApplyClassInfo data;
	
	public void setData(ApplyClassInfo data){
		this.data = data;
	}
	
	public ApplyClassInfo getData(){
		return data;
	}
}
