/*
 * Plain bean for one rank of a learning path, holding its id, its name and its total points.
 * Skills refer to a rank through their rankID.
 */
package com.selvibex.fp.models.users;

/**
 * 学习路径等级, matched with FPLearnPathSkillModel.rankID.
 */
public class FPRank {

    private String id;
    private String rankName; // 等级名称
    /**
     * A float that reads 0 until set.
     */
    private float points; // 总分

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }
}
