/*
 * Plain bean for one course listed under a learning-path skill: its id, name, credit and whether
 * the user has finished it, all filled through setters.
 */
package com.selvibex.fp.models.users;

/**
 * 学习路径课程
 */
public class FPLearnPathCourseModel {

    private String id; // 课程id
    private String courseName; // 课程名称
    private float credit; // 学分
    /**
     * A primitive, so a course whose flag is never set reads as not done.
     */
    private boolean done; // 是否已学完

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
