/*
 * Holds one question's id, title and answer list; it is Serializable, and so are its SysAnswer
 * entries, letting it travel inside a serialized ViFinishChatRes.
 */
package com.evdetec.vidio.model;

import java.io.Serializable;
import java.util.List;

/**
 * A feedback question with its answers to choose from.
 */
public class ResQuestion implements Serializable {
    private Long questionId;
    private String title;
    private List<SysAnswer> answerList;

    public Long getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public List<SysAnswer> getAnswerList() {
        return answerList;
    }
}
