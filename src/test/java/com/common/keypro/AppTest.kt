package com.common.keypro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.common.googlepay.pay.GoogleBillingHelper
import com.common.keypro.ui.main.MainActivity
import com.common.googlepay.pay.PurchaseManager
import com.common.keypro.ui.main.service.KeyboardInputService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.jeremyliao.liveeventbus.utils.AppUtils
import org.robolectric.util.ReflectionHelpers
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Base of the Robolectric tests: the app starts from the manifest for each test (App.onCreate), and
 * what a test leaves behind in the process (Koin, the billing client, live activities) is undone.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun stopApp() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        useBillingClient(null)
        PurchaseManager.instance().checkSubscription()
        KeyboardInputService.fontSelectedPos = 0
        KeyboardInputService.keyboardSelectedPos = 0
        stopKoin()
    }

    /** MainActivity started from the launcher intent, as Android starts it. */
    fun launchMain(): MainActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.common.keypro", MainActivity::class.java.name)
        return track(Robolectric.buildActivity(MainActivity::class.java, launcher)).setup().get()
    }

    fun <A : Activity> track(controller: ActivityController<A>): ActivityController<A> =
        controller.also { controllers.add(it) }

    fun controllerOf(activity: Activity): ActivityController<*> = controllers.first { it.get() === activity }

    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** Runs the main looper for the given time (animations, posted work). */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits until App's background start tasks have run. LiveEventBus keeps the first test's
     * application and registers its broadcast receiver once per process (one application per process
     * on a device): bind it to this test's application, as InitLiveEventBusTask does.
     */
    fun awaitStartTasks() {
        Thread.getAllStackTraces().keys.filter { it.name == "TaskDispatcher" }.forEach { it.join(10_000) }
        if (AppUtils.getApp() !== App.mApplication) {
            ReflectionHelpers.setStaticField(AppUtils::class.java, "sApplication", null)
            ReflectionHelpers.setField(LiveEventBusCore.get(), "isRegisterReceiver", false)
            LiveEventBus.config().setContext(App.mApplication)
        }
        idle()
    }

    /** Replaces the billing client (null: the stand-in again, built on next use). */
    fun useBillingClient(client: BillingClient?) {
        val field = GoogleBillingHelper::class.java.getDeclaredField("mBillingClient")
        field.isAccessible = true
        field.set(GoogleBillingHelper.getInstance(), client)
    }
}

/**
 * Test-only billing client that owns the subscription and whose purchase flow succeeds; with
 * purchaseState 4 the subscription's payment is pending instead.
 */
class PaidBillingClient(purchaseState: Int = 0) : BillingClient() {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    val purchase = Purchase("{\"productId\":\"skukeyprogameweek\",\"orderId\":\"GPA.1\",\"purchaseState\":$purchaseState}", "sig")

    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun isReady() = true
    override fun queryPurchases(skuType: String) = Purchase.PurchasesResult(ok, listOf(purchase))
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(ok, listOf(SkuDetails("{\"productId\":\"skukeyprogameweek\",\"description\":\"weekly\"}")))
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        GoogleBillingHelper.getInstance().onPurchasesUpdated(ok, listOf(purchase))
        return ok
    }
}
