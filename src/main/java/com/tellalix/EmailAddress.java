package com.tellalix;

/** Wrapper for email address details, such as address and type. */
public class EmailAddress
{
	/** The e-mail address */
	private String m_address = null;
	/** The e-mail address type @see EmailAddressType */
	private EmailAddressType m_type = EmailAddressType.Home;

	/**
	 * Constructor initialising the e-mail address details with the supplied
	 * values
	 * 
	 * @param address The e-mail address
	 * @param type The e-mail address type @see EmailAddressType
	 */
	public EmailAddress(String address, EmailAddressType type)
	{
		this.m_address = address;
		this.m_type = type;
	}

	/**
	 * Getter for e-mail address field
	 * 
	 * @return The e-mail address
	 */
	public String getAddress()
	{
		return m_address;
	}

	/**
	 * Getter for e-mail address type field
	 * 
	 * @return The e-mail address type
	 */
	public EmailAddressType getType()
	{
		return m_type;
	}

	/**
	 * Setter for e-mail address field
	 * 
	 * @param address The new e-mail address
	 */
	public void setAddress(String address)
	{
		this.m_address = address;
	}

	/**
	 * Setter for e-mail address type field
	 * 
	 * @param type The new e-mail address type
	 * 
	 * @see EmailAddressType
	 */
	public void setType(EmailAddressType type)
	{
		this.m_type = type;
	}

	@Override
	public String toString()
	{
		return m_address + ":" + m_type;
	}
}
