/*
 * Turns the device torch on and off and blinks it for SOS, using the old Camera API below API 23
 * and CameraManager from API 23 on. The public calls all go through torchOnAction and
 * torchOffAction. Their Boolean flag is true only when the SOS path calls them; when it is false,
 * any running SOS timer is cancelled first, so a manual on or off ends the blinking. isTorchOn is
 * the state these actions share with the timer's tick, which reads it to decide the next switch.
 * init must run before any other call, because every path reads the lateinit context and would
 * throw without it.
 */
package app.flash

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.CountDownTimer
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 闪光灯
 */
object Flash {

    // App
    private lateinit var context: Context

    // 闪光灯当前是否开启
    @JvmField
    var isTorchOn = false

    // SOS 定时器
    private var sosTimer: TickTimer? = null

    // 开启闪光灯动作，参数为 false 时先取消 SOS 定时器
    private val torchOnAction: (Boolean) -> Unit = { isSos ->
        if (!isSos) {
            // A manual switch stops the blinking here; otherwise the next tick would flip the
            // torch back.
            sosTimer?.cancel()
        }
        if (hasFlash()) {
            // The SOS tick reads isTorchOn to alternate.
            isTorchOn = true
            if (Build.VERSION.SDK_INT < 23) {
                // Android 6.0 以下使用 Camera
                camera1TorchOn()
            } else {
                // Android 6.0 及以上使用 CameraManager
                camera2TorchOn()
            }
        } else {
            Toast.makeText(context, "该设备没有闪光灯", Toast.LENGTH_SHORT).show()
        }
    }

    // 关闭闪光灯动作，参数为 false 时先取消 SOS 定时器
    private val torchOffAction: (Boolean) -> Unit = {
        if (!it) {
            sosTimer?.cancel()
        }
        if (hasFlash()) {
            isTorchOn = false
            if (Build.VERSION.SDK_INT < 23) {
                // Android 6.0 以下使用 Camera
                camera1FlashOff()
            } else {
                // Android 6.0 及以上使用 CameraManager
                camera2FlashOff()
            }
        } else {
            Toast.makeText(context, "该设备没有闪光灯", Toast.LENGTH_SHORT).show()
        }
    }

    // Camera1 打开的相机，开灯时持有，关灯时释放
    private var camera1: Camera? = null

    // Camera1 闪光灯开启方法
    private val camera1TorchOn: () -> Unit = {
        val camera = camera1 ?: Camera.open().also { camera1 = it }
        val parameters = camera.parameters
        parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        camera.parameters = parameters
    }

    // Camera2 闪光灯开启方法
    @RequiresApi(Build.VERSION_CODES.M)
    private val camera2TorchOn: () -> Unit = {
        try {
            (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).setTorchMode("0", true)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    // Camera1 关闭闪光灯
    private val camera1FlashOff: () -> Unit = {
        val camera = camera1 ?: Camera.open()
        val parameters = camera.parameters
        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = parameters
        camera.release()
        camera1 = null
    }

    // Camera2 关闭闪光灯
    @RequiresApi(Build.VERSION_CODES.M)
    private val camera2FlashOff: () -> Unit = {
        try {
            (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).setTorchMode("0", false)
        } catch (e: NullPointerException) {
            throw RuntimeException("请先调用init()方法初始化")
        }
    }

    /**
     * 初始化
     */
    @JvmStatic
    fun init(context: Context) {
        // The application context is kept rather than the caller's, so this long-lived object does
        // not hold on to an Activity.
        this.context = context.applicationContext
    }

    /**
     * 开启闪光灯
     */
    @JvmStatic
    fun turnOn() {
        // The false flag marks this as a manual call, so a running SOS timer is cancelled before
        // the torch is lit.
        torchOnAction(false)
    }

    /**
     * 关闭闪光灯
     */
    @JvmStatic
    fun turnOff() {
        torchOffAction(false)
    }

    /**
     * 开启 SOS 闪烁
     */
    @JvmStatic
    fun startSos(@IntRange(from = 1, to = 6) speed: Int) {
        // This also cancels any earlier timer through torchOffAction(false). It leaves the torch
        // off, so the first tick turns it on.
        turnOff()
        if (sosTimer != null) {
            sosTimer!!.cancel()
        }
        // Integer division: speed 1 gives a 1500 ms tick, speed 4 gives 375 ms, and speed 6 gives
        // 250 ms. Each tick is one on or off step.
        val countDownInterval = (1500 / speed).toLong()
        sosTimer = TickTimer(countDownInterval) {
            // 每次计时在开与关之间切换
            val action = if (isTorchOn) torchOffAction else torchOnAction
            // The true flag stops the action from cancelling the very timer that is calling it.
            action(true)
        }
        sosTimer!!.start()
    }

    /**
     * 关闭 SOS 闪烁
     */
    @JvmStatic
    fun stopSos() {
        if (sosTimer != null) {
            sosTimer!!.cancel()
        }
        // The timer is already cancelled above, so true skips a second cancel and only turns the
        // torch off.
        torchOffAction(true)
    }

    @JvmStatic
    fun hasFlash(): Boolean {
        // This reports whether the system declares a camera flash feature. Both actions check it
        // before touching the hardware.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    /**
     * 计时器
     */
    class TickTimer(countDownInterval: Long, private val tickAction: (Long) -> Unit) : CountDownTimer(Long.MAX_VALUE, countDownInterval) {

        fun getTickAction(): (Long) -> Unit = tickAction

        /**
         * The timer is built with Long.MAX_VALUE as its length, and restarting it on finish makes
         * it tick until cancel is called.
         */
        override fun onFinish() {
            this.start()
        }

        /**
         * The tick ignores the remaining time in practice; the SOS lambda only alternates the
         * torch.
         */
        override fun onTick(millisUntilFinished: Long) {
            tickAction(millisUntilFinished)
        }
    }
}
