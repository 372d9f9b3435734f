package com.pelbelor.qiaokao.aphone.common.entity;

import java.util.List;

/**
 * Evaluator result JSON: one entry per evaluated line, each with its score.
 */
public class PCResult {
    public List<Line> lines;

    public static class Line {
        public float score;
    }
}
