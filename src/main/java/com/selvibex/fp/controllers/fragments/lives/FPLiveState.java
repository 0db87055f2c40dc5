package com.selvibex.fp.controllers.fragments.lives;

/**
 * Phases of a live session. notfoundStartTime covers a session without a start time.
 */
enum  FPLiveState {
    notStarted,     // 未开始
    started,        // 已开始
    complete,       // 已结束
    notfoundStartTime //无开始时间

}
