/*
 * Robolectric tests for the googlepay helper layer: StringUtil's parsing and formatting rules,
 * value equality of EventBusEvent, Account fields kept in the "googlepay" preferences, GFuture
 * completion and chaining, GlobalThreadQueue dispatch, and ActivityManager's tracking of the top
 * activity. Each test runs on the application that AppTest starts. Foundation therefore already
 * returns that application, and the top activity follows the resume and destroy of launched
 * activities. The threading test waits on latches for the worker thread. It then drains the main
 * looper with idle(), because work posted to main runs only when the shadowed looper is advanced.
 */
package com.common.googlepay

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.common.googlepay.ad.ActivityManager
import com.common.googlepay.ad.Foundation
import com.common.googlepay.base.Account
import com.common.googlepay.thread.GFuture
import com.common.googlepay.thread.GlobalThreadQueue
import com.common.keypro.AppTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class GooglePayHelpersTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun stringUtilRules() {
        // isNumeric accepts a digit string with a leading zero and rejects a letter or an empty
        // string.
        assertTrue(StringUtil.isNumeric("0123") && !StringUtil.isNumeric("12a") && !StringUtil.isNumeric(""))
        // isLetterOnly fails on a digit at either end and on null.
        assertTrue(StringUtil.isLetterOnly("aB") && !StringUtil.isLetterOnly("a1") && !StringUtil.isLetterOnly("1a") && !StringUtil.isLetterOnly(null))
        // Both the +86 and the 0086 prefix are accepted before the 11-digit mobile number.
        assertTrue(StringUtil.isChinaMobile("+8613912345678") && StringUtil.isChinaMobile("008615912345678"))
        // A number starting with 12 is rejected, and so is a number only 10 digits long.
        assertFalse(StringUtil.isChinaMobile("12912345678") || StringUtil.isChinaMobile("1391234567"))
        // A domain without a dot, as in "a@b", is not an email.
        assertTrue(StringUtil.isEmail("a.b-c@mail.example.com") && !StringUtil.isEmail("a@b"))
        // Without a default, an unparseable string gives NaN rather than 0.
        assertTrue(StringUtil.str2Double("x").isNaN())
        assertEquals(2.5, StringUtil.str2Double("2.5", 0.0), 0.0)
        // str2Int gives 0 for the decimal "1.5" and the given default 7 for null; str2Long of an
        // empty string is 0.
        assertEquals(listOf(0L, 7L, 0L, 9L), listOf(StringUtil.str2Int("1.5").toLong(), StringUtil.str2Int(null, 7).toLong(), StringUtil.str2Long(""), StringUtil.str2Long("9")))
        // Each byte is printed unsigned as two upper-case hex digits, so -1 becomes FF.
        assertEquals("00FF7F", StringUtil.bytes2HexString(byteArrayOf(0, -1, 127)))
        // With an odd number of digits, the last digit fills the high nibble of a final byte, so
        // "1a3" gives 0x1A then 0x30.
        assertArrayEquals(byteArrayOf(0x1A, 0x30), StringUtil.hexString2bytes("1a3"))
        // A null input yields an empty array, not null.
        assertEquals(0, StringUtil.hexString2bytes(null).size)
        // The ideographic space U+3000 and the em space U+2003 count as blank, like ordinary
        // whitespace.
        assertTrue(StringUtil.isBlankText(" \u3000\t\u2003") && !StringUtil.isBlankText(" a "))
        // Two nulls compare equal, but null against a string does not.
        assertTrue(StringUtil.isEqualIgnoreCase(null, null) && StringUtil.isEqualIgnoreCase("Ab", "aB") && !StringUtil.isEqualIgnoreCase("a", null))
        // The string resource is resolved without passing a context.
        assertEquals("Play", StringUtil.getStringByResId(R.string.googlepay_play))
        // Only digits are kept: the plus sign, spaces and dashes are dropped.
        assertEquals("8613912345678", StringUtil.formatPhoneNumber("+86 139-1234-5678"))
        assertEquals("", StringUtil.formatPhoneNumber(null))
    }

    @Test
    fun eventBusEventComparesAllFields() {
        assertEquals(EventBusEvent(1, "x"), EventBusEvent(1, "x"))
        assertEquals(EventBusEvent(2), EventBusEvent(2))
        // Equality covers obj as well as what, so a null obj differs from "x".
        assertNotEquals(EventBusEvent(1, "x"), EventBusEvent(1, null as Any?))
        // An Int 5 and a Long 5 are different obj values, so these two events are not equal.
        assertNotEquals(EventBusEvent(1, 5), EventBusEvent(1, 5L))
        assertEquals(1, hashSetOf(EventBusEvent(1, "x"), EventBusEvent(1, "x")).size)
        val event = EventBusEvent(4, "y").apply { intArg = 2 }
        // The clone keeps intArg, so it equals the original.
        assertEquals(event, event.clone())
        // With a Long argument, the value lands in arg2 and obj stays null.
        assertEquals("EventBusEvent,what=3,obj=null,arg1=0,arg2=8", EventBusEvent(3, 8L).toString())
    }

    @Test
    fun accountKeepsValuesInPreferences() {
        // Each setter writes through at once to the "googlepay" preferences, under the keys GAID
        // and adChannel.
        Account.gaid = "gaid-1"
        Account.adChannel = "tiktok"
        val stored = app.getSharedPreferences("googlepay", Context.MODE_PRIVATE)
        assertEquals(listOf("gaid-1", "tiktok"), listOf(stored.getString("GAID", null), stored.getString("adChannel", null)))
        assertEquals("tiktok", Account.adChannel)
    }

    @Test
    fun futureCompletesOnceAndPassesResultOn() {
        val calls = mutableListOf<String>()
        // Listeners added before completion fire in the order they were added once a result is
        // set.
        val future = GFuture<Int>().addCompletedListener { calls.add("done ${it.peek()}") }.addSuccessfulListener { calls.add("ok") }
        val mapped = GFuture<String>()
        // On success the mapping fills the target future, so 1 becomes "n1".
        future.afterCompletion(mapped) { n: Int -> "n$n" }
        assertTrue(future.setResultWithSuccessful(1))
        // A settled future refuses a second completion.
        assertFalse(future.setResultWithCanceled())
        // A listener added after completion runs at once, so the list reads done 1, ok, late.
        future.addCompletedListener { calls.add("late") }
        assertEquals(listOf("done 1", "ok", "late"), calls)
        assertEquals("n1", mapped.peek())

        val error = IllegalStateException()
        val failed = GFuture<Int>().apply { setResultWithException(error) }
        val canceled = GFuture<Int>().apply { setResultWithCanceled() }
        val failedTarget = GFuture<String>()
        val canceledTarget = GFuture<String>()
        // On a failed or canceled future, success listeners never run and the mapping is skipped.
        failed.addSuccessfulListener { calls.add("failed ok") }.afterCompletion(failedTarget) { _: Int -> "never" }
        canceled.addSuccessfulListener { calls.add("canceled ok") }.afterCompletion(canceledTarget) { _: Int -> "never" }
        // The failed target receives the same exception object; the canceled target ends done, not
        // successful, and with no exception.
        assertSame(error, failedTarget.exception)
        assertTrue(canceledTarget.isDone && !canceledTarget.isSuccessful && canceledTarget.exception == null)
        // calls still holds only the three entries from the first future.
        assertEquals(3, calls.size)
    }

    @Test
    fun threadQueueRunsOnMainAndOneWorkerInOrder() {
        val threads = mutableListOf<Thread>()
        val done = CountDownLatch(1)
        // Three posts record their thread. The fourth post, queued after them, releases the latch.
        repeat(3) { GlobalThreadQueue.shareInstance().postToWork { synchronized(threads) { threads.add(Thread.currentThread()) } } }
        GlobalThreadQueue.shareInstance().postToWork { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // All three ran on one thread, and that thread is not the main thread.
        assertEquals(1, threads.toSet().size)
        assertNotEquals(Looper.getMainLooper().thread, threads[0])

        var mainRan = false
        val onMain = CountDownLatch(1)
        // postToMain is called from a new thread; its lambda runs only when idle() drains the main
        // looper.
        Thread { GlobalThreadQueue.shareInstance().postToMain { mainRan = Looper.myLooper() == Looper.getMainLooper() } ; onMain.countDown() }.start()
        onMain.await(5, TimeUnit.SECONDS)
        idle()
        assertTrue(mainRan)
    }

    @Test
    fun activityManagerFollowsActivitiesAndStartsAction() {
        assertSame(app, Foundation.shareInstance().currentApplication())
        // No activity has been resumed yet, so there is no top activity.
        assertNull(ActivityManager.getActivityManager().topActivity)
        // With no top activity, the start goes through the application. The relative action is
        // prefixed with com.common.keypro, and NEW_TASK is set, which Android needs for a start
        // from a non-activity context.
        ActivityManager.getActivityManager().startWithAction(".activity.main.Main")
        val fromApp = shadowOf(app).nextStartedActivity
        assertEquals("com.common.keypro.activity.main.Main", fromApp.action)
        assertTrue((fromApp.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0)

        val first = launchMain()
        val second = launchMain()
        assertSame(second, ActivityManager.getActivityManager().topActivity)
        // Resuming first again makes it the top activity, and destroying it hands the top back to
        // second.
        controllerOf(first).pause().resume()
        assertSame(first, ActivityManager.getActivityManager().topActivity)
        controllerOf(first).pause().stop().destroy()
        assertSame(second, ActivityManager.getActivityManager().topActivity)
        // Once a top activity exists, the start goes through that activity instead of the
        // application.
        ActivityManager.getActivityManager().startWithAction(".activity.main.Main")
        assertEquals("com.common.keypro.activity.main.Main", shadowOf(second).nextStartedActivity.action)
    }
}
