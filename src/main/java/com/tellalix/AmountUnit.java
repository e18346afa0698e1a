package com.tellalix;

/** All possible field values for the AmountUnit type */
public enum AmountUnit
{
	/** Major units - usually the whole face value */
	Major("Major"),
	/** Minor units - usually fractions of the face value */
	Minor("Minor");

	/** Indicates the AmountUnit value represented by this enumeration instance */
	private final String m_code;

	/**
	 * Parses a AmountUnit value.
	 * 
	 * @return AmountUnit instance represented by the code string
	 * 
	 * @throws IllegalArgumentException
	 *             thrown if the code string is invalid
	 */
	protected static AmountUnit parse(String code)
	{
		for (AmountUnit value : values())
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
	 * @param code
	 *            Indicates the AmountUnit represented by this enumeration
	 *            instance
	 */
	private AmountUnit(String code)
	{
		this.m_code = code;
	}

	@Override
	public String toString()
	{
		return this.m_code;
	}
}
