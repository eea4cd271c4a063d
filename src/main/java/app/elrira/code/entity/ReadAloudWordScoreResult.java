/*
 * Holds the outcome of a read-aloud scoring request. The ResultUtils envelope supplies code, msg
 * and timestamp, and its data field carries one ReadAloudWordScoreData. That data bundles the
 * overall score, level and timing with three collections: per-word entries in wordList,
 * per-passage entries in detailList, and plain sound URL strings in soundUrlList.
 * ReadAloudWrongData pairs one text entry with one word entry. Every type here is a plain getter
 * and setter bean with no logic, so each getter returns whatever was last set, or null (0 for the
 * int fields) when nothing was.
 */
package app.elrira.code.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The status fields code, msg and timestamp are inherited from ResultUtils, while data stays null
 * until setData runs, so code reading data after a failed request has to be ready for null.
 */
public class ReadAloudWordScoreResult extends ResultUtils {
    private ReadAloudWordScoreData data;

    /**
     * Returns the held reference itself rather than a copy, so edits made through it are seen by
     * everyone holding this result.
     */
    public ReadAloudWordScoreData getData() {
        return data;
    }

    public void setData(ReadAloudWordScoreData data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to an enclosing
     * ReadAloudWordScoreResult, so creating one outside an instance method of the outer class
     * takes the form outer.new ReadAloudWordScoreData().
     */
    public class ReadAloudWordScoreData implements Serializable {
        private String shareUrl;
        /**
         * level is a primitive int, so it reads 0 when never set, unlike the String fields which
         * read null; an unset level cannot be told apart from an explicit 0.
         */
        private int level;
        private String levelName;
        /**
         * score, scoreRate and useTime are kept as text, not numbers, so any arithmetic or
         * ordering needs parsing first, and parsing a null or non-numeric value throws.
         */
        private String score;
        /**
         * Single nested GoodHonorEntity; null when the honor part is absent, so
         * getGoodHonor().getRanking() needs a null check first.
         */
        private GoodHonorEntity goodHonor;
        private String chapterName;
        private String useTime;
        /**
         * isRemark and state are flags held as strings; this class fixes no set of allowed values
         * and compares nothing.
         */
        private String isRemark;
        private String id;
        private String state;
        private String scoreRate;
        /**
         * wordList and detailList may each be null or empty. Nothing here keeps their sizes or
         * order in step with each other or with soundUrlList, so indexing one list by another's
         * position is not backed by this class.
         */
        private List<ReadAloudWordEntity> wordList;
        private List<ReadAloudTextEntity> detailList;
        private List<String> soundUrlList;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public GoodHonorEntity getGoodHonor() {
            return goodHonor;
        }

        public void setGoodHonor(GoodHonorEntity goodHonor) {
            this.goodHonor = goodHonor;
        }

        public String getIsRemark() {
            return isRemark;
        }

        public void setIsRemark(String isRemark) {
            this.isRemark = isRemark;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(String scoreRate) {
            this.scoreRate = scoreRate;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public List<String> getSoundUrlList() {
            return soundUrlList;
        }

        public void setSoundUrlList(List<String> soundUrlList) {
            this.soundUrlList = soundUrlList;
        }

        public List<ReadAloudWordEntity> getWordList() {
            return wordList;
        }

        public void setWordList(List<ReadAloudWordEntity> wordList) {
            this.wordList = wordList;
        }

        public List<ReadAloudTextEntity> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<ReadAloudTextEntity> detailList) {
            this.detailList = detailList;
        }
    }

    /**
     * Non-static inner class holding only a ranking string; it is reached through the goodHonor
     * field of the data object.
     */
    public class GoodHonorEntity implements Serializable {
        private String ranking;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }
    }

    /**
     * One scored word, as held in wordList. It repeats the level, levelName, score and useTime
     * shape of the overall data. It also carries the word's display fields (pinyin, structure,
     * radicals, stroke number and order, picture) and two separate audio links, soundUrl and
     * userSoundUrl.
     */
    public class ReadAloudWordEntity implements Serializable {
        private int level;
        private String levelName;
        private String score;
        private String wordId;
        private String word;
        private String wordNo;
        private String picUrl;
        private String picType;
        private String pinyin;
        private String struct;
        private String radicals;
        /**
         * Stroke count is stored as text, so "12" has to be parsed before it can be compared or
         * summed.
         */
        private String strokeNumber;
        private String strokeOrder;
        private String words;
        private String soundUrl;
        private String taskReadId;
        private String useTime;
        /**
         * One declaration line still creates four separate private String fields, each with its
         * own getter and setter below.
         */
        private String no, readWordId, wordUserId, userSoundUrl;

        /**
         * soundUrl and userSoundUrl are independent fields; setting one leaves the other unchanged
         * and possibly null.
         */
        public String getSoundUrl() {
            return soundUrl;
        }

        public void setSoundUrl(String soundUrl) {
            this.soundUrl = soundUrl;
        }

        public String getReadWordId() {
            return readWordId;
        }

        public void setReadWordId(String readWordId) {
            this.readWordId = readWordId;
        }

        public String getWordUserId() {
            return wordUserId;
        }

        public void setWordUserId(String wordUserId) {
            this.wordUserId = wordUserId;
        }

        public String getWordId() {
            return wordId;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getWordNo() {
            return wordNo;
        }

        public void setWordNo(String wordNo) {
            this.wordNo = wordNo;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicType() {
            return picType;
        }

        public void setPicType(String picType) {
            this.picType = picType;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getStruct() {
            return struct;
        }

        public void setStruct(String struct) {
            this.struct = struct;
        }

        public String getRadicals() {
            return radicals;
        }

        public void setRadicals(String radicals) {
            this.radicals = radicals;
        }

        public String getStrokeNumber() {
            return strokeNumber;
        }

        public void setStrokeNumber(String strokeNumber) {
            this.strokeNumber = strokeNumber;
        }

        public String getStrokeOrder() {
            return strokeOrder;
        }

        public void setStrokeOrder(String strokeOrder) {
            this.strokeOrder = strokeOrder;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getTaskReadId() {
            return taskReadId;
        }

        public void setTaskReadId(String taskReadId) {
            this.taskReadId = taskReadId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        /**
         * Primitive int again, so a word with no level reads 0.
         */
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getUserSoundUrl() {
            return userSoundUrl;
        }

        public void setUserSoundUrl(String userSoundUrl) {
            this.userSoundUrl = userSoundUrl;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }

    /**
     * One scored passage, as held in detailList. Besides the overall score it holds four
     * sub-scores (fluency, integrity, phone, tone), each with a matching grade string, plus a
     * colorTab value, and all of these stay unparsed strings.
     */
    public class ReadAloudTextEntity implements Serializable {
        private int level;
        private String levelName;
        private String score;
        private String useTime;
        private String taskReadId;
        /**
         * Each xxxScore below has a matching xxxGrade field; the two are set independently, so
         * nothing here keeps a grade consistent with its score.
         */
        private String fluencyScore;
        private String integrityScore;
        private String phoneScore;
        private String toneScore;
        /**
         * detailId, detailUserId, detailNo and readDetailId are separate identifiers that the
         * class neither checks nor links together.
         */
        private String detailId;
        private String detailUserId;
        private String detailNo;
        private String readDetailId;
        private String userSoundUrl;
        private String no;
        private String fluencyGrade; //流畅度分数评级
        private String integrityGrade; //完整度分数评级
        private String phoneGrade; //语音分数评级
        private String toneGrade; //声调分数评级
        private String colorTab; //背景参考色值


        public String getFluencyGrade() {
            return fluencyGrade;
        }

        public void setFluencyGrade(String fluencyGrade) {
            this.fluencyGrade = fluencyGrade;
        }

        public String getIntegrityGrade() {
            return integrityGrade;
        }

        public void setIntegrityGrade(String integrityGrade) {
            this.integrityGrade = integrityGrade;
        }

        public String getPhoneGrade() {
            return phoneGrade;
        }

        public void setPhoneGrade(String phoneGrade) {
            this.phoneGrade = phoneGrade;
        }

        public String getToneGrade() {
            return toneGrade;
        }

        public void setToneGrade(String toneGrade) {
            this.toneGrade = toneGrade;
        }

        public String getColorTab() {
            return colorTab;
        }

        public void setColorTab(String colorTab) {
            this.colorTab = colorTab;
        }

        public String getTaskReadId() {
            return taskReadId;
        }

        public void setTaskReadId(String taskReadId) {
            this.taskReadId = taskReadId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getUserSoundUrl() {
            return userSoundUrl;
        }

        public void setUserSoundUrl(String userSoundUrl) {
            this.userSoundUrl = userSoundUrl;
        }

        public String getReadDetailId() {
            return readDetailId;
        }

        public void setReadDetailId(String readDetailId) {
            this.readDetailId = readDetailId;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getDetailUserId() {
            return detailUserId;
        }

        public void setDetailUserId(String detailUserId) {
            this.detailUserId = detailUserId;
        }

        public String getDetailNo() {
            return detailNo;
        }

        public void setDetailNo(String detailNo) {
            this.detailNo = detailNo;
        }

        public String getFluencyScore() {
            return fluencyScore;
        }

        public void setFluencyScore(String fluencyScore) {
            this.fluencyScore = fluencyScore;
        }

        public String getIntegrityScore() {
            return integrityScore;
        }

        public void setIntegrityScore(String integrityScore) {
            this.integrityScore = integrityScore;
        }

        public String getPhoneScore() {
            return phoneScore;
        }

        public void setPhoneScore(String phoneScore) {
            this.phoneScore = phoneScore;
        }

        public String getToneScore() {
            return toneScore;
        }

        public void setToneScore(String toneScore) {
            this.toneScore = toneScore;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }

    /**
     * The only static nested class in this file, so plain new works without an outer instance.
     * Both fields start null, and nothing stops setting both or neither, so a reader has to check
     * which one is present before use.
     */
    public static class ReadAloudWrongData implements Serializable {
        private ReadAloudTextEntity textEntity;
        private ReadAloudWordEntity wordEntity;

        public ReadAloudWordEntity getWordEntity() {
            return wordEntity;
        }

        public void setWordEntity(ReadAloudWordEntity wordEntity) {
            this.wordEntity = wordEntity;
        }

        public ReadAloudTextEntity getTextEntity() {
            return textEntity;
        }

        public void setTextEntity(ReadAloudTextEntity textEntity) {
            this.textEntity = textEntity;
        }
    }
}
