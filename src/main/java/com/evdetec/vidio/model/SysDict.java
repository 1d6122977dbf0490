package com.evdetec.vidio.model;

import java.io.Serializable;

/**
 * An entry of the system dictionary, such as one tag of the system tag list.
 */
public class SysDict implements Serializable {
    private Long id;
    private String tag;

    public Long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
