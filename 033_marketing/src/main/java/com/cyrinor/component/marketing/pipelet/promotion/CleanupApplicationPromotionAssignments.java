/*
 * Deletes the persistent records that tie one application to promo code groups and to promotions.
 * Each record type is looked up by the application's UUID through its factory from the naming
 * manager, and every match is removed.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPOFactory;

import java.util.Collection;

public class CleanupApplicationPromotionAssignments extends Pipelet
{
	public static final String DN_APPLICATION = "Application";

	/**
	 * The pipelet removes all existing assignments between the
	 * application and promotions and promotion code groups.
	 *
	 * @throws PipeletExecutionException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException	{
		Application application = (Application) dict.get(DN_APPLICATION);

		// A plain get with an explicit null check turns a missing application into a
		// PipeletExecutionException with a readable message.
		if (null == application)
		{
			throw new PipeletExecutionException("Mandatory input parameter 'Application' not available in pipeline dictionary.");
		}

		PromoCodeGroupAppAssignmentPOFactory pcgPOFactory = (PromoCodeGroupAppAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PromoCodeGroupAppAssignmentPO.class);

		// The UUID is bound as a parameter to the appid condition, and each returned object is
		// cast to the code group assignment type before it is removed.
		Collection<?> promoCodeGroupApplicationAssignments = pcgPOFactory.getObjectsBySQLWhere(" appid=?", new Object[] { application.getUUID() });

		for (Object assignment : promoCodeGroupApplicationAssignments)
		{
			((PromoCodeGroupAppAssignmentPO) assignment).remove();
		}

		PromotionAppAssignmentPOFactory pPOFactory = (PromotionAppAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PromotionAppAssignmentPO.class);

		// The same query runs against promotion assignments, so after both loops the application
		// has no promotion or code group assignments left.
		Collection<?> promotionApplicationAssignments = pPOFactory.getObjectsBySQLWhere(" appid=?", new Object[] { application.getUUID() });

		for (Object assignment : promotionApplicationAssignments)
		{
			((PromotionAppAssignmentPO) assignment).remove();
		}

		return PIPELET_NEXT;
	}
}
