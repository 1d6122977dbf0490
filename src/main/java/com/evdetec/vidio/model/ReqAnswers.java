/*
 * Mutable request body that pairs a question id with a chosen answer id and a point value, each
 * read and written through plain accessors.
 */
package com.evdetec.vidio.model;

/**
 *   提交问题的答案
 *
 *
 */

public class ReqAnswers {
    private long questionId;
    /**
     * Both this and point hold -1 until a setter runs, while questionId starts at the Java default
     * of 0.
     */
    private long answerId = -1;
    private long point = -1;


    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
