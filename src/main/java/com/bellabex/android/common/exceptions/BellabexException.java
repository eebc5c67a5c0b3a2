/*
 * Unchecked exception for this library, with constructors for a message, a format string with
 * arguments, a cause, or a message with a cause.
 */
package com.bellabex.android.common.exceptions;

public class BellabexException extends RuntimeException
{
    public BellabexException(){ }

    public BellabexException(String detailMessage)
    {
        super(detailMessage);
    }

    public BellabexException(String detailMessage, Object... args)
    {
        // This constructor is chosen only when extra arguments follow the message; a lone String,
        // or a String with a Throwable, selects the other constructors.
        this(String.format(detailMessage, args));
    }

    public BellabexException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public BellabexException(Throwable throwable)
    {
        super(throwable);
    }

    @Override
    public String toString()
    {
        return getMessage();
    }
}
