package top.quatafen.y7

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import top.quatafen.y7.ui.Ui

/** 关于：应用名与版本号。 */
class AboutActivity : Activity() {
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Ui.dp(context, 22), Ui.dp(context, 28), Ui.dp(context, 22), Ui.dp(context, 28))
            setBackgroundColor(Ui.BG)
            addView(Ui.title(context, applicationInfo.loadLabel(packageManager).toString()))
            addView(Ui.hint(context, "版本 6.8.1"))
        })
    }
}
