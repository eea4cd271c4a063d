/*
 * Adds a CityEntity list, data, to ResultUtils. Nothing here assigns it.
 */
package app.elrira.code.entity;

import java.util.List;

public class CityEntityResults extends ResultUtils {
    private List<CityEntity> data;


    public List<CityEntity> getData() {
        return data;
    }
}
