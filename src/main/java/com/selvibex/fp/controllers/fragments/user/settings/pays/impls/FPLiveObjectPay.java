/*
 * Builds the payment for buying a live gift. The body is just the item name, and the amount is the
 * item's gold count formatted to two decimals. The extra field is a fastjson-serialised map of the
 * item id and name.
 */
package com.selvibex.fp.controllers.fragments.user.settings.pays.impls;

import com.alibaba.fastjson.JSON;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPIPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPPayObject;
import com.selvibex.fp.models.lives.FPLiveObject;
import com.selvibex.fp.models.users.FPUser;

import java.util.HashMap;
import java.util.Locale;

public class FPLiveObjectPay implements FPIPay<FPLiveObject>
{
	@Override
	public FPPayObject pay(FPLiveObject payObject, FPUser user)
	{
		FPPayObject object = new FPPayObject();

		object.subject = "购买礼物";

		object.body = payObject.getItemName();

		// A gold count of 5 becomes "5.00"; Locale.US keeps the dot separator.
		object.amount = String.format(Locale.US, "%.2f", payObject.getNeedGoldCount());

		// The initial capacity of 2 matches the two entries put below.
		HashMap<String, String> obj = new HashMap<>(2);

		obj.put("ObjectGUID", payObject.getId());
		obj.put("ObjectName", payObject.getItemName());

		object.extra = JSON.toJSONString(obj);

		return object;
	}
}
