package app.ui.pageflip;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * A handler whose pending messages can be frozen and sent again later with the delay each one
 * still had. The owner does the freezing: it sets paused, stores each entry's remaining delay,
 * removes the posted messages, and later sends the entries' messages again.
 */
public class PausableHandler {
    public final Handler handler;
    public boolean paused;
    public final MessageList queue = new MessageList();

    public PausableHandler(Handler.Callback callback) {
        this.handler = new RecordingHandler(callback);
    }

    /** A message waiting on the handler: a copy of it, when it is due and, once frozen, the delay left. */
    public static class PendingMessage {
        public final Message message;
        public final long dueTime;
        public long remaining;

        public PendingMessage(Message message, long dueTime) {
            this.message = message;
            this.dueTime = dueTime;
        }
    }

    /** The pending messages in send order; entries maps each posted message to its record. */
    public static class MessageList extends ArrayList<PendingMessage> {
        public final IdentityHashMap<Message, PendingMessage> entries = new IdentityHashMap<Message, PendingMessage>();

        public void reset() {
            super.clear();
        }
    }

    private class RecordingHandler extends Handler {
        RecordingHandler(Handler.Callback callback) {
            super(Looper.getMainLooper(), callback);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // The posted message is recycled once it is handled or removed, so the record keeps a copy.
            PendingMessage pending = new PendingMessage(Message.obtain(msg), uptimeMillis);
            queue.add(pending);
            queue.entries.put(msg, pending);
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            PendingMessage pending = queue.entries.remove(msg);
            if (pending != null) {
                queue.remove(pending);
            }
            super.dispatchMessage(msg);
        }
    }
}
