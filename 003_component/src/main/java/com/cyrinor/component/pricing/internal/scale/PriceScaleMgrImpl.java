package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableUserGroupFilterCondition;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
* This is the implementation of <i>PriceScaleMgr</i>.
*
*/
public class PriceScaleMgrImpl implements PriceScaleMgr
{
    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#createPriceScaleTable(com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String, int)
    */
    @Override
    public PriceScaleTable createPriceScaleTable(Domain domain, String currencyCode, final int typeCode)
    {
        PriceScaleTablePOFactory fact = (PriceScaleTablePOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleTablePO.class) ;
        PriceScaleTablePO psTable = fact.create(domain);
        psTable.setCurrencyCode(currencyCode);
        psTable.setTypeCode(typeCode);
        return psTable;
    }

    /**
     * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#createPriceScaleTable(com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String, com.cyrinor.beehive.core.capi.user.UserGroup, int)
    */
    @Override
    public PriceScaleTable createPriceScaleTable(Domain domain, String currencyCode, UserGroup userGroup, int typeCode)
    {
        final PriceScaleTable table = this.createPriceScaleTable(domain, currencyCode, typeCode);
        // The table is returned without a user group if creation yielded null, so callers must
        // still check for null.
        if(table!=null)
        {
            table.setUserGroup(userGroup);
        }
       return table;
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#createPriceScaleAmount(com.cyrinor.component.pricing.capi.scale.PriceScaleTable,
    * com.cyrinor.beehive.foundation.quantity.Quantity,
    * com.cyrinor.beehive.foundation.quantity.Money)
    * @param table
    * @param quantity
    * @param price
    * @return price scale amount
    */
    @Override
    public PriceScaleAmount createPriceScaleAmount(PriceScaleTable table, Quantity quantity, Money price)
    {
        return this.createPriceScaleAmount(table, quantity, price, true);
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#createPriceScaleAmount(com.cyrinor.component.pricing.capi.scale.PriceScaleTable,
    * com.cyrinor.beehive.foundation.quantity.Quantity,
    * com.cyrinor.beehive.foundation.quantity.Money, boolean)
    * @param table the new price scale table
    * @param quantity the new price scale quantity
    * @param price the new price scale amount
    * @param netPriceFlag the net price flag
    * @return new PriceScaleAmount instance otherwise null if price table contains this quantity
    */
    @Override
    public PriceScaleAmount createPriceScaleAmount(PriceScaleTable table, Quantity quantity, Money price, boolean netPriceFlag)
    {
        // A table holds at most one entry per quantity level; a duplicate quantity returns null
        // instead of creating a second entry, so callers must handle null.
        if(table.isPriceScaleQuantity(quantity))
        {
            return null;
        }

        PriceScaleEntryPOFactory fact = (PriceScaleEntryPOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleEntryPO.class) ;
        // The cast requires the table to be a PriceScaleTablePO; any other PriceScaleTable
        // implementation fails here with a ClassCastException.
        PriceScaleEntryPO amount = fact.create(table.getDomain(), (PriceScaleTablePO)table);
        amount.setSingleBasePrice(price);
        amount.setQuantityLevel(quantity);
        // type code of an amount entry
        amount.setTypeCode(PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT);
        amount.setNetPrice(netPriceFlag);

        return amount;
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#createPriceScalePercentage(com.cyrinor.component.pricing.capi.scale.PriceScaleTable,
    * com.cyrinor.beehive.foundation.quantity.Quantity, double)
    * @param table
    * @param quantity
    * @param percentage
    * @return price scale percentage
    */
    @Override
    public PriceScalePercentage createPriceScalePercentage(PriceScaleTable table, Quantity quantity, double percentage)
    {
        return this.createPriceScalePercentage(table, quantity, percentage, true);
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#createPriceScalePercentage(com.cyrinor.component.pricing.capi.scale.PriceScaleTable,
    * com.cyrinor.beehive.foundation.quantity.Quantity, double, boolean)
    * @param table the new price scale table
    * @param quantity the new price scale quantity
    * @param percentage the new price scale percentage
    * @param netPriceFlag the net price flag
    * @return new PriceScalePercentage instance otherwise null if price table contains this quantity
    */
    @Override
    public PriceScalePercentage createPriceScalePercentage(PriceScaleTable table, Quantity quantity, double percentage, boolean netPriceFlag)
    {
        // Same one-entry-per-quantity rule as for amounts: a quantity already in the table yields
        // null.
        if(table.isPriceScaleQuantity(quantity))
        {
            return null;
        }

        PriceScaleEntryPOFactory fact = (PriceScaleEntryPOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleEntryPO.class) ;
        PriceScaleEntryPO percentualAmount =  fact.create(table.getDomain(), (PriceScaleTablePO)table);
        percentualAmount.setPercentage(percentage);
        percentualAmount.setQuantityLevel(quantity);
        // type code of a percentage entry
        percentualAmount.setTypeCode(PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE);
        percentualAmount.setNetPrice(netPriceFlag);
        return percentualAmount;
    }


    /**
     * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#getPriceScaleTable(java.lang.String)
     * @param id
     * @return price scale table
     */
    @Override
    public PriceScaleTable getPriceScaleTable( String id )
    {
        PriceScaleTablePOFactory fact = (PriceScaleTablePOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleTablePO.class) ;
        return fact.getObjectByPrimaryKey(new PriceScaleTablePOKey(id));
    }

    /**
     * <P>Lists all price tables of the given domain which are defined for the specified
     * currency, type and group.
     * @param domain the domain of the tables
     * @param currencyCode the currency for which to return price tables
     * @param userGroup the user group for which to return price tables
     * @param typeCode the type of price tables to return
     * @return the matching price tables
     */
    @Override
    public Iterator getPriceScaleTables(final Domain domain, final String currencyCode,  final UserGroup userGroup, final int typeCode)
    {
        // Type is filtered in the database query; currency and user group are filtered in memory
        // afterwards, as the iterator is consumed.
        return new FilterIterator( getPriceScaleTables(domain, currencyCode, typeCode), new PriceScaleTableUserGroupFilterCondition(userGroup));
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#getPriceScaleTables(com.cyrinor.beehive.core.capi.domain.Domain)
    */
    @Override
    public Iterator getPriceScaleTables(Domain domain)
    {
        final PriceScaleTablePOFactory fact = (PriceScaleTablePOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleTablePO.class);

        Collection scaleTables = fact.getObjectsByDomainID(domain.getUUID());

        return scaleTables.iterator();
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#getPriceScaleTables(com.cyrinor.beehive.core.capi.domain.Domain,
    * java.lang.String)
    */
    @Override
    public Iterator getPriceScaleTables(Domain domain,
                                        String currencyCode)
    {
        return new FilterIterator( getPriceScaleTables(domain), new PriceScaleTableCurrencyFilterCondition(currencyCode));
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#getPriceScaleTables(com.cyrinor.beehive.core.capi.domain.Domain,
    * int)
    */
    @Override
    public Iterator getPriceScaleTables(Domain domain,
                                        int typeCode)
    {
        final PriceScaleTablePOFactory fact = (PriceScaleTablePOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleTablePO.class);
        // The domain is bound through getUUID() here, as getPriceScaleTables(Domain) also looks
        // tables up by getUUID().
        String joinWhere = "DOMAINID=? and TYPECODE=?";
        Object[] paramsArray = new Object[2];
        paramsArray[0] = domain.getUUID();
        // JDBC parameters must be objects, so the int type code is boxed.
        paramsArray[1] = new Integer(typeCode);

        return fact.getObjectsBySQLWhere(joinWhere, paramsArray).iterator();
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#getPriceScaleTables(com.cyrinor.beehive.core.capi.domain.Domain,
    * java.lang.String,
    * int)
    */
    @Override
    public Iterator getPriceScaleTables(Domain domain,
                                        String currencyCode,
                                        int typeCode)
    {
         return new FilterIterator( getPriceScaleTables(domain, typeCode), new PriceScaleTableCurrencyFilterCondition(currencyCode));
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#getPriceScaleEntry(java.lang.String)
    */
    @Override
    public PriceScaleEntry getPriceScaleEntry(final String id)
    {
        final PriceScaleEntryPOFactory factory = (PriceScaleEntryPOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleEntryPO.class);
        return factory.getObjectByPrimaryKey(new PriceScaleEntryPOKey(id));
    }

    /**
    * @see com.cyrinor.component.pricing.capi.scale.PriceScaleMgr#getPriceScaleEntry(com.cyrinor.component.pricing.capi.scale.PriceScaleTable,
    * com.cyrinor.beehive.foundation.quantity.Quantity)
    * @param priceScaleTable
    * @param quantity
    * @return the price scale entry belonging to the priceScaleTable with the given quantity.
    */
    @Override
    public PriceScaleEntry getPriceScaleEntry(PriceScaleTable priceScaleTable, Quantity quantity)
    {
        // Entries are scanned linearly; the first entry whose quantity level equals the given
        // quantity is returned, or null if none match.
        final Iterator scaleEntries = ((PriceScaleTablePO)priceScaleTable).getPriceScalePOs().iterator();
        while(scaleEntries.hasNext())
        {
            final PriceScaleEntry entry = (PriceScaleEntry) scaleEntries.next();
            // quantity is the receiver of equals, so a null quantity throws rather than matching
            // an entry.
            if(quantity.equals(entry.getQuantityLevel()))
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * Removes a given PriceScaleEntry.
     * @param priceScaleEntry to be removed
     */
    @Override
    public void remove (final PriceScaleEntry priceScaleEntry)
    {
        PriceScaleEntryPO psp = (PriceScaleEntryPO)priceScaleEntry;
        // The parent table is read before the entry is removed so that it can still be reached
        // afterwards for the touch below.
        PriceScaleTablePO table = psp.getPriceScaleTablePO();
        psp.remove();
        // touch parent table to delete all scale entries from cache
        table.touch();
    }

    /**
     * Removes a price table and all price scales belonging to the table
     *
     * @param psTable
     * 			price table to be removed
     */
    @Override
    public void remove(PriceScaleTable psTable)
    {
        // unbind from ProductPrices
        getPriceDefinitionMgr().unbind(psTable);

        // remove scales
        final Iterator priceScaleEntries = psTable.createPriceScalesIterator();
        // Entries are removed one by one through remove(PriceScaleEntry), so the table is touched
        // once per entry before it is removed itself.
        while (priceScaleEntries.hasNext())
        {
            PriceScaleEntry pse = (PriceScaleEntry)priceScaleEntries.next();
            remove(pse);
        }

        // remove table
        ((PriceScaleTablePO)psTable).remove();
    }


    /**
     * This method checks if there are no other already existing priceTables for the given
     * product with the type, currency and group of the updated table whose period overlaps
     * the given period. The updated table itself is ignored.
     *
     * @param product the product to check for price definitions
     * @param updatePriceScaleTable the price table to be updated
     * @param fromDate the starting date of the updated price table
     * @param toDate the last date when the updated price table is valid
     * @return true if no other price table overlaps the given period, otherwise false
     */
    @Override
    public boolean checkPriceScalePeriodUpdate(Product product, PriceScaleTable updatePriceScaleTable, Date fromDate,
                                    Date toDate)
    {
        // Candidates are narrowed in turn by type, currency and user group of the table being
        // updated, so only tables with all three equal can conflict.
        Iterator priceScaleTables = getPriceDefinitionMgr().getPriceDefinitions(product, updatePriceScaleTable.getTypeCode());
        priceScaleTables = new FilterIterator(priceScaleTables, new PriceScaleTableCurrencyFilterCondition(updatePriceScaleTable.getCurrencyCode()));
        priceScaleTables = new FilterIterator(priceScaleTables, new PriceScaleTableUserGroupFilterCondition(updatePriceScaleTable.getUserGroup()));

        final Date MIN_DATE = new Date(0);
        final Date MAX_DATE = new Date(Long.MAX_VALUE);

        // A missing start or end is treated as open, from the epoch (new Date(0)) up to the
        // largest representable time, so a null bound overlaps everything on that side.
        fromDate = fromDate == null ? MIN_DATE : fromDate;

        toDate = toDate == null ? MAX_DATE: toDate;

        // A reversed period is rejected outright rather than checked against other tables; equal
        // from and to dates pass as a one-instant period.
        if(fromDate.after(toDate))
        {
            return false;
        }

        while (priceScaleTables.hasNext())
        {
            final PriceScaleTable priceScaleTable = (PriceScaleTable)priceScaleTables.next();
            // The table being updated is skipped so that its own stored period never counts as a
            // conflict with its new period.
            if(updatePriceScaleTable.getUUID().equals(priceScaleTable.getUUID()))
            {
                continue;
            }

            final Date priceScaleTableValidFrom = priceScaleTable.getValidFrom() == null ? MIN_DATE : priceScaleTable.getValidFrom();
            final Date priceScaleTableValidTo = priceScaleTable.getValidTo() == null ? MAX_DATE : priceScaleTable.getValidTo();

            // given period interferes with price table period means price table is not valid
            if ((priceScaleTableValidTo.compareTo(fromDate) >= 0) &&
                (priceScaleTableValidFrom.compareTo(toDate) <= 0))
            {
                return false;
            }
        }

        return true;
    }


    /**
     * This method checks if there are already existing priceTables for the given
     * product, type, currency and group and period combination.
     *
     * @param product the product to check for price definitions
     * @param fromDate the starting date of the new price table
     * @param toDate the last date when the new price table is valid
     * @param typeCode the type of price table
     * @param currency the currency of the price table
     * @param userGroup the group to check for already existing price tables
     * @return true if there is no price table for the combination defined, otherwise false
     */
    @Override
    public boolean checkPriceScalePeriod(Product product, Date fromDate, Date toDate, int typeCode,
                                    Currency currency, UserGroup userGroup)
    {
        Iterator priceScaleTables = getPriceDefinitionMgr().getPriceDefinitions(product, typeCode);
        // The currency filter is given the currency mnemonic, so currency must not be null.
        priceScaleTables = new FilterIterator(priceScaleTables, new PriceScaleTableCurrencyFilterCondition(currency.getMnemonic()));
        priceScaleTables = new FilterIterator(priceScaleTables, new PriceScaleTableUserGroupFilterCondition(userGroup));

        final Date MIN_DATE = new Date(0);
        final Date MAX_DATE = new Date(Long.MAX_VALUE);

        fromDate = fromDate == null ? MIN_DATE : fromDate;

        toDate = toDate == null ? MAX_DATE: toDate;

        if(fromDate.after(toDate))
        {
            return false;
        }

        while (priceScaleTables.hasNext())
        {
            final PriceScaleTable priceScaleTable = (PriceScaleTable)priceScaleTables.next();

            final Date priceScaleTableValidFrom = priceScaleTable.getValidFrom() == null ? MIN_DATE : priceScaleTable.getValidFrom();
            final Date priceScaleTableValidTo = priceScaleTable.getValidTo() == null ? MAX_DATE : priceScaleTable.getValidTo();

            // given period interferes with price table period means price table is not valid
            if ((priceScaleTableValidTo.compareTo(fromDate) >= 0) &&
                (priceScaleTableValidFrom.compareTo(toDate) <= 0))
            {
                return false;
            }
        }

        return true;
    }

    /**
    * @component.property
    * @component.id.interface.name com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr
    * @component.property-description Manager for price definitions
    */
    protected PriceDefinitionMgr priceDefinitionMgr = null;

    /**
     * @return price definition manager
     */
    protected PriceDefinitionMgr getPriceDefinitionMgr()
    {
        // The manager is looked up lazily on first use and then cached; a value injected as a
        // component property is used as is.
        if(priceDefinitionMgr == null)
        {
            priceDefinitionMgr = (PriceDefinitionMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr");
        }
        return priceDefinitionMgr;
    }
}
