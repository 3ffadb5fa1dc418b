/*
 * Measures network latency every five seconds and shows it as a colored status line. It also keeps
 * the view's list of accelerated apps in step with the database. On each tick, measureDelay checks
 * whether the network is available. If it is, it runs a single ping, parses the average round trip
 * from the summary line, and maps it to one of three bands or to the offline text.
 * loadAccelerateList observes the stored rows, fills in missing icons from the installed packages,
 * and pushes the whole list to the view on each emission. addInfo writes straight to the DAO with
 * no Flowable around it.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString
import app.ad.AdPresenter
import app.clean.view.SummaryView
import app.data.AppScanner
import app.data.dao.AppAccelerateInfoDao
import app.data.entity.AppAccelerateInfo
import app.util.LogUtils
import app.util.isNetworkAvailable
import app.util.lifecycleObserve
import com.pelnotia.master.room.AppDataBase
import io.reactivex.Flowable
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

/**
 * app加速中网络延时检测Presenter
 */
@SuppressLint("CheckResult")
class NetworkDelayPresenter(
        private val view: SummaryView
) : AdPresenter(view) {

    private val dao: AppAccelerateInfoDao by lazy {
        AppDataBase.getInstance(context).getAppAccelerateDao()
    }

    fun addInfo(info: AppAccelerateInfo) {
        // The insert runs directly on whichever thread calls addInfo.
        dao.insert(info)
    }

    fun measureDelay() {
        // The first tick comes only after five seconds, so no title is shown before then. Each
        // later tick starts a new ping.
        Flowable.interval(5000, TimeUnit.MILLISECONDS).map {
            val spannableText: SpannedString
            if (context.isNetworkAvailable()) {
                // Sends one packet (-c 1) with a 1-second deadline (-w 1). The reader below blocks
                // until ping exits.
                // -Dapp.ping (tests: a ping of this machine) stands in for this command
                var process: Process? = null
                // This stays empty when ping fails or prints no line containing "avg", and that
                // leads to the offline text below.
                var delay: String = ""
                try {
                    process = Runtime.getRuntime().exec(System.getProperty("app.ping", "/system/bin/ping -c 1 -w 1 " + "www.baidu.com"))
                    //读取ping的内容
                    val reader = BufferedReader(InputStreamReader(process.inputStream))

                    // use closes the reader, and with it the process input stream, after the last
                    // line. The error and output streams are closed in finally.
                    reader.use {
                        it.lineSequence()
                                .forEach {
                                    LogUtils.logInfo("delay content=$it")
                                    if (it.contains("avg")) {
                                        // The search for "/" starts at index 20, past the slashes
                                        // in the label. Example: in "rtt min/avg/max/mdev =
                                        // 12.3/45.6/78.9/1.2 ms", start is 27 and end is 30, so
                                        // delay becomes "45". The fraction is dropped.
                                        val start = it.indexOf("/", 20)
                                        val end = it.indexOf(".", start)
                                        delay = it.substring(start + 1, end)
                                    }
                                }
                    }
                } catch (e: Exception) {
                    LogUtils.logInfo("delay error=$e")
                } finally {
                    process?.let {
                        try {
                            it.errorStream.close()
                            it.outputStream.close()
                        } catch (e: Exception) {
                        }
                        // destroy runs even after an exception, so no ping process is left running
                        // past this tick.
                        it.destroy()
                    }
                }

                LogUtils.logInfo("delay=$delay")
                //无法解析延迟时按未连接网络显示
                val pingNum = delay.toIntOrNull()
                if (pingNum != null) {
                    LogUtils.logInfo("延迟：${delay}ms")
                    // Bands: under 60 ms, 60 to 89 ms, and 90 ms or more. For example, 45 falls in
                    // the first band, 75 in the second and 120 in the third. The last two share
                    // the congested label but use different colors.
                    if (pingNum < 60) spannableText = buildSpannedString {
                        append("当前网络顺畅:")
                        // Below Lollipop the delay is appended as plain text, with no color span.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            append("${delay}ms", ForegroundColorSpan(Color.parseColor("#0FC961")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        else
                            append("${delay}ms")
                    }
                    else if (pingNum < 90) spannableText = buildSpannedString {
                        append("当前网络拥堵:")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            append("${delay}ms", ForegroundColorSpan(Color.parseColor("#DA2D2D")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        else
                            append("${delay}ms")
                    }
                    else spannableText = buildSpannedString {
                        append("当前网络拥堵:")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            append("${delay}ms", ForegroundColorSpan(Color.parseColor("#FF0000")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        else
                            append("${delay}ms")
                    }
                } else spannableText = buildSpannedString {
                    append("当前未连接网络:")
                }
            } else spannableText = buildSpannedString {
                append("当前未连接网络:")
            }
            spannableText
        }.lifecycleObserve(context)
                .subscribe {
                    if (it != null)
                        view.showTitle(it)
                }
    }

    fun loadAccelerateList() {
        // Icons are set in place on the emitted rows, so only rows whose icon is still null need a
        // lookup. This repeats on every database emission.
        dao.observeAll().map {
            it.forEach {
                if (it.icon == null)
                    it.icon = AppScanner.instance.getAppIcon(context, it.pkgName)
            }
            it
        }.lifecycleObserve(context)
                .subscribe {
                    view.showGroups(it)
                }
    }
}
