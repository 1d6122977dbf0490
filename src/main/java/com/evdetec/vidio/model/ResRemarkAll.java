/*
 * Response model for the remark screen, holding a photo string, a barrage, a total-comment string,
 * a top and a last rank list, a dimension list and a description, each null until its setter runs.
 */
package com.evdetec.vidio.model;

import java.util.List;

/**
 * Passes its own type as the base class's type parameter, as several other response models here
 * do.
 */
public class ResRemarkAll extends BaseResponseModel<ResRemarkAll>{

    private  String photo1;

    private Barrage barrage;
    /**
     * Kept as a String, not a number, so any numeric use needs parsing by the caller.
     */
    private String totalComment;
    private List<Rank> ranksTop;
    private List<Rank> ranksLast;
    private List<Dimension> dimensList;
    private String description;

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public Barrage getBarrage() {
        return barrage;
    }

    public void setBarrage(Barrage barrage) {
        this.barrage = barrage;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    /**
     * These getters and setters hand over list references directly, so changes a caller makes to a
     * returned or passed list show up in this model.
     */
    public List<Rank> getRanksTop() {
        return ranksTop;
    }

    public void setRanksTop(List<Rank> ranksTop) {
        this.ranksTop = ranksTop;
    }

    public List<Rank> getRanksLast() {
        return ranksLast;
    }

    public void setRanksLast(List<Rank> ranksLast) {
        this.ranksLast = ranksLast;
    }

    public List<Dimension> getDimensList() {
        return dimensList;
    }

    public void setDimensList(List<Dimension> dimensList) {
        this.dimensList = dimensList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
