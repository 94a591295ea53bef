/*
 * Hands a page result to the scan activity along one of three paths chosen by mode. It loads a
 * tab's iframe URL or skips the tab, rebuilds the course list from JSON and starts at the first
 * course, or opens a course frame with a fixed course-list page as fallback.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import top.quatafen.y7.WorkScanActivity;

public final class WorkScanStepTask implements Runnable {
	public final String payload;
	public final WorkScanActivity activity;
	public final int mode;
	
	public WorkScanStepTask(int mode, String payload, WorkScanActivity activity) {
		this.mode = mode;
		this.payload = payload;
		this.activity = activity;
	}
	
	
	public final void run() {
		switch (mode) {
			case 0: {
				String frameUrl = payload;
				WorkScanActivity owner = activity;
				Checks.checkNotNullParameter(frameUrl, "$frameUrl");
				Checks.checkNotNullParameter(owner, "this$0");
				if (StringUtils2.isBlank(frameUrl)) {
					// A blank iframe URL means the tab has no list to read, so the scan moves on
					// instead of waiting.
					AppLog.append("[扫描] " + ListUtils.getOrNull(owner.taskNames, owner.taskStep) + " 标签没拿到 iframe，跳过");
					WorkScanActivity.openNextTask(owner);
				}
				else {
					owner.loadPage(frameUrl, PageType.LIST);
				}
				break;
			}
			case 1: {
				String json = payload;
				WorkScanActivity owner = activity;
				Checks.checkNotNullParameter(json, "$json");
				Checks.checkNotNullParameter(owner, "this$0");
				try {
					JSONArray array = new JSONObject(json).optJSONArray("courses");
					if (array == null) array = new JSONArray();
					ArrayList courses = owner.courses;
					courses.clear();
					int n = array.length();
					for (int i = 0; i < n; ++i) {
						JSONObject object = array.optJSONObject(i);
						// Only entries with both a non-blank courseId and clazzId are kept, since
						// the later list URLs are built from them.
						if (object != null && !StringUtils2.isBlank(object.optString("courseId")) && !StringUtils2.isBlank(object.optString("clazzId"))) {
							courses.add(object);
						}
					}
					AppLog.append("[扫描] 课程 " + courses.size() + " 门");
					if (courses.isEmpty()) {
						AppLog.append("[扫描] 课程列表为空（courseFrameUrl 与 scanCourses 都没拿到）");
						// An empty list ends the scan at once; courseIndex and taskStep are reset
						// only when there is a course to scan.
						owner.finishScan();
						return;
					}
					owner.courseIndex = 0;
					owner.taskStep = 0;
					owner.scanCurrentCourse();
				}
				catch (Throwable e) {
					// A parse error also ends the scan rather than leaving it waiting.
					ErrorLog.append("[扫描] 课程解析失败 ", e.getMessage());
					owner.finishScan();
				}
				break;
			}
			default: {
				String url = payload;
				WorkScanActivity owner = activity;
				Checks.checkNotNullParameter(url, "$url");
				Checks.checkNotNullParameter(owner, "this$0");
				if (StringUtils2.isBlank(url)) {
					// A blank frame URL falls back to the fixed course-list data page, still
					// loaded as a COURSES page.
					WorkScanActivity.showStatus(owner, "没找到课程 iframe，退回课程列表页");
					owner.loadPage("https://mooc2-ans.chaoxing.com/mooc2-ans/visit/courselistdata", PageType.COURSES);
				}
				else {
					owner.loadPage(url, PageType.COURSES);
				}
				break;
			}
		}
	}
}
