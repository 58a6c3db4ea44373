/*
 * Tests ReminderService with recording callbacks in place of the dialog and sound. Each Recorder
 * logs the modes passed to the reminder callback and counts voice-loop calls. One test calls
 * blinkNow directly, and the other starts six services in different states, waits just over a
 * minute, stops them all and compares what each one recorded.
 */
package com.soltatec.blinkblink;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

final class ReminderServiceTest {
    private static final class Recorder {
        final List<ReminderMode> reminders = new CopyOnWriteArrayList<>();
        final AtomicInteger voiceLoops = new AtomicInteger();
        /**
         * The thread-safe list and counter keep the records readable from the test thread,
         * whichever thread makes the callbacks.
         */
        final ReminderService service = new ReminderService(reminders::add, voiceLoops::incrementAndGet);
    }

    @Test void blinkNowShowsPopupAndBeeps() {
        Recorder r = new Recorder();
        r.service.blinkNow();
        // blinkNow is expected to report POPUP and start one voice loop without any prior start.
        assertEquals(List.of(ReminderMode.POPUP), r.reminders);
        assertEquals(1, r.voiceLoops.get());
    }

    @Test void periodicReminderFiresOnlyWhenOnAndOncePerPeriod() throws Exception {
        Recorder silent = new Recorder(), popup = new Recorder(), off = new Recorder(),
                zero = new Recorder(), stopped = new Recorder(), twice = new Recorder();
        silent.service.start(1, ReminderMode.SILENT, true);
        popup.service.start(1, ReminderMode.POPUP, true);
        off.service.start(1, ReminderMode.POPUP, false);
        zero.service.start(0, ReminderMode.POPUP, true);
        stopped.service.start(1, ReminderMode.POPUP, true);
        stopped.service.stop();
        twice.service.start(1, ReminderMode.POPUP, true);
        twice.service.start(1, ReminderMode.POPUP, true);
        // A 65-second wait covers one 1-minute period (60 s) but not a second one (120 s), so each
        // enabled service should fire exactly once.
        Thread.sleep(65_000);
        for (Recorder r : List.of(silent, popup, off, zero, stopped, twice)) r.service.stop();

        assertEquals(List.of(ReminderMode.SILENT), silent.reminders);
        // SILENT reaches the reminder callback but must not start the voice loop.
        assertEquals(0, silent.voiceLoops.get());
        assertEquals(List.of(ReminderMode.POPUP), popup.reminders);
        assertEquals(1, popup.voiceLoops.get());
        // A disabled service, a zero-minute period and a service stopped before the wait must each
        // record nothing.
        for (Recorder r : List.of(off, zero, stopped)) assertTrue(r.reminders.isEmpty());
        // Starting twice must replace the schedule, not run two of them side by side.
        assertEquals(1, twice.reminders.size());
    }
}
