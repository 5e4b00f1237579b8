package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.Date;
import java.util.Iterator;

/**
 * The PriceListMgr is the interface to the extension package business objects. It allows to create, update and delete
 * price lists.
 *
 */
public interface PriceListMgr extends Manager
{
    /** Registeration name */
    public static final String REGISTRY_NAME = "com.cyrinor.component.pricing.capi.pricelist.PriceListMgr";

    /**
     * Creates a new price list.
     *
     * @param domain
     *            a domain the list belongs to
     * @param id
     *            the id of the list
     * @param type
     *            the type of the list
     *
     * @return the new created a price list
     */
    public PriceList createPriceList(Domain domain, String id, PriceType type);

    /**
     * Creates a new price list.
     *
     * @param domain
     *            a domain the list belongs to
     * @param id
     *            the id of the list
     * @param type
     *            the type of the list
     * @param priority
     *            the priority of the list
     *
     * @return the new created a price list
     */
    public PriceList createPriceList(Domain domain, String id, PriceType type, double priority);

    /**
     * Removes a price list.
     *
     * @param pl
     *            the list to remove
     */
    public void removePriceList(PriceList pl);

    /**
     * Assigns the given user group to the given price list. This object can also be represented via ProductPriceList,
     * except the ID and the status is irrelevant.
     *
     * @param userGroup
     *            the user group which should be bound to the price list.
     * @param priceList
     *            the price list to assign the user group
     */
    public void assignUserGroupToPriceList(UserGroup userGroup, PriceList priceList);

    /**
     * Removes the assignment between the given user group and the given price list.
     *
     * @param userGroup
     *            the user group, which should be removed form the price list
     * @param priceList
     *            the price list to remove the user group
     */
    public void removeUserGroupFromPriceList(UserGroup userGroup, PriceList priceList);

    /**
     * Returns the price list for a PriceList ID.
     *
     * @param priceListId
     *            the price list ID {id}@{price list type}
     *
     * @return the price list
     */
    public PriceList resolvePriceListFromID(String priceListId);

    /**
     * Returns the PriceList object for the given PriceList ID.
     *
     * @param domain
     *            the domain, which the PriceList belongs to
     * @param id
     *            the id of the PriceList
     *
     * @return the PriceList object
     */
    public PriceList getPriceList(Domain domain, String id);

    /**
     * Returns the price list for the given domain, ID and priceType.
     *
     * @param domain
     *            the domain, which the PriceList belongs to
     * @param id
     *            the id of the PriceList
     * @param priceType
     *            the price type of the PriceList
     *
     * @return the PriceList object
     */
    public PriceList getPriceList(Domain domain, String id, PriceType priceType);

    /**
     * Returns the max priority for a price list that is available for the given domain.
     *
     * @param domain a domain for which the max priority should be determined
     *
     * @return the max. priority
     */
    public double getMaxPriority(Domain domain);

    /**
     * Returns the min priority for a price list that is available for the given domain.
     *
     * @param domain a domain for which the min priority should be determined
     *
     * @return the min. priority
     */
    public double getMinPriority(Domain domain);

    /**
     * Creates an iterator for all price lists in the given domain. The price list is sorted by the priority of the price
     * lists.
     *
     * @param domain
     *            the domain, which list is of interest
     *
     * @return iterator for all price lists of given domain
     */
    public Iterator createSortedPriceListIterator(Domain domain);

    /**
     * Creates an iterator for all price lists in the given domain for a specific price type. The price list is sorted by
     * the priority of the price lists.
     *
     * @param domain
     *            the domain, which list is of interest
     * @param priceType
     *            PriceType the interesting price lists are of
     *
     * @return iterator for all price lists of given domain and type
     */
    public Iterator createSortedPriceListIterator(Domain domain, String priceType);

    /**
     * Creates an iterator for all price lists in the given domain for a specific price type. The price list is sorted by
     * the priority of the price lists. Only the free price list (priority 0) are returned.
     *
     * @param domain
     *            the domain, which list is of interest
     * @param product
     *            the product
     * @param priceType
     *            PriceType the interesting price lists are of
     *
     * @return iterator for all price lists of given domain and type
     *
     */
    public Iterator createSortedPriceListIterator(Domain domain, Product product, String priceType);

    /**
     * Returns all price scale tables for a given product and price list.
     *
     * @param product
     *            hand over the product if only the price scale tables for this product should be delivered
     * @param priceList
     *            the price list whose price scale table should be retrieved
     *
     * @return iterator with price scale tables
     */
    public Iterator getPriceScaleTables(Product product, PriceList priceList);

    /**
     * Returns the price scale tables for a given product, pricetype and price list.
     *
     * @param product
     *            hand over the product if only the price scale tables for this product should be delivered
     * @param typeCod
     *            hand over the typecode, that the price scale table should match
     * @param priceList
     *            the price list whose price scale table should be retrieved
     *
     * @return iterator with price scale tables
     */
    public Iterator getPriceScaleTables(Product product, int typeCod, PriceList priceList);

    /**
     * Returns all price scale tables for the given price list.
     *
     * @param priceList
     *            the price list whose price scale tables should be retrieved
     *
     * @return iterator with price scale tables
     */
    public Iterator getPriceScaleTables(PriceList priceList);

    /**
     * Returns the number of price scale tables for a given product and price list.
     *
     * @param product
     *            the product
     * @param priceList
     *            the price list whose price scale table should be counted
     *
     * @return number of price scale tables
     */
    public int getPriceScaleTablesCount(Product product, PriceList priceList);

    /**
     * Binds a given {@link PriceScaleTable} to a {@link Product} and a {@link PriceList}.
     *
     * @param product
     *            the product
     * @param priceScaleTable
     *            the price scale table to bind
     * @param priceList
     *            the price list to bind
     */
    public void bind(Product product, PriceScaleTable priceScaleTable, PriceList priceList);

    /**
     * Unbinds a given {@link PriceScaleTable} from a {@link Product} and a {@link PriceList}.
     *
     * @param product
     *            the product
     * @param priceScaleTable
     *            the price scale table to unbind
     * @param priceList
     *            the price list to unbind
     */
    public void unbind(Product product, PriceScaleTable priceScaleTable, PriceList priceList);

    /**
     * Checks whether modifying the validity period is allowed for a given price scale table.
     *
     * @param product
     *            the product
     * @param priceList
     *            the price list
     * @param priceScaleTable
     *            the price scale table to bind
     * @param validFrom
     *            new ValidFrom value
     * @param validTo
     *            new ValidTo value
     *
     * @return true, if modifying the validity period is allowed, false otherwise
     */
    public boolean checkPriceScalePeriodUpdate(Product product, PriceList priceList, PriceScaleTable priceScaleTable,
                                               Date validFrom, Date validTo);

    /**
     * Checks whether assigning the validity period is allowed for a given assignment.
     *
     * @param product
     *            product for which the price lists should be checked
     * @param priceList
     *            PriceList to check
     * @param pstaCounter
     *            PriceScaleTableAssignment to check (if 0, no need to check)
     * @param currency
     *            target currency
     * @param userGroup
     *            user group for which the assignment will be created
     * @param validFrom
     *            validity start date
     * @param validTo
     *            validity end date
     *
     * @return true, if an assignment is allowed, false otherwise
     */
    public boolean checkPriceScalePeriod(Product product, PriceList priceList, int pstaCounter, Currency currency,
                                         UserGroup userGroup, Date validFrom, Date validTo);

    /**
     * Returns all price scale tables for the given product.
     *
     * @param product
     *            hand over the product if only the price scale tables for this product should be delivered
     *
     * @return iterator with price scale tables
     */
    public Iterator getPriceScaleTables(Product product);

    /**
     * Returns the price scale tables for a given product and pricetype.
     *
     * @param product
     *            hand over the product if only the price scale tables for this product should be delivered
     * @param typeCod
     *            hand over the typecode, that the price scale table should match
     *
     * @return iterator with price scale tables
     */
    public Iterator getPriceScaleTables(Product product, int typeCod);
}
