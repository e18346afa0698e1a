/*
 * Product is a mutable record of ten product attributes that are filled by one constructor and
 * read or replaced through paired getters and setters. Amount, quantity and the codes are kept as
 * plain strings, so nothing here parses, checks or converts them, and toString joins all ten
 * values into one colon-separated line for display.
 */
package com.tellalix;

/**
 * The Product class represents a product or service.
 * 
 * @see		AmountUnit 
 * @see		ProductRisk
 */
public class Product
{	
	/**
	 * Each argument is stored as given, with no null or format check, so passing a null risk or
	 * amount unit replaces the field's initial value with null.
	 */
	public Product (String amount, AmountUnit amountUnit, String category, String code, String currencyCode,
			String description, String name, String quantity, ProductRisk risk, String type)
	{
		this.m_amount = amount;
		this.m_amountUnit = amountUnit;
		this.m_category = category;
		this.m_code = code;
		this.m_currencyCode = currencyCode;
		this.m_description = description;
		this.m_name = name;
		this.m_quantity = quantity;
		this.m_risk = risk;
		this.m_type = type;
	}
	
	public String getAmount () {
		return this.m_amount;
	}

	public AmountUnit getAmountUnit () {
		return this.m_amountUnit;
	}

	public String getCategory () {
		return this.m_category;
	}

	public String getCode () {
		return this.m_code;
	}

	public String getCurrencyCode () {
		return this.m_currencyCode;
	}

	public String getDescription () {
		return this.m_description;
	}

	public String getName () {
		return this.m_name;
	}

	public String getQuantity () {
		return this.m_quantity;
	}

	public ProductRisk getRisk () {
		return this.m_risk;
	}
	
	public String getType () {
		return this.m_type;
	}

	public void setAmount (String amount) {
		this.m_amount = amount;
	}

	public void setAmountUnit (AmountUnit amountUnit) {
		this.m_amountUnit = amountUnit;
	}

	public void setCategory (String category) {
		this.m_category = category;
	}

	public void setCode (String code) {
		this.m_code = code;
	}

	public void setCurrencyCode (String currencyCode) {
		this.m_currencyCode = currencyCode;
	}

	public void setDescription (String description) {
		this.m_description = description;
	}

	public void setName (String name) {
		this.m_name = name;
	}

	public void setQuantity (String quantity) {
		this.m_quantity = quantity;
	}

	public void setRisk (ProductRisk risk) {
		this.m_risk = risk;
	}
	
	public void setType (String type) {
		this.m_type = type;
	}

	@Override
	public String toString () {
		// Fields are joined in constructor order with a colon between each; a null field appears
		// as the text null and an enum prints its code, so a High risk contributes High.
		StringBuilder result = new StringBuilder ()
			.append (m_amount)
			.append (":")
			.append (m_amountUnit)
			.append (":")
			.append (m_category)
			.append (":")
			.append (m_code)
			.append (":")
			.append (m_currencyCode)
			.append (":")
			.append (m_description)
			.append (":")
			.append (m_name)
			.append (":")
			.append (m_quantity)
			.append (":")
			.append (m_risk)
			.append (":")
			.append (m_type)
			;
		
		return result.toString ();
	}

	/**
	 * Because the only constructor assigns every field, these initial values, including Minor and
	 * VeryLow, are always overwritten by its arguments.
	 */
	private String m_amount = null;
	private AmountUnit m_amountUnit = AmountUnit.Minor;
	private String m_category = null;
	private String m_code = null;
	private String m_currencyCode = null;
	private String m_description = null;
	private String m_name = null;
	private String m_quantity = null;
	private ProductRisk m_risk = ProductRisk.VeryLow;
	private String m_type = null;
}
