package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Data object containing a price list, a price scale table and its price scale entry.
 */
public class PriceEntry {
    final PriceList priceList;
    final PriceScaleTable priceScaleTable;
    final PriceScaleEntry priceScaleEntry;
    Set<String> userGroups;

    /**
     * Create a helper object for price assignment information.
     *
     * @param pl the price list.
     * @param pst the price scale table.
     * @param pse the price scale entry.
     */
    public PriceEntry(PriceList pl, PriceScaleTable pst, PriceScaleEntry pse) {
        // The price list must not be null, because its user groups are read right away.
        priceList = pl;
        priceScaleTable = pst;
        priceScaleEntry = pse;

        // User groups are stored as keys of the form "ID@DomainID". Groups with the same key are
        // stored only once.
        userGroups = new HashSet<>();
        Iterator<? extends UserGroup> plugs = priceList.createAssignedUserGroupsIterator();
        while (plugs.hasNext()) {
            UserGroup ug = plugs.next();
            userGroups.add(ug.getID() + "@" + ug.getDomainID());
        }
    }

    /**
     * Returns the price list.
     *
     * @return the price list
     */
    public PriceList getPriceList() {
        return priceList;
    }

    /**
     * Returns the price scale table of the price assignment.
     *
     * @return a table belonging to the price assignment
     */
    public PriceScaleTable getPriceScaleTable() {
        return priceScaleTable;
    }

    /**
     * Returns the price scale entry belonging to the valid price.
     *
     * @return the price scale entry
     */
    public PriceScaleEntry getPriceScaleEntry() {
        return priceScaleEntry;
    }

    /**
     * Returns all user groups assigned to the price list.
     *
     * @return a set of user group keys in the form ID@DomainID
     */
    public Set<String> getUserGroups() {
        return userGroups;
    }
}
