package top.quatafen.y7.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.ClickHandler

/** 界面小工具：当前皮肤的语义色 + 常用控件。皮肤名存在 prefs「y7」的 palette。 */
object Ui {

    /** 当前皮肤；apply() 按用户选的名字取 */
    var pal: Palette = Palette.LIGHT

    fun apply(ctx: Context) {
        pal = Palette.byName(ctx.getSharedPreferences("y7", 0).getString("palette", "") ?: "")
    }

    val BG get() = pal.bg
    val CARD get() = pal.card
    val LINE get() = pal.line
    val TXT get() = pal.txt
    val TXT2 get() = pal.txt2
    val TXT3 get() = pal.txt3
    val TXT4 get() = pal.txt4
    val GREEN get() = pal.green
    val PURPLE get() = pal.purple
    val RED get() = pal.red
    val AMBER get() = pal.amber
    val SOFT get() = pal.soft
    val CHIP get() = pal.chip

    @JvmStatic
    fun dp(ctx: Context, v: Int): Int = (v * ctx.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun roundRect(ctx: Context, color: Int, radiusDp: Int): Drawable = GradientDrawable().apply {
        setColor(color); cornerRadius = dp(ctx, radiusDp).toFloat()
    }

    @JvmStatic
    fun cardBg(ctx: Context): Drawable = (roundRect(ctx, CARD, 14) as GradientDrawable).apply { setStroke(dp(ctx, 1), LINE) }

    @JvmStatic
    fun card(ctx: Context): LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        background = cardBg(ctx)
        setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16))
    }

    @JvmStatic
    fun title(ctx: Context, t: String): TextView = TextView(ctx).apply {
        text = t; textSize = 24f; setTextColor(TXT); typeface = Typeface.DEFAULT_BOLD
    }

    @JvmStatic
    fun hint(ctx: Context, t: String): TextView = TextView(ctx).apply {
        text = t; textSize = 12.5f; setTextColor(TXT3); setLineSpacing(0f, 1.4f)
    }

    @JvmStatic
    fun chip(ctx: Context, t: String, on: Boolean): TextView = TextView(ctx).apply {
        text = t; textSize = 13f; gravity = Gravity.CENTER
        setPadding(dp(ctx, 14), 0, dp(ctx, 14), 0)
        markChip(ctx, this, on)
    }

    @JvmStatic
    fun markChip(ctx: Context, v: TextView, on: Boolean) {
        v.background = roundRect(ctx, if (on) PURPLE else CHIP, 16)
        v.setTextColor(if (on) pal.onAccent else PURPLE)
        v.isSelected = on
    }

    @JvmStatic
    fun primaryBtn(ctx: Context, t: String): TextView = TextView(ctx).apply {
        text = t; textSize = 15f; gravity = Gravity.CENTER; typeface = Typeface.DEFAULT_BOLD
        setTextColor(pal.onAccent); background = roundRect(ctx, PURPLE, 12); isClickable = true
    }

    @JvmStatic
    fun ghostBtn(ctx: Context, t: String): TextView = TextView(ctx).apply {
        text = t; textSize = 14f; gravity = Gravity.CENTER
        setTextColor(TXT2); background = roundRect(ctx, SOFT, 12); isClickable = true
    }

    @JvmStatic
    fun menuRow(ctx: Context, t: String, sub: String, onClick: () -> Any?): View = card(ctx).apply {
        addView(TextView(ctx).apply { text = t; textSize = 15f; setTextColor(TXT) })
        addView(TextView(ctx).apply { text = sub; textSize = 12f; setTextColor(TXT4) })
        isClickable = true
        setOnClickListener { onClick() }
    }

    /** 分段控件：每段一个 chip，点哪段回调哪段的名字。 */
    @JvmStatic
    fun segment(ctx: Context, names: List<String>, selected: String, onPick: (String) -> Unit): LinearLayout =
        LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            background = roundRect(ctx, SOFT, 18)
            for (n in names) {
                val c = chip(ctx, n, n == selected)
                c.setOnClickListener(ClickHandler(5, onPick, n))
                addView(c, LinearLayout.LayoutParams(0, -1, 1f))
            }
        }

    @JvmStatic
    fun onSegmentPick(onPick: (String) -> Unit, name: String, v: View) {
        onPick(name)
    }
}
