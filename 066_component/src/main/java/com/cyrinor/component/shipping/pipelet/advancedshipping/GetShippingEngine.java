package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine;

/**
 * Returns a shipping engine
 */
public class GetShippingEngine extends Pipelet
{
	/**
	 * CN_NAME (String, optional): name of named entry in component dir (default: shippingEngine)
	 */
	public static final String CN_NAME = "Name";

	/**
	 * shipping engine name from configuration
	 */
	private String cfg_name = "";

	/**
	 * ShippingEngine (ShippingEngine, mandatory) - the shipping engine found under the configured name
	 */
	public static final String DN_SHIPPING_ENGINE = "ShippingEngine";

	/**
	 * Execute method
	 */
	@Override
	public int execute(final PipelineDictionary dict)
	{
		// If no object is registered under the name, null is put into the dictionary and the
		// pipelet still takes the next exit.
		ShippingEngine shippingEngine = (ShippingEngine)AppContextUtil.getCurrentAppContext().getApp()
						.getNamedObject(cfg_name);
		dict.put(DN_SHIPPING_ENGINE, shippingEngine);
		return PIPELET_NEXT;
	}

	/**
	 * Initializes pipelet.
	 */
	@Override
	public void init()
	{
		// A missing or empty configured name falls back to "shippingEngine".
		cfg_name = (String)getConfiguration().get(CN_NAME);

		if (cfg_name == null || cfg_name.isEmpty())
		{
			cfg_name = "shippingEngine";
		}
	}
}
