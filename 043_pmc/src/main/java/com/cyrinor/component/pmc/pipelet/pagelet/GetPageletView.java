/*
 * Wraps the required pagelet in a PageletView through the injected provider and stores it under
 * "PageletView". When the optional ContextDomain is present, the domain-aware wrap overload is
 * used.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;

import javax.inject.Inject;

/**
 * Wrap a given pagelet.
 * <br><b><i>Input Parameter:</i></b><br>
 * Pagelet: {@link Pagelet} <br/>
 * ContextDomain: {@link Domain} <b>optional</b><br/><br/>
 * <p><b><i>Output Parameter:</i></b><br>
 * PageletView: The wrapped object. {@link com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView}<br/><br/>
 */
public class GetPageletView extends Pipelet {

	@Inject
	private PageletViewProvider pvp;

	public int execute(PipelineDictionary dictionary)
			throws PipeletExecutionException {

		final Pagelet pagelet = (Pagelet) dictionary.getRequired("Pagelet");
		final Domain contextDomain = (Domain)dictionary.getOptional("ContextDomain");

		PageletView pageletView = null;

		// A missing ContextDomain selects the single-argument wrap, so callers need not supply a
		// domain.
		if (contextDomain == null)
			pageletView = pvp.wrap(pagelet);
		else
			pageletView = pvp.wrap(pagelet, contextDomain);

		// The output is overwritten on every call and never left unset on the success path.
		dictionary.put("PageletView", pageletView);
		return PIPELET_NEXT;
	}
}
