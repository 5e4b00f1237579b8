/*
 * Wraps a PriceList as a business object and passes every read straight to the wrapped object. The
 * two setters change the wrapped list and then call objectChanged so that the business object
 * layer records the change. Deleting runs the base delete first and then hands the wrapped list to
 * the PriceListMgr, which removes the list's user group assignments, its bound price scale tables
 * and the list itself.
 */
package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;

import java.util.Date;

/**
 * ORM implementation of the business object wrapper for the extensible price list object
 */
public class ORMPriceListBOImpl extends AbstractExtensibleObjectBO<PriceList> implements PriceListBO
{
    private final BusinessObjectRepository repository;
    /**
     * Looked up once, in the constructor, and used only by delete.
     */
    private PriceListMgr priceListMgr;

    /**
     * Constructs an instance of ORMPriceListBOImpl 
     * @param delegate the reference a PriceList instance to delegate to
     * @param context The BusinessObjectContext
     * @param repository the repository for this business object	
     */
    public ORMPriceListBOImpl(PriceList delegate, BusinessObjectContext context, BusinessObjectRepository repository)
    {
        super(delegate, context);
        this.repository = repository;
        // The manager is fetched when the object is built, so NamingMgr must already provide a
        // PriceListMgr at that point.
        priceListMgr = NamingMgr.getManager(PriceListMgr.class);
    }

    @Override
    public String getPriceListID()
    {
        return getExtensibleObject().getID();
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return getExtensibleObject().getDescription(locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        getExtensibleObject().setDescription(description, locale);
        // The change notice is sent after the value is set, so anything it triggers reads the new
        // description.
        objectChanged();
    }

    @Override
    public String getPriceType()
    {
        return getExtensibleObject().getPriceType();
    }

    @Override
    public void setPriceType(String priceType)
    {
        getExtensibleObject().setPriceType(priceType);
        objectChanged();
    }

    @Override
    public void delete()
    {
        // The base delete runs first, while the list still exists; the manager removal that
        // follows deletes the stored list together with its assignments and tables.
        super.delete();
        priceListMgr.removePriceList(getExtensibleObject());
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return repository;
    }

    @Override
    public String getDisplayName()
    {
        return getExtensibleObject().getDisplayName();
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return getExtensibleObject().getDisplayName(locale);
    }

    @Override
    public Date getStartDate()
    {
        // The start and end dates are the list's validFrom and validTo values, returned unchanged,
        // so a null means the list has no bound on that side.
        return getExtensibleObject().getValidFrom();
    }

    @Override
    public Date getEndDate()
    {
        return getExtensibleObject().getValidTo();
    }

    @Override
    public String getDescription()
    {
        return getExtensibleObject().getDescription();
    }
}
