package com.tellalix;

/**
 * All possible field values for the AuthorisationEntity type. Indicates the
 * entity that authorised a verification operation
 */
public enum AuthorisationEntity
{
	/** Empty value. Used to disambiguate blank values from valid field values*/
	Empty("-1"),

	/** Indicates the acquirer authorised the verification operation */
	Acquirer("Acquirer"),
	/** Indicates the card acceptor authorised the verification operation */
	CardAcceptor("CardAcceptor"),
	/** Indicates the card issuer authorised the verification operation */
	CardIssuer("CardIssuer"),
	/** Indicates the card scheme authorised the verification operation */
	CardScheme("CardScheme"),
	/** Indicates an unknown authorisation entity */
	Unknown("Unknown");

	/** Indicates the AuthorisationEntity value represented by this enumeration instance */
	private final String m_code;

	/**
	 * Parses a AuthorisationEntity value.
	 * 
	 * @return AuthorisationEntity instance represented by the code string
	 * 
	 * @throws IllegalArgumentException thrown if the code string is invalid
	 */
	protected static AuthorisationEntity parse(String code)
	{
		for (AuthorisationEntity value : values())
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
	 * @param code Indicates the AuthorisationEntity represented by this
	 * enumeration instance
	 */
	private AuthorisationEntity(String code)
	{
		this.m_code = code;
	}

	@Override
	public String toString()
	{
		return this.m_code;
	}
}
