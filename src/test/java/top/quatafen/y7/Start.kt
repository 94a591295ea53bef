package top.quatafen.y7

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The start command: builds MainActivity in Robolectric, drives its lifecycle and prints what the screen shows.
 *  With the argument "agree" it also taps 我已阅读并同意 and shows what follows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dlg = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
        if (dlg != null && dlg.isShowing) {
            println("[dialog] " + org.robolectric.Shadows.shadowOf(dlg).title)
            print(dlg.window!!.decorView)
            if (System.getProperty("y7.agree") == "true") {
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                org.robolectric.shadows.ShadowLooper.idleMainLooper()
                println("[tapped] 我已阅读并同意: disclaimer_ver=" + act.getSharedPreferences("y7", 0).getInt("disclaimer_ver", 0))
                val now = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                println(if (now.isFinishing) "[MainActivity] finished by the environment check" else "[MainActivity] main screen")
                if (!now.isFinishing) print(now.window.decorView)
            }
        } else print(act.window.decorView)
    }

    private fun print(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) println((if (v.isClickable) "[button] " else "") + v.text)
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            if ("agree" in args) System.setProperty("y7.agree", "true")
            val r = JUnitCore.runClasses(Start::class.java)
            r.failures.forEach { println(it.trace) }
            System.exit(if (r.wasSuccessful()) 0 else 1)
        }
    }
}
