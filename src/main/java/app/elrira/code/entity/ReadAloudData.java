/*
 * Serializable holder for read-aloud data: a finished detail count, a bit rate and a speed as
 * ints, plus a list of ReadAloudEntity items.
 */
package app.elrira.code.entity;

import java.io.Serializable;
import java.util.List;

public class ReadAloudData  implements Serializable{
	private  int finishDetailCount;

	public  int getFinishDetailCount() {
		return finishDetailCount;
	}

	public  void setFinishDetailCount(int finishDetailCount) {
		this.finishDetailCount = finishDetailCount;
	}
	
	private  int bitRate;
	public  int getBitRate() {
		return bitRate;
	}
	public  void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}
	private  int speed;
	public  int getSpeed() {
		return speed;
	}
	public  void setSpeed(int speed) {
		this.speed = speed;
	}
	/**
	 * Java serialization writes this list along with the object, so serializing succeeds only when
	 * the list and its elements are serializable too.
	 */
	private List<ReadAloudEntity> list;

	public List<ReadAloudEntity> getList() {
		return list;
	}

	public void setList(List<ReadAloudEntity> list) {
		this.list = list;
	}
}
