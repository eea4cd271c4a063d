/*
 * Holds a key type, a key string and an output path behind getters and setters. The fields are
 * package-private, and KeyType is a boxed Integer that stays null until set.
 */
package app.elrira.code.entity;

/**
 * 许可证信息
 */
public class LicenseInfo {

    /**
     * 加密类型
     */
    Integer KeyType;
    /**
     * 加密密钥
     */
    String Keys;
    String OutPath;

    public String getOutPath() {
        return OutPath;
    }

    /**
     * The parameter outPath differs from the field OutPath only in case, so the assignment needs
     * no this qualifier; the other setters follow the same pattern.
     */
    public void setOutPath(String outPath) {
        OutPath = outPath;
    }


    public Integer getKeyType() {
        return KeyType;
    }

    public void setKeyType(Integer keyType) {
        KeyType = keyType;
    }

    public String getKeys() {
        return Keys;
    }

    public void setKeys(String keys) {
        Keys = keys;
    }

}
