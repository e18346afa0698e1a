package com.tellalix;

/**Information about an error affecting the current operation.  */
public class Error
{
	/**The error code value, used with the ErrorCode enumerated type*/
	private ErrorCode m_code = ErrorCode.Empty;
	/**The error message*/
	private String m_message = null;

	/** Constructor */
	protected Error(ErrorCode code, String message)
	{
		this.m_code = code;
		this.m_message = message;
	}

    /** Gets the ErrorCode of the Error */
	public ErrorCode getCode()
	{
		return m_code;
	}

    /** Gets the Error's message. */
	public String getMessage()
	{
		return m_message;
	}

	@Override
	public String toString()
	{
		return m_code + ":" + m_message;
	}
}
