/*
 * Extends ResultUtils with a single int payload that reads 0 until set.
 */
package app.elrira.code.entity;

public class DataIntegerEntity extends ResultUtils {

  int data;

  public int getData() {
    return data;
  }

  public void setData(int data) {
    this.data = data;
  }

}
