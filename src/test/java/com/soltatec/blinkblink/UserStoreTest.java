/*
 * Tests that UserStore keeps registration, device id and reminder settings in a properties file
 * under the user's home directory. Each check builds fresh instances against the same file. The
 * file is deleted before every test so defaults apply, and some tests write raw text first to see
 * how bad stored values are read back.
 */
package com.soltatec.blinkblink;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

final class UserStoreTest {
    /**
     * This path is the real file in the running user's home, not a temporary copy, so the tests
     * overwrite and delete actual settings.
     */
    private static final Path FILE = Path.of(System.getProperty("user.home"), ".blinkblink", "user.properties");

    /**
     * Deleting the file before each test gives every test an unregistered store with defaults,
     * whatever an earlier test saved.
     */
    @BeforeEach void removeFile() throws Exception { Files.deleteIfExists(FILE); }

    private static void writeFile(String text) throws Exception {
        // After the delete the folder may not exist, and Files.writeString does not create parent
        // directories.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, text);
    }

    @Test void registrationIsKeptAcrossStarts() {
        UserStore first = new UserStore();
        assertFalse(first.isRegistered());
        // Saving through one instance and reading through a second shows the data goes through the
        // file, not shared memory.
        first.saveRegistration("Ada Lovelace", "0700", "ada@example.com");
        UserStore second = new UserStore();
        assertTrue(second.isRegistered());
        assertEquals("Ada Lovelace", second.getFullName());
        assertEquals("0700", second.getMobile());
        assertEquals("ada@example.com", second.getEmail());
    }

    @Test void deviceIdIsMadeOnceAndKept() throws Exception {
        String id = new UserStore().getDeviceId();
        assertFalse(id.isBlank());
        assertEquals(id, new UserStore().getDeviceId());
        // A device_id that holds only spaces must be replaced with a fresh id, not kept.
        writeFile("device_id=  \n");
        assertFalse(new UserStore().getDeviceId().isBlank());
    }

    @Test void reminderSettingsDefaultAndAreKept() {
        UserStore store = new UserStore();
        // With no file, the expected defaults are 20 minutes, POPUP and reminders enabled.
        assertEquals(20, store.getReminderMinutes());
        assertEquals(ReminderMode.POPUP, store.getReminderMode());
        assertTrue(store.isRemindersEnabled());
        store.setReminderMinutes(5);
        store.setReminderMode(ReminderMode.SILENT);
        store.setRemindersEnabled(false);
        UserStore next = new UserStore();
        assertEquals(5, next.getReminderMinutes());
        assertEquals(ReminderMode.SILENT, next.getReminderMode());
        assertFalse(next.isRemindersEnabled());
    }

    @Test void unknownStoredValuesFallBack() throws Exception {
        // "LOUD" matches no ReminderMode, so it falls back to POPUP, and "no" is expected to leave
        // reminders enabled rather than turn them off.
        writeFile("reminder_mode=LOUD\nreminders_enabled=no\n");
        UserStore store = new UserStore();
        assertEquals(ReminderMode.POPUP, store.getReminderMode());
        assertTrue(store.isRemindersEnabled());
    }
}
