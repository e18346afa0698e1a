package com.tellalix;

/**
 * The Name class describe a cardholder's name.
 *
 * Setting general card information for a MOTO transaction:
 * 
 * <code>
 * 		request.Site.card = new Card ();
 * 		request.Site.card.PAN = "4005550000000001";
 * 		request.Site.card.expiryDate = "0306";
 * 		request.Site.card.name = new Name ("Mr", "John", "P", "Smith");
 * </code>
 *
 * The optional fields are left as null for this example.
 */
/* #begin-api-doc */
public class Name
{
	/*
     * Private fields.
     */
	private String m_firstName = null;
	/**
	 * All four parts start as null, so the protected constructor yields a name for which isEmpty
	 * is true.
	 */
	private String m_initials = null;
	private String m_lastName = null;
	private String m_title = null;

    /**
     * Constructor.
     *
     * @param title
     * The cardholder’s title, such as <code>Mr</code>, <code>Miss</code>,
     * <code>Mrs</code> or <code>null</code> if not known.
     * 
     * @param firstName
     * The cardholder’s first name or <code>null</code> if not known.
     * 
     * @param initials
     * The cardholder’s initials or <code>null</code> if not known.
     * 
     * @param lastName
     * The cardholder’s last name or <code>null</code> if not known.
     */
	public Name (String title, String firstName, String initials, String lastName) {
		// Any part may be null when not known, and nothing here checks the values.
		this.m_title = title;
		this.m_firstName = firstName;
		this.m_initials = initials;
		this.m_lastName = lastName;
	}

    /**
     * Get the cardholder’s first name or <code>null</code> if not known.
     *
     * @return 
     * The first name or <code>null</code> if not known
     */
	public String getFirstName () {
		return this.m_firstName;
	}

    /**
     * Get the cardholder’s initials or <code>null</code> if not known.
     *
     * @return 
     * The initials or <code>null</code> if not known
     */
	public String getInitials () {
		return this.m_initials;
	}

    /**
     * Get the cardholder’s last name or <code>null</code> if not known.
     *
     * @return 
     * The last name or <code>null</code> if not known
     */
	public String getLastName () {
		return this.m_lastName;
	}

    /**
     * Get the cardholder’s title or <code>null</code> if not known.
     *
     * @return 
     * The title or <code>null</code> if not known
     */
	public String getTitle () {
		return this.m_title;
	}

    /**
     * Set the cardholder's first name.
     *
     * @param firstName The first name
     */
	public void setFirstName (String firstName) {
		this.m_firstName = firstName;
	}

    /**
     * Set the cardholder's initials.
     *
     * @param initials The initials
     */
	public void setInitials (String initials) {
		this.m_initials = initials;
	}

    /**
     * Set the cardholder's last name.
     *
     * @param lastName The last name
     */
	public void setLastName (String lastName) {
		this.m_lastName = lastName;
	}

    /**
     * Set the cardholder's title.
     *
     * @param title The title
     */
	public void setTitle (String title) {
		this.m_title = title;
	}

    /**
     * Get this name as a string.
     *
     * @return The name.
     */
	@Override 
	public String toString ()
	{
		// Always prints four colon-separated parts in the order title, first name, initials, last
		// name. For example, "Mr:John:P:Smith". Missing parts print as "null", as in
		// "null:John:null:Smith".
		StringBuilder sb = new StringBuilder ()
			.append (this.m_title)
			.append (":")
			.append (this.m_firstName)
			.append (":")
			.append (this.m_initials)
			.append (":")
			.append (this.m_lastName)
			;
		
		return sb.toString ();
	}
	
	/**
	 * Leaves every part null, so isEmpty returns true until a setter is called.
	 */
	protected Name () {	}
	
	protected boolean isEmpty () {
		// True only when all four parts are null. An empty string counts as present, so Name("",
		// null, null, null) is not empty.
		return ((this.m_title == null) &&
				(this.m_firstName == null) &&
				(this.m_initials == null) &&
				(this.m_lastName == null));
	}
}
