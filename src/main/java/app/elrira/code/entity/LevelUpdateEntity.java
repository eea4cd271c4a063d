/*
 * Reports a level change as a flag, a level number and a list of LevelUpdateHintEntity entries.
 * The class extends ResultUtils itself, and LevelUpdateEntityResults nests it as the data of
 * another ResultUtils.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class LevelUpdateEntity extends ResultUtils {
    /**
     * Primitive fields read false and 0 until set.
     */
    private boolean levelFlag;
    private int level;
    private ArrayList<LevelUpdateHintEntity> upgradebigBags;

    public boolean isLevelFlag() {
        return levelFlag;
    }

    public void setLevelFlag(boolean levelFlag) {
        this.levelFlag = levelFlag;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<LevelUpdateHintEntity> getUpgradebigBags() {
        return upgradebigBags;
    }

    public void setUpgradebigBags(ArrayList<LevelUpdateHintEntity> upgradebigBags) {
        this.upgradebigBags = upgradebigBags;
    }
}
