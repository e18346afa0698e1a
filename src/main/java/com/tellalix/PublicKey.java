/*
 * PublicKey holds the description of one public key as strings. Its index, hash and hash algorithm
 * are fixed when it is built, while the algorithm, modulus, exponent, validity dates and their
 * formats are filled in afterwards. Construction and all setters are protected, so only code in
 * this package or a subclass can create or fill an instance, and other code reads it through the
 * public getters. toString renders every field on its own labelled line.
 */
package com.tellalix;

/**
 * The PublicKey class represents a public key together with its index, hash
 * and validity dates.
 */
public class PublicKey
{
	/**
	 * Index, hash and hash algorithm have no setters, so the values passed here stay for the life
	 * of the object.
	 */
	protected PublicKey (String index, String hash, String hashAlgorithm) {
		this.m_index = index;
		this.m_hash = hash;
		this.m_hashAlgorithm = hashAlgorithm;
	}

	public String getAlgorithm () {
		return this.m_algorithm;
	}

	public String getExponent () {
		return this.m_exponent;
	}

	public String getHash () {
		return this.m_hash;
	}

	public String getHashAlgorithm () {
		return this.m_hashAlgorithm;
	}

	public String getIndex () {
		return this.m_index;
	}

	public String getModulus () {
		return this.m_modulus;
	}

	public String getValidFromDate () {
		return this.m_validFromDate;
	}

	public String getValidFromDateFormat () {
		return this.m_validFromDateFormat;
	}
	
	public String getValidToDate () {
		return this.m_validToDate;
	}
	
    public String getValidToDateFormat () {
    	return this.m_validToDateFormat;
    }
	
	/**
	 * Until a setter runs, its matching getter returns null.
	 */
	protected void setAlgorithm (String algorithm) {
		this.m_algorithm = algorithm;
	}
	
	protected void setExponent (String exponent) {
		this.m_exponent = exponent;
	}
	
	protected void setModulus (String modulus) {
		this.m_modulus = modulus;
	}
	
	protected void setValidFromDate (String validFromDate) {
		this.m_validFromDate = validFromDate;
	}
	
	protected void setValidFromDateFormat (String validFromDateFormat) {
		this.m_validFromDateFormat = validFromDateFormat;
	}
	
	protected void setValidToDate (String validToDate) {
		this.m_validToDate = validToDate;
	}
	
	protected void setValidToDateFormat (String validToDateFormat) { 
		this.m_validToDateFormat  = validToDateFormat ; 
	}

	@Override
	public String toString ()
	{
		// The platform line separator is used, so the text ends each line with \n on some systems
		// and \r\n on others.
		String endl = System.getProperty ("line.separator");
		
		return new StringBuilder ()
			.append ("PUBLIC_KEY: ").append (endl)
			.append ("  Index: ").append (this.m_index).append (endl)
			.append ("  Hash: ").append (this.m_hash).append (endl)
			.append ("  HashAlgorithm: ").append (this.m_hashAlgorithm).append (endl)
			.append ("  Algorithm: ").append (this.m_algorithm).append (endl)
			.append ("  Modulus: ").append (this.m_modulus).append (endl)
			.append ("  Exponent: ").append (this.m_exponent).append (endl)
			.append ("  ValidFromDate: ").append (this.m_validFromDate).append (endl)
			.append ("  ValidFromDateFormat: ").append (this.m_validFromDateFormat).append (endl)
			.append ("  ValidToDate: ").append (this.m_validToDate).append (endl)
			.append ("  ValidToDateFormat: ").append (this.m_validToDateFormat).append (endl)
			.toString ();
	}
		

	private String m_algorithm = null;
	private String m_exponent = null;
	/**
	 * These three have no initializer because the constructor always assigns them.
	 */
	private String m_hash;
	private String m_hashAlgorithm;
	private String m_index;
	private String m_modulus = null;
	private String m_validFromDate = null;
	private String m_validFromDateFormat = null;
	private String m_validToDate = null;
	private String m_validToDateFormat = null;
}
