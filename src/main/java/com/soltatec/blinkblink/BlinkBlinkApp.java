/*
 * Runs a Swing desktop app that asks for registration when the store has none and exits if that
 * form is cancelled, then shows the stored details beside controls for the reminder settings. Each
 * control writes its new value to UserStore and then calls restart, which passes the stored
 * minutes, mode and enabled flag to ReminderService.start. The service gets two callbacks: one
 * queues an information dialog on the Swing event thread, and the other is the service's own voice
 * loop.
 */
package com.soltatec.blinkblink;

import java.awt.GridLayout;
import javax.swing.*;

public final class BlinkBlinkApp {
    private final UserStore store = new UserStore();
    // The mode only decides the beeps, which ReminderService handles; the popup shows either way.
    private final ReminderService service = new ReminderService(
            mode -> SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Time to blink", "BlinkBlink", JOptionPane.INFORMATION_MESSAGE)),
            ReminderService::playBlinkVoiceLoop);

    /**
     * Queues open on the event dispatch thread so every Swing component is built and changed
     * there.
     */
    public static void main(String[] args) { SwingUtilities.invokeLater(() -> new BlinkBlinkApp().open()); }

    private void open() {
        // Because of the short-circuit, register runs only for an unregistered store, and a
        // cancelled form ends the process before any window exists.
        if (!store.isRegistered() && !register()) System.exit(0);
        // SpinnerNumberModel throws IllegalArgumentException unless the stored minutes lie between
        // 1 and Integer.MAX_VALUE, and its lower bound of 1 stops the user from choosing zero.
        JSpinner minutes = new JSpinner(new SpinnerNumberModel(store.getReminderMinutes(), 1, Integer.MAX_VALUE, 1));
        JComboBox<ReminderMode> mode = new JComboBox<>(ReminderMode.values());
        mode.setSelectedItem(store.getReminderMode());
        JCheckBox enabled = new JCheckBox("Reminders on", store.isRemindersEnabled());
        JButton blink = new JButton("Blink now");
        // Each listener saves first and restarts second, because restart reads its settings back
        // from the store rather than from the controls.
        minutes.addChangeListener(e -> { store.setReminderMinutes((Integer) minutes.getValue()); restart(); });
        mode.addActionListener(e -> { store.setReminderMode((ReminderMode) mode.getSelectedItem()); restart(); });
        enabled.addActionListener(e -> { store.setRemindersEnabled(enabled.isSelected()); restart(); });
        blink.addActionListener(e -> service.blinkNow());
        JPanel panel = new JPanel(new GridLayout(0, 2, 8, 4));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // Strings become labels and other parts are added as they are, so the two-column grid
        // pairs each caption with its value or control, and the checkbox and button share the last
        // row.
        for (Object part : new Object[] {"Full name", store.getFullName(), "Mobile", store.getMobile(), "Email", store.getEmail(),
                "Device id", store.getDeviceId(), "Minutes", minutes, "Mode", mode, enabled, blink})
            panel.add(part instanceof String text ? new JLabel(text) : (JComponent) part);
        JFrame frame = new JFrame("BlinkBlink");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // Listeners fire only on changes, so this call starts the schedule with the stored
        // settings.
        restart();
    }

    private boolean register() {
        JTextField name = new JTextField(20), mobile = new JTextField(), email = new JTextField();
        Object[] form = {"Full name", name, "Mobile", mobile, "Email", email};
        // Cancel or closing the dialog returns false and saves nothing.
        if (JOptionPane.showConfirmDialog(null, form, "BlinkBlink registration", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return false;
        store.saveRegistration(name.getText(), mobile.getText(), email.getText());
        return true;
    }

    private void restart() { service.start(store.getReminderMinutes(), store.getReminderMode(), store.isRemindersEnabled()); }
}
