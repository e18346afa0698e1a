package com.tellalix;

/** An abstract exception for all CardEaseXML exceptions */
public abstract class CardEaseXMLException extends Exception
{
    /**
     * Constructor.
     */
	protected CardEaseXMLException()
    {
        super();
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception.
     */
    protected CardEaseXMLException(String message)
    {
        super(message);
    }

    /**
     * Constructor.
     * @param message the message to associate with the exception, can be null.
     */
    protected CardEaseXMLException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor.
     * @param cause the inner cause for the exception.
     */
    protected CardEaseXMLException(Throwable cause)
    {
        super(cause);
    }
}
