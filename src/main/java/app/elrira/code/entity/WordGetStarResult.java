/*
 * Response wrapper whose data payload is a WordGetStarData; null until set.
 */
package app.elrira.code.entity;

public class WordGetStarResult extends ResultUtils
{
    public WordGetStarData getData()
    {
        return data;
    }

    public void setData(WordGetStarData data)
    {
        this.data = data;
    }

    private WordGetStarData data ;
}
