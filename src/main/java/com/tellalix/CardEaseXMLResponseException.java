package com.tellalix;

/** An exception used to indicate a problem with a CardEaseXML server response */
public class CardEaseXMLResponseException extends CardEaseXMLException
{
    /**
     * Constructor.
     */
    public CardEaseXMLResponseException()
    {
        super();
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception.
     */
    public CardEaseXMLResponseException(String message)
    {
        super(message);
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception, can be null.
     */
    public CardEaseXMLResponseException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor.
     * @param cause the inner cause for the exception.
     */
    public CardEaseXMLResponseException(Throwable cause)
    {
        super(cause);
    }
}
