/*
 * Plain bean pairing one skill label with its value, held in an FPLearnLevel's skill list.
 */
package com.selvibex.fp.models.users;

/**
 * 等级技能, one radar chart entry.
 */
public class FPLearnSkill {

    private String skillLabel; // 技能名称
    /**
     * A float that reads 0 until set.
     */
    private float skillValue; // 技能值

    public String getSkillLabel() {
        return skillLabel;
    }

    public void setSkillLabel(String skillLabel) {
        this.skillLabel = skillLabel;
    }

    public float getSkillValue() {
        return skillValue;
    }

    public void setSkillValue(float skillValue) {
        this.skillValue = skillValue;
    }
}
