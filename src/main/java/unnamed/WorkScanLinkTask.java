/*
 * Carries strings from a scan page back to the scan activity and, by mode, picks the next page to
 * load for the current course or records results. Each mode reads the course at owner.courseIndex,
 * treating missing fields as empty, and builds a list URL on the course host. When it cannot, it
 * calls openNextTask so the scan moves on. Mode 0 finds a work enc, mode 1 stores list items, mode
 * 2 chooses by tab, and other modes follow collected links.
 */
package unnamed;

import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import top.quatafen.y7.WorkScanActivity;

public final class WorkScanLinkTask implements Runnable {
	public final WorkScanActivity activity;
	public final String extra, payload;
	public final int mode;
	
	/**
	 * Always uses mode 1, with the list JSON as payload and the tab name as extra.
	 */
	public WorkScanLinkTask(String json, String tab, WorkScanActivity activity) {
		mode = 1;
		payload = json;
		extra = tab;
		this.activity = activity;
	}
	
	
	/**
	 * payload and extra differ per mode: enc JSON and URL JSON for 0, work and exam enc for 2,
	 * work and exam URL for any mode above 2.
	 */
	public WorkScanLinkTask(WorkScanActivity activity, String payload, String extra, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.payload = payload;
		this.extra = extra;
	}
	
	
	public final void run() {
		switch (mode) {
			case 0: {
				String encsJson = payload, urlsJson = extra;
				WorkScanActivity owner = activity;
				Checks.checkNotNullParameter(owner, "this$0");
				Checks.checkNotNullParameter(encsJson, "$encsJson");
				Checks.checkNotNullParameter(urlsJson, "$urlsJson");
				// getOrNull yields null when courseIndex is out of range, and then every course
				// field becomes empty.
				JSONObject course = (JSONObject) ListUtils.getOrNull(owner.courses, owner.courseIndex);
				String courseId = course != null ? course.optString("courseId") : null;
				if (courseId == null) courseId = "";
				String classId = course != null ? course.optString("clazzId") : null;
				if (classId == null) classId = "";
				String workEnc;
				try {
					JSONObject encs = new JSONObject(encsJson);
					// The camel-case key is tried first and the snake-case key only when it is
					// blank; a payload that is not valid JSON leaves workEnc empty.
					workEnc = encs.optString("workEnc");
					if (StringUtils2.isBlank(workEnc)) workEnc = encs.optString("work_enc");
				}
				catch (Throwable e) {
					workEnc = "";
				}
				if (StringUtils2.isBlank(workEnc)) {
					// Fall back to the enc parameter of the first collected URL that carries one
					try {
						JSONArray urls = new JSONArray(urlsJson);
						int n = urls.length();
						for (int i = 0; i < n; ++i) {
							String u = urls.optString(i);
							Pattern pattern = Pattern.compile("[?&]enc=([^&]+)");
							Matcher matcher = pattern.matcher(u);
							RegexMatch match = matcher.find(0) ? new RegexMatch(matcher, u) : null;
							if (match != null) {
								workEnc = (String) match.groupValues().get(1);
								break;
							}
						}
					}
					catch (Throwable ignored) {
					}
				}
				if (!StringUtils2.isBlank(workEnc)) {
					// Only the first 12 characters of enc are logged.
					AppLog.append("[扫描] 用 enc=" + StringUtils.take(workEnc, 12) + " 拉作业列表");
					String cpi = course != null ? course.optString("cpi") : null;
					owner.loadPage("https://mooc1.chaoxing.com/mooc2/work/list?courseId=" + courseId + "&classId=" + classId + "&cpi=" + (cpi == null ? "" : cpi) + "&enc=" + workEnc + "&ut=s", PageType.LIST);
				}
				else {
					AppLog.append("[扫描] dump 里也没找到 enc，跳过本课程");
					// Without any enc the course's list cannot be requested, so the scan skips to
					// the next task.
					WorkScanActivity.openNextTask(owner);
				}
				return;
			}
			case 1: {
				String json = payload, tab = extra;
				WorkScanActivity owner = activity;
				Checks.checkNotNullParameter(json, "$json");
				Checks.checkNotNullParameter(tab, "$tab");
				Checks.checkNotNullParameter(owner, "this$0");
				try {
					JSONObject o = new JSONObject(json);
					JSONArray items = o.optJSONArray("items");
					// A missing items array counts as empty, so the list is still logged and the
					// scan advances.
					if (items == null) items = new JSONArray();
					WebView webView = owner.webView;
					// An unset web view throws here; the catch below logs it and the scan still
					// moves on.
					if (webView == null) Checks.throwUninitializedProperty("wv");
					String pageUrl = webView.getUrl();
					AppLog.append("[扫描] list " + tab + " url=" + (pageUrl != null ? StringUtils.take(pageUrl, 100) : null) + " total=" + o.optInt("total") + " items=" + items.length());
					JSONObject course = (JSONObject) ListUtils.getOrNull(owner.courses, owner.courseIndex);
					String courseName = "";
					String cName = course != null ? course.optString("name") : null;
					if (cName == null) cName = "";
					// The display name uses name and falls back to title when name is blank.
					if (StringUtils2.isBlank(cName)) {
						String cTitle = course != null ? course.optString("title") : null;
						if (cTitle == null) cTitle = "";
						courseName = cTitle;
					}
					else courseName = cName;
					String cId = course != null ? course.optString("courseId") : null;
					if (cId == null) cId = "";
					String courseId = cId;
					int n = items.length();
					for (int i = 0; i < n; ++i) {
						JSONObject it = items.optJSONObject(i);
						if (it != null) {
							it.put("course", courseName);
							it.put("courseId", courseId);
							// Each item is tagged with course name and id, then goes to the exam
							// results when the tab is 考试 and to the work results for every other
							// tab.
							JSONArray target = tab.equals("考试") ? owner.examResults : owner.workResults;
							target.put(it);
						}
					}
					AppLog.append("[扫描] " + courseName + " · " + tab + " → " + items.length() + " 条");
				}
				catch (Throwable e) {
					ErrorLog.append("[扫描] 列表解析失败 ", e.getMessage());
				}
				// openNextTask runs whether parsing succeeded or not, so a bad list never stalls
				// the scan.
				WorkScanActivity.openNextTask(owner); return;
			}
			case 2: {
				String workEnc = payload, examEnc = extra;
				WorkScanActivity owner = activity;
				Checks.checkNotNullParameter(workEnc, "$workEnc");
				Checks.checkNotNullParameter(examEnc, "$examEnc");
				Checks.checkNotNullParameter(owner, "this$0");
				JSONObject course = (JSONObject) ListUtils.getOrNull(owner.courses, owner.courseIndex);
				String courseIdValue = course != null ? course.optString("courseId") : null;
				if (courseIdValue == null) courseIdValue = "";
				String courseId = courseIdValue;
				String classIdValue = course != null ? course.optString("clazzId") : null;
				if (classIdValue == null) classIdValue = "";
				String classId = classIdValue;
				String cpiValue = course != null ? course.optString("cpi") : null;
				if (cpiValue == null) cpiValue = "";
				String cpi = cpiValue;
				int taskStep = owner.taskStep;
				String tabValue = (String) ListUtils.getOrNull(owner.taskNames, taskStep);
				// When taskStep has no entry in taskNames the tab defaults to 作业.
				if (tabValue == null) tabValue = "作业";
				String tab = tabValue;
				AppLog.append("[扫描] enc work=" + StringUtils.take(workEnc, 12) + " exam=" + StringUtils.take(examEnc, 12) + " tab=" + tab);
				// The work list needs a non-blank enc, while the exam list is built from ids alone
				// with lower-case parameter names; any other tab, or work without enc, skips to
				// the next task.
				if (tab.equals("作业") && !StringUtils2.isBlank(workEnc)) {
					owner.loadPage("https://mooc1.chaoxing.com/mooc2/work/list?courseId=" + courseId + "&classId=" + classId + "&cpi=" + cpi + "&enc=" + workEnc + "&ut=s", PageType.LIST);
				}
				else if (tab.equals("考试")) {
					owner.loadPage("https://mooc1.chaoxing.com/exam-ans/mooc2/exam/exam-list?courseid=" + courseId + "&clazzid=" + classId + "&cpi=" + cpi + "&ut=s", PageType.LIST);
				}
				else {
					WorkScanActivity.openNextTask(owner);
				} return;
			}
			default: {
				String workUrl = payload, examUrl = extra;
				WorkScanActivity owner = activity;
				Checks.checkNotNullParameter(workUrl, "$workUrl");
				Checks.checkNotNullParameter(examUrl, "$examUrl");
				Checks.checkNotNullParameter(owner, "this$0");
				JSONObject course = (JSONObject) ListUtils.getOrNull(owner.courses, owner.courseIndex);
				if (course != null) course.optString("courseId");
				String classIdValue = course != null ? course.optString("clazzId") : null;
				if (classIdValue == null) classIdValue = "";
				String classId = classIdValue;
				String cpiValue = course != null ? course.optString("cpi") : null;
				if (cpiValue == null) cpiValue = "";
				String cpi = cpiValue;
				int taskStep = owner.taskStep;
				String tabValue = (String) ListUtils.getOrNull(owner.taskNames, taskStep);
				if (tabValue == null) tabValue = "作业";
				String tab = tabValue;
				AppLog.append("[扫描] links tab=" + tab + " work=" + StringUtils.take(workUrl, 70) + " exam=" + StringUtils.take(examUrl, 50));
				String url = tab.equals("考试") ? examUrl : workUrl;
				if (StringUtils2.isBlank(url)) {
					// failCount counts consecutive tabs without a link; a found link resets it to
					// 0.
					owner.failCount = owner.failCount + 1;
					AppLog.append("[扫描] 第 " + owner.failCount + " 次拿不到 " + tab + " 链接");
					WorkScanActivity.openNextTask(owner);
				}
				else {
					owner.failCount = 0;
					// Relative links are made absolute on the course host: "/a" and "a" both
					// become host plus "/a".
					if (!StringUtils2.startsWith(url, "http", false)) {
						if (StringUtils2.startsWith(url, "/", false)) url = "https://mooc1.chaoxing.com" + url;
						else url = "https://mooc1.chaoxing.com/" + url;
					}
					// cpi is added only when it is absent and non-blank, joined with '?' when the
					// link has no query yet and with '&' otherwise.
					if (!StringUtils.contains(url, "cpi=", false) && !StringUtils2.isBlank(cpi)) {
						url = url + (StringUtils.contains(url, "?", false) ? "&" : "?") + "cpi=" + cpi;
					}
					if (!StringUtils.contains(url, "classId=", false) && !StringUtils.contains(url, "clazzid=", false) && !StringUtils2.isBlank(classId)) {
						url = url + (StringUtils.contains(url, "?", false) ? "&" : "?") + (tab.equals("考试") ? "clazzid=" + classId : "classId=" + classId);
					}
					owner.loadPage(url, PageType.LIST);
				}
				return;
			}
		}
	}
	
}
