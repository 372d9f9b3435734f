// Stand-in for the iFlytek ISE demo's result parser Result: the parsed evaluation.
package com.iflytek.ise.result;

public class Result {
    public String category;
    public String content;
    public float total_score;
}
