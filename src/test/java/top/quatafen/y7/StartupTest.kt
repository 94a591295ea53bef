package top.quatafen.y7

import android.app.AlertDialog
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess

/** The first-run disclaimer, then the environment check. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private fun firstRun(): Pair<MainActivity, AlertDialog> {
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dlg = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("免责声明与使用须知", shadowOf(dlg).title)
        assertFalse("nothing behind the disclaimer starts", act.isFinishing)
        return act to dlg
    }

    @Test
    fun agreeStoresVersionAndRecreatesThenTheEnvironmentCheckEndsIt() {
        val (act, dlg) = firstRun()
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, act.getSharedPreferences("y7", 0).getInt("disclaimer_ver", 0))
        // Under Robolectric the APK signature is not the release one: the check blocks and finishes.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertTrue(again.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun disagreeExits() {
        val (act, dlg) = firstRun()
        dlg.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(act.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(0, act.getSharedPreferences("y7", 0).getInt("disclaimer_ver", 0))
    }
}
