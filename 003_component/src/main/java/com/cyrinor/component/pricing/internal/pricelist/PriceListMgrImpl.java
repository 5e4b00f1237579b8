/*
 * Stores price lists per domain, each identified by domain, ID and price type name, and keeps
 * their user group assignments and product-to-price-scale-table bindings. Lookups and creation go
 * through the price list factory with SQL where clauses, and a null price type falls back to the
 * registry's default type except in the overload that takes an explicit priority. A new list
 * without a given priority gets one above the domain's current maximum, which is read through
 * direct JDBC. Removing a list first deletes its group assignments and bound price scale tables.
 * The period checks reject a validity period that overlaps another table with the same product,
 * price list, type code, currency and user group.
 */
package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableUserGroupFilterCondition;
import com.cyrinor.component.pricing.internal.impex.PricePeriodValidator;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Manages price lists, their user group assignments and price scale table bindings.
 */

public class PriceListMgrImpl implements PriceListMgr
{
    /**
     * Factory for the persistent price lists; every create and where-clause lookup of lists goes
     * through it.
     */
    private PriceListPOFactory priceListHome;
    /**
     * Factory for the rows that link a user group, by group ID and group domain ID, to a price
     * list.
     */
    private PriceListUserGroupAssignmentPOFactory priceListAssigmentHome;

    private ComponentMgr componentMgr = null;
    private ORMMgr ormMgr;
    /**
     * Factory for the assignment rows that bind a product, a price scale table and a price list
     * together.
     */
    private PriceScaleTableAssignmentPOFactory pstFactory;
    
    /**
     * the price type registry, retrieved as a component from the component manager
     */
    private PriceTypeRegistry priceTypeRegistry;

    /**
     * Returns null instead of a new list when the domain already holds a list with this ID and
     * price type.
     */
    @Override
    public PriceList createPriceList(Domain domain, String priceListID, PriceType priceType)
    {
        // The duplicate check uses the given price type, or the default type if none is given.
        PriceList existing = this.getPriceList(domain, priceListID, priceType);
        if (existing != null)
        {
            return null;
        }

        // use default price type if priceType is null
        String priceTypeName = getPriceTypeRegistry().getDefaultPriceType().getName();
        if (null != priceType)
        {
            priceTypeName = priceType.getName();
        }

        // get next higher priority
        double max = getMaxPriority(domain);
        // The new list is placed one above the highest priority in the domain; for example, with
        // existing priorities 1.0 and 3.0 it gets 4.0, and in a domain with no lists the maximum
        // reads as 0.0, so it gets 1.0.
        existing = priceListHome.create(domain, priceListID, priceTypeName, max + 1.0);

        return existing;
    }

    /**
     * The given priority is stored as it is; it is not compared with the priorities of other lists
     * in the domain.
     */
    @Override
    public PriceList createPriceList(Domain domain, String priceListID, PriceType priceType, double priority)
    {
        // As in the three-argument overload, the duplicate check uses the given type; priceType
        // must not be null, since its name is read below.
        PriceList existing = getPriceList(domain, priceListID, priceType);
        if (existing != null)
        {
            return null;
        }
        return priceListHome.create(domain, priceListID, priceType.getName(), priority);
    }

    @Override
    public PriceList resolvePriceListFromID(String uuid)
    {
        // Looks the list up by its UUID primary key; the repository treats a null result as an
        // unknown ID.
        return priceListHome.getObjectByPrimaryKey(new PriceListPOKey(uuid));
    }

    @Override
    public PriceList getPriceList(Domain domain, String priceListID)
    {
        PriceType defaultPriceType = getPriceTypeRegistry().getDefaultPriceType();
        // Same as the three-argument lookup with the default price type.
        return getPriceList(domain, priceListID, defaultPriceType);
    }

    @Override
    public PriceList getPriceList(Domain domain, String priceListID, PriceType priceType)
    {
        // use default price type if priceType is null
        String priceTypeName = getPriceTypeRegistry().getDefaultPriceType().getName();
        if (null != priceType)
        {
            priceTypeName = priceType.getName();
        }

        // The parameters below must stay in the same order as the three placeholders.
        String condition = "domainid=? and id=? and pricetype=?";
        String[] params = { domain.getUUID(), priceListID, priceTypeName };

        Iterator result = null;
        PriceList priceList = null;
        try
        {
            // Only the first match is used; the create methods refuse a second list with the same
            // domain, ID and type.
            result = priceListHome.getObjectsBySQLWhere(condition, params).iterator();
            if (result.hasNext())
            {
                priceList = (PriceList)result.next();
            }
        }
        finally
        {
            // Closing in finally releases the query result even if reading it throws.
            ORMHelper.closeIterator(result);
        }

        return priceList;
    }

    @Override
    public void removePriceList(PriceList priceList)
    {
        // Removal order: user group assignments first, then the bound price scale tables, and the
        // list itself last.
        Iterator userGroups = priceList.createAssignedUserGroupsIterator();
        while (userGroups.hasNext())
        {
            UserGroup u = (UserGroup)userGroups.next();
            removeUserGroupFromPriceList(u, priceList);
        }

        Iterator priceScaleTables = getPriceScaleTables(priceList);
        while (priceScaleTables.hasNext())
        {
            PriceScaleTable table = (PriceScaleTable)priceScaleTables.next();
            // Each table bound to this list is deleted through the price scale manager, not only
            // unbound from the list.
            getPriceScaleMgr().remove(table);
        }

        ((PriceListPO)priceList).remove();

    }

    @Override
    public void assignUserGroupToPriceList(UserGroup userGroup, PriceList priceList)
    {
        // Assigning is idempotent: an already assigned group gets no second assignment row.
        if (!priceList.isInAssignedUserGroups(userGroup))
        {
            PriceListPO priceListPO = (PriceListPO)priceList;
            priceListAssigmentHome.create(userGroup.getID(), userGroup.getDomainID(), priceListPO);
        }
    }

    @Override
    public void removeUserGroupFromPriceList(UserGroup userGroup, PriceList priceList)
    {
        if (priceList.isInAssignedUserGroups(userGroup))
        {
            // The assignment key combines the list's UUID with the group's ID and domain ID; if
            // the group is not assigned, nothing is removed.
            priceListAssigmentHome.remove(
                            new PriceListUserGroupAssignmentPOKey(priceList.getUUID(), userGroup.getID(),
                                            userGroup.getDomainID()));
        }
    }

    /**
     * Reads the maximum through the ORM engine's current JDBC connection; a domain with no lists
     * gives a null aggregate and so 0.0, and an SQLException also yields 0.0.
     */
    @Override
    public double getMaxPriority(Domain domain)
    {
        try
        {
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            String query = "select max(priority) from PRICELIST where domainid=?";
            String[] params = { domain.getUUID() };
            Number n = (Number)JDBCUtils.getObjectThroughJDBC(con, query, params);
            if (n == null)
            {
                return 0.0;
            }
            
            return n.doubleValue();
        }
        catch (SQLException ex)
        {
            return 0.0;
        }
    }

    /**
     * Mirrors getMaxPriority with min(priority): 0.0 for a domain with no lists or on an
     * SQLException.
     */
    @Override
    public double getMinPriority(Domain domain)
    {
        try
        {
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            String query = "select min(priority) from PRICELIST where domainid=?";
            String[] params = { domain.getUUID() };
            Number n = (Number)JDBCUtils.getObjectThroughJDBC(con, query, params);
            if (n == null)
            {
                return 0.0;
            }

            return n.doubleValue();
        }
        catch (SQLException ex)
        {
            return 0.0;
        }
    }

    @Override
    public Iterator createSortedPriceListIterator(Domain priceListDomain)
    {
        // Lists come lowest priority first, so the list created last by the three-argument create
        // method comes last.
        String condition = "domainid=? order by priority asc";
        String[] params = { priceListDomain.getUUID() };
        Iterator result = priceListHome.getObjectsBySQLWhere(condition, params).iterator();
        // The result iterator is returned open; consuming and closing it is left to the caller.
        return result;
    }

    @Override
    public Iterator createSortedPriceListIterator(Domain priceListDomain, String priceType)
    {
        if (null == priceType)
        {
            // A null type name means the default price type's name.
            priceType = getPriceTypeRegistry().getDefaultPriceType().getName();
        }
        String condition = "domainid=? and pricetype=? order by priority asc";
        String[] params = { priceListDomain.getUUID(), priceType };
        Iterator result = priceListHome.getObjectsBySQLWhere(condition, params).iterator();
        return result;
    }

    @Override
    public Iterator createSortedPriceListIterator(Domain priceListDomain, Product product, String priceType)
    {
        if (null == priceType)
        {
            priceType = getPriceTypeRegistry().getDefaultPriceType().getName();
        }
        // Keeps only lists of the domain that have a price scale table binding for the product in
        // that same domain.
        String condition = "domainid=? and uuid in (select pricelistuuid from pricescaletableassignment"
                        + " where productuuid=? and domainid=?) and pricetype=? order by priority asc";

        // The domain UUID is passed twice because the condition uses it in the outer query and in
        // the subquery.
        String[] params =
        {
            priceListDomain.getUUID(), product.getUUID(), priceListDomain.getUUID(), priceType
        };

        Iterator result = priceListHome.getObjectsBySQLWhere(condition, params).iterator();
        return result;
    }
    
    /**
     * The price definition and price scale managers are resolved on first use through their
     * getters and cached in these fields.
     */
    protected PriceDefinitionMgr priceDefinitionMgr = null;

    protected PriceScaleMgr priceScaleMgr = null;

    protected PriceDefinitionMgr getPriceDefinitionMgr()
    {
        if (priceDefinitionMgr == null)
        {
            priceDefinitionMgr = (PriceDefinitionMgr)NamingMgr.getManager(PriceDefinitionMgr.class);
        }
        return priceDefinitionMgr;
    }

    protected PriceScaleMgr getPriceScaleMgr()
    {
        if (priceScaleMgr == null)
        {
            priceScaleMgr = (PriceScaleMgr)NamingMgr.getManager(PriceScaleMgr.class);
        }
        return priceScaleMgr;
    }


    /**
     * Returns the first binding of the product, table and list, or null when none exists; bind
     * relies on this to avoid creating a duplicate.
     */
    public PriceScaleTableAssignmentPO getBinding(Product product,
                    PriceScaleTable priceScaleTable, PriceList priceList)
    {
        Collection bindings = null;
        try
        {
            String condition = "productUUID=? and priceScaleTableUUID=? and priceListUUID=?";
            String[] params = { product.getUUID(), priceScaleTable.getUUID(), priceList.getUUID() };

            bindings = pstFactory.getObjectsBySQLWhere(condition, params);

            if (bindings.isEmpty())
            {
                return null;
            }

            return (PriceScaleTableAssignmentPO)bindings.iterator().next();
        }
        catch (FinderException ex)
        {
            // A FinderException is logged and treated as no binding.
            Logger.log(LogScope.ERROR, "bc_pricing",  this, "bc_pricing.Exception", ex); //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        }
        finally
        {
            // The finally block closes the collection on every path, including both early returns.
            ORMHelper.closeCollection(bindings);
        }
    }

    @Override
    public Iterator getPriceScaleTables(Product product, PriceList priceList)
    {
        Collection bindings = null;

        String condition = "productUUID=? and priceListUUID=?";
        String[] params = { product.getUUID(), priceList.getUUID() };
        bindings = pstFactory.getObjectsBySQLWhere(condition, params);

        if (bindings.isEmpty())
        {
            // A fixed empty iterator is returned when no binding matches; otherwise the
            // assignments are wrapped so that iterating yields the bound price scale tables, which
            // callers cast to PriceScaleTable.
            return Iterators.createEmptyIterator();
        }

        return new PriceScaleTableAssignmentIterator(Iterators.createIterator(bindings));
    }

    @Override
    public Iterator getPriceScaleTables(Product product, int typeCode, PriceList priceList)
    {
        Collection bindings = null;

        String condition = "productUUID=? and priceListUUID=? and typeCode=?";
        // The int type code is boxed to an Integer, so this parameter array is Object[] rather
        // than String[].
        Object[] params = { product.getUUID(), priceList.getUUID(), typeCode };
        bindings = pstFactory.getObjectsBySQLWhere(condition, params);

        if (bindings.isEmpty())
        {
            return Iterators.createEmptyIterator();
        }

        return new PriceScaleTableAssignmentIterator(Iterators.createIterator(bindings));
    }

    @Override
    public Iterator getPriceScaleTables(Product product)
    {
        Collection bindings = null;
        // Covers every price list, but only bindings in the product's own domain.
        String condition = "productUUID=? AND domainid =?";
        String[] params = { product.getUUID(), product.getDomainID() };


        bindings = pstFactory.getObjectsBySQLWhere(condition, params);

        if (bindings.isEmpty())
        {
            return Iterators.createEmptyIterator();
        }
        return new PriceScaleTableAssignmentIterator(Iterators.createIterator(bindings));
    }

    @Override
    public Iterator getPriceScaleTables(Product product, int typeCode)
    {
        Collection bindings = null;
        // Unlike the product-only overload, this query puts no condition on the domain.
        String condition = "productUUID=? and typeCode=?";
        Object[] params = { product.getUUID(), typeCode };

        bindings = pstFactory.getObjectsBySQLWhere(condition, params);

        if (bindings.isEmpty())
        {
            return Iterators.createEmptyIterator();
        }
        return new PriceScaleTableAssignmentIterator(Iterators.createIterator(bindings));
    }

    @Override
    public Iterator getPriceScaleTables(PriceList priceList)
    {
        Collection bindings = null;
        // Every binding of the list, for any product; removePriceList deletes the tables it
        // yields.
        String condition = "priceListUUID=?";
        String[] params = { priceList.getUUID() };

        bindings = pstFactory.getObjectsBySQLWhere(condition, params);

        if (bindings.isEmpty())
        {
            return Iterators.createEmptyIterator();
        }
        return new PriceScaleTableAssignmentIterator(Iterators.createIterator(bindings));
    }

    @Override
    public int getPriceScaleTablesCount(Product product, PriceList priceList)
    {
        // Counts by walking the iterator, so the cost grows with the number of bindings.
        Iterator ps = getPriceScaleTables(product, priceList);
        int count = 0;
        while (ps.hasNext())
        {
            ps.next();
            count++;
        }
        return count;
    }


    @Override
    public void bind(Product product, PriceScaleTable priceScaleTable, PriceList priceList)
    {
        PriceScaleTableAssignmentPO binding = getBinding(
                        product, priceScaleTable, priceList);

        if (binding == null)
        {
            // A new binding is created in the price list's domain; the casts require the
            // persistent implementations of the list and the table.
            binding = (PriceScaleTableAssignmentPO)pstFactory.create(priceList.getDomain(),
                            product.getUUID(), (PriceListPO)priceList,
                            (PriceScaleTablePO)priceScaleTable);
        }

        //set type code
        binding.setTypeCode(priceScaleTable.getTypeCode());

        return;
    }

    @Override
    public void unbind(Product product, PriceScaleTable priceScaleTable, PriceList priceList)
    {
        PriceScaleTableAssignmentPO binding = getBinding(
                        product, priceScaleTable, priceList);
        // Unbinding a pair that is not bound does nothing.
        if (binding == null)
        {
            return;
        }
        binding.remove();
    }

    /**
     * Check price scale period update.
     *
     * @param product the product
     * @param priceList the price list
     * @param updatePriceScaleTable the update price scale table
     * @param fromDate the from date
     * @param toDate the to date
     * @return true, if successful
     */
    @Override
    public boolean checkPriceScalePeriodUpdate(Product product, PriceList priceList, 
                                                    PriceScaleTable updatePriceScaleTable, 
                                                    Date fromDate, Date toDate)
    {
        // The tables of the product in the price list with the type, currency and user group of the
        // updated table are checked for an overlapping period; the updated table itself is skipped.
        Iterator priceScaleTables = getPriceScaleTables(product, 
                        updatePriceScaleTable.getTypeCode(), priceList);
        priceScaleTables = new FilterIterator (priceScaleTables, 
                        new PriceScaleTableCurrencyFilterCondition (updatePriceScaleTable.getCurrencyCode()));
        priceScaleTables = new FilterIterator (priceScaleTables, 
                        new PriceScaleTableUserGroupFilterCondition(updatePriceScaleTable.getUserGroup()));
        
        // Open ends are replaced by the epoch and the largest representable date so the order
        // and overlap checks always see two dates.
        final Date MIN_DATE = new Date (0);
        final Date MAX_DATE = new Date (Long.MAX_VALUE);

        fromDate = (fromDate==null ? MIN_DATE : fromDate);
        toDate = (toDate==null ? MAX_DATE : toDate);

        PricePeriodValidator ppv = new PricePeriodValidator();
        
        // A period whose start is after its end fails at once, before any table is compared.
        if (!ppv.checkPeriodOrder(fromDate, toDate))
        {
            return false;
        }

        while (priceScaleTables.hasNext())
        {
            PriceScaleTable priceScaleTable = (PriceScaleTable)priceScaleTables.next();
            // The table being updated is matched by UUID and skipped, so its own current period
            // never counts as a clash.
            if (updatePriceScaleTable.getUUID().equals(priceScaleTable.getUUID()))
            {
                continue;
            }

            Date validFrom = (priceScaleTable.getValidFrom()==null ? MIN_DATE : priceScaleTable.getValidFrom());
            Date validTo = (priceScaleTable.getValidTo()==null ? MAX_DATE : priceScaleTable.getValidTo());

            // Closed ranges overlap when each one starts no later than the other ends; touching
            // ends count, for example an existing period of day 10 to day 20 clashes with a new
            // one of day 20 to day 30.
            if (validTo.compareTo(fromDate) >= 0 && validFrom.compareTo(toDate) <= 0)
            {
                // One overlapping table is enough to reject the period.
                return false;
            }
        }

        return true;
    }
    
    /**
     * Check price scale period.
     *
     * @param product the product
     * @param priceList the price list
     * @param typeCode the type code
     * @param currency the currency
     * @param userGroup the user group
     * @param fromDate the from date
     * @param toDate the to date
     * @return true, if successful
     */
    @Override
    public boolean checkPriceScalePeriod(Product product, PriceList priceList,
                                                int typeCode, Currency currency,
                                                UserGroup userGroup, 
                                                Date fromDate, Date toDate)
    {
        // Currency must not be null, since its mnemonic is read; the filtered tables must not
        // overlap the given period.
        Iterator priceScaleTables = getPriceScaleTables(product, typeCode, priceList);
        // Filters by the currency's mnemonic and by the user group, as the update check does with
        // the table's own values.
        priceScaleTables = new FilterIterator (priceScaleTables, 
                        new PriceScaleTableCurrencyFilterCondition (currency.getMnemonic()));
        priceScaleTables = new FilterIterator (priceScaleTables, 
                        new PriceScaleTableUserGroupFilterCondition(userGroup));
        
        // Open ends are treated as the epoch and the largest date, as in
        // checkPriceScalePeriodUpdate.
        final Date MIN_DATE = new Date (0);
        final Date MAX_DATE = new Date (Long.MAX_VALUE);

        fromDate = (fromDate==null ? MIN_DATE : fromDate);
        toDate = (toDate==null ? MAX_DATE : toDate);
        
        PricePeriodValidator ppv = new PricePeriodValidator();
        
        if (!ppv.checkPeriodOrder(fromDate, toDate))
        {
            return false;
        }
        
        // No table is skipped here, unlike the update check, so every matching table is compared
        // with the period.
        while (priceScaleTables.hasNext())
        {
            PriceScaleTable priceScaleTable = (PriceScaleTable)priceScaleTables.next();
            Date validFrom = (priceScaleTable.getValidFrom()==null ? MIN_DATE : priceScaleTable.getValidFrom());
            Date validTo = (priceScaleTable.getValidTo()==null ? MAX_DATE : priceScaleTable.getValidTo());

            // An existing table with no end date is treated as open to the end, so it clashes with
            // any period that ends on or after its start.
            if (validTo.compareTo(fromDate) >= 0 && validFrom.compareTo(toDate) <= 0)
            {
                return false;
            }
        }

        return true;
    }


    /**
     * Method getPriceTypeRegistry.
     * 
     * @return PriceTypeRegistry
     */
    private PriceTypeRegistry getPriceTypeRegistry()
    {
        // The registry is looked up by its component name on the first call and cached after that.
        if (priceTypeRegistry == null)
        {
            priceTypeRegistry = (PriceTypeRegistry)componentMgr.getComponent("priceTypeRegistry");
        }
        return priceTypeRegistry;
    }

    /**
     * Instantiates a new price list mgr impl.
     */
    public PriceListMgrImpl()
    {
        // The factories and managers are resolved once, here, so NamingMgr must provide all of
        // them when the manager is constructed.
        priceListHome = (PriceListPOFactory)NamingMgr.getInstance().lookupFactory(PriceListPO.class);
        priceListAssigmentHome = (PriceListUserGroupAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(
                        PriceListUserGroupAssignmentPO.class);
        componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
        ormMgr = (ORMMgr)NamingMgr.getManager(ORMMgr.class);

        pstFactory = (PriceScaleTableAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
                        PriceScaleTableAssignmentPO.class);
    }
}
