/*
 * Creates, finds and deletes preview business objects backed by ORM PreviewContext records in the
 * repository's domain. On creation the given attribute context is stored on the new record, and
 * attributes come from the caller's model. On lookup the context is rebuilt from the record, and
 * the model is picked by the current application's type. When DisablePreviewForPastDates is set,
 * lookup wraps the preview date attribute with a past-date predicate.
 */
package com.cyrinor.component.preview.orm.internal.context;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeMapperFactory;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeSet;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationModel;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationUtils;
import com.cyrinor.component.preview.capi.context.PreviewContextBO;
import com.cyrinor.component.preview.capi.context.PreviewContextBORepository;
import com.cyrinor.component.preview.orm.capi.context.PreviewContext;
import com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Date;

/**
 * Implementation for the Domain Business Object Repository Extension(ORM).
 */
public class ORMPreviewContextBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements
                PreviewContextBORepository
{
    private BusinessObjectContext context;

    /**
     * Creates a new ORMPreviewContextBORepositoryImpl
     *
     * @param extensionID           Extension ID
     * @param extendedObject        The repository this extension extends
     */
    public ORMPreviewContextBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
        // Read once here and passed to every business object built by this repository.
        // isDisablePreviewForPastDates reads it too.
        this.context = extendedObject.getContext();
    }

    @Override
    public PreviewContextBO createPreviewContextBO(PreviewConfigurationModel configurationModel,
                    String id)
    {
        // Uses the EMPTY context constant as the attribute context.
        return createPreviewContextBO(configurationModel, id, PreviewConfigurationAttributeContext.EMPTY);
    }

    @Override
    public PreviewContextBO createPreviewContextBO(PreviewConfigurationModel configurationModel,
                    String id, PreviewConfigurationAttributeContext attributeContext)
    {
        PreviewContextMgr previewContextMgr = NamingMgr.getManager(PreviewContextMgr.class);

        // The record is created in this repository's domain first, so the mapper has a record to
        // write to.
        PreviewContext previewContext = previewContextMgr.createPreviewContext(id, getDomain());
        PreviewContextMapper previewContextMapper = new PreviewContextMapper();
        // Removes any context entries already on the record. Each entry is then stored serialized,
        // next to its class name, so that retrieveAttributeContext can rebuild it.
        previewContextMapper.storeAttributeContext(attributeContext, previewContext);

        ORMPreviewContextBOImpl previewContextBO = new ORMPreviewContextBOImpl(previewContext, context);

        // One attribute per factory, in the model's order; a factory returning null adds nothing.
        // No past-date wrapping is applied here.
        for (PreviewConfigurationAttributeFactory<?> factory : configurationModel
                        .getConfigurationAttributeFactories())
        {
            previewContextBO.addPreviewConfigurationAttribute(factory.create(attributeContext));
        }
        // objectCreated runs only after all attributes are registered.
        previewContextBO.objectCreated();

        return previewContextBO;
    }

    /**
     * Returns the context this object belongs to
     *
     * @return the context this object belongs to
     */
    public BusinessObjectContext getContext()
    {
        return context;
    }

    @Override
    public PreviewContextBO getPreviewContextBOByID(String id)
    {
        PreviewContextMgr previewContextMgr = NamingMgr.getManager(PreviewContextMgr.class);

        // A missing record, or no current application, gives null.
        PreviewContext previewContext = previewContextMgr.getPreviewContext(id, getDomain());
        return getORMPreviewContextBOByPO(previewContext);
    }

    @Override
    public void deletePreviewContextBO(String id)
    {
        PreviewContextMgr previewContextMgr = NamingMgr.getManager(PreviewContextMgr.class);

        // Does nothing when the record is missing or no application is current, since the helper
        // returns null in both cases.
        ORMPreviewContextBOImpl previewContextBO = getORMPreviewContextBOByPO(previewContextMgr
                        .getPreviewContext(id, getDomain()));
        if (previewContextBO != null)
        {
            deletePreviewContextBO(previewContextBO);
        }
    }

    @Override
    public void deletePreviewContextBO(PreviewContextBO previewContext)
    {
        // Delegates to the business object; ORMPreviewContextBOImpl then removes the record
        // through the manager.
        previewContext.delete();
    }

    /**
     * Retrieves the preview object
     *
     * @param previewContext The object to be retrieved.
     */
    private ORMPreviewContextBOImpl getORMPreviewContextBOByPO(PreviewContext previewContext)
    {
        if (previewContext == null)
        {
            return null;
        }

        // the preview configuration model depends on the current application
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // With no CurrentApplicationBO in the current AppContext no model can be chosen, so null
        // is returned as if the record were missing.
        ApplicationBO applicationBO = (ApplicationBO) appContext.getVariable("CurrentApplicationBO");
        if (applicationBO == null)
        {
            return null;
        }

        ORMPreviewContextBOImpl previewContextBO = new ORMPreviewContextBOImpl(previewContext, context);

        // The model depends on the application type, so one record can get different attributes in
        // different applications.
        PreviewConfigurationModel previewConfigurationModel = PreviewConfigurationUtils.INSTANCE.getPreviewConfigurationModelBy(applicationBO.getApplicationType());

        if (previewConfigurationModel == null)
        {
            // if no preview configuration model has been registered by the current application type
            // then return the previewContext without any attributes
            return previewContextBO;
        }

        // Factories receive the context rebuilt from the record, i.e. what was stored at creation.
        PreviewConfigurationAttributeContext attributeContext = previewContextBO.getPreviewConfigurationAttributeContext();
        // Read once before the loop. It reads CurrentApplicationBO from the business object
        // context, not from the AppContext used above.
        final boolean disablePreviewForPastDates = isDisablePreviewForPastDates();
        for (PreviewConfigurationAttributeFactory<?> factory : previewConfigurationModel.getConfigurationAttributeFactories())
        {
            Object o = factory.create(attributeContext);
            // Only the attribute whose ID equals the PreviewDate ID is wrapped. A second instance
            // from the same factory is combined with it through the mapper factory and
            // AllowDateMapping.
            if (disablePreviewForPastDates &&
                    ((PreviewConfigurationAttribute)o).getID().equals(PreviewConfigurationAttributeSet.PreviewDate.getID()))
            {
                o = PreviewConfigurationAttributeMapperFactory.valueOf(factory.create(attributeContext),
                                (PreviewConfigurationAttribute) o, new AllowDateMapping());
            }
            previewContextBO.addPreviewConfigurationAttribute((PreviewConfigurationAttribute) o);
        }

        return previewContextBO;
    }

    /**
     * Check Preference "DisablePreviewForPastDates"
     *
     * @return true if disabled else false
     */
    public boolean isDisablePreviewForPastDates()
    {
        ApplicationBO app = (ApplicationBO) getContext().getVariable("CurrentApplicationBO");
        // Defaults to false when the preference is absent.
        Boolean disablePreviewForPastDates = app.getConfiguration().getBoolean("DisablePreviewForPastDates", false);
        return disablePreviewForPastDates;
    }

    /**
     * Predicate matching a selected preview date that lies in the past; used
     * for PreviewConfigurationAttributeSet.PreviewDate.getID()
     */
    private static final class AllowDateMapping implements Predicate<PreviewConfigurationAttribute<Date>>
    {
        @Override
        public boolean apply(PreviewConfigurationAttribute<Date> object)
        {
            if (object == null)
            {
                return false; /* should not happen */
            }

            // True only for a selected date strictly before now. A selection of yesterday gives
            // true, tomorrow gives false, and an unselected attribute gives false.
            return object.isSelected() && (new Date().after((Date) object.getSelectedValue().getValueObject()));
        }
    }

}
