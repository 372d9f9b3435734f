/*
 * One part of speech with its list of meanings.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

import java.util.List;

public class EnglishMeaning {
    public String pos;
    public List<String> meaning;
}
