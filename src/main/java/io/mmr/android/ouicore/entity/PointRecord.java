/*
 * Plain fields for one change of points, set and read without logic. Nothing here limits the sign
 * of point or checks that total equals an earlier total plus point. create_time is text, stored as
 * received.
 */
package io.mmr.android.ouicore.entity;

/**
 * One change of a user's points (/point/points): the change, the balance after it, why, and when.
 */
public class PointRecord {
    private int point;
    private int total;
    private String comments;
    private String create_time;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
