/*
 * Builds the payment for buying an activity. The amount is the activity's price for this user,
 * formatted once and reused in the body. The extra field is the text form of an FPPayMemberObject
 * built from the activity id and the subject.
 */
package com.selvibex.fp.controllers.fragments.user.settings.pays.impls;

import com.selvibex.fp.controllers.fragments.user.settings.pays.FPIPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPPayObject;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.others.FPPayMemberObject;
import com.selvibex.fp.models.users.FPUser;

import java.util.Locale;

public class FPActivityPay implements FPIPay<FPActivityDetail>
{
	@Override
	public FPPayObject pay(FPActivityDetail payObject, FPUser user)
	{
		FPPayObject pay = new FPPayObject();

		// Locale.US forces a dot as the decimal separator, so a price of 12.5 becomes "12.50".
		String amount = String.format(Locale.US, "%.2f", payObject.obtainPrice(user));

		pay.amount = amount;
		pay.subject = "购买活动";

		pay.body = "用户" + user.toString() + ", 购买活动" + payObject.getActivitySubject() + ", 支付：" + amount;
		pay.extra = new FPPayMemberObject(payObject.getId(), pay.subject).toString();

		return pay;
	}
}
