/*
 * SubType is an empty class with no fields or methods.
 */
package com.tellalix;

public class SubType {}
