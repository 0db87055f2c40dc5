/*
 * Holds one payment request's fields; every field starts non-null, and amount starts as "0".
 */
package com.selvibex.fp.controllers.fragments.user.settings.pays;

public class FPPayObject
{
	public String amount = "0";

	public String subject = "";

	public String body = "";

	public String extra = "";

	public String channel = "";
}
