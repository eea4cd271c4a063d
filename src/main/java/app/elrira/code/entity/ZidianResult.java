/*
 * Response wrapper whose data payload is a ZidianEntity; null until set.
 */
package app.elrira.code.entity;

public class ZidianResult extends ResultUtils
{
	
	private ZidianEntity data;

	public ZidianEntity getData()
	{
		return data;
	}

	public void setData(ZidianEntity data)
	{
		this.data = data;
	}
}
