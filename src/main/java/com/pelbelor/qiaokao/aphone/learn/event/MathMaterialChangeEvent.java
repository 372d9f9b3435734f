package com.pelbelor.qiaokao.aphone.learn.event;

/**
 * 数学页没有选过教材时，请学习页打开教材选择
 */
public class MathMaterialChangeEvent {
}
