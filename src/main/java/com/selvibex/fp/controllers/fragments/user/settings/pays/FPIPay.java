/*
 * Turns a payable item of type T and its buyer into a filled payment description.
 */
package com.selvibex.fp.controllers.fragments.user.settings.pays;

import com.selvibex.fp.models.users.FPUser;

public interface FPIPay<T>
{
	FPPayObject pay(T payObject, FPUser user);
}
