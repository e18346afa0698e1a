package com.tellalix;

/** An exception used to indicate a problem communicating with a CardEaseXML server */
public class CardEaseXMLCommunicationException extends CardEaseXMLException
{
    /**
     * Constructor.
     */
    public CardEaseXMLCommunicationException()
    {
        super();
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception.
     */
    public CardEaseXMLCommunicationException(String message)
    {
        super(message);
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception, can be null.
     */
    public CardEaseXMLCommunicationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor.
     * @param cause the inner cause for the exception.
     */
    public CardEaseXMLCommunicationException(Throwable cause)
    {
        super(cause);
    }
}
