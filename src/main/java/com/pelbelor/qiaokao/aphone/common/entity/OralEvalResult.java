package com.pelbelor.qiaokao.aphone.common.entity;

/**
 * Score of one sentence evaluation, 0-100.
 */
public class OralEvalResult {
    public int score;

    public OralEvalResult(int score) {
        this.score = score;
    }
}
