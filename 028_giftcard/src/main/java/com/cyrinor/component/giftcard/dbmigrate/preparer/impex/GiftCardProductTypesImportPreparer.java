/*
 * Migration step that, for each organization with a ServiceTypes catalog, runs the
 * CreateGiftCardProductTypes pipeline at its Start node in the site's default application, passing
 * the catalog domain's name as DomainName. migrate delegates to prepare, so both phases perform
 * the same import.
 */
package com.cyrinor.component.giftcard.dbmigrate.preparer.impex;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

public class GiftCardProductTypesImportPreparer extends Preparer {
	@Inject
	private PipelineProcessor pipelineProcessor;
	@Inject
	OrganizationStructureMgr orgMgr;
	@Inject
	MVCatalogMgr mvcatalogMgr;

	@Override
	public boolean prepare() {
		Iterator<Organization> organizations = orgMgr.getOrganizations(20);

		while (organizations.hasNext()) {
			Organization org = organizations.next();
			Catalog catalogSrvTypes = mvcatalogMgr.getCatalog(org.getOrganizationDomain(), "ServiceTypes");
			
			// An organization without the catalog is logged as an error and skipped, and prepare
			// still returns true.
			if (catalogSrvTypes != null) {
				runImport(catalogSrvTypes.getDomain());
			} else {
				Logger.error(this, "ServiceType Catalog not found in org unit {}.",
						new Object[] { org.getOrganizationDomain().getDomainName() });
			}
		}

		return true;
	}

	private void runImport(Domain domain) throws SystemException {

		// A unit domain is mapped to its site to reach the default application, while the unit's
		// own name is still what the pipeline receives.
		Domain site = domain.isSite() ? domain : domain.getSite();

		Application application = site.getDefaultApplication();

		// If the pipeline does not exist for that application, the unit is skipped without any log
		// entry.
		if (pipelineProcessor.existsPipeline(application, getPipelineName(), getStartNode(),true)) {
			Logger.debug(this, "Importing items for unit '{}' in site '{}'.",
					new Object[] { domain.getDomainName(), site.getDomainName() });
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("DomainName", domain.getDomainName());
			PipelineResult pipelineResult = pipelineProcessor.executePipeline(application, getPipelineName(),
					getStartNode(), 0, parameters, true);

			// A pipeline exception is only logged, not rethrown, so one failing unit does not stop
			// the remaining organizations.
			if (pipelineResult.hasFinishedWithException())
			{
			Exception e = pipelineResult.getException();
			Logger.error(this, "ISH-CORE-2485 Pipeline {}@{} has finished with exception.",
					new Object[] { getPipelineName(), getStartNode(), e });
			}

		}
	}

	public boolean useImplicitTransaction() {
		return false;
	}

	private String getPipelineName() {
		return "CreateGiftCardProductTypes";
	}

	private String getStartNode() {
		return "Start";
	}

	@Override
	public boolean migrate() {
		return prepare();
	}
}
