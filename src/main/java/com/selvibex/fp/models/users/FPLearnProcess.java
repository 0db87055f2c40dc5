/*
 * Plain bean for a user's progress toward a position: the position's name, the credit earned so
 * far and the position's levels, each with its own credit and skills.
 */
package com.selvibex.fp.models.users;

import java.util.List;

/**
 * 学习轨迹
 * levelList is in ascending credit order.
 */
public class FPLearnProcess {

    private String positionName; // 职位名称
    /**
     * Same float type as each FPLearnLevel's credit; it reads 0 until set.
     */
    private float currentCredit; // 当前学分
    /**
     * Null until setLevelList is called.
     */
    private List<FPLearnLevel> levelList; // 等级列表

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public float getCurrentCredit() {
        return currentCredit;
    }

    public void setCurrentCredit(float currentCredit) {
        this.currentCredit = currentCredit;
    }

    public List<FPLearnLevel> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<FPLearnLevel> levelList) {
        this.levelList = levelList;
    }
}
