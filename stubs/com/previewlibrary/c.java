/* Stand-in for the image-preview library's loader holder (com.previewlibrary, named as its callers name it), which no registry serves. */
package com.previewlibrary;

public class c {
    private static final c INSTANCE = new c();
    private com.previewlibrary.a.a_2 loader;

    public static c a() {
        return INSTANCE;
    }

    /** Sets the loader that the preview screen loads its pictures with. */
    public void a(com.previewlibrary.a.a_2 loader) {
        this.loader = loader;
    }

    com.previewlibrary.a.a_2 getLoader() {
        return loader;
    }
}
