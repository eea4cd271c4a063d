/*
 * Holds a url string and two public ints, w and h, with no accessors.
 */
package app.elrira.code.entity;

public class SplashPhoto {
    public String url;
    public int w;
    public int h;
}
