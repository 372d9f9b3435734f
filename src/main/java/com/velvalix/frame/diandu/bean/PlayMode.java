/*
 * Playback modes; PRViewActivity treats NORMAL as idle, and in any other mode its repeat button
 * cancels.
 */
package com.velvalix.frame.diandu.bean;

public enum PlayMode {
    NORMAL, CONTINUE, REPEAT_SELECT, REPEAT, FOLLOW
}
