package com.tellalix;

/**
 * An exception used when validating request fields and contents.
 */
public class CardEaseXMLRequestException extends CardEaseXMLException
{
    /**
     * Constructor.
     */
    public CardEaseXMLRequestException()
    {
        super();
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception.
     */
    public CardEaseXMLRequestException(String message)
    {
        super(message);
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception, can be null.
     */
    public CardEaseXMLRequestException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor.
     * @param cause the inner cause for the exception.
     */
    public CardEaseXMLRequestException(Throwable cause)
    {
        super(cause);
    }
}
