/*
 * Holds one IdiomEntity as the data payload of a ResultUtils subclass.
 */
package app.elrira.code.entity;

public class IdiomEntityResult extends ResultUtils {
	private IdiomEntity data; //成语接龙的返回状态
	public IdiomEntity getData() {
		return data;
	}
	public void setData(IdiomEntity data) {
		this.data = data;
	}
	
	
}
