/*
 * Event that carries the label of the chosen mode, posted by FPLiveModeChangeListener after it
 * restarts playback.
 */
package com.selvibex.fp.player.events;

/**
 * desc   : 改变清晰度
 */
public class HXKJChanageFormatEvent {
    private String formatter;


    public HXKJChanageFormatEvent(String formatter) {
        this.formatter = formatter;
    }

    public String getFormatter() {
        return formatter;
    }
}
