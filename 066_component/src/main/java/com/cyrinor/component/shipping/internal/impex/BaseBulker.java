/*
 * Base for the shipping import bulkers: its constructor takes the transaction, logger and import
 * domain, looks up the locale, currency and configuration managers, and builds the repositories
 * that subclasses use. These are a shipping method repository, a freight class repository, an
 * eligibility repository and a charge plan repository provider. The shipping method repository and
 * the five charge plan repositories are bound to the site of the given domain. Subclasses then
 * call store between steps, resolve locales through getLocaleByLocaleCode, report missing objects
 * through logMissingPO and write custom attributes through bulkCustomAttributes, which in mode 16
 * first removes attribute values the import no longer contains.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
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
import com.cyrinor.component.shipping.internal.freightclass.FreightClassRepositoryImpl;
import com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityRepositoryImpl;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlexShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProviderImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepositoryImpl;

import java.util.Iterator;

/**
 * Abstract bulker superclass.
 */
abstract class BaseBulker<T, O extends ExtensibleObject>
{
    /**
     * Default import mode
     */
    public static final String DEFAULT_IMPORT_MODE = "DefaultImportMode";

    /**
     * the transaction
     */
    protected final Transaction transaction;

    /**
     * the domain
     */
    protected final Domain domain;

    /**
     * The import/export logger.
     */
    protected final ImpexLogger logger;

    /**
     * The locale manager
     */
    protected final LocaleMgr localeMgr;

    /**
     * The currency manager
     */
    protected final CurrencyMgr currencyMgr;

    protected ConfigurationMgr configurationMgr;

    /**
     * Created without a domain, so it resolves its domain from the current application context
     * whenever it is used.
     */
    FreightClassRepositoryImpl freightClassRepository;

    ShippingEligibilityRepositoryImpl eligibilityRepository;

    /**
     * Bound to the site of the import domain in the constructor.
     */
    ShippingMethodRepositoryImpl repository;

    /**
     * Holds one charge plan repository per plan type (flat rate, flex, item count, value based and
     * weight based), each bound to the site before registration.
     */
    ShippingChargePlanRepositoryProvider provider;

    /**
     * BaseBulker constructor.
     */
    BaseBulker(Transaction trans, ImpexLogger logger, Domain domain)
    {
        // The domain must be non-null, since domain.getSite() is called below for the
        // repositories.
        transaction = trans;
        this.domain = domain;
        this.logger = logger;

        localeMgr = NamingMgr.getManager(LocaleMgr.class);
        currencyMgr = (CurrencyMgr) NamingMgr.getInstance().lookupManager("CurrencyMgr");
        configurationMgr = ConfigurationMgr.getInstance();
        repository = new ShippingMethodRepositoryImpl();
        repository.setSite(domain.getSite());

        freightClassRepository = new FreightClassRepositoryImpl();
        eligibilityRepository = new ShippingEligibilityRepositoryImpl();

        provider = new ShippingChargePlanRepositoryProviderImpl();
        FlatRateShippingChargePlanRepository flatRateShippingCPRepository = new FlatRateShippingChargePlanRepositoryImpl();
        // Each charge plan repository gets the site before it is registered with the provider
        // below.
        flatRateShippingCPRepository.setDomain(domain.getSite());
        FlexShippingChargePlanRepository flexShippingCPRepository = new FlexShippingChargePlanRepositoryImpl();
        flexShippingCPRepository.setDomain(domain.getSite());
        ItemCountShippingChargePlanRepository itemCountShippingCPRepository = new ItemCountShippingChargePlanRepositoryImpl();
        itemCountShippingCPRepository.setDomain(domain.getSite());
        ValueBasedShippingChargePlanRepository valueBasedShippingCPRepository = new ValueBasedShippingChargePlanRepositoryImpl();
        valueBasedShippingCPRepository.setDomain(domain.getSite());
        WeightBasedShippingChargePlanRepository weightBasedShippingCPRepository = new WeightBasedShippingChargePlanRepositoryImpl();
        weightBasedShippingCPRepository.setDomain(domain.getSite());

        provider.addRepository((ShippingChargePlanRepository) flatRateShippingCPRepository);
        provider.addRepository((ShippingChargePlanRepository) flexShippingCPRepository);
        provider.addRepository((ShippingChargePlanRepository) itemCountShippingCPRepository);
        provider.addRepository((ShippingChargePlanRepository) valueBasedShippingCPRepository);
        provider.addRepository((ShippingChargePlanRepository) weightBasedShippingCPRepository);
    }

    /**
     * Stores the current transaction.
     */
    protected void store()
    {
        // Delegates to the transaction passed in; the shipping method element bulker calls it
        // between deleting and recreating in replace mode so the deletions are written first.
        transaction.store();
    }

    /**
     * Gets the domain.
     *
     * @return the {@code Domain} of the {@code Element}
     */
    protected Domain getDomain()
    {
        return domain;
    }

    protected final void logMissingPO(int importMode, Class<?> reference, String missingUUID)
    {
        // Turns the numeric mode into its name and logs at level 1 the class name, the missing
        // UUID and that name under the shipping data message key.
        String mode = ImportMode.getModeName(importMode);
        logger.logMessage(1, "bc_shipping_data.impex.missingPO", new Object[] {reference.getName(), missingUUID, mode});
    }

    protected final ImpexLogger getLogger()
    {
        return logger;
    }

    protected final LocaleInformation getLocaleByLocaleCode(String lang)
    {
        LocaleInformation locale = null;
        // A null or empty code selects the lead locale; example: lang "" returns
        // localeMgr.getLeadLocale().
        if (lang != null && !lang.isEmpty())
        {
            locale = localeMgr.getLocaleBy(lang);
        }
        else
        {
            locale = localeMgr.getLeadLocale();
        }

        // An unknown code or a missing lead locale is logged with the given code and null is
        // returned, so callers must handle null.
        if (locale == null)
        {
            getLogger().logMessage(1, "bc_region.impex.missingLocale", new Object[] {lang});
        }
        return locale;
    }

    /**
     * This method imports all custom attributes for an extensible object.
     *
     * @param element the element with custom attributes
     * @param po the extensible object
     */
    protected void bulkCustomAttributes(ElementBusinessObject element, ExtensibleObject po)
    {
        // delete existing not imported attributes
        if (element.getImportMode() == 16 && po != null)
        {
            // Runs only in import mode 16 with an existing object: each stored attribute value is
            // kept only if some imported element has the same name, the same localization flag and
            // a language equal to the value's locale ID.
            Iterator<?> avs = po.createAttributeValuesIterator();

            while (avs.hasNext())
            {
                AttributeValue av = (AttributeValue) avs.next();
                boolean isImported = false;

                for (Object obj : element.getCustomAttributes().values())
                {
                    XMLLocalizedElement localizedElement = (XMLLocalizedElement) obj;
                    for (Object e : localizedElement.getElements().values())
                    {
                        XMLElement xmlElement = (XMLElement) e;
                        // Example: the object holds "color" localized for locale ID en and the
                        // import carries "color" only for de, so no element matches and the en
                        // value is removed below.
                        if (av.getName().equals(xmlElement.getName()) && av.isLocalized() == xmlElement.isLocalized()
                                        && av.getLocaleID().equals(xmlElement.getLanguage()))
                        {
                            isImported = true;
                        }
                    }
                }

                if (!isImported)
                {
                    if (av.isLocalized())
                    {
                        // Localized values are removed per locale, using the locale resolved from
                        // the value's own locale ID.
                        po.removeLocalizedAttribute(av.getName(), localeMgr.getLocaleBy(av.getLocaleID()));
                    }
                    else
                    {
                        // Non-localized values are removed by name alone.
                        po.removeAttribute(av.getName());
                    }
                }
            }
        }

        // add and remove de localized attribute values from database
        for (Object obj : element.getCustomAttributes().values())
        {
            // This second pass runs in every import mode and for every imported element, after any
            // removals above.
            XMLLocalizedElement localizedElement = (XMLLocalizedElement) obj;
            for (Object e : localizedElement.getElements().values())
            {
                XMLElement xmlElement = (XMLElement) e;
                // a change of the type and localization status has no impact on existing attribute values
                // -> remove attribute values
                checkRemoveAV(po, xmlElement);

                // Non-localized elements are written with a null locale; localized ones use the
                // locale looked up from the element's language code.
                LocaleInformation locale = xmlElement.isLocalized() ? localeMgr.getLocaleBy(xmlElement.getLanguage()) : null;
                Object value = xmlElement.getObject();

                // do not set null values
                // if an attribute is compulsory for the same object type than an import without the null value will
                // always fail
                if (value != null)
                {
                    // Sets the value by name, declared type and locale on the object; an element
                    // with a null value leaves any existing value in place.
                    AttributeHelper.setValue(po, xmlElement.getName(), xmlElement.getType(), locale, value);
                }
            }
        }
    }

    /*
     * checks that an attribute name exists only once with the same localization status and the same type if an
     * attribute is removed from database
     */
    private void checkRemoveAV(ExtensibleObject po, XMLElement xmlElement)
    {
        // Iterates only the stored values that have this element's name.
        Iterator<AttributeValue> avsIterator = po.createAttributeValuesIterator(xmlElement.getName());

        while (avsIterator.hasNext())
        {
            // remove attribute only once
            AttributeValue av = avsIterator.next();

            // Example: "weight" is stored with one type and the import declares another type, so
            // the attribute is removed by name and bulkCustomAttributes then writes the new value
            // fresh.
            if (av.getType() != xmlElement.getType() || av.isLocalized() != xmlElement.isLocalized())
            {
                po.removeAttribute(xmlElement.getName());
                // One removal by name is enough, so the loop stops at the first mismatch.
                break;
            }
        }
    }
}
