package com.tellalix;

public enum ProductRisk
{
	/**
     * The product has a very low risk of being stolen or fraudulently claimed.
     */
	VeryLow("VeryLow"),

	/**
     * The product has a low risk of being stolen or fraudulently claimed.
     */
	Low("Low"),

	/**
     * The product has a medium risk of being stolen or fraudulently claimed.
     */
	Medium("Medium"),

	/**
     * The product has a high risk of being stolen or fraudulently claimed.
     */
	High("High"),

	/**
     * The product has a very high risk of being stolen or fraudulently claimed.
     */
	VeryHigh("VeryHigh");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a ProductRisk.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The ProductRisk value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static ProductRisk parse(String value)
	{
		// Matching ignores case, so "veryhigh" gives VeryHigh. There is no Empty constant, so "-1"
		// throws.
		ProductRisk result = null;
		for (ProductRisk item : ProductRisk.values())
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
	ProductRisk(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the ProductRisk as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		return m_code;
	}
}
