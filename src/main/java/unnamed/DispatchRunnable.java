/*
 * A single Runnable that multiplexes many small tasks through an integer kind and two untyped
 * arguments. run() switches on kind and casts arg1 and arg2 to whatever that case needs. Most
 * cases forward to a static helper on an activity or fragment, while kinds 3, 13 and 17 do their
 * work inline. Kinds absent from the switch, such as 1, 2, 4, 5 and 15, do nothing. Callers must
 * pair each kind with arguments of matching types, or run throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;

import top.quatafen.y7.FeedbackActivity;
import top.quatafen.y7.LoginWebActivity;
import top.quatafen.y7.MainActivity;
import top.quatafen.y7.MyFeedbackActivity;
import top.quatafen.y7.TaskWebActivity;
import top.quatafen.y7.ui.AnnDialog;
import top.quatafen.y7.ui.ProfileFragment;
import top.quatafen.y7.ui.Ui;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0: arg1 is the DisplayMetrics and arg2 the ScrollView handed to
                // AnnDialog.capScrollHeight.
                AnnDialog.capScrollHeight((DisplayMetrics) arg1, (ScrollView) arg2);
                return;
            case 3:
                {
                    // Kind 3 shows the boxed message in arg2 in the status view, re-enables the
                    // send button and restores its fixed label. Views that are null are skipped.
                    FeedbackActivity activity = (FeedbackActivity) arg1;
                    Checks.checkNotNullParameter(activity, "this$0");
                    SerializableBox msg = (SerializableBox) arg2;
                    Checks.checkNotNullParameter(msg, "$msg");
                    TextView tv = activity.status;
                    if(tv != null) tv.setText((CharSequence) msg.value);
                    TextView bt = activity.sendButton;
                    if(bt != null) bt.setEnabled(true);
                    bt = activity.sendButton;
                    if(bt != null) bt.setText("\u53d1 \u9001");
                    // A message containing the fixed marker substring (matched case-sensitively,
                    // since ignoreCase is false) is treated as success: a short toast (length 0)
                    // is shown and the activity finishes.
                    if(StringsKt.contains((String) msg.value, "\u5df2\u53d1\u9001", false)) {
                        Toast.makeText(activity, "\u5df2\u6536\u5230\u53cd\u9988", 0).show();
                        activity.finish();
                    }
                    return;
                }
            // Kind 6 hands arg2, as a Location, to the Consumer in arg1.
            case 6:
                ((Consumer) arg1).accept((Location) arg2);
                return;
            // Kinds 7 to 12 only forward their two arguments, cast as shown, to static helpers.
            case 7:
                LoginWebActivity.showQrBitmap((LoginWebActivity) arg1, (Bitmap) arg2);
                return;
            case 8:
                LoginWebActivity.qrLoginElseAuto((LoginWebActivity) arg1, (Context) arg2);
                return;
            case 9:
                LoginWebActivity.attachWebView((LoginWebActivity) arg1, (LoginWebActivity) arg2);
                return;
            case 10:
                LoginWebActivity.updatePythonSession((Context) arg1, (String) arg2);
                return;
            case 11:
                LoginPageClient.collectOnMoocPage((LoginWebActivity) arg1, (String) arg2);
                return;
            case 12:
                MainActivity.checkKey((MainActivity) arg1, (String) arg2);
                return;
            case 13:
                {
                    // Kind 13 fetches the feedback list for card key ck (arg1) and posts the
                    // outcome to the activity (arg2) with runOnUiThread. OkHttp's execute()
                    // blocks, and Android forbids network calls on the main thread, so this kind
                    // must run on a background thread.
                    String ck = (String) arg1;
                    Checks.checkNotNullParameter(ck, "$ck");
                    Activity feedbackActivity = (MyFeedbackActivity) arg2;
                    Checks.checkNotNullParameter(feedbackActivity, "this$0");
                    SerializableBox items = new SerializableBox();
                    SerializableBox error = new SerializableBox();
                    // body starts empty, so a missing response body parses as "" and the
                    // JSONObject constructor throws, which lands in the catch branch.
                    String body = "";
                    error.value = "";
                    try {
                        // The key is URL-encoded as UTF-8 so characters such as & or spaces cannot
                        // break the query string.
                        String url = "https://feedback.example/k/api/my_feedback?card_key=" + URLEncoder.encode(ck, "UTF-8");
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        TimeUnit unit = TimeUnit.SECONDS;
                        // The connect timeout is 12 s and the read timeout 20 s, and a fresh
                        // client is built for every call.
                        ResponseBody rb = builder.connectTimeout(12L, unit).readTimeout(20L, unit).build()
                                .newCall(new Request.Builder().url(url).get().build()).execute().body();
                        if(rb != null) {
                            String text = rb.string();
                            if(text != null) body = text;
                        }
                        JSONObject dat = new JSONObject(body);
                        // When ok is true, items holds the items array (null if it is absent).
                        // Otherwise error gets a fixed prefix plus the body passed through
                        // StringUtils.truncate with limit 60.
                        if(dat.optBoolean("ok")) {
                            items.value = dat.optJSONArray("items");
                        } else {
                            error.value = "\u8bfb\u53d6\u5931\u8d25\uff1a".concat(StringUtils.truncate(body, 60));
                        }
                    } catch (Throwable ex) {
                        String msg = ex.getMessage();
                        error.value = "\u7f51\u7edc\u5f02\u5e38\uff1a"
                                .concat(msg == null ? ex.getClass().getSimpleName() : msg);
                    }
                    // items and error are boxes, so the UI-thread FeedbackTask of kind 5 sees the
                    // values set above.
                    feedbackActivity.runOnUiThread(new FeedbackTask(items, feedbackActivity, error, 5));
                    return;
                }
            case 14:
                ProfileFragment.showNotice((ProfileFragment) arg1, (TextView) arg2);
                return;
            // Kind 16 delivers the Typeface in arg2 to the font callback in arg1.
            case 16:
                ((ResourcesCompat.FontCallback) arg1).onFontRetrieved((Typeface) arg2);
                return;
            case 17:
                {
                    // Kind 17 rebuilds TaskWebActivity's list (arg2) from the JSONArray in arg1,
                    // then updates the title, hint, button, footer and visibility. Each
                    // late-initialised view is checked before use; if it is null,
                    // throwUninitializedProperty throws, and the throw null after it only
                    // satisfies the compiler.
                    JSONArray list = (JSONArray) arg1;
                    Checks.checkNotNullParameter(list, "$list");
                    TaskWebActivity tw = (TaskWebActivity) arg2;
                    Checks.checkNotNullParameter(tw, "this$0");
                    int n = list.length();
                    ViewGroup originalViewGroup = tw.stepContainer;
                    if(originalViewGroup == null) {
                        Checks.throwUninitializedProperty("sheetList");
                        throw null;
                    }
                    // Old rows are cleared first, so calling this again does not append
                    // duplicates.
                    originalViewGroup.removeAllViews();
                    int solvable = 0;
                    for(int index = 0; index < n; index++) {
                        JSONObject o = list.optJSONObject(index);
                        // Entries that are not objects get no row but still count in n, so the
                        // total in the title can exceed the number of rows shown.
                        if(o != null) {
                            // An item with no solvable key counts as solvable, because the default
                            // is true.
                            boolean solv = o.optBoolean("solvable", true);
                            if(solv) {
                                solvable++;
                            }
                            LinearLayout row = new LinearLayout(tw);
                            // Orientation 0 is horizontal: the type label sits on the left and the
                            // title fills the rest.
                            row.setOrientation(0);
                            row.setPadding(0, tw.dp(7), 0, tw.dp(7));
                            TextView lbStart = new TextView(tw);
                            String typeText = o.optString("type");
                            // A blank type falls back to a fixed label.
                            if(StringUtils2.isBlank(typeText)) {
                                typeText = "\u9898\u76ee";
                            }
                            lbStart.setText(typeText);
                            lbStart.setTextSize(13.0f);
                            // Unsolvable rows use the fixed colour -3881784 instead of the theme
                            // text colours.
                            lbStart.setTextColor(solv ? Ui.INSTANCE.getTXT2() : -3881784);
                            lbStart.setMinWidth(tw.dp(64));
                            row.addView(lbStart);
                            TextView lbMid = new TextView(tw);
                            String titleText = o.optString("title");
                            Checks.checkNotNullExpressionValue(titleText, "optString(...)");
                            // The title is passed through StringUtils.truncate with limit 70 and
                            // shown in at most two lines, ellipsized at the end.
                            lbMid.setText(StringUtils.truncate(titleText, 70));
                            lbMid.setTextSize(15.0f);
                            lbMid.setTextColor(solv ? Ui.INSTANCE.getTXT() : -3881784);
                            lbMid.setMaxLines(2);
                            lbMid.setEllipsize(TextUtils.TruncateAt.END);
                            // A width of 0 with weight 1 makes the title take all remaining row
                            // width; -2 is WRAP_CONTENT height.
                            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            lparams.leftMargin = tw.dp(8);
                            row.addView(lbMid, lparams);
                            ViewGroup rowContainer = tw.stepContainer;
                            if(rowContainer == null) {
                                Checks.throwUninitializedProperty("sheetList");
                                throw null;
                            }
                            rowContainer.addView(row);
                        }
                    }
                    TextView originalText = tw.scanTitle;
                    if(originalText == null) {
                        Checks.throwUninitializedProperty("sheetTitle");
                        throw null;
                    }
                    // For example, 5 objects of which 3 are solvable put 5 and 3 into the fixed
                    // title template.
                    originalText.setText(n + " \u9053\u9898\uff0c\u53ef\u81ea\u52a8\u4f5c\u7b54 " + solvable + " \u9053");
                    TextView detailText = tw.scanDetail;
                    if(detailText == null) {
                        Checks.throwUninitializedProperty("sheetHint");
                        throw null;
                    }
                    // The hint switches to the longer fixed text whenever at least one counted
                    // item is not solvable (solvable < n).
                    detailText.setText(solvable < n
                            ? "\u53ea\u5904\u7406\u9009\u62e9\u3001\u5224\u65ad\u3001\u586b\u7a7a\u3001\u7b80\u7b54\uff1b\u8981\u4f20\u9644\u4ef6\u7684\u5b9e\u8df5\u9898\u4f1a\u8df3\u8fc7\u3002"
                            : "\u5168\u90e8\u53ef\u4f5c\u7b54\u3002");
                    View buttonView = tw.solveButton;
                    if(buttonView == null) {
                        Checks.throwUninitializedProperty("sheetBtn");
                        throw null;
                    }
                    // Visibility 0 is VISIBLE. The button is shown, re-enabled at full alpha and
                    // given a TaskClickListener of kind 1.
                    buttonView.setVisibility(0);
                    TextView buttonText = tw.solveButton;
                    if(buttonText == null) {
                        Checks.throwUninitializedProperty("sheetBtn");
                        throw null;
                    }
                    buttonText.setText("\u5f00\u59cb\u89e3\u9898");
                    TextView buttonEnabled = tw.solveButton;
                    if(buttonEnabled == null) {
                        Checks.throwUninitializedProperty("sheetBtn");
                        throw null;
                    }
                    buttonEnabled.setEnabled(true);
                    View originalAlpha = tw.solveButton;
                    if(originalAlpha == null) {
                        Checks.throwUninitializedProperty("sheetBtn");
                        throw null;
                    }
                    originalAlpha.setAlpha(1.0f);
                    View originalOnClickListener = tw.solveButton;
                    if(originalOnClickListener == null) {
                        Checks.throwUninitializedProperty("sheetBtn");
                        throw null;
                    }
                    originalOnClickListener.setOnClickListener(new TaskClickListener(tw, 1));
                    TextView disclaimer = tw.disclaimerView;
                    if(disclaimer == null) {
                        Checks.throwUninitializedProperty("sheetFoot");
                        throw null;
                    }
                    disclaimer.setText("\u7b54\u6848\u7531 AI \u751f\u6210\uff0c\u586b\u7a7a\u548c\u7b80\u7b54\u8bf7\u81ea\u5df1\u8fc7\u4e00\u773c\u518d\u63d0\u4ea4");
                    View listView = tw.stepContainer;
                    if(listView == null) {
                        Checks.throwUninitializedProperty("sheetList");
                        throw null;
                    }
                    listView.setVisibility(0);
                    View stepBox = tw.retryContainer;
                    if(stepBox == null) {
                        Checks.throwUninitializedProperty("stepBox");
                        throw null;
                    }
                    // 8 is GONE, so the retry area is hidden while the list is shown.
                    stepBox.setVisibility(8);
                    // SheetStateTask kind 0 goes through runOnUiThread, while kind 2 is posted on
                    // the scroll view and so runs on a later pass of the UI message queue.
                    tw.runOnUiThread(new SheetStateTask(tw, 0));
                    View scrollView = tw.stepScroll;
                    if(scrollView == null) {
                        Checks.throwUninitializedProperty("sheetScroll");
                        throw null;
                    }
                    scrollView.post(new SheetStateTask(tw, 2));
                    return;
                }
        }
    }
}
