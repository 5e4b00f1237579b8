package com.cyrinor.component.pricing.pipelet.tax;

import com.cyrinor.beehive.bts.capi.tax.TaxClass;
import com.cyrinor.beehive.bts.capi.tax.TaxMgr;
import com.cyrinor.beehive.bts.capi.tax.TaxRateProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The pipelet is used to retrieve the TaxClasses for
 * a specific domain.
 * @pipelet.input
 * <p><ul>
 * <li>- <b>Domain</b> The domain, for which
 * the pipelet uses the tax provider to
 * fetch the tax classes.
 * </ul><p>
 * @pipelet.output
 * <p><ul>
 * <li>- <b>TaxClasses</b> The resulting iterator over the
 * tax classes for the domain.
 * <li>- <b>TaxClassesMap</b> The resulting map(taxcode=>TaxClass)
 * with the available TaxClasses for the domain.
 * </ul></p>
 */
public class GetTaxClasses extends com.cyrinor.beehive.core.capi.pipeline.Pipelet
{

	/**
	 * The domain name of the Domain Object 
	 */
	public static final String IO_DOMAIN_NAME = "Domain";
	
	/**
	 * The internal name of the TaxClasses IO
	 */
	public static final String IO_TAXCLASSES_NAME = "TaxClasses";

	/**
	 * The internal name of the TaxClassesMap IO
	 */
	public static final String IO_TAXCLASSESMAP_NAME = "TaxClassesMap";

	/**
	 * The tax manager
	 */
	private TaxMgr taxMgr = null;

	/**
	 * Initializes the pipelet.
	 * @throws com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException
	 * @throws com.cyrinor.beehive.core.capi.common.SystemException
	 */
	public void init() throws com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException,
			com.cyrinor.beehive.core.capi.common.SystemException
	{
		// obtain the TaxManager singleton
		taxMgr = (TaxMgr) NamingMgr.getInstance().lookupManager("TaxMgr");
		// Failing here makes a missing TaxMgr surface once at initialization rather than as a null
		// dereference in every execute call.
		if (taxMgr == null)
		{
			throw new PipelineInitializationException("TaxMgr not found.");
		}		
	}

	/**
	 * This is the method that is called by the pipeline server at runtime.
	 * @param dict This is the original pipeline dictionary that the server presents to
	 * the runtime method.  Values passed in will be made available to the pipelet through
	 * this interface. 
	 * @return int - This is the return value of the pipelet.  The following are the
	 * valid return values for this method (defined in <code>Pipelet</code>). Returning
	 * <code>PIPELET_NEXT</code> indicates that the pipeline execution should continue
	 * normally.Returning <code>PIPELET_ERROR</code> indicates that the pipeline
	 * execution <b>for this request</b> should be aborted and that execution should
	 * pick up in the error-handling segment of the pipeline.  There are some
	 * additional return codes that are discussed later in the documentation.  
	 * @exception com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException
	 * @exception com.cyrinor.beehive.core.capi.common.SystemException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException,
			com.cyrinor.beehive.core.capi.common.SystemException
	{
		// check for input was provided
		Domain domain = (Domain) dict.get(IO_DOMAIN_NAME);
		// Domain is mandatory; without it the provider lookup and the iterators below have nothing
		// to work on.
		if (domain == null)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + IO_DOMAIN_NAME
					+ "' not available in pipeline dictionary.");
		}

		// retrieve the tax provider for the domain
		TaxRateProvider taxRateProvider = taxMgr.getTaxRateProvider(domain);
		// A domain without a tax rate provider is treated as an error, not as an empty result.
		if (taxRateProvider == null)
		{
			throw new PipeletExecutionException("TaxRateProvider not found for domain:" + domain.getDomainName());
		}

		// create the Iterator of TaxClasses off the provider
		dict.put(IO_TAXCLASSES_NAME, taxRateProvider.createTaxClassIterator(domain));
		
		// a second iterator is created to build the map
		Iterator it = taxRateProvider.createTaxClassIterator(domain);
		// The map is keyed by tax code; if two tax classes share a code, the one iterated last
		// wins.
		HashMap taxClassMap = new HashMap();
		// This walks a second, separate iterator so that the one already put into the dictionary
		// stays unconsumed for later pipeline steps.
		while (it.hasNext())
		{
			TaxClass taxClass = (TaxClass) it.next();
			taxClassMap.put(taxClass.getTaxCode(), taxClass);
		}
		// When the provider returns no tax classes, an empty map is put rather than null.
		dict.put(IO_TAXCLASSESMAP_NAME, taxClassMap);

		// everything was fine
		return PIPELET_NEXT;
	}
	
}
