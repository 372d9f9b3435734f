/*
 * Holds Chinese fields (character, pinyin, meaning) and English fields (word, meanings) in one
 * type.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

import java.util.List;

/**
 * 查词结果：汉字（拼音、释义）或英文单词（词性释义）
 */
public class SearchWordInfo {
    public String character;
    public String meaning;
    public String word;
    public List<String> pinyin;
    public List<EnglishMeaning> meanings;
}
