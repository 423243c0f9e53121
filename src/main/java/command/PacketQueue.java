package command;

import com.talbeto.sdk.Command;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

/**
 * Runs the S watch's commands one after another on a worker thread. A command writes its packets
 * (execute) and, when it awaits an answer, waits as a WaitingCommand until the received packets
 * complete it or REPLY_TIMEOUT passes. commands holds the passive commands, which take the
 * packets the watch sends on its own.
 */
public class PacketQueue {
    public static final long REPLY_TIMEOUT = 5000;
    public static final long SEND_TIMEOUT = 1000;

    public final List<Command> commands = new CopyOnWriteArrayList<>();
    public final List<WaitingCommand> waitingCommands = new CopyOnWriteArrayList<>();
    public final LinkedBlockingQueue<Command> pending = new LinkedBlockingQueue<>();
    public Thread worker;

    public static class WaitingCommand {
        public final Command command;
        public final Object receiveLock = new Object();
        public final Object sendLock = new Object();
        /**
         * What the last received packet did to the command (see Command.onRecvPacket).
         */
        public volatile int state = 0;
        /**
         * Set when the link drops while the command waits.
         */
        public volatile boolean cancelled = false;

        public WaitingCommand(Command command) {
            this.command = command;
        }
    }

    public synchronized void enqueue(Command command) {
        pending.add(command);
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this::drain, "PacketQueue");
            worker.setDaemon(true);
            worker.start();
        }
    }

    public final void drain() {
        Command command;
        while (true) {
            synchronized (this) {
                command = pending.poll();
                if (command == null) {
                    worker = null;
                    return;
                }
            }
            run(command);
        }
    }

    public final void run(Command command) {
        WaitingCommand waiting = new WaitingCommand(command);
        waitingCommands.add(waiting);
        try {
            command.onStart();
            while (true) {
                int result = command.execute(command.getProtocolType());
                if ((result & 16) != 0) {
                    command.onError(new IOException("the watch is not connected"));
                    return;
                }
                if ((result & 1) != 0) {
                    command.onError(new IOException("the write failed"));
                    return;
                }
                if ((result & 8) != 0) {
                    command.onCompleted();
                    return;
                }
                if ((result & 4) != 0) {
                    // More packets follow: the next one goes out once this one is written, or
                    // once an awaited acknowledgement came.
                    if ((result & 2) != 0) {
                        if (!awaitReply(waiting)) return;
                    } else {
                        awaitSent(waiting);
                    }
                    continue;
                }
                if ((result & 2) != 0 && !awaitReply(waiting)) return;
                command.onCompleted();
                return;
            }
        } finally {
            waitingCommands.remove(waiting);
        }
    }

    /**
     * False when the command failed (timeout or dropped link); it has then been told.
     */
    public final boolean awaitReply(WaitingCommand waiting) {
        long deadline = System.currentTimeMillis() + REPLY_TIMEOUT;
        synchronized (waiting.receiveLock) {
            while (waiting.state != 1 && !waiting.cancelled) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) break;
                try {
                    waiting.receiveLock.wait(Math.min(left, 100));
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (waiting.state == 1) {
                waiting.state = 0;
                return true;
            }
        }
        waiting.command.onError(waiting.cancelled ? new IOException("the link dropped")
                : new TimeoutException("no answer from the watch"));
        return false;
    }

    public final void awaitSent(WaitingCommand waiting) {
        synchronized (waiting.sendLock) {
            try {
                waiting.sendLock.wait(SEND_TIMEOUT);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
