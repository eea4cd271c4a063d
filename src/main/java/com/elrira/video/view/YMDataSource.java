package com.elrira.video.view;

import java.util.LinkedHashMap;
import java.util.List;

import cn.jzvd.JZDataSource;

/**
 * The player's data source with what the video screens add to the served JZDataSource: the
 * album's chapters (objects, replacing the library's array) and their parent, the index of the
 * chapter playing, the file size shown off Wi-Fi, the share and clarity switches, and the
 * listener that re-signs the urls.
 */
public class YMDataSource extends JZDataSource {
    public List<?> objects;
    public Object videosParent;
    public int currentPosition;
    public long videoSize;
    public boolean hasShareIcon;
    public boolean canChangeClarity;
    public IVideoPlayListener playListener;

    public YMDataSource(LinkedHashMap urls, String title) {
        super(urls, title);
    }
}
