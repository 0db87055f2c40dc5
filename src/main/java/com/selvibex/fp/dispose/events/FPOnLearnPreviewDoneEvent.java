package com.selvibex.fp.dispose.events;

/**
 * 课程 试看结束处理
 */

public class FPOnLearnPreviewDoneEvent {
}
