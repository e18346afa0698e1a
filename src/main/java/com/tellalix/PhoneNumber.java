package com.tellalix;

/**
 * The PhoneNumber class represents a customer's phone number.
 * 
 * @see		PhoneNumberType
 */
public class PhoneNumber
{
	/**
	 * Constructor which requires a phone number and type.
	 * 
	 * @param number
	 * @param type
	 */
	public PhoneNumber (String number, PhoneNumberType type)
	{
		// The type is stored as given, so passing null replaces the Home field default.
		this.m_number = number;
		this.m_type = type;
	}
	
	public String getNumber () {
		return this.m_number;
	}

	public PhoneNumberType getType () {
		return this.m_type;
	}

	public void setNumber (String number) {
		this.m_number = number;
	}

	public void setType (PhoneNumberType type) {
		this.m_type = type;
	}

	@Override
	public String toString () {
		// Prints the number, then a colon, then the type's code, such as "number:Mobile".
		StringBuilder result = new StringBuilder ()
			.append (this.m_number)
			.append (":")
			.append (this.m_type)
			;
		
		return result.toString ();
	}

	private String m_number = null;
	private PhoneNumberType m_type = PhoneNumberType.Home;
}
