/*
 * Carries a user's chosen textbook (edition, grade, term, exercise type) as a Serializable value
 * and renders it for display. Identity rests on edition_id, edition_name, grade_id and volume
 * only. equals and hashCode agree on those four, so entries that differ only in exercise_type,
 * book_type, if_rj or default_book count as the same book in sets and maps.
 */
package com.pelbelor.qiaokao.aphone.learn.entity;

import java.io.Serializable;

public class NewUserBookInfoEntity implements Serializable {

    /**
     * A fixed UID keeps the serialized form readable across rebuilds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6003753960049972314L;
    public int edition_id;//":1,        2:人教
    public String edition_name;//":北师大,
    public int subject_id;//":5,   5:英语
    public int grade_id;//":4,     1-6
    public int volume;//":11       1-2
    public int exercise_type;  //51：系统同步练测试   1：教材  2：人教短文阅读训练  4：人教体裁阅读训练  7：人教作文体裁专项训练
    public int book_type;   //1:一年级起点
    public int if_rj;   //是否人教  0：不是  1：是
    public int default_book;    //是否默认 0：不是  1：是

    public String exercise_name;


    /**
     * 获取年级和上下册的信息
     */
    public String getGradeName() {
        // A grade_id outside 1–6 leaves the grade prefix empty. Example: grade_id 4 and volume 2
        // give 四年级下册.
        String time = "";
        switch (grade_id) {
            case 1:
                time = "一年级";
                break;
            case 2:
                time = "二年级";
                break;
            case 3:
                time = "三年级";
                break;
            case 4:
                time = "四年级";
                break;
            case 5:
                time = "五年级";
                break;
            case 6:
                time = "六年级";
                break;
        }
        // Only volume 1 yields 上册; every other value, 0 included, yields 下册.
        time += volume == 1 ? "上册" : "下册";
        return time;
    }

    public String getEdition_name() {
        // An if_rj of 1 overrides the stored edition_name with 人教版, whatever that field holds.
        if (1 == if_rj) {
            return "人教版";
        }
        return edition_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }
        NewUserBookInfoEntity that = (NewUserBookInfoEntity) o;
        if (edition_id != that.edition_id){
            return false;
        }
        if (grade_id != that.grade_id){
            return false;
        }
        if (volume != that.volume){
            return false;
        }
        // The name check tolerates null: two null names are equal, while a null and a non-null
        // name are not.
        if (edition_name != null){
            return edition_name.equals(that.edition_name);
        }
        return that.edition_name == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, using the usual 31 multiplier, so equal
        // objects always hash alike.
        int result = edition_id;
        result = 31*result + (edition_name != null ? edition_name.hashCode() : 0);
        result = 31*result + grade_id;
        result = 31*result + volume;
        return result;
    }

    @Override
    public String toString() {
        // Emits JSON-shaped text holding only the four identity fields.
        return "{" +
                "\"edition_id\":" + edition_id +
                ",\"edition_name\":\"" + edition_name + '\"' +
                ",\"grade_id\":" + grade_id +
                ",\"volume\":" + volume +
                '}';
    }
}
