/*
 * Writes a phone string into an EditText without setting text equal to what is already there, and
 * treats a null phone as empty.
 */
package core;

import android.widget.EditText;

/**
 * Puts a formatted phone number into its field.
 */
public final class PhoneMaskUtils {
    private PhoneMaskUtils() {
    }

    /**
     * Sets the text only when it differs, so a mask listener that wrote the value is not fed it
     * again, and keeps the cursor at the end.
     */
    public static void applyMask(String phone, EditText field) {
        if (field == null) return;
        String value = phone != null ? phone : "";
        if (!value.equals(field.getText().toString())) {
            field.setText(value);
            // Moves the cursor past the last character, e.g. to 12 for a 12-character value, so
            // further typing appends.
            field.setSelection(field.getText().length());
        }
    }
}
