package com.velvalix.frame.diandu.bean;

/**
 * Score of one evaluated sentence.
 */
public class EvaluateScoreResult {
    public String s_id;
    public float score;
}
