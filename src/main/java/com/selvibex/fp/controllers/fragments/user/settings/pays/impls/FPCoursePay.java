/*
 * Builds the payment for buying a course from the catalog entries passed to the constructor. The
 * amount is the sum of the catalog prices, not a price read from the course. The extra field is a
 * JSON object with the course id, the course name and a Detail array listing each catalog's id,
 * name and price.
 */
package com.selvibex.fp.controllers.fragments.user.settings.pays.impls;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPIPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPPayObject;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.models.users.FPUser;

import java.util.List;
import java.util.Locale;

public class FPCoursePay implements FPIPay<FPCourse>
{
	/**
	 * These are the catalog entries being bought. The list may be null or empty, and both the
	 * amount and Detail depend on it.
	 */
	private List<FPCourseCatalog> catalogs;

	public FPCoursePay(List<FPCourseCatalog> catalogs) {
		this.catalogs = catalogs;
	}

	@Override
	public FPPayObject pay(FPCourse payObject, FPUser user)
	{
		FPPayObject pay = new FPPayObject();

		pay.subject = "购买课程";
		pay.body = "用户" + user.toString() + ", 购买了" + payObject.getCourseName();

		// For example, catalogs priced 9.9 and 19.9 sum to about 29.8 as a float, which is
		// formatted as "29.80".
		pay.amount = String.format(Locale.US, "%.2f", calPrice());

		JSONObject extraObj = new JSONObject();

		// If a put fails, the exception is printed and extra still holds whatever keys were added
		// before the failure.
		try
		{
			// This is null when there are no catalogs, so Detail is then put with a null value
			// instead of an empty array.
			JSONArray details = this.collectCatalogsToJSONArray();

			extraObj.put("ObjectGUID", payObject.getId());
			extraObj.put("ObjectName", payObject.getCourseName());

			extraObj.put("Detail", details);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		pay.extra = extraObj.toString();

		return pay;
	}

	/**
	 * Adds catalog prices in float. A null list gives 0, so the amount becomes "0.00".
	 */
	float calPrice() {
		float total = 0;

		if (this.catalogs != null) {
			for (FPCourseCatalog courseCatalog : this.catalogs) {
				total += courseCatalog.getPrice();
			}
		}

		return total;
	}

	/**
	 * Builds one JSON object per catalog. It returns null, not an empty array, for a null or empty
	 * list.
	 */
	private JSONArray collectCatalogsToJSONArray() {
		JSONArray details = null;

		if (!FPUtil.isEmpty(this.catalogs))
		{
			details = new JSONArray();

			for (FPCourseCatalog catalog : this.catalogs)
			{
				JSONObject detail = new JSONObject();

				try
				{
					detail.put("SaleObjectGUID", catalog.getId());
					detail.put("SaleObjectName", catalog.getCatalogName());
					detail.put("SaleObjectPrice", catalog.getPrice());

					details.add(detail);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

		return details;
	}

	/**
	 * Joins the catalog ids with commas, such as "a,b,c", with no trailing comma. It returns null
	 * when there are no catalogs.
	 */
	private String collectCatalogIds() {
		String ids = null;

		if (!FPUtil.isEmpty(this.catalogs))
		{
			StringBuffer buffer = new StringBuffer();
			int index = 0;

			for (FPCourseCatalog catalog : this.catalogs)
			{
				if (index > 0) {
					buffer.append(",");
				}

				buffer.append(catalog.getId());

				index++;
			}

			ids = buffer.toString();
		}

		return ids;
	}
}
