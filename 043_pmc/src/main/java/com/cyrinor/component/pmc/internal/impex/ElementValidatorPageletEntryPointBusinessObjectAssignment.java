package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

/**
 * The {@link ElementValidatorPageletEntryPointBusinessObjectAssignment} validates the
 * {@link ElementPageletEntryPointBusinessObjectAssignment} element type. <br>
 * For the delete and replace/update modes the existing PageletEntryPointAssignment is resolved.
 *
 * @see Controller
 */
public class ElementValidatorPageletEntryPointBusinessObjectAssignment extends ElementValidator
{
    /**
     * The manager, view context manager, import domain, application and model repository are set
     * once in prepare and reused for every element, so isValid must not run before prepare has
     * returned true.
     */
    private PageletEntryPointMgr pepMgr = null;
    private ViewContextMgr viewContextMgr = null;
    private Domain importDomain = null;
    private Application application = null;
    private PageletModelRepository pageletModelRepository = null;

    /**
     * The kernel calls this method once for each {@link ElementValidatorPageletEntryPointBusinessObjectAssignment}
     * validator.
     * <P>
     * Initializes the validator for processing.
     * <p>
     *
     * @param controller The {@link Controller} controller that validates the element.
     * @return Returns <code>true</code> if the method completes successfully, returns <code>false</code>
     *         if an error occurs.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        pepMgr = NamingMgr.getManager(PageletEntryPointMgr.class);
        viewContextMgr = NamingMgr.getManager(ViewContextMgr.class);
        importDomain = getDomainByName(controller.getDomainName());
        // The application comes from the current app context, so this validator must be prepared
        // on a thread that has one; validateAssignment dereferences it when it logs a missing
        // definition.
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
        // The repository is read from the controller dictionary under this key; if no entry was
        // put there, validateAssignment fails on the first element that reaches it.
        pageletModelRepository =
            (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        return true;
    }

    /**
     * The kernel calls this method for each element to validate.
     *
     * @param element The PageletEntryPointBusinessObjectAssignment {@link Element} to validate.
     * @return Returns <code>true</code> if the element is valid, returns <code>false</code> if not.
     */
    @Override
    public boolean isValid(Element element)
    {
        ElementPageletEntryPointBusinessObjectAssignment assignmentElement =
            (ElementPageletEntryPointBusinessObjectAssignment)element;

        // Modes 8, 4, 16 and 32 each get their own check, 1 and 2 are accepted without any lookup,
        // and any other value is logged as illegal and rejected.
        switch (assignmentElement.getImportMode())
        {
            case 8:
                return isValidForDeleteMode(assignmentElement);

            case 4:
                return isValidForInitialMode(assignmentElement);

            case 16:
            case 32:
                return isValidForReplaceMode(assignmentElement);

            case 1:
            case 2:
                return true;

            default:
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                  new Object[] {String.valueOf(assignmentElement.getImportMode()) });
                return false;
        }
    }

    /**
     * The kernel calls this method once for each ElementValidator.
     * <P>
     * Finishes the validation process for this validator.
     * <p>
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
     * Checks whether the record is valid for the insert mode.
     *
     * @param assignmentElement the element to validate.
     * @return - true if the element is valid otherwise false
     */
    private boolean isValidForInitialMode(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
    {
        // The lookups run in a fixed order and stop at the first miss, so only the first missing
        // reference is logged for an element and the later UUIDs stay unset.
        PageletEntryPoint pep = getPageletEntryPoint(assignmentElement);
        if (pep == null)
        {
            return false;
        }

        ViewContext viewContext = getViewContext(assignmentElement);
        if (viewContext == null)
        {
            return false;
        }

        PersistentObject bo = getBusinessObject(assignmentElement);
        if (bo == null)
        {
            return false;
        }

        if (!validateAssignment(pep, assignmentElement))
        {
            return false;
        }

        // The bulk flag is raised only after every lookup succeeded; each failing helper has
        // already cleared it.
        assignmentElement.setBulkFlag(true);
        // Passing null treats the element as a new object, so no existing persistent state is
        // carried over.
        complementPersistentObjectAttributes(assignmentElement, null);

        return true;
    }

    /**
     * Checks whether the record is valid for the replace or update mode.
     *
     * @param assignmentElement the element to validate.
     * @return - true if the element is valid otherwise false
     */
    private boolean isValidForReplaceMode(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
    {
        PageletEntryPoint pep = getPageletEntryPoint(assignmentElement);
        if (pep == null)
        {
            return false;
        }

        ViewContext viewContext = getViewContext(assignmentElement);
        if (viewContext == null)
        {
            return false;
        }

        PersistentObject bo = getBusinessObject(assignmentElement);
        if (bo == null)
        {
            return false;
        }

        if (!validateAssignment(pep, assignmentElement))
        {
            return false;
        }

        // The existing assignment is looked up by view context, entry point, business object,
        // import domain and definition name; any of these differing means no match and a fresh
        // insert.
        PageletEntryPointAssignment<PersistentObject, ?> assignmentPO =
            assignmentElement.getAssignmentReference().getAssignment(viewContext, pep, bo, importDomain,
                                                                     assignmentElement.getDefinitionQualifiedName());

        // When a matching assignment exists it is marked for removal, so the import replaces the
        // row instead of adding a second one beside it.
        if (assignmentPO != null)
        {
            assignmentElement.setRemoveFromDatabase(true);
        }

        assignmentElement.setBulkFlag(true);
        // The found assignment, or null, is handed on so the element can take over the existing
        // persistent attributes.
        complementPersistentObjectAttributes(assignmentElement, assignmentPO);

        return true;
    }

    /**
     * Checks whether the record is valid for the delete mode.
     *
     * @param assignmentElement the element to validate.
     * @return - true if the element is valid otherwise false
     */
    private boolean isValidForDeleteMode(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
    {
        // Delete mode skips validateAssignment, so an assignment can still be removed after its
        // definition inclusion is gone from the model repository.
        PageletEntryPoint pep = getPageletEntryPoint(assignmentElement);
        if (pep == null)
        {
            return false;
        }

        ViewContext viewContext = getViewContext(assignmentElement);
        if (viewContext == null)
        {
            return false;
        }

        PersistentObject bo = getBusinessObject(assignmentElement);
        if (bo == null)
        {
            return false;
        }

        PageletEntryPointAssignment<PersistentObject, ?> assignmentPO =
            assignmentElement.getAssignmentReference().getAssignment(viewContext, pep, bo, importDomain,
                                                                     assignmentElement.getDefinitionQualifiedName());

        // A delete without a matching stored assignment fails; both flags are cleared so nothing
        // is written or removed for this element.
        if (assignmentPO == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentNotFound",
                              new Object[] {assignmentElement });
            assignmentElement.setBulkFlag(false);
            assignmentElement.setRemoveFromDatabase(false);

            return false;
        }

        // The element takes the UUID of the stored assignment so the removal targets exactly that
        // row.
        assignmentElement.setUUID(assignmentPO.getUUID());
        assignmentElement.setBulkFlag(true);
        assignmentElement.setRemoveFromDatabase(true);

        return true;
    }

    /**
     * Resolves the {@link ViewContext} and sets the view context uuid in the assignmentElement.
     *
     * @param assignmentElement The element object that has to be imported.
     * @return the view context, or null if it or its domain can't be found
     */
    private ViewContext getViewContext(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
    {
        // The view context is looked up in its own named domain, which may differ from the import
        // domain.
        Domain viewContextDomain = getDomainByName(assignmentElement.getViewContextDomainName());
        if (viewContextDomain == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentDomainNotFound",
                              new Object[] {assignmentElement });
            assignmentElement.setBulkFlag(false);
            return null;
        }

        // Both the ID and the resource set ID are required, since the same ID can exist once per
        // resource set.
        ViewContext viewContext = viewContextMgr.getViewContextByID(assignmentElement.getViewContextID(),
                                                                    assignmentElement.getViewContextResourceSetID(),
                                                                    viewContextDomain);
        if (viewContext == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentViewContextNotFound",
                              new Object[] {assignmentElement });
            assignmentElement.setBulkFlag(false);
            return null;
        }

        assignmentElement.setViewContextUUID(viewContext.getUUID());

        return viewContext;
    }

    /**
     * Resolves the {@link PageletEntryPoint} and sets the pagelet entry point uuid in the assignmentElement.
     *
     * @param assignmentElement The element object that has to be imported.
     * @return the pagelet entry point, or null if it or its domain can't be found
     */
    private PageletEntryPoint
        getPageletEntryPoint(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
    {
        Domain pepDomain = getDomainByName(assignmentElement.getPageletEntryPointDomainName());
        if (pepDomain == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentDomainNotFound",
                              new Object[] {assignmentElement });
            assignmentElement.setBulkFlag(false);
            return null;
        }

        // Like the view context, the entry point is resolved in its own domain by ID and resource
        // set ID.
        PageletEntryPoint pep = pepMgr.getPageletEntryPointByID(pepDomain, assignmentElement.getPageletEntryPointID(),
                                                                assignmentElement.getPageletEntryPointResourceSetID());

        if (pep == null)
        {
            logger.logMessage(1,
                              "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentPageletEntryPointNotFound",
                              new Object[] {assignmentElement });
            assignmentElement.setBulkFlag(false);
            return null;
        }

        assignmentElement.setPageletEntryPointUUID(pep.getUUID());

        return pep;
    }

    /**
     * Resolves the businessobject {@link PersistentObject} and sets the businessobject uuid and businessobject domain
     * uuid in the assignmentElement.
     *
     * @param assignmentElement The element object that has to be imported.
     * @return the business object, or null if it can't be found
     */
    private PersistentObject getBusinessObject(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
    {
        // The business object is resolved by the assignment reference; a null result fails the
        // element.
        PersistentObject bo = assignmentElement.getAssignmentReference().getTo();

        if (bo == null)
        {
            logger.logMessage(1,
                              "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentBusinessObjectNotFound",
                              new Object[] {assignmentElement });
            assignmentElement.setBulkFlag(false);
            return null;
        }

        assignmentElement.setBusinessObjectUUID(bo.getUUID());
        // Both the UUID and the owning domain ID are kept, so the stored assignment refers to the
        // object in its own domain.
        assignmentElement.setBusinessObjectDomainUUID(bo.getDomainID());

        return bo;
    }

    /**
     * Checks if a {@link ContentEntryPointDefinitionInclusion} with the given {@link ElementPageletEntryPointBusinessObjectAssignment#getDefinitionQualifiedName()} is available.
     *
     * @param pep {@link PageletEntryPoint}
     * @param assignmentElement {@link ElementPageletEntryPointBusinessObjectAssignment} the assignmentElement that
     *            should be imported
     * @return boolean Information whether the {@link ContentEntryPointDefinitionInclusion} is available or not
     */
    private boolean validateAssignment(PageletEntryPoint pep, ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
    {
        String qName = assignmentElement.getDefinitionQualifiedName();
        // A page entry point definition is tried first and a component entry point definition only
        // if that finds nothing; a name matching both resolves to the page definition.
        ContentEntryPointDefinitionInclusion<?> cepdi =
            PageletLoader.INSTANCE.getPageEntryPointDefinitionInclusion(pageletModelRepository, qName);

        if (cepdi == null)
        {
            cepdi = PageletLoader.INSTANCE.getComponentEntryPointDefinitionInclusion(pageletModelRepository, qName);
        }

        if (cepdi == null)
        {
            logger.logMessage(1, "bc_pmc.impex.ContentEntyPointDefinitionInclusionNotFound",
                              new Object[] {qName, application.getId(), importDomain.getSite().getDomainName() });
            return false;
        }

        return true;
    }
}
