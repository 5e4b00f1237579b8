/*
 * Imports one view-context element per transaction into the ORM layer, either deleting the stored
 * view context or creating or updating it with its attributes, configuration parameters and
 * fallback pagelet entry points. prepare must run first, because it takes the
 * PageletModelRepository from the controller dictionary, and bulkViewContext needs it when a new
 * persistent object has to be created. bulk dispatches on the import mode and bulk flag that
 * ElementValidatorViewContext writes during validation, and deletion relies on the UUID and remove
 * flag that the validator copies onto the element. Fallbacks are matched by ID to entry points the
 * persistent object already has and are updated in place, never created.
 */
package com.cyrinor.component.pmc.internal.impex.viewcontext;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.impex.ElementBulkerORMConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.impex.ElementConfigurationParameter;
import com.cyrinor.component.pmc.internal.impex.ElementPageletEntryPoint;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrUtil;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOFactory;

import java.util.Collection;
import java.util.Iterator;

public class ElementBulkerORMViewContext extends ElementBulkerORMConfigurationParameterCtnr
{
    /**
     * Set by prepare and read only when a view context has to be created.
     */
    private PageletModelRepository pageletModelRepository;

    @Override
    public boolean prepare(final Controller controller)
    {
        // Base-class preparation must succeed before the repository is fetched; if it fails,
        // preparation stops with false.
        if (!super.prepare(controller))
        {
            return false;
        }

        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        return true;
    }

    @Override
    public boolean finish()
    {
        // No state is held across elements, so there is nothing to flush.
        return true;
    }

    @Override
    public boolean bulk(final Element element)
    {
        ElementViewContext viewContextElement = (ElementViewContext)element;

        // import mode 1: omitted element
        if (!viewContextElement.getBulkFlag() || viewContextElement.getImportMode() == 1)
        {
            // An unset bulk flag leads here just as mode 1 does, and true is returned so that
            // skipping is not reported as a failure.
            logger.logMessage(8, "bc_pmc.impex.Debug", new Object[] {"Omitting view context '"
                            + viewContextElement.getId() + "'"});
            return true;
        }

        try
        {
            // Each element runs in its own transaction, so a failure rolls back only this
            // element's changes.
            beginTransaction();

            incElementCounter();

            // import mode 8: delete
            if (viewContextElement.getImportMode() == 8)
            {
                deleteViewContext(viewContextElement);
            }
            else
            {
                // for initial, replace and update import modes
                bulkViewContext(viewContextElement);
            }

            commitTransaction();
            return true;
        }
        catch (Exception ex)
        {
            // Any exception, including one from the commit, is logged at level 1 with the element
            // and its stack trace, then the transaction is rolled back and false is returned
            // instead of rethrowing.
            logger.logMessage(1,
                            "bc_pmc.impex.ElementBulkerException",
                            new Object[] { viewContextElement, logger.getStackTrace(ex) });
            rollbackTransaction();
            return false;
        }
    }

    private void bulkViewContext(ElementViewContext viewContextElement)
    {
        // The lookup is by the element's UUID, not its ID; if nothing is stored, a new object is
        // built from the UUID, the domain ID, the context object relation named by the definition
        // name, and the ID.
        ViewContextPO viewContextPO = (ViewContextPO)((ViewContextMgr)NamingMgr.getManager(ViewContextMgr.class))
                        .getViewContext(viewContextElement.getUUID());

        if (null == viewContextPO)
        {
            ViewContextPOFactory factory = (ViewContextPOFactory)NamingMgr.getInstance().lookupFactory(ViewContextPO.class);
            viewContextPO = factory.create(viewContextElement.getUUID(), viewContextElement.getDomainID(),
                            pageletModelRepository.getContextObjectRelation(viewContextElement.getDefinitionName()),
                            viewContextElement.getId(), pageletModelRepository);
        }

        // Imported attributes and parameters are written first, so setDefaultValues only fills
        // parameters the import left without a value.
        bulkCustomAttributes(viewContextElement, viewContextPO);
        bulkConfigurationParameters(viewContextElement, viewContextPO);

        // set default values of configuration parameters having no values yet
        ConfigurationParameterCtnrUtil.setDefaultValues(viewContextPO);

        // store localized fallback strings for all display name locales set previously
        setFallbackDisplayNames(viewContextPO);

        // Fallbacks come last and work against the entry points the persistent object already
        // reports.
        bulkFallbacks(viewContextElement, viewContextPO);
    }

    /**
     * Sets the fallback display names for all locales set previously.
     *
     * @param viewContextPO View context container to add fallback string to.
     */
    private void setFallbackDisplayNames(ViewContextPO viewContextPO)
    {
        // Each displayName value held by the object has its locale ID resolved through LocaleMgr,
        // and the object writes fallback display names for that locale; with no displayName values
        // nothing happens.
        LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");

        Iterator<AttributeValue> iterator = viewContextPO.createAttributeValuesIterator("displayName");
        while (iterator.hasNext())
        {
            AttributeValue attributeValue = iterator.next();
            LocaleInformation locale = localeMgr.getLocaleBy(attributeValue.getLocaleID());
            viewContextPO.setFallbackDisplayNames(locale);
        }
    }

    private void deleteViewContext(ElementViewContext viewContextElement)
    {
        // do not delete system-managed view contexts
        if (!viewContextElement.removeFromDatabase()) return;

        ViewContextMgr viewContextMgr = (ViewContextMgr)NamingMgr.getManager(ViewContextMgr.class);
        // The lookup uses the UUID the validator copied from the stored view context; if it is no
        // longer found, nothing is removed and no error is raised.
        ViewContextPO viewContextPO = (ViewContextPO)viewContextMgr.getViewContext(viewContextElement.getUUID());

        if (viewContextPO != null)
        {
            viewContextMgr.removeViewContext(viewContextPO);
        }
    }

    private void bulkFallbacks(ElementViewContext viewContextElement, ViewContextPO viewContextPO)
    {
        // With no fallbacks on the element, the stored fallback collection is never fetched.
        if (viewContextElement.getFallbacks().size() == 0) return;

        Collection<? extends PageletEntryPoint> pageletEntryPoints = viewContextPO.getPageletEntryPointFallbacks();

        // Each element fallback is paired with the first stored entry point that has the same ID;
        // an element fallback without a match is skipped silently.
        for (ElementPageletEntryPoint pepElement : viewContextElement.getFallbacks())
        {
            for (PageletEntryPoint pep : pageletEntryPoints)
            {
                if (pep.getId().equals(pepElement.getId()))
                {
                    if (viewContextElement.getImportMode() != 8)
                    {
                        // Runs before the parameters are bulked, so the element's parameters
                        // already carry the stored UUIDs at that point.
                        complementFallbackElement(pepElement, pep);
                    }

                    pep.setReadOnly(pepElement.isReadOnly());
                    bulkConfigurationParameters(pepElement, (PageletEntryPointPO)pep);
                    break;
                }
            }
        }

        // The collection from getPageletEntryPointFallbacks is released through ORMHelper once
        // matching is done.
        ORMHelper.closeCollection(pageletEntryPoints);
    }

    private void complementFallbackElement(ElementPageletEntryPoint pepElement, PageletEntryPoint pepPO)
    {
        // For each stored parameter, the first element parameter with an equal qualified
        // definition name receives its UUID. For example, a stored parameter X with UUID u and
        // element parameters X and Y leave X holding u and Y unchanged.
        for (ConfigurationParameterPO configParam : ((ConfigurationParameterCtnrPO)pepPO).getConfigurationParameterPOs())
        {
            for (ElementConfigurationParameter configParamElement : pepElement.getConfigurationParameters())
            {
                if (configParam.getDefinitionQualifiedName().equals(configParamElement.getDefinitionName()))
                {
                    configParamElement.setUUID(configParam.getUUID());
                    break;
                }
            }
        }
    }
}
