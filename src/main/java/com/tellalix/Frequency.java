package com.tellalix;

/**
 * The Frequency enumeration describes a repeat frequency.
 */
/* #begin-api-doc #protected=Frequency#parse(String) */
public enum Frequency
{
	/**
     * Default - no value specified
     */
	Empty("-1"),

	/**
     * Run on demand
     */
	AdHoc("AdHoc"),

	/**
     * Run daily
     */
	Daily("Daily"),

	/**
     * Run weekly
     */
	Weekly("Weekly"),

	/**
     * Run fortnightly
     */
	Fortnightly("Fortnightly"),

	/**
     * Run monthly
     */
	Monthly("Monthly"),

	/**
     * Run quarterly
     */
	Quarterly("Quarterly"),

	/**
     * Run half-yearly
     */
	HalfYearly("HalfYearly"),

	/**
     * Run yearly
     */
	Yearly("Yearly");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a Frequency.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The Frequency value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static Frequency parse(String value)
	{
		// Matching ignores case, so "monthly" gives Monthly and "-1" gives Empty. Any other text
		// throws, and a null value throws NullPointerException.
		Frequency result = null;
		for (Frequency item : Frequency.values())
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
	Frequency(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the Frequency as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Empty prints as "-1", not "Empty". Every other constant prints its own name.
		return m_code;
	}
}
