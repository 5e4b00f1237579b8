package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPOFactory;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrUtil;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;

import java.util.Collection;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * bulks a new or existing pagelet entry point.<br/>
 * Other attributes composed by <code>configurationParameter</code> are handled
 * in <code>ElementBulkerORMConfigurationParameterCtnr</code>
 * 
 */
public class ElementBulkerORMPageletEntryPoint
		extends	ElementBulkerORMConfigurationParameterCtnr
{

	@Inject
	private PageletMgr pageletMgr;
	@Inject
	private PageletEntryPointMgr pageletEntryPointMgr;
	@Inject
	private PageletConstraintMgr pageletConstraintMgr;

	private PageletConstraintCtnrPOFactory constraintFactory = null;
	private Domain importDomain = null;
	private Application application = null;
	
	@Inject
	private ContentSharingHelperProvider	provider;


	/**
	 * Runs once before any element is bulked; member injection and the lookups below must happen
	 * here because the injected fields and cached domain/application are used by every later bulk
	 * call.
	 */
	@Override
	public boolean prepare(Controller controller) {
		if (!super.prepare(controller)) {
			return false;
		}

		// Fills the @Inject fields; without it pageletMgr, pageletEntryPointMgr,
		// pageletConstraintMgr and provider stay null.
		NamingMgr.injectMembers(this);
		constraintFactory = (PageletConstraintCtnrPOFactory) NamingMgr
				.getInstance().lookupFactory(PageletConstraintCtnrPO.class);
		importDomain = domainMgr.getDomainByName(controller.getDomainName());
		// The application comes from the current app context, so prepare must run on a thread that
		// has one; it selects the assignment strategy used for constraint containers.
		application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");

		return true;
	}


	/**
	 * bulks a pagelet entry point, parameters and constraints
	 */
	public boolean bulk(Element element) {
		ElementPageletEntryPoint pepElement = (ElementPageletEntryPoint) element;

		// Elements without the bulk flag or with import mode 1 are skipped but still count as
		// success, so the import continues.
		if (!pepElement.getBulkFlag() || pepElement.getImportMode() == 1) {
			logger.logMessage(8, "bc_pmc.impex.Debug",
					new Object[] {"Omitting pagelet entry point '" + pepElement.getId() + "'"});

			return true;
		}

		// Each element runs in its own transaction; any exception rolls back only this element and
		// reports false.
		try {
			beginTransaction();
			incElementCounter();

			// Import mode 8 means delete; every other mode creates or updates.
			if (pepElement.getImportMode() == 8) {
				deletePageletEntryPoint(pepElement);
			}
			else {
				bulkPageletEntryPoint(pepElement);
			}

			commitTransaction();
			return true;
		}
		catch (Exception ex) {
			logger.logMessage(1,
				"bc_pmc.impex.ElementBulkerException", new Object[] {pepElement, logger.getStackTrace(ex)});

			rollbackTransaction();
			return false;
		}
	}


	/**
	 * Order matters: the entry point must exist before parameters, default values and constraint
	 * containers are attached to it.
	 */
	private void bulkPageletEntryPoint(ElementPageletEntryPoint pepElement) {
		// pagelet entry point may not exist in database and must thus be created first
		PageletEntryPointPO pepPO = (PageletEntryPointPO) pageletEntryPointMgr.getPageletEntryPoint(pepElement
				.getUUID());
		if (pepPO == null) {
			PageletEntryPointPOFactory factory = (PageletEntryPointPOFactory) NamingMgr
					.getInstance().lookupFactory(PageletEntryPointPO.class);
			pepPO = factory.create(pepElement.getUUID(), pepElement.getDomainID(), pepElement
					.getDefinitionName(), pepElement.getId());
		}
		else {
			// The read-only check only applies to an existing entry point, since a new one has no
			// sharing assignments to remove.
			bulkReadOnlyFlag(pepElement, pepPO);
		}

		pepPO.setSorting(pepElement.isSorting());
		bulkCustomAttributes(pepElement, pepPO);
		bulkConfigurationParameters(pepElement, pepPO);
		// Defaults are applied after the imported parameters so that only values the import left
		// unset receive a default.
		ConfigurationParameterCtnrUtil.setPageletEntryPointDefaultValues(pepPO);
		bulkPageletConstraintCtnr(pepElement, pepPO);

	}


	/**
	 * Removes content sharing assignments if the pagelet entry point
	 * is marked as readOnly.
	 * 
	 * 
	 */
	private void bulkReadOnlyFlag(ElementPageletEntryPoint pepElement, PageletEntryPointPO pepPO) {
		boolean oldReadOnlyFlag = pepPO.isReadOnly();
		boolean newReadOnlyFlag = pepElement.isReadOnly();

		// If we have the readOnly flag set and it has changed from false to true
		if (!oldReadOnlyFlag && newReadOnlyFlag) {
			ContentSharingHelper csh = provider.get(importDomain);

			Collection<Domain> domains = csh.getSharingTargetDomains();
			if (domains.size() > 0) {
				pageletEntryPointMgr.removeContentEntryPointAssignments(pepPO, domains);
			}
		}
	}


	/**
	 * bulks the pagelet constraint container assignments. An existing
	 * assignment that is not part of the import is removed, missing
	 * containers are created and assigned.
	 */
	private void bulkPageletConstraintCtnr(ElementPageletEntryPoint pepElement, PageletEntryPoint pep) {

		// Keyed by container UUID; only filled in mode 16, so in other modes every imported
		// container is treated as new and created.
		HashMap<String, PageletConstraintCtnrPO> existingPCCPOs = new HashMap<String, PageletConstraintCtnrPO>();

		// remove an existing container assignment that is not part of the import
		if (pepElement.getImportMode() == 16) {
			AssignmentStrategy as = ((AssignmentStrategyProvider) NamingMgr.getProvider(AssignmentStrategyProvider.class)).getAssignmentStrategy(application,
									PageletConstraintCtnr.class,
									PageletEntryPoint.class);

			AssignmentLookupStrategy<PageletConstraintCtnr, PageletEntryPoint> als = as.getAssignmentLookupStrategy((PageletConstraintCtnr) null, pep);
			als.setSearchParameterDomain(pep.getDomain());
			Assignment<PageletConstraintCtnr, PageletEntryPoint> assignment = als.getAssignment();

			if (assignment != null) {
				PageletConstraintCtnrPO pccPO = (PageletConstraintCtnrPO) assignment.getFrom();

				if (pccPO != null) {
					boolean hasToBeImported = false;

					for (ElementPageletConstraintCtnr pccElement : pepElement.getPageletConstraintCtnr()) {
						if ((pccPO != null) && pccPO.getUUID().equals(pccElement.getUUID())) {
							hasToBeImported = true;
							break;
						}
					}

					// if the pagelet constraint container may not be imported
					// and is not new simply delete the assignment
					if (!hasToBeImported && !pccPO.isNew()) {
						// The assignment is deleted before the container itself is removed, so no
						// assignment is left pointing at a removed container.
						as.getAssignmentFactory(pccPO, pep).delete(assignment, importDomain);
						pccPO.remove();
					}
					else {
						// Containers still marked new or named by the import are kept and reused
						// below instead of being created again.
						existingPCCPOs.put(pccPO.getUUID(), pccPO);
					}
				}
			}
		}

		// bulk all constraint containers
		for (ElementPageletConstraintCtnr pccElement : pepElement.getPageletConstraintCtnr()) {
			PageletConstraintCtnrPO pccPO = existingPCCPOs.get(pccElement.getUUID());

			// constraint may not exist in database and must thus be created
			if (pccPO == null) {
				// A missing container is created in the entry point's domain, while its assignment
				// is created in the import domain.
				pccPO = constraintFactory.create(pep.getDomain());
				bulkPageletConstraintCtnrAssignment(pep, pccPO);
			}

			bulkPageletConstraint(pccElement, pccPO);
			bulkPageletDefinitionConstraint(pccElement, pccPO);
		}
	}


	/**
	 * Assigns the pagelet constraint container to the pagelet entry point.
	 * 
	 * @param pep
	 * @param pccPO
	 */
	private void bulkPageletConstraintCtnrAssignment(PageletEntryPoint pep, PageletConstraintCtnrPO pccPO) {
		AssignmentStrategy as = ((AssignmentStrategyProvider) NamingMgr.getProvider(AssignmentStrategyProvider.class)).getAssignmentStrategy(application,
								PageletConstraintCtnr.class,
								PageletEntryPoint.class);

		as.getAssignmentFactory(pccPO, pep).create(importDomain);
	}


	/**
	 * bulk a group of pagelet constraints
	 */
	private void bulkPageletConstraint(ElementPageletConstraintCtnr pccElement, PageletConstraintCtnrPO pccPO) {
		// Keys are container UUID concatenated with pagelet UUID, e.g. "C1" + "P7" gives "C1P7";
		// the same concatenation is used for the lookup below.
		HashMap<String, PageletConstraintPO> existingPCPOs = new HashMap<String, PageletConstraintPO>();

		// remove existing pagelet constraints that are not part of the import
		if (pccElement.getImportMode() == 16) {
			for (PageletConstraintPO pcPO : pccPO.getPageletConstraintPOs()) {
				boolean hasToBeImported = false;

				for (ElementPageletConstraint pcElement : pccElement.getPageletConstraint()) {
					if (pcElement.getContainerUUID().equals(pcPO.getContainerUUID())
								&& pcElement.getPageletUUID().equals(pcPO.getPageletUUID())) {
						hasToBeImported = true;
						break;
					}
				}

				// if the constraint may not be imported and is not new simply delete it
				if (!hasToBeImported && !pcPO.isNew()) {
					pcPO.remove();
				}
				else {
					existingPCPOs.put(pcPO.getContainerUUID().concat(pcPO.getPageletUUID()),
						pcPO);
				}
			}
		}

		// bulk all pagelet constraints to the container
		for (ElementPageletConstraint pcElement : pccElement.getPageletConstraint()) {
			PageletConstraintPO pcPO =
					existingPCPOs
							.get(pcElement.getContainerUUID().concat(pcElement.getPageletUUID()));

			// the constraint may not exists yet in the database and must thus be created
			if (pcPO == null) {
				pageletConstraintMgr.addPageletConstraint(pccPO, pageletMgr.getPagelet(pcElement
						.getPageletUUID()));
			}
		}
	}


	/**
	 * Bulk a group of pagelet definition constraints
	 */
	private void bulkPageletDefinitionConstraint(ElementPageletConstraintCtnr pccElement, PageletConstraintCtnrPO pccPO) {
		// Keyed by container UUID concatenated with the qualified definition name, matching the
		// lookup key below.
		HashMap<String, PageletDefinitionConstraintPO> existingPDCPOs = new HashMap<String, PageletDefinitionConstraintPO>();

		// remove existing pagelet definition constraints that are not part of the import
		if (pccElement.getImportMode() == 16) {
			for (PageletDefinitionConstraintPO pdcPO : pccPO.getPageletDefinitionConstraintPOs()) {
				boolean hasToBeImported = false;

				for (ElementPageletDefinitionConstraint pdcElement : pccElement.getPageletDefinitionConstraint()) {
					if (pdcElement.getContainerUUID().equals(pdcPO.getContainerUUID())
								&& pdcElement.getDefinitionName().equals(pdcPO.getDefinitionQualifiedName())) {
						hasToBeImported = true;
						break;
					}
				}

				// if the constraint may not be imported and is not new simply delete it
				if (!hasToBeImported && !pdcPO.isNew()) {
					pdcPO.remove();
				}
				else {
					existingPDCPOs.put(pdcPO.getContainerUUID().concat(pdcPO.getDefinitionQualifiedName()),
						pdcPO);
				}
			}
		}

		// bulk all pagelet definition constraints to the container
		for (ElementPageletDefinitionConstraint pdcElement : pccElement.getPageletDefinitionConstraint()) {
			PageletDefinitionConstraintPO pcPO = existingPDCPOs.get(pdcElement.getContainerUUID()
					.concat(pdcElement.getDefinitionName()));

			// the constraint may not exists yet in the database and must thus be created
			if (pcPO == null) {
				// The definition is resolved by name through the pagelet loader; the constraint is
				// created against whatever that returns.
				pageletConstraintMgr.addPageletDefinitionConstraint(pccPO,
					PageletLoader.INSTANCE.getPageletDefinition(pdcElement
							.getDefinitionName()));
			}
		}
	}


	/**
	 * deletes the existing pagelet entry point
	 * 
	 * @param pepElement the pagelet entry point element from xml file
	 */
	private void deletePageletEntryPoint(ElementPageletEntryPoint pepElement) {
		// An element may forbid deletion; in that case the entry point is kept and the bulk still
		// reports success.
		if (!pepElement.removeFromDatabase()) {
			// removal from database is not allowed by element
			return;
		}

		PageletEntryPointMgr entryPointMgr = (PageletEntryPointMgr) NamingMgr.getManager(PageletEntryPointMgr.class);
		PageletEntryPointPO pepPO = (PageletEntryPointPO) entryPointMgr.getPageletEntryPoint(pepElement.getUUID());
		// A missing entry point is not an error, so deleting twice is harmless.
		if (pepPO != null) {
			entryPointMgr.removePageletEntryPoint(pepPO);
		}
	}


	public boolean finish() {
		return true;
	}
}
