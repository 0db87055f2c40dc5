/*
 * Marker class with no fields; its type alone carries the signal.
 */
package com.selvibex.fp.dispose.events;

/**
 * 直播通知
 *
 */
public class FPOnStartLiveEvent {
    public FPOnStartLiveEvent() {
    }
}
