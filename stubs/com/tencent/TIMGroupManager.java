// Stand-in for the Tencent IM SDK (TIM) group manager: the groups joined by the logged-in user are
// kept in-process.
package com.tencent;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    private static final TIMGroupManager instance = new TIMGroupManager();

    private final Set<String> joinedGroups = new HashSet<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Joins at once and calls back on the calling thread; the SDK asks the IM server and answers
     * later.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (!joinedGroups.add(groupId)) {
            callback.onError(ERR_ALREADY_GROUP_MEMBER, "already group member");
        } else {
            callback.onSuccess();
        }
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        joinedGroups.remove(groupId);
        if (callback != null) callback.onSuccess();
    }

    boolean isMember(String groupId) {
        return joinedGroups.contains(groupId);
    }

    void clear() {
        joinedGroups.clear();
    }
}
