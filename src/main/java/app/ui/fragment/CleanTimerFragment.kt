/*
 * Runs a start/pause countdown whose length is picked in a radio group, and starts or stops the
 * host PhoneCleanGarbageActivity's page music with it. Each start builds a new CleanCountDownTimer
 * for the selected total minus the time already elapsed. onTick records that elapsed time and
 * shows the remaining time on the button, while a pause cancels the timer. onFinish and resetTimer
 * both return the button and the state to the start position. The host must be a
 * PhoneCleanGarbageActivity, because the click handler and onFinish both cast to it.
 */
package app.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.FormatKt.formatMillis
import com.pelnotia.master.R
import com.pelnotia.master.ui.activity.PhoneCleanGarbageActivity
import com.pelnotia.master.widget.PelnoTiaDynamicView

open class CleanTimerFragment : Fragment() {
    private var totalCountDownMillis = 0L

    //计时器是否在运行
    private var isRunning = false
    /**
     * 上次暂停时已走过的时间
     */
    private var countDownMillis = 0L

    /**
     * 获取选中的时间
     */
    private fun getTotalCountDown(): Long {
        // An unchecked group (id -1) or an unmatched id leaves totalCountDownMillis as it was,
        // which is 0 at first and after onFinish. rb5, for example, gives 1000 * 60 * 5 = 300000
        // ms.
        when (requireView().findViewById<RadioGroup>(R.id.rgSelectTiming).checkedRadioButtonId) {
            R.id.rb1 -> totalCountDownMillis = 1000L * 60 * 1
            R.id.rb5 -> totalCountDownMillis = 1000L * 60 * 5
            R.id.rb10 -> totalCountDownMillis = 1000L * 60 * 10
            R.id.rb20 -> totalCountDownMillis = 1000L * 60 * 20
            R.id.rb30 -> totalCountDownMillis = 1000L * 60 * 30
        }
        return totalCountDownMillis
    }

    /**
     * 初始化计时——开始按钮点击事件
     */
    private fun initTimeOnClick() {
        requireView().findViewById<PelnoTiaDynamicView>(R.id.pelnoTiaDynamicView)
            .setCurrentBitmap(R.drawable.ic_wenjian)
        requireView().findViewById<TextView>(R.id.tvStart).setOnClickListener {
            isRunning = !isRunning
            //获取时间总数(到0的时间)
            val totalMillis = getTotalCountDown()
            //减去已走过的时间
            if (isRunning) {
                // Example: with the 5-minute option paused after 90 s, countDownMillis is about
                // 90000, so the new timer runs for 210000 ms.
                timer = CleanCountDownTimer(totalMillis - countDownMillis, 1000L)
                timer?.start()
            } else {
                // Pausing keeps the remaining-time text on the button and swaps only "暂停" for
                // "开始".
                timer?.cancel()
                //改变按钮文字
                requireView().findViewById<TextView>(R.id.tvStart).text =
                    requireView().findViewById<TextView>(R.id.tvStart).text.toString().replace("暂停", "开始")
            }
            val cleanGarbageActivity =
                requireActivity() as PhoneCleanGarbageActivity
            // isRunning is read again here because a remainder of zero or less, such as when no
            // option is selected, makes timer.start() call onFinish at once. That clears
            // isRunning, so this branch then shows the start shape and releases the player instead
            // of playing music.
            if (isRunning) {
                requireView().findViewById<TextView>(R.id.tvStart)
                    .setBackgroundResource(R.drawable.timing_stop_shape)
                cleanGarbageActivity.playPageMusic()
            } else {
                requireView().findViewById<TextView>(R.id.tvStart)
                    .setBackgroundResource(R.drawable.timing_start_shape)
                cleanGarbageActivity.releaseMediaPlayer()
            }
        }
    }

    /**
     * 重置计时器
     */
    fun resetTimer() {
        isRunning = false
        // cancel does not call onFinish, so the host's releaseMediaPlayer is not triggered here.
        timer?.cancel()
        // With the elapsed time at zero, the next start runs the full selected length.
        countDownMillis = 0
        requireView().findViewById<TextView>(R.id.tvStart)
            .setBackgroundResource(R.drawable.timing_start_shape)
        requireView().findViewById<TextView>(R.id.tvStart).text = "开始"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.common_fragment_clean_timer, container, false)
    }

    private var timer: CleanCountDownTimer? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops further onTick and onFinish calls, which use requireView and would
        // throw once the view is gone.
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTimeOnClick()
    }


    /**
     * 计时器
     */
    private inner class CleanCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            //最后到0停止计时后，修改按钮文字和背景，清空已读时间
            requireView().findViewById<TextView>(R.id.tvStart).text = "开始"
            requireView().findViewById<TextView>(R.id.tvStart)
                .setBackgroundResource(R.drawable.timing_start_shape)
            countDownMillis = 0
            totalCountDownMillis = 0
            isRunning = false
            val cleanGarbageActivity = requireActivity() as PhoneCleanGarbageActivity
            cleanGarbageActivity.releaseMediaPlayer()
        }

        /**
         * Each timer starts at the total minus the earlier elapsed time, so the total minus
         * millisUntilFinished is the elapsed time across all runs. With a 300000 total and 90000
         * already elapsed, a tick with 200000 left gives 100000.
         */
        override fun onTick(millisUntilFinished: Long) {
            //暂停计时时保存“暂停时间前已读的时间”
            countDownMillis = totalCountDownMillis - millisUntilFinished
            //修改按钮内容
            requireView().findViewById<TextView>(R.id.tvStart).text =
                "${formatMillis(millisUntilFinished)} 暂停"

        }
    }

}
