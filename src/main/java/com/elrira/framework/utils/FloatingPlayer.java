package com.elrira.framework.utils;

import app.elrira.code.activity.subPage.readSpace.music.PlayService;

/**
 * The player that plays on while the user moves between screens (the floating cover on the
 * screens): the screens bound to the play service hand it here, and an alarm pauses and resumes it.
 */
public class FloatingPlayer {
    private static final FloatingPlayer INSTANCE = new FloatingPlayer();
    private PlayService playService;

    public static FloatingPlayer getInstance() {
        return INSTANCE;
    }

    public void setPlayService(PlayService service) {
        playService = service;
    }

    /** setPlayService under the names that the audio screens use. */
    public void setService(PlayService service) {
        setPlayService(service);
    }

    public void attachPlayer(PlayService service) {
        setPlayService(service);
    }

    public void pause() {
        if (playService != null) {
            playService.pause();
        }
    }

    public void resume() {
        if (playService != null) {
            playService.resume();
        }
    }
}
