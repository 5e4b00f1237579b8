package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Repository extension which gives access to the price lists of the repository's domain.
 */
public class ORMPriceListBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements PriceListBORepository, ObjectMapper<PriceList, PriceListBO>
{
    /**
     * Manager that does all persistent lookups and creation; this class only wraps results as
     * business objects.
     */
    private PriceListMgr priceListMgr;
    /**
     * Created with this repository as argument so mapped business objects can refer back to it.
     */
    private PriceListToPriceListBOMapper objectMapper;

    /**
     * Creates the repository extension.
     *
     * @param extensionID the extension ID
     * @param extendedObject the accessed/extended repository
     */
    public ORMPriceListBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
        this.priceListMgr =  NamingMgr.getManager(PriceListMgr.class);
        this.objectMapper = new PriceListToPriceListBOMapper(this);
    }

    @Override
    public PriceListBO getPriceListBOByID(String id)
    {
        // The argument is the persistent UUID, not the business price list ID; an unknown UUID
        // gives null.
        PriceList priceList = priceListMgr.resolvePriceListFromID(id);
        if (priceList == null)
        {
            // invalid uuid
            return null;
        }
        return objectMapper.resolve(priceList);
    }

    @Override
    public PriceListBO getPriceListBOByPriceListID(String priceListID)
    {
        // Looks up within this repository's domain only, using the default price type of the
        // manager's two-argument lookup.
        PriceList priceList = priceListMgr.getPriceList(getDomain(), priceListID);
        if (priceList == null)
        {
            return null;
        }
        return objectMapper.resolve(priceList);
    }

    /**
     * creates a PriceListBO or returns <code>null</code> if there is already a PriceList with the
     * given ID.
     *
     * @param id ID of the new PriceList
     */
    @Override
    public PriceListBO createPriceListBO(String id, PriceType priceType)
    {
        // The manager returns null when a price list with this ID and price type already exists
        // in the domain.
        PriceList priceList = priceListMgr.createPriceList(getDomain(), id, priceType);
        if (priceList == null)
        {
            return null;
        }

        // Built directly instead of through the mapper so the new object can be reported as
        // created.
        ORMPriceListBOImpl priceListBO = new ORMPriceListBOImpl(priceList, getContext(), this);

        // Notifies the framework of the new object before it is returned to the caller.
        priceListBO.objectCreated();
        return priceListBO;
    }

    /**
     * Method for deleting the price list
     *
     * @param priceListBO the price list bo
     */
    @Override
    public void deletePriceListBO(PriceListBO priceListBO)
    {
        // Removal of assignments, scale tables and the stored list happens in the business
        // object's delete.
        priceListBO.delete();
    }

    @Override
    public PriceListBO resolve(PriceList source)
    {
        return objectMapper.resolve(source);
    }
}
