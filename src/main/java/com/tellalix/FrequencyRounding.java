package com.tellalix;

/**
 * The FrequencyRounding enumeration is used to indicate the rounding mode
 * to use when dealing with  a repeat transaction that results in a fractional transaction
 * amount being applied.
 */
/* #begin-api-doc #protected=FrequencyRounding#parse(String) */
public enum FrequencyRounding
{
	/**
     * Round down any fractional amounts
     */
	Down("Down"),

	/**
     * Round up any fractional amounts
     */
	Up("Up");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a FrequencyRounding.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The FrequencyRounding value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static FrequencyRounding parse(String value)
	{
		// There is no Empty constant here, so only "Down" or "Up" in any case succeed. Every other
		// value throws, including "-1".
		FrequencyRounding result = null;
		for (FrequencyRounding item : FrequencyRounding.values())
		{
			if (value.equalsIgnoreCase(item.m_code))
			{
				result = item;
				break;
			}
		}
		
		if (result == null)
			throw new IllegalArgumentException("Unknown code: " + value);
		
		return result;
	}
	
	/*
     * Private constructor.
     */
	FrequencyRounding(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the FrequencyRounding as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the same text that parse accepts, so parse(x.toString()) gives x back.
		return m_code;
	}
}
