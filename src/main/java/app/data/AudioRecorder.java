/*
 * Records microphone audio into filePath while sampling its loudness, reporting a decibel level to
 * callBack at a fixed interval and calling collectCallBack when the recorder reaches its maximum
 * duration. startRecording first tears down any earlier session, then runs RecordRunnable through
 * EventCenter under the key "record_audio"; the runnable prepares and starts the MediaRecorder and
 * makes the first updateAmplitude call. From then on, updateAmplitude and the main-thread handler
 * keep each other going: each poll schedules an update message, and handling that message triggers
 * the next poll. stopRecording releases the recorder, deletes the file, and cancels the task and
 * pending messages, which ends the chain.
 */
package app.data;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {
   /**
    * Delay between polls, 300 ms by default; it is read each time a poll is scheduled, so a change
    * applies from the next message.
    */
   public long intervalMillis;
   public MediaRecorder recorder;
   /**
    * Limit in milliseconds passed to MediaRecorder, 600000 (ten minutes) by default; it is read
    * only in prepareRecorder, so a change affects the next recording.
    */
   public int maxDuration;
   /**
    * Two distinct message codes let the one handler tell a poll tick (2) from the max-duration
    * stop (3).
    */
   public final int updateWhat;
   public final int stopWhat;
   /**
    * Holds the last computed level in decibels rather than a raw amplitude. It is written under
    * the instance lock and read on the main thread.
    */
   public double maxAmplitude;
   public final Handler handler;
   public final Function1<Double, Unit> callBack;
   public final Function0<Unit> collectCallBack;
   public final String filePath;

   public final void setIntervalMillis(long value) {
      this.intervalMillis = value;
   }

   public final void setMaxDuration(int value) {
      this.maxDuration = value;
   }

   /**
    * Creates the recorder on first use, then sets source, format, encoder, output file and limit.
    * If any step throws, the recorder is released and set to null, so RecordRunnable skips prepare
    * and start and polling never begins.
    */
   public final void prepareRecorder() {
      if (this.recorder == null) {
         this.recorder = new MediaRecorder();
      }

      try {
         MediaRecorder mediaRecorder = this.recorder;
         if (mediaRecorder != null) {

            mediaRecorder.setAudioSource(1);
            mediaRecorder.setOutputFormat(0);
            mediaRecorder.setAudioEncoder(1);
            mediaRecorder.setOutputFile(this.filePath);
            mediaRecorder.setMaxDuration(this.maxDuration);
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
               @Override
               public final void onInfo(MediaRecorder mr, int what, int extra) {
                  // 800: maximum duration reached
                  if (what == 800) {
                     // Dropping queued update messages ends the poll chain, so no level reaches
                     // callBack after the limit; the stop message then makes the main thread call
                     // collectCallBack.
                     AudioRecorder.this.handler.removeMessages(AudioRecorder.this.updateWhat);
                     Message message = Message.obtain();
                     message.what = AudioRecorder.this.stopWhat;
                     AudioRecorder.this.handler.sendMessage(message);
                  }

               }
            });
         }
      } catch (Exception e) {
         LogUtils.logInfo("prepareRecorder failed: " + e);
         if (this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
         }
      }

   }

   /**
    * Calling stopRecording first means a repeated start releases the old recorder, deletes the
    * previous file and cancels the previous task before a new one is queued.
    */
   public final void startRecording() {
      this.stopRecording();
      EventCenter.Companion.getInstance().execute("record_audio", new AudioRecorder.RecordRunnable());
   }

   // Stores the current level in decibels and schedules the next poll.
   public final synchronized void updateAmplitude() {
      MediaRecorder current = this.recorder;
      if (current != null) {
         if (current == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // Worked example: a peak of 1000 gives 20 × log10(1000) = 20 × 3 = 60 dB. Peaks of 0 or 1
         // map to 0, which the handler does not report.
         double amplitude = current.getMaxAmplitude();
         double decibels;
         if (amplitude > 1) {
            double factor = 20;
            double log10 = Math.log10(amplitude);
            Double.isNaN(factor);
            decibels = factor * log10;
         } else {
            decibels = 0.0;
         }

         this.maxAmplitude = decibels;
         Handler target = this.handler;
         Message message = Message.obtain();
         message.what = this.updateWhat;
         // The level is not carried in the message. The handler reads maxAmplitude when the
         // message arrives, so callBack gets each level one interval after it was measured, just
         // before the next poll replaces it.
         target.sendMessageDelayed(message, this.intervalMillis);
      }
   }

   public final synchronized void stopRecording() {
      MediaRecorder current = this.recorder;
      if (current != null) {
         if (current != null) {
            try {
               // stop can throw a RuntimeException, for example when called very soon after start;
               // it is only logged so that release and the cleanup below still run.
               current.stop();
            } catch (RuntimeException e) {
               LogUtils.logInfo("stop failed: " + e);
            }
         }

         MediaRecorder active = this.recorder;
         if (active != null) {
            active.release();
         }

         this.recorder = null;
      }

      // The file at filePath is deleted on every call, whether or not a recorder existed, so
      // nothing recorded is kept after a stop.
      LogUtils.logInfo("删除：" + this.filePath);
      (new File(this.filePath)).delete();
      EventCenter.Companion.getInstance().cancel("record_audio");
      this.handler.removeMessages(this.updateWhat);
   }

   @SuppressWarnings("unchecked")
   public AudioRecorder(String filePath, Function1<? super Double, Unit> callBack, Function0<Unit> collectCallBack) {
      Intrinsics.checkParameterIsNotNull(filePath, "fileName");
      Intrinsics.checkParameterIsNotNull(callBack, "callBack");
      Intrinsics.checkParameterIsNotNull(collectCallBack, "collectCallBack");
      this.filePath = filePath;
      this.maxDuration = 600000;
      this.intervalMillis = 300L;
      this.updateWhat = 2;
      this.stopWhat = 3;
      this.callBack = (Function1<Double, Unit>) callBack;
      this.collectCallBack = collectCallBack;
      Looper mainLooper = Looper.getMainLooper();
      // Bound to the main looper, so callBack and collectCallBack always run on the main thread,
      // whichever thread posted the message.
      this.handler = new Handler(mainLooper) {
         @Override
         public void handleMessage(Message msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            int what = msg.what;
            if (what == AudioRecorder.this.updateWhat) {
               if (AudioRecorder.this.maxAmplitude != 0.0) {
                  AudioRecorder.this.callBack.invoke(AudioRecorder.this.maxAmplitude);
               }

               AudioRecorder.this.updateAmplitude();
            } else if (what == AudioRecorder.this.stopWhat) {
               AudioRecorder.this.collectCallBack.invoke();
            }

         }
      };
   }

   public final class RecordRunnable implements Runnable {
      @Override
      public void run() {
         // Locks the same monitor as updateAmplitude and stopRecording, so a stop cannot slip in
         // between prepare and start.
         synchronized (AudioRecorder.this) {
         AudioRecorder.this.prepareRecorder();

         try {
            MediaRecorder current = AudioRecorder.this.recorder;
            if (current != null) {
               current.prepare();
            }

            current = AudioRecorder.this.recorder;
            if (current != null) {
               current.start();
            }

            LogUtils.logInfo("MediaRecorderRunnable start");
            AudioRecorder.this.updateAmplitude();
         } catch (IOException e) {
            // The checked IOException from prepare leaves run unchanged through sneakyThrow; its
            // RuntimeException return type only lets this line compile as a throw statement.
            throw sneakyThrow(e);
         }
         }

      }

      // Rethrows the checked exception unchanged, without wrapping it.
      @SuppressWarnings("unchecked")
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
