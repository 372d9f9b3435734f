/*
 * Splits the string into its resultStatus, memo and result values, maps the status to a message,
 * and pulls out_trade_no from the result text. Call parse before any getter. Until then, or for
 * null input, all three fields stay empty and getResultInfo reports failure.
 */
package com.pelbelor.qiaokao.aphone.activity.recharge;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果: the string PayTask.pay returns, "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {

    private static final Pattern OUT_TRADE_NO = Pattern.compile("out_trade_no\"?\\s*[:=]\\s*\"([^\"]*)\"");

    private final String rawResult;
    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult == null) {
            return;
        }
        // Parts are matched by prefix, and "resultStatus" is tested before "result" because both
        // start with "result". A ';' inside a value splits it, and the cut value comes back empty.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // "memo={ok}" with key memo: the prefix length is 6 and end is 8, giving "ok". A part with
        // no closing brace, or no matching prefix, gives "".
        int end = part.lastIndexOf("}");
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
    }

    /**
     * [0] the result status, [1] its text.
     */
    public String[] getResultInfo() {
        String text;
        // Any status outside these four, including the empty default, reads as failure.
        switch (resultStatus) {
            case "9000":
                text = "支付成功";
                break;
            case "8000":
                text = "支付结果确认中";
                break;
            case "6001":
                text = "用户取消了支付";
                break;
            case "6002":
                text = "网络连接出错";
                break;
            default:
                text = "支付失败！";
                break;
        }
        return new String[]{resultStatus, text};
    }

    public String getMemo() {
        return memo;
    }

    public String getOutTradeNo() {
        // Accepts the key with or without a closing quote, then ':' or '='. It returns the first
        // quoted value after that, or "" if none is found.
        Matcher matcher = OUT_TRADE_NO.matcher(result);
        return matcher.find() ? matcher.group(1) : "";
    }
}
