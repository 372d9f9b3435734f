package com.pelbelor.qiaokao.aphone.learn.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.pelbelor.qiaokao.aphone.App;

import java.io.Serializable;

/**
 * 课本的参数
 */
public class BookVersionEntity implements Serializable {
    /**
     * id is the xUtils database primary key; the other fields are public and hold the book
     * selection itself.
     */
    @Id
    private int id;
    public int business_id = 100022;//学段id
    /**
     * This default is read from App.getEditionId() each time an instance is constructed.
     */
    public int edition_id = App.getEditionId();//版本id
    public int book_id;
    public int grade_id;//年级id
    public int volume;//学期
    public int book_type;//书类型0 课本，1 一年级起点英语，2 二年级起点英语（人教），3 三年级起点英语（人教），4 二年级起点英语（冀教）
    public int exercise_type;//习题交互类型，0 课本，1纸质，2公式，3作文...

    public int publish_version;// 课本或教辅的上 下册

    public BookVersionEntity() {
    }

}
