/*
 * Result wrapper carrying one ReadAloudData as data, null until setData is called.
 */
package app.elrira.code.entity;

public class ReadAloudResult extends ResultUtils{
	
  private ReadAloudData data;

public ReadAloudData getData() {
	return data;
}

public void setData(ReadAloudData data) {
	this.data = data;
}
}
