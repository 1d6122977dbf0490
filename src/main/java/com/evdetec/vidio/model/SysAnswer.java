package com.evdetec.vidio.model;

import java.io.Serializable;

/**
 * One answer of a feedback question.
 */
public class SysAnswer implements Serializable {
    private Long id;
    private String answer;

    public Long getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }
}
