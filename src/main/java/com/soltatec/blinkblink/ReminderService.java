/*
 * Runs a repeating reminder on a daemon timer. Each tick passes the chosen mode to one
 * caller-supplied callback and, unless the mode is SILENT, also runs the second callback. start
 * replaces any running schedule, and stop cancels it. playBlinkVoiceLoop beeps once a second on
 * its own thread.
 */
package com.soltatec.blinkblink;

import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

public final class ReminderService {
    private final Consumer<ReminderMode> onReminder;
    private final Runnable onVoiceLoop;
    private Timer timer;

    public ReminderService(Consumer<ReminderMode> onReminder, Runnable onVoiceLoop) {
        this.onReminder = onReminder;
        this.onVoiceLoop = onVoiceLoop;
    }

    public synchronized void start(int minutes, ReminderMode mode, boolean enabled) {
        // Cancelling first means repeated start calls never leave two timers firing at once.
        stop();
        // When reminders are disabled or the interval is under one minute, no timer is left
        // running.
        if (!enabled || minutes < 1) return;
        timer = new Timer("BlinkBlinkReminder", true);
        // Long arithmetic avoids int overflow. For example, 20 minutes gives 1,200,000 ms, and the
        // first reminder comes after one full period rather than immediately.
        long delay = minutes * 60L * 1000L;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                onReminder.accept(mode);
                if (mode != ReminderMode.SILENT) onVoiceLoop.run();
            }
        }, delay, delay);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void blinkNow() {
        onReminder.accept(ReminderMode.POPUP);
        onVoiceLoop.run();
    }

    public static void playBlinkVoiceLoop() {
        new Thread(() -> {
            for (int i = 0; i < 10; i++) {
                Toolkit.getDefaultToolkit().beep();
                // An interrupt ends the ten-beep loop early and restores the thread's interrupt
                // flag.
                try { Thread.sleep(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
            }
        }, "BlinkVoiceLoop").start();
    }
}
