/*
 * Creates, through the injected pagelet manager, a derived pagelet of the BasePagelet entry in the
 * Domain entry, and stores it under DerivedPagelet.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

import javax.inject.Inject;

/**
 * Creates a derived pagelet.
 */
public class CreateDerivedPagelet extends Pipelet {
	
	 @Inject
	 private PageletMgr pageletMgr;

	 /* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
	 */
	@Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
		 final Pagelet pagelet = (Pagelet) dict.getRequired("BasePagelet");
		 final Domain domain = (Domain) dict.getRequired("Domain");

		 // Whatever the manager returns is stored unchecked, null included, and the pipelet always
		 // continues.
		 dict.put("DerivedPagelet", pageletMgr.createDerivedPagelet(pagelet, domain));
		 return PIPELET_NEXT;
	}

}
