package com.elrira.yuwen.live;

import android.app.Application;

import com.elrira.library.base.AppInitializer;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.common.UserSession;

public class LiveApplication implements AppInitializer {

    /**
     * Null until init runs; getInstance returns whatever init stored last.
     */
    private static Application application;

    public static synchronized Application getInstance(){
        return application;
    }

    @Override
    public void init(Application application) {
        LiveApplication.application = application;
        // This is the student app: the live module signs as a student, with the user saved at the
        // last sign-in (login hands on later users through DoubleTeacherInit.setUserInfo).
        DoubleTeacherInit.getInstance().init(application, UserSession.UserRole.STUDENT, UserSession.getUserInfo(), "");
    }

    void setUserInfo(){}

    void clearUserInfo(){}
}
