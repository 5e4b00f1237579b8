/*
 * Loads each promotion template property file in a fixed list from the classpath and registers
 * with the given manager every one that yields a configuration; a file that yields none is
 * skipped.
 */
package com.cyrinor.component.marketing.internal.promotion.template;

import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateInitializer;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr;

/**
 * Basic class to register for default promotion templates.
 * 
 */
public class PromotionTemplateInitializerImpl implements PromotionTemplateInitializer
{
	/**
	 * These classpath resource paths are read in array order, so the manager receives the
	 * templates in this order.
	 */
	private String[] templates = {
			"resources/bc_marketing/promotion/templates/freeshipping.properties",
			"resources/bc_marketing/promotion/templates/fixdiscount.properties"
		};

	/**
	 * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateInitializer#initialize(com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr)
	 */
	@Override
	public void initialize(PromotionTemplateMgr promotionTemplateMgr)
	{
		for(String template : templates)
		{
			// A new loader is created for each path, and its load returns null when the resource
			// is missing or cannot be read.
			PromotionTemplateConfig config = new PromotionTemplateConfigPropertyLoader().load(template);
			if(config != null)
			{
				promotionTemplateMgr.addPromotionTemplate(config);
			}
		}
	}

}
