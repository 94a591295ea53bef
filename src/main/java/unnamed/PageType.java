package unnamed;

/** 作业扫描中 WebView 正在加载的页面：课程列表或某门课的作业/考试列表。 */
public enum PageType {
    COURSES,
    LIST
}
