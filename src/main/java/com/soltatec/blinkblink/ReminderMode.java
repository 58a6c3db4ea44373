package com.soltatec.blinkblink;

public enum ReminderMode {
    POPUP, SILENT;

    /** Null, blank or unknown values give POPUP, UserStore's default. */
    public static ReminderMode fromString(String value) {
        if (value != null) for (ReminderMode mode : values()) if (mode.name().equalsIgnoreCase(value.trim())) return mode;
        return POPUP;
    }
}
