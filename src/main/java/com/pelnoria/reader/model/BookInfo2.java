/*
 * Carries one book row between BookDao and the rest of the app. Times, size and progress are kept
 * as the strings stored in the database, with no parsing or format check. Ids are numeric: BookDao
 * parses the book_id and book_category_id columns with Integer.parseInt before setting them.
 * Objects read from the favorites table fill only name, path, add time and size.
 */
package com.pelnoria.reader.model;

/**
 * 书籍
 *
 */
public class BookInfo2 {
    /**
     * A long, but BookDao parses it with Integer.parseInt, so values read back never exceed the
     * int range; insertBook never writes it.
     */
    private long bookId;
    private String name;
    private String author;
    /**
     * Also used as a lookup column for favorites, next to name.
     */
    private String path;//存储路径
    private String addTime;
    private String openTime;
    private int categoryId;
    private String categoryName;
    /**
     * Text, stored and returned unchanged; nothing here computes it from the file.
     */
    private String size;
    /**
     * Set by insertBook and replaced in place by updateProgress, which matches on name.
     */
    private String progress;
    /**
     * The three extra fields are neither read nor written by BookDao, so they never reach the
     * database.
     */
    private String extraOne;
    private String extraTwo;
    private String extraThree;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getExtraThree() {
        return extraThree;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

}
