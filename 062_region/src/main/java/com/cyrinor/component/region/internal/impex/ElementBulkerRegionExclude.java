package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

/**
 * Bulker of Impex ElementRegions for ORM.
 */
public class ElementBulkerRegionExclude extends ElementBulkerORM
{
	private ORMMgr ormMgr;
	private RequestMgr requestMgr;
	private boolean successful = true;

	/**
	 * Managers are looked up once per bulker instance and reused for every element passed to bulk.
	 */
	public ElementBulkerRegionExclude()
	{
		ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);
		requestMgr = (RequestMgr) NamingMgr.getManager(RequestMgr.class);
	}

	/**
	 * This method bulks the information from the ElementRegion object into the storage
	 * layer. Objects may be updated, created or deleted depending on the importMode.
	 */
	@Override
	public boolean bulk(Element element)
	{
		Domain domain = controller.getCurrentDomain();
		ImpexLogger logger = controller.getLogger();
		// The transaction is captured before beginTransaction() below and handed to the region
		// bulker, so its stores run against this transaction object.
		Transaction currentTransaction = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
		int importMode = element.getImportMode();
		
		// shortcut: nothing to bulk or default import mode
		if (!element.getBulkFlag() || importMode == 1)
		{
			return true;
		}
		
		// only bulk ElementRegion objects, all other elements fail
		if (element instanceof ElementRegion)
		{
			Request temporaryRequest = null;
			
			try 
			{	
				// a current request is needed
				if (requestMgr.getCurrentRequest() == null)
				{
					// otherwise create a temporary one
					temporaryRequest = requestMgr.createTemporaryRequest(null);
					// pass the domains site to the temporary request
					temporaryRequest.setChannelSite(domain.getSite());
				}
				
				// A temporary request, if one is needed, exists before the transaction begins, and
				// the finally block removes it only after commit or rollback.
				beginTransaction();
				
				ElementRegion region = (ElementRegion) element;
			
				// Create instance of bulker
				RegionExcludeBulker bulker = new RegionExcludeBulker(currentTransaction, logger, domain);
				
				switch(importMode)
				{
					case 2:
						bulker.update(region,true);
						break;
					case 32:
						bulker.update(region,false);
						break;
					case 4:
						bulker.create(region);
						break;
					case 16:
						bulker.delete(region);
						// Replace mode stores the deletion before re-creating the region, so the
						// delete is flushed ahead of the create within one transaction.
						bulker.store();
						bulker.create(region);
						break;
					case 8:
						bulker.delete(region);
						break;
					default:
						// Any mode not listed fails the element; the exception is logged and the
						// transaction rolled back like any other bulk failure.
						throw new IllegalStateException("Unknown import mode: " + importMode);
				}
			 
				commitTransaction();
				
				return true;
			}
			catch (Exception e) 
			{
				// Exceptions are logged and rolled back here, not rethrown, so one failing element
				// does not stop the rest of the import.
				logger.logMessage(1, e, true);
				rollbackTransaction();
			}
			finally
			{
				// remove temporary request
				if (temporaryRequest != null)
				{
					requestMgr.removeCurrentRequest();
				}
			}
		}
		// Reached for non-region elements and after a caught exception. The flag is never reset to
		// true, so one failure makes finish() report failure for the whole run.
		successful = false;
		return false;
	}

	/**
	 * Return result of bulking
	 */
	@Override
	public boolean finish()
	{
		return successful;
	}
}
