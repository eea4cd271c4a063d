/*
 * Result wrapper carrying one PuzzleEntity as data, null until setData is called.
 */
package app.elrira.code.entity;

public class PuzzleResult extends ResultUtils{
 private PuzzleEntity data;

	public PuzzleEntity getData() {
		return data;
	}

	public void setData(PuzzleEntity data) {
		this.data = data;
	}
	
}
