package com.evdetec.vidio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to chatFinish: the feedback type ("0" tags, "1"/"3" choices, "2" points) with its
 * questions or the system tag list. Passed to the feedback screens in a Bundle.
 */
public class ViFinishChatRes implements Serializable {
    private String feedbackType;
    private List<ResQuestion> questionList;
    private List<SysDict> sysTagList;

    public String getFeedbackType() {
        return feedbackType;
    }

    public List<ResQuestion> getQuestionList() {
        return questionList;
    }

    public List<SysDict> getSysTagList() {
        return sysTagList;
    }
}
