package com.evdetec.vidio.model;

/**
 * A tag as the label feedback screen shows it, with whether it is picked.
 */
public class ViLabelModel {
    private String label;
    private Long tagid;
    private boolean select;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getTagid() {
        return tagid;
    }

    public void setTagid(Long tagid) {
        this.tagid = tagid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
