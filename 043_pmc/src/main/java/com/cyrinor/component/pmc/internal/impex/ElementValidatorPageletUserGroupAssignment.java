package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.Collection;

/**
 * This is an ElementValidator for the pagelet user group assignment import.
 */
public class ElementValidatorPageletUserGroupAssignment extends ElementValidator
{

	/**
	 * The user group manager.
	 */
	private UserGroupMgr userGroupMgr = null;
	
	/**
	 * The imported domain.
	 */
	private Domain importDomain = null;
	
	/**
	 * The user group pagelet assignment factory.
	 */
    private PageletUserGroupAssignmentPOFactory userGroupPAFactory;
	
    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
     */
	@SuppressWarnings("unchecked")
	@Override
	public boolean prepare(Controller controller)
	{
		if (super.prepare(controller) == false)
		{
			return false;
		}

		userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
		importDomain = getDomainByName(controller.getDomainName());
        userGroupPAFactory = (PageletUserGroupAssignmentPOFactory) 
        		NamingMgr.getInstance().lookupFactory(PageletUserGroupAssignmentPO.class);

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
		// Mode handling matches the placeholder assignment validator, but there is no duplicate-ID
		// check here.
		ElementPageletUserGroupAssignment assignment = (ElementPageletUserGroupAssignment) element;
		
		switch (assignment.getImportMode())
		{
			case 1:
			case 2:
				return true;
			case 4:
				return isValidForInitialMode(assignment);
			case 8:
				return isValidForDeleteMode(assignment);
			case 16:
			case 32:
				return isValidForReplaceMode(assignment);
			default:
				logger.logMessage(1, "bc_pmc.impex.IllegalImportMode", 
								  new Object[] { String.valueOf(assignment.getImportMode()) });
				// An unknown mode is logged and the element is rejected.
				return false;
		}
	}

	/**
	 * Checks, if the assignment is valid for the initial mode.
	 * 
	 * @param assignment the pagelet user group assignment.
	 * 
	 * @return true, if the assignment is valid, otherwise false.
	 */
	private boolean isValidForInitialMode(ElementPageletUserGroupAssignment assignment)
	{
		// Check the referenced user group.
		if (this.validateAssignment(assignment) == false)
		{
			// A failed user group check clears the bulk flag so the element is not written.
			assignment.setBulkFlag(false);
			return false;
		}
		
		assignment.setBulkFlag(true);
		complementAttributes(assignment, null);
		return true;
	}

	/**
	 * Checks, if the assignment is valid for the replace mode.
	 * 
	 * @param assignment the pagelet user group assignment.
	 * 
	 * @return true, if the assignment is valid, otherwise false.
	 */
	private boolean isValidForReplaceMode(ElementPageletUserGroupAssignment assignment)
	{
		// Check the referenced user group.
		if (this.validateAssignment(assignment) == false)
		{
			assignment.setBulkFlag(false);
			return false;
		}
		
		assignment.setBulkFlag(true);
		
		// Lookup must follow validateAssignment, which sets the user group domain UUID used in the
		// query.
		PageletUserGroupAssignmentPO assignmentPO = getAssignmentPO(assignment); 
		
		if (assignmentPO != null)
		{
			// The existing UUID is reused, so the replacement row keeps the identity of the one it
			// replaces.
			assignment.setUUID(assignmentPO.getUUID());
			assignment.setRemoveFromDatabase(true);
		}
		
		complementAttributes(assignment, assignmentPO);
		
		return true;
	}

	/**
	 * Checks, if the assignment is valid for the delete mode.
	 * 
	 * @param assignment the pagelet user group assignment.
	 * 
	 * @return true, if the assignment is valid, otherwise false.
	 */
	private boolean isValidForDeleteMode(ElementPageletUserGroupAssignment assignment)
	{
		// Check the referenced user group.
		if (validateAssignment(assignment) == false)
		{
			// Unlike a missing assignment, a failed user group check here returns without touching
			// the bulk or remove flags.
			return false;
		}

		// Validation runs first because the lookup needs the user group domain UUID set by
		// validateAssignment.
		PageletUserGroupAssignmentPO assignmentPO = getAssignmentPO(assignment);
		
		if (assignmentPO == null)
		{
			logger.logMessage(1, "bc_pmc.impex.PageletUserGroupAssignmentNotFound", new Object[] { assignment });
			assignment.setBulkFlag(false);
			assignment.setRemoveFromDatabase(false);
			return false;
		}

		assignment.setUUID(assignmentPO.getUUID());

		assignment.setBulkFlag(true);
		assignment.setRemoveFromDatabase(true);

		return true;
	}

	/**
	 * Checks, if the assignment is valid.
	 * 
	 * @param assignment the pagelet user group assignment.
	 * 
	 * @return true, if the assignment is valid, otherwise false.
	 */
	private boolean validateAssignment(ElementPageletUserGroupAssignment assignment)
	{
		// A missing domain and a missing user group are reported with the same message key.
		Domain userGroupDomain = getDomainByName(assignment.getUserGroupDomainName());

		if (userGroupDomain == null)
		{
			logger.logMessage(1, "bc_pmc.impex.PageletUserGroupAssignmentUserGroupNotFound", new Object[] { assignment });
			return false;
		}

		UserGroup userGroup = userGroupMgr.getUserGroup(assignment.getUserGroupID(), userGroupDomain.getUUID());

		if (userGroup == null)
		{
			logger.logMessage(1, "bc_pmc.impex.PageletUserGroupAssignmentUserGroupNotFound", new Object[] { assignment });
			return false;
		}

	    // Stores the resolved domain UUID on the element; getAssignmentPO queries with it.
	    assignment.setUserGroupDomainID(userGroupDomain.getUUID());

		return true;
	}

	/**
	 * Sets the correct data for the given persistent object.
	 * 
	 * @param assignmentElement the pagelet assignment element to complement the data for.
	 * @param assignmentPO      the existing persistent object, if available. 
	 */
	private void complementAttributes(ElementPageletUserGroupAssignment assignmentElement, 
			                          PageletUserGroupAssignmentPO      assignmentPO)
	{
		complementPersistentObjectAttributes(assignmentElement, assignmentPO);

		assignmentElement.setDomainID(importDomain.getUUID());
		assignmentElement.setDomainName(importDomain.getDomainName());
	}

	/**
	 * Retrieves the persistent object of the pagelet user group assignment for 
	 * the given assignment element.
	 *  
	 * @param assignmentElement the pagelet assignment element to retrieve the 
	 *                          persistent object for. 
	 * 
	 * @return the persistent object or <code>null</code>, if no object for the assignment
	 * 		   element exists.
	 */
	private PageletUserGroupAssignmentPO getAssignmentPO(ElementPageletUserGroupAssignment assignmentElement)
	{
		// Without a pagelet that has a UUID there is nothing to match, so the assignment is
		// treated as not existing.
		ElementPagelet pagelet = assignmentElement.getPagelet();
	
		if ((pagelet != null) && (pagelet.getUUID() != null))
		{
			Collection<PageletUserGroupAssignmentPO> assignments = 
				userGroupPAFactory.getObjectsBySQLWhere(
						"domainID=? AND pageletUUID=? AND userGroupID=? AND userGroupDomainID=?",
						new Object[] {importDomain.getUUID(),
					                  pagelet.getUUID(), 
				                      assignmentElement.getUserGroupID(),
				                      assignmentElement.getUserGroupDomainID()});
	
			// If several rows match, only the first is used; the collection is closed afterwards
			// to release its database resources.
			PageletUserGroupAssignmentPO assignment = 
				assignments.isEmpty() ? null : assignments.iterator().next();
			ORMHelper.closeCollection(assignments);
		
			return assignment;
		}
	
		return null;
	}
}
