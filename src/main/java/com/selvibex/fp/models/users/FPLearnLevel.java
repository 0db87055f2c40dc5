/*
 * Plain bean for one level of a learning process: the level's name, the credit tied to it and the
 * skills drawn for it, all filled through setters.
 */
package com.selvibex.fp.models.users;

import java.util.List;

/**
 * 学习等级, with the skills drawn on the radar chart.
 */
public class FPLearnLevel {

    private String levelName; // 等级名称
    private float credit; // 等级学分
    /**
     * Each entry pairs a skill label with a value; the list stays null until setSkillList is
     * called.
     */
    private List<FPLearnSkill> skillList; // 技能列表

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public List<FPLearnSkill> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<FPLearnSkill> skillList) {
        this.skillList = skillList;
    }
}
