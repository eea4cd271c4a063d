/*
 * Result object whose only own field, finished, is an int that defaults to 0 until set.
 */
package app.elrira.code.entity;

public class NewerTaskFinishEntity extends ResultUtils{

	private  int finished;

	public  void setFinished(int finished) {
		this.finished = finished;
	}

	
	public  int getFinished() {
		return finished;

	}
}
