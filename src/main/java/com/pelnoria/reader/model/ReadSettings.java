/*
 * Holds one set of reading preferences: font size, line spacing, font name and path, theme, page
 * mode, background path and brightness. The setters store values as given, with no range, null or
 * consistency checks, so any limits must be applied by the code that fills or reads the object.
 */
package com.pelnoria.reader.model;

public class ReadSettings {
    /**
     * An int with no enforced range, so zero or negative sizes are stored unchanged.
     */
    private int fontSize;

    private int lineSpacing;

    /**
     * Kept separately from fontPath, and nothing here keeps the two in agreement.
     */
    private String fontName;

    /**
     * Free-form text, and the same holds for pageMode; no set of allowed values is checked.
     */
    private String theme;

    private String pageMode;

    private String backgroundPath;

    private String fontPath;

    /**
     * An int stored as given, with no clamping to any range.
     */
    private int brightness;


    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getPageMode() {
        return pageMode;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

}
