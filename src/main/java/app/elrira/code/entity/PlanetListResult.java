/*
 * A ResultUtils whose data holds a list of PlanetsBean entries, each carrying only an integer
 * planet type.
 */
package app.elrira.code.entity;

import java.util.List;

public class PlanetListResult extends ResultUtils {
    private PlanetListResult.DataBean data;


    public PlanetListResult.DataBean getData() {
        return data;
    }


    public static class DataBean extends BaseBean {
        private List<PlanetsBean> planets;


        public List<PlanetsBean> getPlanets() {
            return planets;
        }


        public static class PlanetsBean extends BaseBean {
            /**
             * Defaults to 0 when absent, so a missing type reads the same as type 0.
             */
            private int planetType;


            public int getPlanetType() {
                return planetType;
            }
        }
    }
}
