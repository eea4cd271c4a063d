/*
 * Result wrapper whose data is a ReadAloudNewData declared inside it, holding a help URL, a
 * finished count, and separate lists of ReadAloudEntity details and ReadAloudWordEntity words.
 */
package app.elrira.code.entity;

import java.util.List;

public class ReadAloudNewResult extends ResultUtils {

    private ReadAloudNewData data;

    public ReadAloudNewData getData() {
        return data;
    }

    public void setData(ReadAloudNewData data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to an enclosing
     * ReadAloudNewResult and must be created through one, as in result.new ReadAloudNewData().
     */
    public class ReadAloudNewData extends BaseBean {
        private String helpUrl;//帮助链接

        private  int finishDetailCount;//已完成数量

        private List<ReadAloudEntity> detailList;

        private List<ReadAloudWordEntity> wordList;

        public String getHelpUrl() {
            return helpUrl;
        }

        public void setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
        }

        public  int getFinishDetailCount() {
            return finishDetailCount;
        }

        public  void setFinishDetailCount(int finishDetailCount) {
            this.finishDetailCount = finishDetailCount;
        }

        public List<ReadAloudEntity> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<ReadAloudEntity> detailList) {
            this.detailList = detailList;
        }

        public List<ReadAloudWordEntity> getWordList() {
            return wordList;
        }

        public void setWordList(List<ReadAloudWordEntity> wordList) {
            this.wordList = wordList;
        }
    }
}
