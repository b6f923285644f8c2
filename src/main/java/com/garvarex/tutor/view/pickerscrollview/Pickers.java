package com.garvarex.tutor.view.pickerscrollview;

/**
 * One entry of a {@link PickerScrollView}: the text shown and an id for it.
 */
public class Pickers {

    private String showConetnt;
    private String showId;

    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }
}
