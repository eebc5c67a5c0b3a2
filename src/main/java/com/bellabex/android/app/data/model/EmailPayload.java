package com.bellabex.android.app.data.model;

import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.validators.EmailValidator;

/**
 * Holder of data required to open up an email app with prefilled data.
 */
public class EmailPayload {

    private final String emailAddress;
    private final CharSequence subject;
    private final CharSequence body;

    /**
     * Constructor
     *
     * @param emailAddress emailAddress
     * @param subject email subject
     * @param body email body
     */
    public EmailPayload(String emailAddress, CharSequence subject, CharSequence body) {
        this.emailAddress = emailAddress;
        this.subject = subject;
        this.body = body;
    }

    public CharSequence getBody() {
        return body;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public CharSequence getSubject() {
        return subject;
    }

    /**
     * Whether or not this payload is valid (e.g. has valid email address).
     *
     * @return true iff it is OK to use this payload to compose an email.
     */
    public boolean isValid() {
        boolean valid = new EmailValidator().validate(emailAddress);

        // The rejected address is written to the debug log as it was given.
        if (!valid) {
            AppLog.d("Email '" + emailAddress + "' is not valid");
        }

        return valid;
    }
}
