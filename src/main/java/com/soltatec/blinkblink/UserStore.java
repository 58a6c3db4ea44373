/*
 * Keeps registration details and reminder settings as properties in a file under the user's home
 * directory, loaded once when the store is constructed. Getters read the in-memory values with
 * defaults. Each setter updates memory and then rewrites the whole file. I/O failures are
 * swallowed, so a missing or unreadable file just yields the defaults.
 */
package com.soltatec.blinkblink;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.UUID;

public final class UserStore {
    private static final Path FILE = Path.of(System.getProperty("user.home"), ".blinkblink", "user.properties");
    private final Properties props = new Properties();

    public UserStore() { load(); }

    /**
     * A blank or absent id is replaced by a random UUID and saved, so later runs reuse the same
     * id.
     */
    public String getDeviceId() {
        String id = props.getProperty("device_id", "").trim();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            props.setProperty("device_id", id);
            save();
        }
        return id;
    }

    /**
     * Only a case-insensitive "true" counts as registered.
     */
    public boolean isRegistered() { return "true".equalsIgnoreCase(props.getProperty("registered", "false")); }
    public String getFullName() { return props.getProperty("full_name", ""); }
    public String getMobile() { return props.getProperty("mobile", ""); }
    public String getEmail() { return props.getProperty("email", ""); }
    /**
     * A non-numeric stored value throws NumberFormatException, and no range is enforced here.
     */
    public int getReminderMinutes() { return Integer.parseInt(props.getProperty("reminder_minutes", "20")); }
    public ReminderMode getReminderMode() { return ReminderMode.fromString(props.getProperty("reminder_mode", "POPUP")); }
    /**
     * Any value except "false" counts as enabled, so a missing key keeps reminders on.
     */
    public boolean isRemindersEnabled() { return !"false".equalsIgnoreCase(props.getProperty("reminders_enabled", "true")); }

    public void saveRegistration(String fullName, String mobile, String email) {
        props.setProperty("full_name", fullName);
        props.setProperty("mobile", mobile);
        props.setProperty("email", email);
        props.setProperty("registered", "true");
        save();
    }

    public void setReminderMinutes(int minutes) { props.setProperty("reminder_minutes", String.valueOf(minutes)); save(); }
    public void setReminderMode(ReminderMode mode) { props.setProperty("reminder_mode", mode.name()); save(); }
    public void setRemindersEnabled(boolean enabled) { props.setProperty("reminders_enabled", String.valueOf(enabled)); save(); }

    private void load() {
        if (!Files.exists(FILE)) return;
        try (InputStream in = Files.newInputStream(FILE)) { props.load(in); } catch (IOException ignored) {}
    }

    private void save() {
        try {
            // Creates the settings directory on the first save.
            Files.createDirectories(FILE.getParent());
            // The existing file is overwritten with every current property, not just the changed
            // one.
            try (OutputStream out = Files.newOutputStream(FILE)) { props.store(out, "BlinkBlink Desktop Settings"); }
        } catch (IOException ignored) {}
    }
}
