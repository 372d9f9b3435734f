// Stand-in for the iFlytek ISE demo's result parser Word: one word of an evaluation.
package com.iflytek.ise.result.entity;

public class Word {
    public String content;
    public float total_score;
}
