/*
 * Shared base for the shipping rule import bulkers. It gathers the transaction, the logger, the
 * site, and the managers and shipping components that subclasses use. It also offers helpers for
 * storing, for locale lookup, for logging missing objects and for copying custom attributes from
 * an import element onto an extensible object. Subclasses call these helpers while they build
 * shipping objects from import elements.
 */
package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;
import com.cyrinor.component.shipping.internal.shippingcondition.ShippingConditionDescriptorRegistryImpl;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingRuleRepositoryImpl;

import java.util.Iterator;

public class BaseBulker<T, O extends ExtensibleObject>
{

    public static final String DEFAULT_IMPORT_MODE = "DefaultImportMode"; 
    protected final Transaction transaction;
    protected final Domain domain;
    protected final ImpexLogger logger;

    // yieldable items for sub classes
    protected final LocaleMgr localeMgr;
    protected final CurrencyMgr currencyMgr;
    protected final ShippingRuleRepositoryImpl repository;
    protected final ConditionRepository conditionRepository;
    protected final ShippingConditionDescriptorRegistryImpl registry;
    protected final ComponentMgr componentMgr;
    

    /**
     * Default constructor
     *
     * @param transaction the transaction
     * @param logger the logger
     * @param domain the domain
     */
    BaseBulker(Transaction transaction, ImpexLogger logger, Domain domain) {

        this.transaction = transaction;
        // The site of the passed domain is kept, not the domain itself, so getDomain and the
        // subclasses work against the site.
        this.domain = domain.getSite();
        this.logger = logger;
        this.localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);
        this.currencyMgr = (CurrencyMgr)NamingMgr.getInstance().lookupManager("CurrencyMgr");
        this.componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
        // The shipping components are fetched from the component manager by name and cast to the
        // implementation types that the subclasses call.
        this.repository = (ShippingRuleRepositoryImpl)componentMgr.getComponent("shippingRuleRepository");
        this.registry = (ShippingConditionDescriptorRegistryImpl)componentMgr.getComponent("shippingConditionDescriptorRegistry");
        this.conditionRepository = (ConditionRepository )componentMgr.getComponent("shippingConditionRepository");
    }

    /**
     * This operation store the changes
     */
    protected void store() {
        this.transaction.store();

    }

    /**
     * Returns the current domain.
     * @return The current domain.
     */
    protected Domain getDomain() {
        return domain;
    }


    /**
     * Logs a missing persistent object id into the import protocol.
     * @param importMode An import mode constant defined at {@link ImportMode}.
     * @param reference Class reference of the missing object.
     * @param missingUUID The uuid of the missing object.
     */
    protected final void logMissingPO( int importMode, Class<?> reference, String missingUUID) {
        // The numeric mode is turned into its name, so the protocol message receives the class
        // name, the missing uuid and the mode name in that order.
        String mode = ImportMode.getModeName(importMode);
        logger.logMessage(1, "bc_shipping_data.impex.missingPO",
                                             new Object[] {reference.getName(), missingUUID, mode});
    }


    /**
     * @return the import protocol logger
     */
    protected final ImpexLogger getLogger() {
        return this.logger;
    }
    
    /**
     * @param lang locale code, if null or empty return lead locale
     * @return the localeInformation or null if not found
     */
    protected final LocaleInformation getLocaleByLocaleCode( String lang ) {
        // A null or empty code falls back to the lead locale. An unknown code gives null, which is
        // logged with the code as passed and then returned, so callers must handle null.
        LocaleInformation locale = (lang != null && !lang.isEmpty()) ? this.localeMgr.getLocaleBy(lang) 
                                                                     : this.localeMgr.getLeadLocale();
        if(locale == null){
            getLogger().logMessage(1, "bc_region.impex.missingLocale",
                                                      new Object[]{lang});
        }

        return locale;
    }
    
    /**
     * Copies the element's custom attributes onto po. Every imported value goes through
     * checkRemoveAV before it is set, and null values are skipped, so an attribute whose type or
     * localization changed is removed even when no new value follows.
     */
    protected void bulkCustomAttributes( final ElementBusinessObject element, ExtensibleObject po )
    {
        // import mode 16 replaces all existing custom attributes
        if(element.getImportMode() == 16 && po != null){
            // An existing value is kept only if some imported attribute has the same name, the
            // same localized flag and the same locale id. Every other value is removed: localized
            // values for their own locale, and others by name.
            for(Iterator<?> avs = po.createAttributeValuesIterator();avs.hasNext();){
                AttributeValue av = (AttributeValue)avs.next();
                boolean isImported = false;
                for(Object obj : element.getCustomAttributes().values()){
                    XMLLocalizedElement localizedElement = (XMLLocalizedElement)obj;
                    for(Object e :  localizedElement.getElements().values()) {
                        XMLElement xmlElement = (XMLElement)e;
                        if(av.getName().equals(xmlElement.getName()) &&  av.isLocalized() == xmlElement.isLocalized() &&
                           av.getLocaleID().equals(xmlElement.getLanguage())){
                            isImported = true;
                        }
                    }
                }
                // AttributeValue not in XMLElements => remove AV
                if(!isImported){
                    if(av.isLocalized()){
                        po.removeLocalizedAttribute(av.getName(), this.localeMgr.getLocaleBy(av.getLocaleID()));
                    }else{
                        po.removeAttribute(av.getName());
                    }
                }
            }
        }

        
        for(Object obj : element.getCustomAttributes().values()){
            XMLLocalizedElement localizedElement = (XMLLocalizedElement)obj;
        
            for(Object e :  localizedElement.getElements().values()) {
                XMLElement xmlElement = (XMLElement)e;
                // removes the attribute if type or localization of existing and imported attribute do not match
                checkRemoveAV(po, xmlElement);
                
                // Localized attributes are set for the locale named by the element's language, and
                // non-localized ones use a null locale.
                LocaleInformation locale = (xmlElement.isLocalized() ? this.localeMgr.getLocaleBy(xmlElement.getLanguage()) : null);
                Object value = xmlElement.getObject();
                
                if(value != null) {
                    AttributeHelper.setValue(po, xmlElement.getName(), xmlElement.getType(), locale, value);
                }
            }
        }
    }

    /**
     * Calls removeAttribute for the name as soon as one existing value differs from the import in
     * type or in localization. For example, an existing non-localized color followed by an
     * imported localized color drops the old attribute, so the new value can be set.
     */
    private void checkRemoveAV(ExtensibleObject po, XMLElement xmlElement)
    {
        for(Iterator<AttributeValue> avs = po.createAttributeValuesIterator(xmlElement.getName());avs.hasNext();){
            AttributeValue av = avs.next();
            if(av.getType() != xmlElement.getType() || av.isLocalized() != xmlElement.isLocalized()) {
                po.removeAttribute(xmlElement.getName());
                break;
            }
        }
    }
}
