package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * Implements the interface <code>NameOrIDProvider</code> and provides handling
 * of {@link Pagelet}s.
 * <p>
 */
public class DefaultNameOrIDProvider implements NameOrIDProvider<PersistentObject>
{
    /** identifier for the module registry */
    public static final String REGISTRY_NAME = "pageletNameOrIdGenerator";

    /** The format of the ID */
    private static final String FORMAT = "yyyyMMdd_HHmmss";

    /**
     * Chooses the assignment strategy per site and object type, which supplies the position count
     * used for names.
     */
    private AssignmentStrategyProvider assignmentProvider;

    /**
     * Used only to look up the lead locale.
     */
    private LocaleMgr localMgr;

    /**
     * Constructs a new instance of the generator
     */
    public DefaultNameOrIDProvider()
    {
        // The no-argument form pulls both collaborators from the object graph, so it requires that
        // graph to be initialised.
        this((AssignmentStrategyProvider)NamingMgr.getObjectGraph().getInstance(AssignmentStrategyProvider.class),
                        (LocaleMgr)NamingMgr.getObjectGraph().getInstance(LocaleMgr.class));
    }

    /**
     * Constructor for injection, which also lets tests pass their own collaborators.
     */
    @Inject
    public DefaultNameOrIDProvider(AssignmentStrategyProvider assignmentProvider, LocaleMgr localeMgr)
    {
        // Field assignment only; neither argument is checked for null.
        super();
        this.assignmentProvider = assignmentProvider;
        this.localMgr = localeMgr;
    }

    /**
     * Retrieves the next name without a context object, which is an empty String.
     * 
     * @param theLocale the locale for which a name should be generated
     * @return the page name
     */
    public String getNextName(final LocaleInformation theLocale)
    {
        // With no context object the base name is empty and no count is appended, so the result is
        // "".
        return getNextName(null, null, theLocale);
    }

    /**
     * Retrieves the display Name of the context object, on which this factory method applies.
     * If the context object is null, an empty String is returned.<BR/>
     * Unless the context object is a slot, the number of assigned pagelets plus one is appended,
     * e.g. 'HomePage 3'.
     * 
     * @param contextObject the context object on which the page should be assigned
     * @param domain the domain in which the page should be assigned to the context object
     * @param theLocale the locale for which a name should be generated
     * @return the page name
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String getNextName(final PersistentObject contextObject, final Domain domain, final LocaleInformation theLocale)
    {
        // Starts from the context object's display name, empty for anything that is not a
        // PageletEntryPoint.
        final StringBuffer ret = new StringBuffer(getContextObjectName(contextObject, theLocale));

        // Without both context object and domain the bare display name is returned.
        if(contextObject != null && domain != null)
        {
            // Slots take no position suffix.
            if(contextObject instanceof Slot)
            {
                return ret.toString();
            }

            // The strategy comes from the domain's site and the context object's runtime class.
            AssignmentStrategy assignStrategy = assignmentProvider.getAssignmentStrategy(domain.getSite(), Pagelet.class,
                                                                                         contextObject.getClass());
            // The helper counts pagelets already assigned to the context object in this domain.
            PositionableHelper<PersistentObject, PageletAssignment<PersistentObject>> ph = assignStrategy
                            .getPositionableHelper(contextObject, domain);
            // No helper means positions cannot be counted, so the bare name is returned.
            if(ph == null)
            {
                return ret.toString();
            }

            // Avoids a leading space when the base name is empty, e.g. "3" rather than " 3".
            if(ret.length() > 0)
            {
                ret.append(' ');
            }
            // number of positionables + 1
            ret.append(ph.getPositionablesCount() + 1);
        }
        // For example "HomePage" with 2 assigned pagelets gives "HomePage 3".
        return ret.toString();
    }

    /**
     * Returns the display name of the contextObject
     * 
     * @param contextObject the context object
     * @param theLocale the locale
     * @return the context object display name
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected String getContextObjectName(final PersistentObject contextObject, final LocaleInformation theLocale)
    {
        // Non-entry-point objects, including null, get an empty name.
        String ret = "";
        if(contextObject instanceof PageletEntryPoint)
        {
            final PageletEntryPoint pep = (PageletEntryPoint)contextObject;
            // Tries the given locale first, then the default display name.
            ret = pep.getDisplayName(theLocale);
            if(ret == null)
            {
                ret = pep.getDisplayName();
            }
            if(ret == null)
            {
                // With no display name at all the name is built from the assigned view context.
                AssignmentStrategy assignStrategy = assignmentProvider.getAssignmentStrategy(pep.getDomain().getSite(),
                                                                                             PageletEntryPoint.class,
                                                                                             ViewContext.class);
                AssignmentLookupStrategy<PageletEntryPoint, Object> lookup = assignStrategy.getAssignmentLookupStrategy(pep,
                                                                                                                        null);
                // No assignment leaves the name null, so the entry point id is used.
                Assignment<PageletEntryPoint, ?> assignment = lookup.getAssignment();

                if(assignment != null)
                {
                    // Only this assignment type supplies both view context and inclusion; it is
                    // then also cast to the persistent assignment to read the model element.
                    if(assignment instanceof PageletEntryPointAssignment)
                    {
                        ViewContext viewContext = ViewContext.class
                                        .cast(((PageletEntryPointAssignment)assignment).getTo());
                        PageletEntryPointViewContextAssignmentPO assign = (PageletEntryPointViewContextAssignmentPO)assignment;
                        ContentEntryPointDefinitionInclusion cepdi = assign.getModelElement();
                        // Produces "<view context name> - <inclusion name>", both in the given
                        // locale.
                        ret = viewContext.getDisplayName(theLocale) + " - "
                                        + cepdi.getDisplayName().get(theLocale.getLocaleID());
                    }
                }
            }
            // The id is the last fallback, so an entry point never gets a null name here.
            return ret != null ? ret : pep.getId();
        }
        return ret;
    }

    /**
     * Retrieves the id of the LeadLocale.
     * 
     * @return the id of the LeadLocale.
     */
    protected final String getLeadLocaleID()
    {
        // Id of the locale the locale manager reports as lead.
        return this.localMgr.getLeadLocale().getLocaleID();
    }

    /**
     * Retrieve the next free id. This id will be the current date in the format 'yyyyMMdd_HHmmss'.
     * 
     * @return the next free id
     */
    public String getNextId()
    {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; two calls in the
        // same second return the same id.
        return new SimpleDateFormat(FORMAT).format(new Date());
    }

}
