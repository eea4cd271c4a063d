/*
 * A ResultUtils response carrying one ChipEntity payload, with an ORMLite table name attached to
 * the class.
 */
package app.elrira.code.entity;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chip")
public class ChipEntityResult extends ResultUtils{
	private ChipEntity data;

	public ChipEntity getData() {
		return data;
	}

	public void setData(ChipEntity data) {
		this.data = data;
	}

	
}
