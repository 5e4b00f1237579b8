/*
 * Turns the PromotionPO iterator under Promotions into promotion business objects by ID lookup in
 * the current application's PromotionBORepository. It stores the resulting list under
 * PromotionBOs, the key that ConvertPromotionBOsToPOs reads. The application business object is
 * fetched from the injected provider on each call.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBOException;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ConvertPromotionsToBOs extends Pipelet
{
	@Inject
	private CurrentApplicationBOProvider currentApplicationBOProvider;

	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		ApplicationBO applicationBO = currentApplicationBOProvider.get();
		Iterator<PromotionPO> promotionPOs = (Iterator<PromotionPO>) aPipelineDictionary.get("Promotions");
		Collection<PromotionBO> promotionBOs = new ArrayList<>();

		// A missing application business object raises an exception, while a missing repository
		// only takes the error exit.
		if (applicationBO == null)
		{
			throw new ApplicationBOException(
					"There is not ApplicationBO in current application context. Please make sure, that the cartridge bc_application belongs to your application type");
		}

		PromotionBORepository promotionBORepository = (PromotionBORepository) applicationBO.getRepository("PromotionBORepository");

		if (promotionBORepository != null)
		{
			// The Promotions iterator is advanced to its end here and must be present whenever the
			// repository exists.
			while (promotionPOs.hasNext())
			{
				PromotionPO promotionPO = promotionPOs.next();
				// Each PO is matched to its business object by the PO's ID, and the result list
				// keeps the input order.
				PromotionBO promotionBO = promotionBORepository.getPromotionBOByID(promotionPO.getID());
				promotionBOs.add(promotionBO);
			}
			aPipelineDictionary.put("PromotionBOs", promotionBOs);
		}
		else
		{
			return PIPELET_ERROR;
		}
		return PIPELET_NEXT;
	}
}
