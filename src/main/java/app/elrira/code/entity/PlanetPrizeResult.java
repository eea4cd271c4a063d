/*
 * Models a planet prize reply as nested beans that can only be read: the result's data holds a
 * prize flag and a student planet, and the student planet holds a title and a planet with a
 * description. Callers walk from data to studentPlanet to planet. Nothing here assigns these
 * fields, so any level may be null and needs a check before the next step.
 */
package app.elrira.code.entity;

public class PlanetPrizeResult extends ResultUtils {
    private PlanetPrizeData data;

    public PlanetPrizeData getData() {
        return data;
    }

    /** prize "1" when a planet was won, with the planet the pupil got. */
    public static class PlanetPrizeData extends BaseBean {
        private String prize;
        private PlanetPrizeStudentPlanet studentPlanet;

        public String getPrize() {
            return prize;
        }

        public PlanetPrizeStudentPlanet getStudentPlanet() {
            return studentPlanet;
        }
    }

    /**
     * Links the planet's title to the planet record that carries the description.
     */
    public static class PlanetPrizeStudentPlanet extends BaseBean {
        private String planetTitle;
        private PlanetPrizePlanet planet;

        public String getPlanetTitle() {
            return planetTitle;
        }

        public PlanetPrizePlanet getPlanet() {
            return planet;
        }
    }

    public static class PlanetPrizePlanet extends BaseBean {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
