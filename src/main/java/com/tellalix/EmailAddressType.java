package com.tellalix;

/** All possible values for the EmailAddressType type. */
public enum EmailAddressType
{
	/** Field value indicates an email address at the cardholder's home address */
	Home("Home"),
	/** Field value indicates an email address at the cardholder's other than the home or work addresses */
	Other("Other"),
	/** Field value indicates an email address at the cardholder's work address */
	Work("Work"),
	/** The unknown email address field value */
	Unknown("Unknown");

	/** The EmailAddressType value represented by this enumeration instance */
	private final String m_code;

	/**
	 * Parses a EmailAddressType value.
	 * 
	 * @return EmailAddressType instance represented by the code string
	 * 
	 * @throws IllegalArgumentException thrown if the code string is invalid
	 *  
	 */
	protected static EmailAddressType parse(String code)
	{
		for (EmailAddressType value : values())
		{
			if (code.equalsIgnoreCase(value.m_code))
			{
				return value;
			}
		}
		throw new IllegalArgumentException("Unknown code: " + code);
	}

	/**
	 * Constructor
	 * 
	 * @param code Indicates the EmailAddressType represented by this enumeration
	 *        instance
	 */
	private EmailAddressType(String code)
	{
		this.m_code = code;
	}

	@Override
	public String toString()
	{
		return this.m_code;
	}
}
