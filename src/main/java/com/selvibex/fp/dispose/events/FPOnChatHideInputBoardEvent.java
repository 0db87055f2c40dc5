package com.selvibex.fp.dispose.events;

/**
 * 隐藏输入框
 */
public class FPOnChatHideInputBoardEvent {
}
