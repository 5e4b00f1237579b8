/*
 * Unwraps promotion business objects into their persistent PromotionPO objects. It reads an
 * iterator from PromotionBOs and writes a list to PromotionPOs, which is the reverse of what
 * ConvertPromotionsToBOs produces.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ConvertPromotionBOsToPOs extends Pipelet
{
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		Iterator<PromotionBO> promotionBOs = (Iterator<PromotionBO>) aPipelineDictionary.get("PromotionBOs");
		Collection<PromotionPO> promotionPOs = new ArrayList<>();

		// A missing iterator leads to the error exit with no output, while an empty one still puts
		// an empty list.
		if (promotionBOs != null)
		{
			while (promotionBOs.hasNext())
			{
				PromotionBO promotionBO = promotionBOs.next();
				// Each business object must carry the PersistentObjectBOExtension, and its
				// persistent object must be a PromotionPO, or the casts fail.
				PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) promotionBO
						.getExtension("PersistentObjectBOExtension");
				PromotionPO promotionPO = (PromotionPO) persistentObjectBOExtension.getPersistentObject();
				promotionPOs.add(promotionPO);
			}
			aPipelineDictionary.put("PromotionPOs", promotionPOs);
		}
		else
		{
			return PIPELET_ERROR;
		}
		return PIPELET_NEXT;
	}
}
