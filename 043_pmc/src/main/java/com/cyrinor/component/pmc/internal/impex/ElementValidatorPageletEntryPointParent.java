package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link ElementValidatorPageletEntryPointParent} validates the
 * {@link ElementPageletEntryPointParent} element type.
 *
 * @see Controller
 */
public class ElementValidatorPageletEntryPointParent extends ElementValidator
{
    private Domain importDomain;
    private Application application;
    private PageletModelRepository pageletModelRepository;

    /**
     * Both maps are keyed by "entryPointID@importDomainName" and live for the whole import run, so
     * positions handed out earlier in the run are remembered.
     */
    Map<String, PositionableHelper<PageletEntryPoint, PageletEntryPointParentAssignmentPO>> pHelpers;
    Map<String, Double> maxPositions;

    PageletEntryPointMgr entryPointMgr;

    /**
     * The kernel calls this method once for each {@link ElementValidatorPageletEntryPointParent} validator.
     * <P>
     * Initializes the validator for processing.
     * <p>
     *
     * @param controller The {@link Controller} controller that validates the element.
     * @return Returns <code>true</code> if the method completes successfully, returns <code>false</code> if an error
     *         occurs.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }
        importDomain = getDomainByName(controller.getDomainName());
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
        pageletModelRepository =
            (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        pHelpers = new HashMap<String, PositionableHelper<PageletEntryPoint, PageletEntryPointParentAssignmentPO>>();
        maxPositions = new HashMap<String, Double>();
        entryPointMgr = NamingMgr.getManager(PageletEntryPointMgr.class);
        return true;
    }

    /**
     * The kernel calls this method once for each ElementValidator.
     * <P>
     * Finishes the validation process for this validator.
     *
     * @return Returns <code>true</code> if the method completes successfully, returns <code>false</code> if an error
     *         occurs.
     */
    @Override
    public boolean finish()
    {
        return true;
    }

    /**
     * The kernel calls this method for each element to validate.
     *
     * @param validateElement The {@link Element} to validate.
     * @return Returns <code>true</code> if the element is valid, returns <code>false</code> if not.
     */
    @Override
    public boolean isValid(Element validateElement)
    {
        ElementPageletEntryPointParent parent = (ElementPageletEntryPointParent)validateElement;
        // Modes 8, 1 and 2 fall through to plain acceptance, so delete mode here resolves no entry
        // points and sets no UUIDs.
        switch (parent.getImportMode())
        {
            case 8:

            case 1:

            case 2:
                return true;

            case 4:
                return isValidForInitialMode(parent);

            case 16:

            case 32:
                return isValidForReplaceMode(parent);

            default:
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                  new Object[] {String.valueOf(parent.getImportMode()) });
                return false;
        }

    }

    private boolean isValidForInitialMode(ElementPageletEntryPointParent parent)
    {
        if (!validate(parent))
        {
            parent.setBulkFlag(false);
            return false;
        }
        parent.setBulkFlag(true);
        complementAttributes(parent, null);
        return true;
    }

    private boolean isValidForReplaceMode(ElementPageletEntryPointParent parentRelationElement)
    {
        if (!validate(parentRelationElement))
        {
            parentRelationElement.setBulkFlag(false);
            return false;
        }

        parentRelationElement.setBulkFlag(true);
        // The lookup uses the UUIDs that validate has just set, so it must stay after validate.
        PageletEntryPointParentAssignmentPO parentRelationPO =
            getPageletEntryPointParentAssignment(parentRelationElement);
        complementAttributes(parentRelationElement, parentRelationPO);

        return true;
    }

    /**
     * Returns the {@link PageletEntryPointParentAssignmentPO} from the given element - if it already exists.
     *
     * @param parentRelation {@link ElementPageletEntryPointParent} the element
     * @return {@link PageletEntryPointParentAssignmentPO} the existing parent relation or null.
     */
    private PageletEntryPointParentAssignmentPO getPageletEntryPointParentAssignment(ElementPageletEntryPointParent parentRelation)
    {
        PageletEntryPointMgr entryPointMgr = NamingMgr.getManager(PageletEntryPointMgr.class);
        PageletEntryPoint parent = entryPointMgr.getPageletEntryPoint(parentRelation.getParentPageletEntryPointUUID());
        PageletEntryPoint child = entryPointMgr.getPageletEntryPoint(parentRelation.getChildPageletEntryPointUUID());
        AssignmentStrategyProvider asp = NamingMgr.getProvider(AssignmentStrategyProvider.class);
        AssignmentStrategy as = asp.getAssignmentStrategy(application, PageletEntryPoint.class,
                                                          PageletEntryPoint.class);
        AssignmentLookupStrategy<PageletEntryPoint, PageletEntryPoint> als =
            as.getAssignmentLookupStrategy(child, parent);

        // The lookup is limited to the child's domain, so a parent relation stored in another
        // domain is not found and the element becomes an insert.
        als.setSearchParameterDomain(child.<Domain> getDomain());
        return (PageletEntryPointParentAssignmentPO)als.getAssignment();
    }

    /**
     * Complements elements so they can be inserted into DB (REPLACE, INSERT)
     *
     * @param parentRelationElement {@link ElementPageletEntryPointParent} the element to complement
     * @param parentRelationPO {@link PageletEntryPointParentAssignmentPO} the existing parent relation (may be null).
     */
    private void complementAttributes(ElementPageletEntryPointParent parentRelationElement,
                                      PageletEntryPointParentAssignmentPO parentRelationPO)
    {
        // The domain is always overwritten with the import domain, whatever the existing relation
        // held.
        complementPersistentObjectAttributes(parentRelationElement, parentRelationPO);

        parentRelationElement.setDomainID(importDomain.getUUID());
        parentRelationElement.setDomainName(importDomain.getDomainName());

        // A position of -1 means none was given; the next free position under the parent is
        // assigned, while any other value is kept as imported.
        if (parentRelationElement.getPosition() == -1)
        {
            parentRelationElement.setPosition(getMaxPosition(entryPointMgr.getPageletEntryPoint(parentRelationElement.getParentPageletEntryPointUUID())));
        }
    }

    /**
     * Validates the given pageletEntryPointParentAssignmentImportElement and looks the given IDs up in the database.
     *
     * @param parent The element to be validated
     * @return true - when the validation is successful otherwise false
     */
    @SuppressWarnings("deprecation")
    private boolean validate(ElementPageletEntryPointParent parent)
    {
        // The child is always looked up in the import domain, so the child domain field is forced
        // to its name whatever the file contained.
        parent.setChildPageletEntryPointDomainID(importDomain.getDomainName());

        // get domain of parent
        Domain domain = null;
        // A missing parent domain name means the parent lives in the import domain.
        if (parent.getParentPageletEntryPointDomainID() != null)
        {
            domain = NamingMgr.getManager(DomainMgr.class).getDomainByName(parent.getParentPageletEntryPointDomainID());
            if (domain == null)
            {
                logger.logMessage(1, "bc_pmc.impex.PageletEntryPointParentDomainNotFound",
                                  new Object[] {parent.getParentPageletEntryPointDomainID() });
                return false;
            }
        }
        else
        {
            domain = importDomain;
        }

        // get Parent PEP
        PageletEntryPointMgr entryPointMgr = NamingMgr.getManager(PageletEntryPointMgr.class);
        PageletEntryPoint parentPO =
            entryPointMgr.getPageletEntryPointByID(domain, parent.getParentPageletEntryPointID(),
                                                   parent.getParentPageletEntryPointResourceSet());

        if (parentPO == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointParentNotFound",
                              new Object[] {parent.getParentPageletEntryPointID(), domain.getDomainName() });
            return false;
        }

        // An entry point whose resource set is not known to the current model repository is
        // rejected even though it exists.
        if (!pageletModelRepository.getResourceSetIds().contains(parentPO.getResourceSetId()))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointNotValid",
                              new Object[] {parent.getParentPageletEntryPointID(),
                                            parent.getParentPageletEntryPointDomainID(),
                                            parentPO.getDefinitionQualifiedName(), application.getId(),
                                            importDomain.getSite().getDomainName() });
            return false;
        }

        // get Child PEP
        PageletEntryPoint childPO =
            entryPointMgr.getPageletEntryPointByID(importDomain, parent.getChildPageletEntryPointID(),
                                                   parent.getChildPageletEntryPointResourceSet());

        if (childPO == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointChildNotFound",
                              new Object[] {parent.getChildPageletEntryPointID(), importDomain.getDomainName() });
            return false;
        }

        if (!pageletModelRepository.getResourceSetIds().contains(childPO.getResourceSetId()))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointNotValid",
                              new Object[] {parent.getChildPageletEntryPointID(),
                                            parent.getChildPageletEntryPointDomainID(),
                                            childPO.getDefinitionQualifiedName(), application.getId(),
                                            importDomain.getSite().getDomainName() });
            return false;
        }

        parent.setChildPageletEntryPointUUID(childPO.getUUID());
        parent.setParentPageletEntryPointUUID(parentPO.getUUID());
        return true;
    }

    /**
     * Gets the next position after the highest one known in the database or in this import run.
     *
     * @param pep the parent {@link PageletEntryPoint}
     * @return the next free position
     */
    private synchronized double getMaxPosition(PageletEntryPoint pep)
    {
        String key = pep.getId() + "@" + importDomain.getDomainName();
        PositionableHelper<PageletEntryPoint, PageletEntryPointParentAssignmentPO> pHelper = pHelpers.get(key);
        if (pHelper == null)
        {
            pHelper =
                PositionableHelper.newInstance(pep, PageletEntryPointParentAssignmentPO.class, importDomain,
                                               PageletEntryPointParentAssignmentPO.parentEntryPointIDAttribute.getColumnName());
            pHelpers.put(key, pHelper);
        }

        // The database maximum is read again on every call, but the run's value wins once it is
        // higher, so positions keep rising even before earlier elements are written. Example:
        // database max 3.0 gives 4.0, then 5.0 on the next call.
        Double dbMaxPosition = pHelper.getMaxPosition();

        if (!maxPositions.containsKey(key))
        {
            maxPositions.put(key, dbMaxPosition);
        }

        Double trMaxPosition = maxPositions.get(key);

        // The unboxed comparison fails with a NullPointerException if the helper returns null for
        // a parent with no children.
        Double maxPosition = trMaxPosition >= dbMaxPosition ? trMaxPosition : dbMaxPosition;

        // Increase the position attribute
        maxPositions.put(key, ++maxPosition);
        return maxPosition;
    }
}
