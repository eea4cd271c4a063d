package app.elrira.code.entity;

public class PlanetListResult extends ResultUtils {
    private PlanetListResult.DataBean data;


    public PlanetListResult.DataBean getData() {
        return data;
    }


    public static class DataBean extends BaseBean {
        private String planets;


        public String getPlanets() {
            return planets;
        }
    }
}
