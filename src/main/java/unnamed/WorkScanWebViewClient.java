package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import top.quatafen.y7.WorkScanActivity;

/**
 * 作业扫描的 WebViewClient：页面加载完稍等片刻，列表页读作业/考试条目（scanWorkList），其余页面先判断
 * 是门户、课程列表还是课程页（probePageState）。脚本把读到的内容交给 WorkScanActivity 的 y7scan 接口。
 */
public final class WorkScanWebViewClient extends WebViewClient {
    /** 门户页交课程列表 iframe 地址，课程列表页交课程，课程页交标签、enc、带 enc 的链接与各标签的链接、iframe 地址。 */
    static final String PROBE_JS = """
        (function(){
          var y=window.y7scan,h=location.href;
          function t(e){return e?(e.getAttribute('title')||e.textContent||'').trim():'';}
          if(/mycourse\\/stu|stucoursemiddle/.test(h)){
            var tabs=[],urls=[],links={},frames={};
            document.querySelectorAll('.nav-content li,.stuNavigationList li').forEach(function(li){
              var s=t(li);if((s=='作业'||s=='考试')&&tabs.indexOf(s)<0){tabs.push(s);
                var a=li.querySelector('a[href]'),f=li.getAttribute('data-url');
                if(a&&!/^javascript/.test(a.getAttribute('href')))links[s]=a.getAttribute('href');if(f!=null)frames[s]=f;}});
            document.querySelectorAll('a[href*="enc="],iframe[src*="enc="]').forEach(function(e){urls.push(e.href||e.src);});
            function v(id){var e=document.getElementById(id);return e?e.value:'';}
            y.coursePage(JSON.stringify({tabs:tabs,encs:{workEnc:v('workEnc'),examEnc:v('examEnc')},urls:urls,links:links,frames:frames}));
            return;
          }
          var cs=[];
          document.querySelectorAll('li.course').forEach(function(li){
            function v(c){var e=li.querySelector('.'+c);return e?(e.value||'').trim():'';}
            cs.push({courseId:v('courseId'),clazzId:v('clazzId'),cpi:v('curPersonId'),name:t(li.querySelector('.course-name'))});
          });
          if(cs.length||/courselistdata/.test(h)){y.courseList(JSON.stringify({courses:cs}));return;}
          var f=document.querySelector('iframe[src*="course"]');
          y.courseFrame(f?f.src:'');
        })();""";

    /** 作业/考试列表页：每条的标题、状态与链接。 */
    static final String LIST_JS = """
        (function(){
          var items=[];
          document.querySelectorAll('.bottomList li').forEach(function(li){
            var a=li.querySelector('a[href]'),ti=li.querySelector('.overHidden2,p'),st=li.querySelector('.status');
            var u=li.getAttribute('data')||(a?a.getAttribute('href'):'');
            items.push({title:(ti||li).textContent.trim().slice(0,80),status:st?st.textContent.trim():'',
              url:u?new URL(u,location.href).href:''});
          });
          window.y7scan.listPage(JSON.stringify({total:items.length,items:items}));
        })();""";

    public final WorkScanActivity activity;

    public WorkScanWebViewClient(WorkScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.postDelayed(activity.pageType == PageType.LIST ? new WorkScanRunnable(activity, 3) : new MultiRunnable(15, view), 1500L);
    }

    public static void probePageState(WebView wv) {
        wv.evaluateJavascript(PROBE_JS, null);
    }

    public static void scanWorkList(WorkScanActivity a) {
        a.webView.evaluateJavascript(LIST_JS, null);
    }
}
