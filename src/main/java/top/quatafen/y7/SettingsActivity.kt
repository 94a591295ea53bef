package top.quatafen.y7

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import top.quatafen.y7.ui.Palette
import top.quatafen.y7.ui.Ui
import unnamed.AppStore
import unnamed.CardInfoDialog
import unnamed.ClickHandler
import unnamed.SettingsNavigator

/** 设置：系统权限入口、皮肤、卡密信息、恢复默认、反馈与关于。 */
class SettingsActivity : Activity() {

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        Ui.apply(this)
        val store = AppStore(this)
        val page = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Ui.dp(context, 20), Ui.dp(context, 28), Ui.dp(context, 20), Ui.dp(context, 28))
        }
        page.addView(Ui.title(this, "设置"))

        section(page, "后台运行")
        row(page, "电池优化白名单", "防止切到后台后刷课被系统掐掉", SettingsNavigator(this, 0))
        row(page, "悬浮窗权限", "允许在其它应用上层显示", SettingsNavigator(this, 1))
        row(page, "通知设置", "刷课状态显示在通知栏", SettingsNavigator(this, 2))

        section(page, "皮肤")
        val cur = store.prefs.getString("palette", "") ?: ""
        val names = Palette.ALL.map { it.first }
        // 选中即保存，重建后 Ui.apply 读到新皮肤
        page.addView(Ui.segment(this, names, if (cur in names) cur else names[0]) { name ->
            store.prefs.edit().putString("palette", name).apply()
            recreate()
        }, LinearLayout.LayoutParams(-1, Ui.dp(this, 36)))

        section(page, "卡密与刷课")
        row(page, "卡密信息", "查看卡密与设备码", CardInfoDialog(store, this))
        page.addView(Ui.ghostBtn(this, "恢复默认（2 线程 / 1.0x）").apply { setOnClickListener(ClickHandler(3, store, this@SettingsActivity)) },
            LinearLayout.LayoutParams(-1, Ui.dp(this, 44)).apply { topMargin = Ui.dp(this@SettingsActivity, 10) })

        section(page, "其它")
        row(page, "关于", "版本信息", SettingsNavigator(this, 3))
        row(page, "反馈 Bug", "描述问题，可附截图和日志", SettingsNavigator(this, 4))
        row(page, "我的反馈", "查看提交过的反馈与回复", SettingsNavigator(this, 5))
        setContentView(ScrollView(this).apply { setBackgroundColor(Ui.BG); addView(page) })
    }

    private fun section(page: LinearLayout, t: String) =
        page.addView(TextView(this).apply { text = t; textSize = 13f; setTextColor(Ui.TXT4); setPadding(0, Ui.dp(context, 20), 0, Ui.dp(context, 8)) })

    private fun row(page: LinearLayout, t: String, sub: String, action: () -> Any?) =
        page.addView(Ui.menuRow(this, t, sub, action), LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = Ui.dp(this@SettingsActivity, 8) })
}
