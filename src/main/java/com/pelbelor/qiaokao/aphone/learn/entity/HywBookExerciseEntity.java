/*
 * Holds one edition's exercise catalogue as a list of ExerciseInfo entries and builds display text
 * from it. getEditionWithType adds a starting-grade label only for 冀教版. The ExerciseInfo getters
 * trim a hyphenated suffix from exercise names.
 */
package com.pelbelor.qiaokao.aphone.learn.entity;

import android.text.TextUtils;

import java.util.List;

public class HywBookExerciseEntity {

    public static final int IS_RJ_NO_0 =0 , IS_RJ_YES_1 = 1;   //是否人教 0 否 1 是

    public int edition_id;
    public String edition_name;
    public int book_type; //1  一年级    3三年级
    public List<ExerciseInfo> exercise_list;

    public String getEditionWithType(){
        String temp = "";
        // The label is added only when edition_name is exactly 冀教版 and book_type is 1 or 3; in
        // every other case temp stays empty. Example: 冀教版 with book_type 3 gives 冀教版（三年级起点）.
        if (!TextUtils.isEmpty(edition_name) && edition_name.equals("冀教版")){
            if (book_type == BOOK_TYPE_1){
                temp = "（一年级起点）";
            }else if (book_type == BOOK_TYPE_3){
                temp = "（三年级起点）";
            }
        }
        // A null edition_name skips the check above and is concatenated as the text "null".
        return edition_name + temp;
    }


    @Override
    public String toString() {
        return "HywBookExerciseEntity{" +
                "edition_id=" + edition_id +
                ", edition_name='" + edition_name + '\'' +
                ", book_type=" + book_type +
                ", exercise_list=" + exercise_list +
                '}';
    }


    public static class ExerciseInfo {

        public int edition_id;
        public String edition_name;
        public int exercise_type;
        public String exercise_type_name;
        public String icon_url;
        public int if_rj;   //是否教材0 否 1 是
        public String select_icon_url;

        //去掉后缀，如："-冀教版"
        public String getExercise_type_name() {
            // Cuts at the first hyphen, so 阅读-冀教版 becomes 阅读. Names without the 冀教版 marker come
            // back whole, hyphens included.
            if (!TextUtils.isEmpty(exercise_type_name) && exercise_type_name.contains("-冀教版")) {
                return exercise_type_name.substring(0,exercise_type_name.indexOf("-"));
            } else {
                return exercise_type_name;
            }
        }

        /**
         * Unlike getExercise_type_name, this trims at the first hyphen whatever follows it, so
         * 阅读-人教版 becomes 阅读. Null or empty names come back unchanged.
         */
        public String getSimpleExerciseName(){
            if (!TextUtils.isEmpty(exercise_type_name) && exercise_type_name.contains("-")){
                return exercise_type_name.substring(0,exercise_type_name.indexOf("-"));
            }else {
                return exercise_type_name;
            }
        }



        @Override
        public String toString() {
            return "ExerciseInfo{" +
                    "edition_id=" + edition_id +
                    ", edition_name='" + edition_name + '\'' +
                    ", exercise_type=" + exercise_type +
                    ", exercise_type_name='" + exercise_type_name + '\'' +
                    ", icon_url='" + icon_url + '\'' +
                    ", if_rj=" + if_rj +
                    ", select_icon_url='" + select_icon_url + '\'' +
                    '}';
        }
    }


    /**
     * getEditionWithType reads these; as compile-time constants, their place after it does not
     * matter.
     */
    public static final int BOOK_TYPE_1 = 1;  //书类型为一年级
    public static final int BOOK_TYPE_3 = 3;  //书类型为三年级

}
