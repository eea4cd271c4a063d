/*
 * Bean pairing one BookRankEntity with a list of ClassmateBookListEntity entries; the two are
 * independent fields that read null until set, and the list may also be empty.
 */
package app.elrira.code.entity;

import java.util.List;

public class RecomentInfoEntity extends BaseBean{

    private BookRankEntity bookRank;
    private List<ClassmateBookListEntity> classmateBookList;

    public BookRankEntity getBookRank() {
        return bookRank;
    }

    public void setBookRank(BookRankEntity bookRank) {
        this.bookRank = bookRank;
    }

    public List<ClassmateBookListEntity> getClassmateBookList() {
        return classmateBookList;
    }

    public void setClassmateBookList(List<ClassmateBookListEntity> classmateBookList) {
        this.classmateBookList = classmateBookList;
    }
}
