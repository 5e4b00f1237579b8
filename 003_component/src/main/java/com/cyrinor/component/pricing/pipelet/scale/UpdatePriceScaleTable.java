/*
 * Changes an existing price scale table from optional dictionary inputs, then asks the pricing
 * caches to drop what they hold for each price list that uses the table. A new currency is carried
 * into every amount entry, and the type code is replaced when given. Validity dates and the user
 * group can be set, or cleared through companion IsNull flags. init fetches the event manager that
 * execute uses for every price list, so init has to run first. The changed table object is handed
 * back under UpdatedTable.
 */
package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

public class UpdatePriceScaleTable extends Pipelet
{
    public static final String                 IO_TABLE_NAME            = "Table";
    public static final String                 IO_CURRENCYCODE_NAME     = "CurrencyCode";
    public static final String                 IO_USERGROUP_NAME        = "UserGroup";
    public static final String                 IO_UPDATEDTABLE_NAME     = "UpdatedTable";

    public static final String                 DN_VALID_FROM            = "ValidFrom";
    public static final String                 DN_VALID_FROM_IS_NULL    = "ValidFromIsNull";
    public static final String                 DN_VALID_TO              = "ValidTo";
    public static final String                 DN_VALID_TO_IS_NULL      = "ValidToIsNull";
    public static final String                 DN_TYPE_CODE             = "TypeCode";
    public static final String                 DN_USER_GROUP_IS_NULL    = "UserGroupIsNull";

    private EventMgr                           eventMgr                 = null;

    /**
     * Each input is applied only when present, so a call carrying just Table changes no attribute
     * but still clears the caches and returns the table.
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        PriceScaleTable table = (PriceScaleTable) dict.get(IO_TABLE_NAME);

        if (table == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + UpdatePriceScaleTable.IO_TABLE_NAME + "' not "
                            + "available in pipeline dictionary.");
        }

        Integer typeCode = (Integer) dict.get(UpdatePriceScaleTable.DN_TYPE_CODE);
        Date validTo = (Date) dict.get(UpdatePriceScaleTable.DN_VALID_TO);
        String validToIsNull = (String) dict.get(UpdatePriceScaleTable.DN_VALID_TO_IS_NULL);
        Date validFrom = (Date) dict.get(UpdatePriceScaleTable.DN_VALID_FROM);
        String validFromIsNull = (String) dict.get(UpdatePriceScaleTable.DN_VALID_FROM_IS_NULL);
        String currencyCode = (String) dict.get(UpdatePriceScaleTable.IO_CURRENCYCODE_NAME);
        UserGroup userGroup = (UserGroup) dict.get(UpdatePriceScaleTable.IO_USERGROUP_NAME);
        String userGroupIsNull = (String) dict.get(UpdatePriceScaleTable.DN_USER_GROUP_IS_NULL);

        // A currency that differs only in case, e.g. eur against EUR, is not a change. Otherwise
        // the table and each amount entry switch to the new code with the same number, e.g. 10.00
        // EUR becomes 10.00 USD with no conversion.
        if ((currencyCode != null) && !currencyCode.equalsIgnoreCase(table.getCurrencyCode()))
        {
            table.setCurrencyCode(currencyCode);

            Iterator priceScales = table.createPriceScalesIterator();
            while (priceScales.hasNext())
            {
                PriceScaleEntry entry = (PriceScaleEntry) priceScales.next();

                // Percentage entries hold no Money, so only amount entries need the new currency.
                if (entry.getTypeCode() == PriceScaleEntry.ENTRY_TYPE_AMOUNT)
                {
                    // Update price
                    PriceScaleAmount amount = (PriceScaleAmount) entry;

                    // TODO correct handling if amount has higher precision
                    // TODO correct handling if currency has different precision
                    amount.setSingleBasePrice(new Money(
                                    currencyCode,
                                    amount.getSingleBasePrice().getValue()));
                }
            }
        }
        // A given group wins over the clear flag. Here the flag must be exactly TRUE, because
        // unlike the date flags it is not upper-cased, so true leaves the group as it is.
        if (userGroup != null)
        {
            table.setUserGroup(userGroup);
        }
        else
        {
            if ((userGroupIsNull != null) && "TRUE".equals(userGroupIsNull))
            {
                table.setUserGroup(null);
            }
        }
        if (validFrom != null)
        {
            table.setValidFrom(validFrom);
        }
        else
        {
            // The flag is upper-cased first, so true, True and TRUE all clear the start date; with
            // neither a date nor the flag, the current date stays.
            if ((validFromIsNull != null) && "TRUE".equals(validFromIsNull.toUpperCase()))
            {
                table.setValidFrom(null);
            }
        }
        if (validTo != null)
        {
            table.setValidTo(validTo);
        }
        else
        {
            // The end date follows the same rule: a date sets it, otherwise the flag decides
            // whether it is cleared.
            if ((validToIsNull != null) && "TRUE".equals(validToIsNull.toUpperCase()))
            {
                table.setValidTo(null);
            }
        }
        if (typeCode != null)
        {
            table.setTypeCode(typeCode);
        }

        // Update Pricelists
        Iterator<PriceList> pricelists = table.getPriceLists();

        // For each price list, two clear events go to the list's domain, one for BestPrice and one
        // for Priority, and a third names the list by UUID; all three are distributed under
        // PriceListClearCache.
        if (pricelists != null)
        {
            while (pricelists.hasNext())
            {
                PriceList pricelist = pricelists.next();

                try
                {
                    // BestPrice
                    this.eventMgr.distributeEvent(
                                    new PriceListClearCacheEvent(pricelist.getDomain(), "BestPrice"),
                                    "PriceListClearCache");

                    // Priority
                    this.eventMgr.distributeEvent(
                                    new PriceListClearCacheEvent(pricelist.getDomain(), "Priority"),
                                    "PriceListClearCache");

                    // PriceList
                    this.eventMgr.distributeEvent(new PriceListCacheEventPriceLists(
                                    pricelist.getUUID()),
                                    "PriceListClearCache");
                }
                catch (IOException ex)
                {
                    // The error is only logged. The remaining events for this price list are
                    // skipped, but the loop goes on with the next list and the pipelet still
                    // returns PIPELET_NEXT.
                    Logger.error(this, "bc_pricing.Exception", ex);
                }
            }
        }

        dict.put(IO_UPDATEDTABLE_NAME, table);

        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        // The event manager is looked up once by the name EventMgr and kept in the field for all
        // later executions.
        this.eventMgr = (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }
}
