package com.example.module.common.utils;

import java.util.regex.Pattern;

/**
 * Format checks of what the user typed.
 */
public class Validator {

    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /** A fixed line, with or without its area code and extension, e.g. 0394-8888888. */
    private static final String REGEX_TEL = "^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$";

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    /** A mobile number or a fixed line. */
    public static boolean istel(String tel) {
        // Mobile first, then a fixed line. The hyphens are optional, so 03948888888 also passes.
        return tel != null && (Pattern.matches(REGEX_MOBILE, tel) || Pattern.matches(REGEX_TEL, tel));
    }
}
