/*
 * Builds the payment for a live session, using the same subject text as a course purchase. The
 * amount is the session price with two decimals. The extra field is an org.json object holding the
 * session id and title, not the fastjson type used by the course and gift payments.
 */
package com.selvibex.fp.controllers.fragments.user.settings.pays.impls;

import com.selvibex.fp.controllers.fragments.user.settings.pays.FPIPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPPayObject;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.models.users.FPUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class FPLivePay implements FPIPay<FPLiveDetailModel>
{
	public FPLivePay() {
	}

	@Override
	public FPPayObject pay(FPLiveDetailModel payObject, FPUser user)
	{
		FPPayObject pay = new FPPayObject();

		pay.subject = "购买课程";
		pay.body = "用户" + user.toString() + ", 购买了" + payObject.getTitle();

		pay.amount = String.format(Locale.US, "%.2f", payObject.getPrice());

		JSONObject extraObj = new JSONObject();

		// org.json's put declares a checked JSONException. It is caught here, so extra is still
		// serialised from whatever keys were added.
		try
		{
			extraObj.put("ObjectGUID", payObject.getId());
			extraObj.put("ObjectName", payObject.getTitle());

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		pay.extra = extraObj.toString();

		return pay;
	}
}
