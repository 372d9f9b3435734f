/*
 * Sends named analytics events with JSON properties through the Sensors SDK singleton. init must
 * run first, since every other method uses sharedInstance; bindUser ties later events to a user
 * id. The typed track methods build their properties with props, while the rest pass the caller's
 * JSONObject through unchanged.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics events, sent through the Sensors SDK (no upload server is configured).
 */
public class AnalyticsHelper {

    public static void init(Context context) {
        SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions(""));
    }

    public static void bindUser(String userId) {
        SensorsDataAPI.sharedInstance().login(userId);
    }

    public static void trackVideoStart(int knowledgeId, String subject) {
        track("VideoStart", props("knowledge_id", knowledgeId, "subject", subject));
    }

    public static void trackVideoEnd(int knowledgeId, String subject, String playState, int seconds) {
        track("VideoEnd", props("knowledge_id", knowledgeId, "subject", subject,
                "play_state", playState, "duration", seconds));
    }

    public static void trackPracticeStart(int knowledgeId, String subject, String playState, int seconds) {
        track("PracticeStart", props("knowledge_id", knowledgeId, "subject", subject,
                "play_state", playState, "duration", seconds));
    }

    public static void trackUnitWordsClick() {
        // Events without properties still send an empty object rather than null.
        track("UnitWordsClick", new JSONObject());
    }

    public static void trackSubjectLearn(JSONObject properties) {
        track("SubjectLearn", properties);
    }

    public static void trackSubjectEvent(JSONObject properties) {
        track("SubjectEvent", properties);
    }

    public static void trackMemberCenterClick() {
        track("MemberCenterClick", new JSONObject());
    }

    public static void trackGradeClick(JSONObject properties) {
        track("GradeClick", properties);
    }

    private static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * Takes alternating key and value arguments: ("knowledge_id", 7, "subject", "math") yields
     * {knowledge_id: 7, subject: math}. Keys must be Strings or the cast throws; a trailing
     * unpaired key is dropped because the loop needs i + 1 in range.
     */
    private static JSONObject props(Object... keyValues) {
        JSONObject json = new JSONObject();
        // If put throws, filling stops and the pairs already added are still returned.
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
