package com.selvibex.fp.models.users;

import java.util.List;

/**
 * 学习路径技能, with the courses to study for it. rankID is the id of its FPRank.
 */
public class FPLearnPathSkillModel {

    private String rankID; // 所属等级id
    private String skillLabel; // 技能名称
    private List<FPLearnPathCourseModel> courses; // 课程

    public String getRankID() {
        return rankID;
    }

    public void setRankID(String rankID) {
        this.rankID = rankID;
    }

    public String getSkillLabel() {
        return skillLabel;
    }

    public void setSkillLabel(String skillLabel) {
        this.skillLabel = skillLabel;
    }

    public List<FPLearnPathCourseModel> getCourses() {
        return courses;
    }

    public void setCourses(List<FPLearnPathCourseModel> courses) {
        this.courses = courses;
    }
}
