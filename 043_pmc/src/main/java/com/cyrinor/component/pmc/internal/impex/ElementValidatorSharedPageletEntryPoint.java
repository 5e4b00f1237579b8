package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * ElementValidator for pagelet entry points within the content sharing context.
 */
public class ElementValidatorSharedPageletEntryPoint extends ElementValidator
{

	/**
	 * The imported domain.
	 */
	private Domain importDomain = null;
	
	/**
	 * The pagelet entry point manager.
	 */
	@Inject
	private PageletEntryPointMgr pepMgr;
	
	/**
	 * The positionable helpers.
	 */
	private Map<String, PositionableHelper<PageletEntryPoint, PageletEntryPointParentAssignmentPO>> pHelpers = 
		new HashMap<String, PositionableHelper<PageletEntryPoint, PageletEntryPointParentAssignmentPO>>();
	
	/**
	 * The maximum assigned positions of the processed entry points.
	 */
	private Map<String, Double> maxPositions = new HashMap<String, Double>();

    /**
     * The content sharing helper provider.
     */
    @Inject
    private ContentSharingHelperProvider provider;
	
	/**
	 * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean prepare(Controller controller)
	{
		// Entry points must already exist in a domain shared with the import domain; this
		// validator only updates, reparents or deletes them.
		if (super.prepare(controller) == false)
		{
			return false;
		}
		
		// Injection must run before the manager lookup below, which then replaces the injected
		// pepMgr.
		NamingMgr.injectMembers(this);
		
		pepMgr = NamingMgr.getManager(PageletEntryPointMgr.class);
		importDomain = getDomainByName(controller.getDomainName());
		
		// Cached helpers and running maximum positions are cleared so positions from a previous
		// run do not carry into this one.
		pHelpers.clear();
		maxPositions.clear();

		return true;
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#finish()
	 */
	@Override
	public boolean finish()
	{
		return true;
	}
	
	/**
	 * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#isValid(com.cyrinor.beehive.core.capi.impex.Element)
	 */
	@Override
	public boolean isValid(Element element)
	{
		ElementPageletEntryPoint pepElement = (ElementPageletEntryPoint) element;
		
		Domain domain = getDomainByName(pepElement.getDomainName());
	
		if (domain == null)
		{
			logger.logMessage(1, "bc_pmc.impex.DomainNotFound", new Object[] { pepElement.getDomainName() });
			return false;
		}

		// Elements from domains outside the import domain's sharing set are rejected before the
		// entry point is looked up.
		if (!provider.get(importDomain).getDomainsAsSet().contains(domain))
		{
			logger.logMessage(1, "bc_pmc.impex.ReferenceEntryIsNotShared", 
							  new Object[] { pepElement, importDomain.getDomainName() });
			return false;
		}

		PageletEntryPoint pep = pepMgr.getPageletEntryPointByID(domain,                     // from
								                                pepElement.getId(),         // id
								                                pepElement.getResourceSet()); // resource set
		
		if (pep == null)
		{
			logger.logMessage(1, "bc_pmc.impex.PageletEntryPointNotFound", 
							  new Object[] { pepElement.getId(), pepElement.getDomainName() });
			
			return false;
		}

		switch (pepElement.getImportMode())
		{
			case 1:
			case 2:
				return true;
			case 4:
			// Initial mode is handled like replace, since the entry point has to exist already.
			case 16:
			case 32:
				return isValidForReplaceMode(pepElement, pep);
			case 8:
				return isValidForDeleteMode(pepElement, pep);
			default:
				logger.logMessage(1, "bc_pmc.impex.IllegalImportMode", 
								  new Object[] { String.valueOf(pepElement.getImportMode()) });
				// Unlike the assignment validators, an unknown mode rejects the element.
				return false;
		}
	}
	
	/**
	 * Checks, if the pagelet entry point is valid for the replace mode.
	 * 
	 * @param pepElement the pagelet entry point element.
	 * @param pep        the already existing pagelet entry point.
	 *  
	 * @return true, if the entry point is valid, otherwise false.
	 */
	private boolean isValidForReplaceMode(ElementPageletEntryPoint pepElement, PageletEntryPoint pep)
	{
		// Check, if the referred parent entry point exists and whether the entry point
		// is read-only and was changed to modifiable
        Domain parentSharingDomain = provider.get(importDomain).getParent();
        
		// An entry point that is read-only for the parent sharing domain may not be made
		// modifiable by the import.
		if (pep.isReadOnly(parentSharingDomain))
		{
			if (pepElement.isReadOnly() == false)
			{
				logger.logMessage(1, "bc_pmc.impex.PageletEntryPointReadOnlyFlagUnmodifiable", 
								  new Object[] { pepElement });
				pepElement.setBulkFlag(false); 
                return false;
			}
		}

		// run validation if parent exists
		String parentDomainID = pepElement.getParentDomainName();

		// Without a parent reference only the UUID is taken over; no parent assignment or position
		// is computed.
		if (parentDomainID == null)
		{
			pepElement.setUUID(pep.getUUID());
			pepElement.setBulkFlag(true);
			return true;
		}

		Domain parentDomain = getDomainByName(parentDomainID);

		if (parentDomain == null)
		{
			logger.logMessage(1, "bc_pmc.impex.PageletEntryPointParentDomainNotFound ", new Object[] { parentDomainID });
			return false;
		}

		final String parentID = pepElement.getParentID();

		if (!provider.get(importDomain).getDomainsAsSet().contains(parentDomain))
		{
			// create logging object
			Object parentPEP = new Object() {
				// Only a lightweight object is built for the log message, because the parent is
				// not looked up when its domain is not shared.
				@Override
                public String toString()
				{
					return "PageletEntryPoint[id='" + parentID + "', domain='" + parentDomainID + "']";
				}
			};

			logger.logMessage(1, "bc_pmc.impex.ReferenceEntryIsNotShared", 
							  new Object[] { parentPEP, importDomain.getDomainName() });
			return false;
		}

		PageletEntryPoint parent = pepMgr.getPageletEntryPointByID(parentDomain, parentID, pepElement.getParentResourceSet());

		if (parent == null)
		{
			logger.logMessage(1, "bc_pmc.impex.PageletEntryPointParentNotFound", 
							  new Object[] {parentID, parentDomainID});
			return false;
		}

		pepElement.setParentUUID(parent.getUUID());
		pepElement.setUUID(pep.getUUID());

		// A missing position puts the child after all known siblings of this parent.
		if (pepElement.getParentPosition() == null)
		{
			double position = getMaxPosition(parent);
			pepElement.setParentPosition(position);
		}

		pepElement.setBulkFlag(true);

		return true;
	}

	/**
	 * Checks, if the pagelet entry point is valid for the delete mode.
	 * 
	 * @param pepElement the pagelet entry point element.
	 * @param pep        the already existing pagelet entry point.
	 *  
	 * @return true, if the entry point is valid, otherwise false.
	 */
	private boolean isValidForDeleteMode(ElementPageletEntryPoint pepElement, PageletEntryPoint pep)
	{
		// Delete mode needs no further checks; isValid has already confirmed that the entry point
		// exists and is shared.
		pepElement.setUUID(pep.getUUID());
		pepElement.setBulkFlag(true);
		pepElement.setRemoveFromDatabase(true);

		return true;
	}
	
	/**
	 * Determine the next position for the child assignments of the given pagelet entry point.
	 * 
	 * @param pep the pagelet entry point to calculate the position for.
	 * 
	 * @return the incremented maximum position for the assignments.
	 */
	private synchronized double getMaxPosition(PageletEntryPoint pep)
	{
		// Key is id@domain name, for example "home@Site"; one helper and one running maximum are
		// kept per parent.
		String key = pep.getId() + "@" + pep.getDomain().getDomainName();

		PositionableHelper<PageletEntryPoint, PageletEntryPointParentAssignmentPO> pHelper = 
			pHelpers.get(key);
		
		if (pHelper == null)
		{
			pHelper = PositionableHelper.newInstance(pep,                   // base object
													 PageletEntryPointParentAssignmentPO.class,  // assignment class
													 importDomain,                 				 // target domain 
													 PageletEntryPointParentAssignmentPO.parentEntryPointIDAttribute.getColumnName()); // sibling attribute
			
			pHelpers.put(key, pHelper);
		}

		// The database maximum is fetched on every call because it may change while the import is
		// running.
		Double dbMaxPosition = pHelper.getMaxPosition();

		if (!maxPositions.containsKey(key))
		{
			maxPositions.put(key, dbMaxPosition);
		}

		Double trMaxPosition = maxPositions.get(key);

		// Take the maximum of the actual known and the database value.
		Double maxPosition = trMaxPosition >= dbMaxPosition ? trMaxPosition : dbMaxPosition;

		// Increment for further calculations.
		maxPositions.put(key, ++maxPosition);

		return maxPosition;
	}
}
