/*
 * Static checks on form input, each returning a boolean. Most of them look only at length,
 * emptiness or a pattern, and none checks for null: a null value to check throws
 * NullPointerException.
 */
package com.galdavia.util;

import android.content.Context;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
    public static final int PASSWORD_LENGTH = 6;
    public static final int VALID_MOBILE_NO_LENGTH = 8;
    private static final int VALID_PINCODE_LENGTH = 6;

    public static boolean isCategoryValid(Context context, String category) {
        // A category is valid unless it still equals the localized "select" prompt string.
        return !category.equals(context.getString(R.string.select_category));
    }

    public static boolean isEmailValid(String email) {
        // The empty check runs first, so "" returns false without running the regex.
        return !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNameValid(String name) {
        return !name.isEmpty();
    }

    public static boolean isPasswordMatches(String password, String confirmPassword) {
        // Only password is dereferenced, so a null confirmPassword returns false.
        return password.equals(confirmPassword);
    }

    public static boolean isPasswordValid(String password) {
        return PasswordValidator.isPasswordValidate(password);
    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Only the length is checked, so "12345678" passes and so would eight letters.
        return phoneNumber.length() >= VALID_MOBILE_NO_LENGTH;
    }

    public static boolean isPinCodeValid(String pinCode) {
        // Rejects a leading zero and anything shorter than 6: "012345" fails, "560001" passes, and
        // "" fails on length.
        return !pinCode.startsWith("0") && pinCode.length() >= VALID_PINCODE_LENGTH;
    }

    private static class PasswordValidator {
        /**
         * Accepts 8 to 20 characters from letters, digits and !@#$%^&*; the lookaheads reject
         * all-digit or all-letter input, so "abcdefgh" fails and "abc12345" passes.
         */
        private static final String PASSWORD_PATTERN = "(?!^[0-9]*$)(?!^[a-zA-Z]*$)^([a-zA-Z0-9!@#$%^&*]{8,20})";
        private static Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        private static Matcher matcher;

        private static boolean isPasswordValidate(String password) {
            matcher = pattern.matcher(password);
            return matcher.matches();
        }
    }
}
