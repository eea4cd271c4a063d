/*
 * Wraps a GetStarData payload in a ResultUtils subclass and exposes it through a plain getter and
 * setter pair.
 */
package app.elrira.code.entity;

public class GetStarResult extends ResultUtils {

    private GetStarData data;

    public GetStarData getData() {
        return data;
    }

    public void setData(GetStarData data) {
        this.data = data;
    }
}
