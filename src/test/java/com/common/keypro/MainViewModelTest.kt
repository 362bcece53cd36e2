/*
 * Drives MainViewModel's recorder and player. startRecorder creates a MediaRecorder, keeps it in
 * the private mRecorder field and records an mp3 into the app's music folder. After a five second
 * timer on the IO dispatcher, it stops, releases, clears the field and reports true. stopRecorder
 * releases at once and cancels the timer, so the callback never arrives. Because the timer runs in
 * real time, tests poll with waitPastTimer.
 */
package com.common.keypro

import android.media.MediaRecorder
import android.net.Uri
import android.os.Environment
import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.google.android.exoplayer2.Player
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.util.ReflectionHelpers
import java.io.File

class MainViewModelTest : AppTest() {
    private val vm = MainViewModel()

    private fun recorder() = ReflectionHelpers.getField<MediaRecorder?>(vm, "mRecorder")

    /** Runs the main looper while the recorder's 5 s timer runs (real time, on the IO dispatcher). */
    private fun waitPastTimer(done: () -> Boolean) {
        // 500 ms beyond the 5 s timer gives the IO coroutine slack. The loop also idles the main
        // looper so a callback posted there can run.
        val end = System.currentTimeMillis() + 5_500
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun recordsAFiveSecondClipIntoTheMusicFolder() {
        var done: Boolean? = null
        vm.startRecorder { done = it }
        val recorder = shadowOf(recorder()!!)
        val clip = File(recorder.outputPath)
        assertEquals(AppContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), clip.parentFile)
        assertTrue(clip.name.matches(Regex("KeyPro_\\d+\\.mp3")))
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        idle()
        // Right after start the timer is still pending, so nothing has been reported.
        assertNull(done)
        waitPastTimer { done != null }
        assertEquals(true, done)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        assertNull(recorder())
    }

    @Test
    fun stopRecorderStopsAndCancelsTheTimer() {
        // Stopping with no recorder must do nothing, and a second stop after release must not
        // throw.
        vm.stopRecorder()
        var done: Boolean? = null
        vm.startRecorder { done = it }
        val recorder = shadowOf(recorder()!!)
        vm.stopRecorder()
        vm.stopRecorder()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        // Waits out the full window to show that the cancelled timer never calls back.
        waitPastTimer { false }
        assertNull(done)
    }

    @Test
    fun initPlayerLoopsTheClip() {
        vm.initPlayer("asset:///play.mp4")
        idle()
        assertEquals(Player.REPEAT_MODE_ALL, vm.player.repeatMode)
        assertTrue(vm.player.playWhenReady)
        assertEquals(Uri.parse("asset:///play.mp4"), vm.player.currentMediaItem!!.playbackProperties!!.uri)
        // Releases the player so it does not outlive this test.
        vm.player.release()
    }
}
