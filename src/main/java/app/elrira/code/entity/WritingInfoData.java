/*
 * Payload with a writing score and a remaining-tries count, both as Strings.
 */
package app.elrira.code.entity;

public class WritingInfoData extends BaseBean
{

	private String writingScore;// 得星
	private String remainCount;// 剩余次数
	/**
	 * Prints both fields quoted, for example WritingInfoData{writingScore='12', remainCount='1'};
	 * unset fields appear as 'null'.
	 */
	@Override
	public String toString()
	{
		return "WritingInfoData{" +
				"writingScore='" + writingScore + '\'' +
				", remainCount='" + remainCount + '\'' +
				'}';
	}

	public String getWritingScore()
	{
		return writingScore;
	}

	public void setWritingScore(String writingScore)
	{
		this.writingScore = writingScore;
	}

	/**
	 * Returned as a String, so callers parse it before counting.
	 */
	public String getRemainCount()
	{
		return remainCount;
	}

	public void setRemainCount(String remainCount)
	{
		this.remainCount = remainCount;
	}
}
