/*
 * Process-wide task runner built on java.util.concurrent. Untagged tasks go to one cached pool of
 * daemon threads. Each tag gets its own single-thread executor, made on first use and never
 * removed. Every task is wrapped so a thrown error is logged instead of reaching the executor.
 * Tagged futures are recorded per tag so cancel can reach them. execute(tag) and post both lead to
 * submit, and get, getDispatcher and Companion.getInstance all return the same instance.
 */
package app.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import app.util.LogUtils;

/**
 * Runs background tasks. Tasks posted under one tag run one at a time in posting order; different
 * tags run in parallel; untagged tasks go to a shared pool.
 */
public final class EventCenter {
   public static final EventCenter instance = new EventCenter();
   public static final Companion Companion = new Companion();

   /**
    * Pool threads are daemons named "EventCenter", so pending work does not keep the JVM alive.
    */
   private final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory("EventCenter"));
   private final Map<String, ExecutorService> executors = new ConcurrentHashMap<>();
   private final Map<String, List<Future<?>>> futures = new ConcurrentHashMap<>();

   private EventCenter() {
   }

   public static EventCenter get() {
      return instance;
   }

   public EventCenter getDispatcher() {
      return this;
   }

   public void execute(Runnable task) {
      this.pool.execute(new SafeRunnable(task));
   }

   public void execute(String tag, Runnable task) {
      this.post(tag, task);
   }

   public void post(String tag, Runnable task) {
      this.submit(tag, task);
   }

   public Future<?> submit(String tag, Runnable task) {
      ExecutorService executor = this.executors.get(tag);
      if (executor == null) {
         ExecutorService created = Executors.newSingleThreadExecutor(new NamedThreadFactory(tag));
         // putIfAbsent settles a race between two first posts for one tag. The thread that loses
         // shuts down its own unused executor and uses the winner's, so each tag keeps a single
         // thread and its order holds.
         executor = this.executors.putIfAbsent(tag, created);
         if (executor == null) {
            executor = created;
         } else {
            created.shutdown();
         }
      }

      // The whole futures map is locked, so pruning and adding for one tag cannot interleave with
      // cancel for that tag.
      synchronized (this.futures) {
         List<Future<?>> list = this.futures.get(tag);
         if (list == null) {
            list = new ArrayList<>();
            this.futures.put(tag, list);
         }

         Iterator<Future<?>> iterator = list.iterator();
         // Finished futures are pruned on each submit, so a tag's list holds only its queued or
         // running work plus the new task.
         while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
               iterator.remove();
            }
         }

         // Submitting inside the lock makes the future visible to cancel from the moment it
         // exists.
         Future<?> future = executor.submit(new SafeRunnable(task));
         list.add(future);
         return future;
      }
   }

   public void cancel(String tag) {
      synchronized (this.futures) {
         // cancel(true) interrupts a running task and stops queued ones from starting. The tag's
         // executor stays, so later posts under the same tag still run.
         List<Future<?>> list = this.futures.remove(tag);
         if (list != null) {
            for (Future<?> future : list) {
               future.cancel(true);
            }
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public EventCenter getInstance() {
         return EventCenter.instance;
      }
   }

   private static final class SafeRunnable implements Runnable {
      private final Runnable task;

      SafeRunnable(Runnable task) {
         this.task = task;
      }

      @Override
      public void run() {
         try {
            // Catching Throwable keeps a failing task from ending its tag's only worker thread.
            // Its future then completes normally instead of carrying the error.
            this.task.run();
         } catch (Throwable e) {
            LogUtils.logInfo("EventCenter task failed: " + e);
         }
      }
   }

   private static final class NamedThreadFactory implements ThreadFactory {
      private final String name;

      NamedThreadFactory(String name) {
         this.name = name;
      }

      @Override
      public Thread newThread(Runnable r) {
         Thread thread = new Thread(r, this.name);
         thread.setDaemon(true);
         return thread;
      }
   }
}
