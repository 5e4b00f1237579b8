/*
 * Links a promotion to an application by creating a persistent assignment record through the
 * assignment factory, and does nothing when the promotion already reports that application's UUID.
 * The domain stored with the record comes from the dictionary or, when that is absent, from the
 * promotion itself.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;

public class AssignPromotionToApplication extends Pipelet
{
	public static final String DN_PROMOTION = "Promotion";
	public static final String DN_DOMAIN = "Domain";
	public static final String DN_APPLICATION = "Application";

	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);
		Domain domain = (Domain) dict.getOptional(DN_DOMAIN);
		Application application = (Application) dict.getRequired(DN_APPLICATION);

		// This check makes the pipelet repeatable, so running it twice for the same pair creates
		// only one record, and the type check below applies only when a record is actually needed.
		if (!promotion.hasAppID(application.getUUID()))
		{
			if (!(promotion instanceof PromotionPO))
			{
				throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
			}

			PromotionPO promotionPO = (PromotionPO) promotion;

			PromotionAppAssignmentPOFactory poFactory = (PromotionAppAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PromotionAppAssignmentPO.class);

			// A domain passed in the dictionary takes precedence, and otherwise the promotion's
			// own domain is stored with the assignment.
			if (domain == null)
			{
				domain = promotion.getDomain();
			}

			poFactory.create(application.getUUID(), domain.getUUID(), promotionPO);
		}
		return PIPELET_NEXT;
	}
}
