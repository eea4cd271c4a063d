/*
 * Despite its name, a response wrapper extending ResultUtils whose data payload is a
 * WritingInfoData.
 */
package app.elrira.code.entity;

public class WritingInfo extends ResultUtils
{
    public WritingInfoData getData()
    {
        return data;
    }

    public void setData(WritingInfoData data)
    {
        this.data = data;
    }

    private WritingInfoData data ;
}
