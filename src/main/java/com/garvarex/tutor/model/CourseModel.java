package com.garvarex.tutor.model;

import java.io.Serializable;

/**
 * 时间安排model
 */
public class CourseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id; //date
    public int week;// 星期几
    public int morning; // 0 无课  1 未完成 2已完成（上午）
    public int afternoon; // 0无课  1未完成 2已完成（下午）
    public int night; // 0无课  1未完成 2已完成（晚上）
}
