/*
 * Holds one player's record as eight strings (id, avatar, name, writing score, school name, two
 * picture values and a degree), each with a plain getter and setter. toString joins all eight into
 * a single MatchPlayerData{...} line.
 */
package app.elrira.code.entity;

public class MatchPlayerData extends BaseBean {
    private String id;
    private String avatar;
    private String name;
    /**
     * A String, not a number, so any comparison or arithmetic on the score needs the caller to
     * parse it first; empty or non-numeric text is kept as given.
     */
    private String writingScore;
    private String schoolName;
    private String writingPicSmall;
    private String writingPic;
    private String degree;

    @Override
    public String toString() {
        return "MatchPlayerData{" +
                "id='" + id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", writingScore='" + writingScore + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", writingPicSmall='" + writingPicSmall + '\'' +
                ", writingPic='" + writingPic + '\'' +
                ", degree='" + degree + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWritingScore() {
        return writingScore;
    }

    public void setWritingScore(String writingScore) {
        this.writingScore = writingScore;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getWritingPicSmall() {
        return writingPicSmall;
    }

    public void setWritingPicSmall(String writingPicSmall) {
        this.writingPicSmall = writingPicSmall;
    }

    public String getWritingPic() {
        return writingPic;
    }

    public void setWritingPic(String writingPic) {
        this.writingPic = writingPic;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}
