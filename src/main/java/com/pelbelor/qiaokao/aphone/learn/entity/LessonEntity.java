package com.pelbelor.qiaokao.aphone.learn.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Transient;
import com.pelbelor.qiaokao.aphone.App;

import java.io.Serializable;

/**
 *  课的信息
 */
public class LessonEntity implements Serializable {

    @Id
    public int _id;                //数据库主键id
    public int business_id = 100022;//学段id
    public int edition_id = App.getEditionId(); //版本id
    /**
     * These initializers call App.getUserInfo() on every construction, so each lesson starts with
     * the current user's book type, grade and term.
     */
    public int book_type = App.getUserInfo().book_type;  //书类型0 课本，1 一年级起点英语，2 二年级起点英语（人教），3 三年级起点英语（人教）
    public int grade_id = App.getUserInfo().grade;          //年级id
    public int volume = App.getUserInfo().term;             //学期
    public int lesson_id;               //课id
    public String name;                 //名称或课名
    public int star;                    //星级
    public String remark;               //课完成的百分比---> 显示在页面上的
    public int lock;                    //是否锁定  0 --- 非锁定  1 --- 锁定
    public long uid;                    //用户id

    @Transient
    public int sort;
    @Transient
    public boolean isLock = false;
    public String image_url;   //课本页面的配图

    public LessonEntity() {
    }


}
