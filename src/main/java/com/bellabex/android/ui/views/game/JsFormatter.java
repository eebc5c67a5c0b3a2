/*
 * Builds JavaScript source strings: it wraps code in an immediately invoked function, builds alert
 * calls, and builds an assignment for a key and value. Keys and values are inserted as raw
 * JavaScript, with no quoting or escaping.
 */
package com.bellabex.android.ui.views.game;

import java.util.Locale;

/**
 *
 * Wrapper to format Javascript strings
 *
 */

public final class JsFormatter {

    /**
     * Code is placed in a function that runs at once, so its own declarations stay local to that
     * call.
     */
    private static final String TEMPLATE_FUNCTION = "(function () { %s })()";
    private static final String TEMPLATE_ALERT = "alert(%s)";
    private static final String TEMPLE_WINDOW_VALUE_SETTER = "%s" + "=%s;";


    private JsFormatter() {
    }

    public static String functionize(String script) {
        return String.format(Locale.US, TEMPLATE_FUNCTION, script);
    }

    public static String getAlertCode(String messageToAlert) {
        return String.format(Locale.US, TEMPLATE_ALERT, messageToAlert);
    }

    /**
     * Example: message "vars" with keys a and b gives alert('vars a ' + a + '\nb ' + b + '\n');
     * with no keys it gives alert('vars ').
     */
    public static String getDebugAlertCodeForVariables(String message, String[] variableKeys) {
        StringBuilder sb = new StringBuilder();
        sb.append("'");
        sb.append(message);
        sb.append(" ");
        for (String key : variableKeys) {
            sb.append(key);
            sb.append(" ");

            sb.append("' + ");
            sb.append(key);
            sb.append(" + '");

            // The Java "\\n" produces a backslash followed by n, which JavaScript reads as a
            // newline escape inside the string literal.
            sb.append("\\n");
        }
        sb.append("'");

        return getAlertCode(sb.toString());
    }

    /**
     * Example: key "window.score" and value "10" give "(function () { window.score=10; })()"; a
     * string value must already carry its own quotes.
     */
    public static String getValueSetterCode(String key, String value) {
        String code = String.format(Locale.US, TEMPLE_WINDOW_VALUE_SETTER, key, value);
        return functionize(code);
    }


}
