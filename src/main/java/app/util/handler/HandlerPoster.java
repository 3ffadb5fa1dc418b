/*
 * Posts runnables to an Android Handler through wrapper tasks so they can be cancelled by the
 * original runnable. Each post creates a TaskNode, links it right after the sentinel head in a
 * doubly linked list guarded by one shared lock, and posts the node's RunnableTask. When a task
 * runs, it unlinks its node and then calls the runnable. removeCallbacks searches the list from
 * head, unlinks the first match and removes its task from the handler queue. While a node is
 * linked, the chain from head keeps both the node and its runnable reachable, even though the task
 * refers to them only weakly.
 */
package app.util.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts runnables to a handler through wrappers kept in a linked list, so that they can be removed again.
 */
public class HandlerPoster {

    // Sentinel node; every posted task is linked after it.
    public final TaskNode head;
    /**
     * The same lock instance is passed to head and to every node made in wrapTask, so all list
     * edits are serialized on it.
     */
    public Lock lock;
    public final CallbackHandler handler;

    public HandlerPoster() {
        this.lock = new ReentrantLock();
        this.head = new TaskNode(lock, null);
        // Handler's no-argument constructor binds to the calling thread's Looper, so this object
        // must be built on a thread that has one, and tasks run on that thread.
        this.handler = new CallbackHandler();
    }

    public final boolean post(Runnable runnable) {
        return handler.post(wrapTask(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayTime) {
        return handler.postDelayed(wrapTask(runnable), delayTime);
    }

    public final void removeCallbacks(Runnable runnable) {
        // Matches by identity and unlinks only the first hit, which is the most recent post. A
        // runnable posted twice needs two calls, and each call removes only that one wrapper from
        // the handler queue.
        RunnableTask task = head.findAndUnlink(runnable);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public final RunnableTask wrapTask(Runnable obj) {
        if (obj != null) {
            TaskNode taskNode = new TaskNode(lock, obj);
            head.insertAfter(taskNode);
            return taskNode.task;
        }
        // A null runnable is rejected here, before any node is linked or anything is posted.
        throw new NullPointerException("Runnable can't be null");
    }

    public static class CallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef = null;

        @Override
        public void handleMessage(Message message) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(message);
        }
    }

    public static class RunnableTask implements Runnable {

        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public RunnableTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // A strong reference is taken before unlinking, because the linked node is what keeps
            // the runnable reachable. Unlinking before the call means removeCallbacks no longer
            // finds this task once it has started.
            Runnable runnable = runnableRef.get();
            TaskNode node = nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public static class TaskNode {
        public final Runnable runnable;

        public final RunnableTask task;
        public Lock lock;
        public TaskNode next;
        public TaskNode prev;

        public TaskNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new RunnableTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Puts node directly after this one, so each insert at head keeps the newest post first.
         */
        public void insertAfter(TaskNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        public RunnableTask unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                // Clearing both links makes a second unlink of the same node change nothing.
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        public RunnableTask findAndUnlink(Runnable runnable) {
            lock.lock();
            try {
                for (TaskNode node = next; node != null; node = node.next) {
                    if (node.runnable == runnable) {
                        // unlink takes the lock again while this method already holds it, which
                        // works only because the lock is reentrant.
                        return node.unlink();
                    }
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }
}
