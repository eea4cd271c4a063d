package com.elrira.framework.utils;

/** An animator listener whose callbacks do nothing until overridden: the platform's AnimatorListenerAdapter under the name that the game screens use. */
public abstract class SimpleAnimatorListener extends android.animation.AnimatorListenerAdapter {
}
