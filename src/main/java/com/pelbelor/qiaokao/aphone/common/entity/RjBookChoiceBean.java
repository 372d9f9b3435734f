/*
 * Holds a textbook selection record and turns a grade number and a volume number into a Chinese
 * display label.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import java.io.Serializable;

public class RjBookChoiceBean implements Serializable {

    public int grade_id;

    public String book_id;

    public int volume;

    public int last_choice_time;

    public String rj_uid;

    /**
     * Builds the label from its arguments, not from the grade_id and volume fields. Grades 1 to 6
     * give a grade name and volumes 1 and 2 give 上册 or 下册; any other value contributes an empty
     * string. So getGradeName(3, 2) returns 三年级下册 and getGradeName(7, 1) returns 上册.
     */
    public String getGradeName(int grade,int volume)
    {
        String strGrade="",strVolume="";
        switch (grade)
        {
            case 1:
                strGrade="一年级";
                break;
            case 2:
                strGrade="二年级";
                break;
            case 3:
                strGrade="三年级";
                break;
            case 4:
                strGrade="四年级";
                break;
            case 5:
                strGrade="五年级";
                break;
            case 6:
                strGrade="六年级";
                break;
        }
        switch (volume)
        {
            case 1:
                strVolume="上册";
                break;
            case 2:
                strVolume="下册";
                break;
        }
        return strGrade+strVolume;
    }

}
