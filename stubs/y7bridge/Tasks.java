// Part of the y7bridge stand-in (see Y7Bridge): homework/exam lists and answering.
package y7bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Tasks {
    /** 学习通 homework ("work") or exam ("exam") list from "tasks": [{title, course, status, url}]; [] without a session. */
    public static String get_tasks(String kind) {
        JSONObject tasks = Y7Bridge.data().optJSONObject("tasks");
        JSONArray list = Y7Bridge.cxSession && tasks != null ? tasks.optJSONArray(kind) : null;
        return list == null ? "[]" : list.toString();
    }

    /** Answers to the scanned questions [{type, title, options}], by position: the "bank" answer for the title, "" when the bank lacks it. */
    public static String solve_questions(String itemsJson) throws JSONException {
        JSONObject bank = Y7Bridge.data().optJSONObject("bank");
        JSONArray items = new JSONArray(itemsJson), out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject q = items.optJSONObject(i);
            out.put(bank == null || q == null ? "" : bank.optString(q.optString("title").trim()));
        }
        Y7Bridge.log("[tasks] solve_questions " + items.length() + " 题");
        return out.toString();
    }
}
