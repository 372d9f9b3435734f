// Stand-in for the iFlytek ISE demo's XmlResultParser: reads the paper's category, content and total_score from ISE result XML.
package com.iflytek.ise.result.xml;

import android.util.Xml;

import com.iflytek.ise.result.Result;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlResultParser {

    /** The first element inside rec_paper, or null when there is none or the XML is broken. */
    public Result parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean inPaper = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("rec_paper".equals(parser.getName())) {
                    inPaper = true;
                } else if (inPaper) {
                    Result result = new Result();
                    result.category = parser.getName();
                    result.content = parser.getAttributeValue(null, "content");
                    String score = parser.getAttributeValue(null, "total_score");
                    result.total_score = score == null ? 0 : Float.parseFloat(score);
                    return result;
                }
            }
        } catch (Exception e) {
            // broken XML: no result
        }
        return null;
    }
}
