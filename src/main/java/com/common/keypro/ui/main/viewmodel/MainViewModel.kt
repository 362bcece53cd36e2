/*
 * Lazily serves keyboard data from KbdSJPresenter, checks the subscription through
 * PurchaseManager, records a microphone clip to a timestamped file in the app's external music
 * folder, and plays a file on a shared looping ExoPlayer. Recording state lives in mRecorder and
 * job. startRecorder sets both, and stopRecorder, called by the timer or by the caller, stops the
 * recorder and clears it.
 */
package com.common.keypro.ui.main.viewmodel

import android.media.MediaRecorder
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.viewModelScope
import com.common.googlepay.pay.PurchaseManager
import com.common.googlepay.thread.GFuture
import com.common.keypro.AppContext
import com.common.keypro.R
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.ui.main.model.KeyBoardBean
import com.common.keypro.ui.main.model.KeyDataBean
import com.prinerex.keypro.main.font.KbdSJPresenter
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {


    val abcData: List<KeyDataBean> by lazy {
        KbdSJPresenter.getAbcData()
    }

    val keyboardData: List<KeyBoardBean> by lazy {
        KbdSJPresenter.getKeyboardData()
    }


    private var mRecorder: MediaRecorder? = null

    private var filePath: String = ""

    /**
     * Resolved once on first use. The external files directory can be null, so this path is
     * nullable.
     */
    private val baseFilePath by lazy {
        AppContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath
    }

    val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(AppContext).build()
    }
    private var job: Job? = null

    /**
     * The callback receives the Boolean that the subscription future holds once it completes.
     */
    fun checkState(callback: (Boolean) -> Unit) {
        PurchaseManager.instance().checkSubscription()
            .addCompletedListener(GFuture.GFutureListener<Boolean> {
                callback.invoke(it.peek())
            })
    }

    fun startRecorder(callback: (Boolean) -> Unit) {
        // The name is the app name, an underscore and the current time in milliseconds, so a time
        // of 1234 gives the app name followed by _1234.mp3.
        var title =
            "${AppContext.resources.getString(R.string.app_name)}_${System.currentTimeMillis()}"
        title += ".mp3"
        filePath = "$baseFilePath/$title"


        // The setters follow the order MediaRecorder requires: source, then output format, then
        // file and encoder settings, then prepare and start.
        mRecorder = MediaRecorder()
        //声明录音机中是麦克风
        mRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        //设置输出格式
        mRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        //保存录音文件的地址
        mRecorder?.setOutputFile(filePath)
        //设置编码
        mRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        //设置声道
        mRecorder?.setAudioChannels(1)
        //设置采样率
        mRecorder?.setAudioSamplingRate(44100)
        // Mono AAC at 44100 Hz and 192000 bits per second.
        mRecorder?.setAudioEncodingBitRate(192000)
        //准备
        mRecorder?.prepare()
        //开始录音
        mRecorder?.start()
        // The timer caps a recording at 5000 ms, then stops the recorder and reports true to the
        // callback.
        job = viewModelScope.launch(Dispatchers.IO) {
            val remainingTime = 1000L * 5
            delay(remainingTime)
            launchMain {
                stopRecorder()
                callback.invoke(true)
            }
        }

    }

    //停止录制
    fun stopRecorder() {
        // Acts only while a recorder exists, so a repeat call does nothing. The recorder is
        // released and set to null, so the next recording needs a new startRecorder call.
        mRecorder?.apply {
            launch {
                job?.cancelAndJoin()
            }
            stop()//停止录制音频
            release()
            mRecorder = null//将录制器置空
        }
    }

    /**
     * Each call replaces the player's media with one progressive source for the URI, prepares it,
     * starts from the beginning, repeats it forever and plays as soon as it is ready.
     */
    fun initPlayer(filePath: String) {
        val dataSourceFactory = DefaultDataSourceFactory(
            AppContext,
            Util.getUserAgent(AppContext, AppContext.getString(R.string.app_name))
        )
        val mediaItem = MediaItem.Builder().setUri(Uri.parse(filePath)).build()

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)

        val mediaSources = ConcatenatingMediaSource()
        mediaSources.addMediaSource(mediaSource)

        player.setMediaSource(mediaSources)
        player.prepare()
        player.seekTo(0, 0)
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.playWhenReady = true
    }
}
