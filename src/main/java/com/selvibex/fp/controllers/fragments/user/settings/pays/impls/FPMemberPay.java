/*
 * Builds the payment for a membership purchase. The amount comes from the VIP plan's required
 * money, formatted to two decimals.
 */
package com.selvibex.fp.controllers.fragments.user.settings.pays.impls;

import com.selvibex.fp.controllers.fragments.user.settings.pays.FPIPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPPayObject;
import com.selvibex.fp.models.others.FPPayMemberObject;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.models.users.FPVip;

import java.util.Locale;

public class FPMemberPay implements FPIPay<FPVip>
{
	@Override
	public FPPayObject pay(FPVip payObject, FPUser user)
	{
		FPPayObject pay = new FPPayObject();

		String amount = String.format(Locale.US, "%.2f", payObject.getNeedMoney());

		pay.amount = amount;
		pay.subject = "购买会员";

		pay.body = "用户" + user.toString() + ", 充值了" + amount;
		// The extra field carries the plan id and this subject, in the same form as the activity
		// payment.
		pay.extra = new FPPayMemberObject(payObject.getId(), pay.subject).toString();

		return pay;
	}
}
