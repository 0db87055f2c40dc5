package com.selvibex.fp.models.users;

import java.util.List;

/**
 * 学习路径
 * The server fills ranks and skills; the screen builds one path per rank with learnName,
 * sumCredit and currentCredit.
 */
public class FPLearnPath {

    private List<FPRank> ranks; // 等级
    private List<FPLearnPathSkillModel> skills; // 技能
    private String learnName; // 路径名称
    private float sumCredit; // 总学分
    private float currentCredit; // 已学学分

    public List<FPRank> getRanks() {
        return ranks;
    }

    public void setRanks(List<FPRank> ranks) {
        this.ranks = ranks;
    }

    public List<FPLearnPathSkillModel> getSkills() {
        return skills;
    }

    public void setSkills(List<FPLearnPathSkillModel> skills) {
        this.skills = skills;
    }

    public String getLearnName() {
        return learnName;
    }

    public void setLearnName(String learnName) {
        this.learnName = learnName;
    }

    public float getSumCredit() {
        return sumCredit;
    }

    public void setSumCredit(float sumCredit) {
        this.sumCredit = sumCredit;
    }

    public float getCurrentCredit() {
        return currentCredit;
    }

    public void setCurrentCredit(float currentCredit) {
        this.currentCredit = currentCredit;
    }
}
