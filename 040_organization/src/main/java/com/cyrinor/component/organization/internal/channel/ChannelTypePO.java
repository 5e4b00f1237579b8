/*
 * Persistent channel type that implements ChannelType on top of ExtensibleObjectPO. Plain
 * attributes (channel type code, default application type ID, cartridge) are read and written
 * through static attribute descriptions, and their setters call onChange only when
 * setAttributeValue returns true. Display name and description go through the localized string
 * store instead. Cartridges live in one colon-separated cartridge attribute, which the add and
 * remove methods rebuild as a whole string. Channel applications are reached through
 * ApplicationTypeAssignmentPO objects, either over the applicationTypeAssignments relation or by
 * building an assignment key from this UUID and an application type ID.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.channel.ApplicationType;
import com.cyrinor.component.organization.capi.channel.ChannelType;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChannelTypePO extends ExtensibleObjectPO implements ChannelType {

    /**
     * These descriptions start as null and are not assigned in this class. Every accessor below
     * passes them to the persistence layer as they are.
     */
    public static AttributeDescription channelTypeCodeAttribute = null;
    public static AttributeDescription defaultApplicationTypeIDAttribute = null;
    public static AttributeDescription cartridgeAttribute = null;
    public static RelationDescription applicationTypeAssignmentsRelation = null;
    public static RelationDescription attributeValuePOsRelation = null;

    public ChannelTypePO(ORMObjectFactory factory, ChannelTypePOKey key) {
        super(factory, key);
    }

    public String getFactoryName() {
        return this.getClass().getName();
    }

    public void load() {
        this.refresh();
    }

    public void onChange() {
        super.onChange();
    }

    /**
     * A stored null reads as 0, so code 0 and an unset code look alike here.
     * getChannelTypeCodeNull tells the two apart.
     */
    public int getChannelTypeCode() {
        Integer value = (Integer)getAttributeValue(channelTypeCodeAttribute);
        return ((value != null) ? value.intValue() : 0);
    }

    public void setChannelTypeCode(int aValue) {
        if (setAttributeValue(channelTypeCodeAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    public boolean getChannelTypeCodeNull() {
        return (getAttributeValue(channelTypeCodeAttribute) == null);
    }

    /**
     * aFlag is not read; the call always stores null and reports a change when setAttributeValue
     * returns true.
     */
    public void setChannelTypeCodeNull(final boolean aFlag) {
        if (setAttributeValue(channelTypeCodeAttribute, null)) {
            onChange();
        }
    }

    public String getDisplayName() {
        return getString("displayName");
    }

    public String getDisplayName(final LocaleInformation aLocale) {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Unlike the attribute setters, this calls onChange unconditionally after storing the
     * localized string.
     */
    public void setDisplayName(final String aDisplayName, final LocaleInformation aLocale) {
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    public String getDescription() {
        return getString("description");
    }

    public String getDescription(final LocaleInformation aLocale) {
        return getLocalizedString("description", aLocale);
    }

    public void setDescription(final String aDescription, final LocaleInformation aLocale) {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * An unset ID reads as an empty string; getDefaultApplicationTypeIDNull distinguishes it from
     * a stored empty string.
     */
    public String getDefaultApplicationTypeID() {
        String value = (String)getAttributeValue(defaultApplicationTypeIDAttribute);
        return ((value != null) ? value : "");
    }

    public void setDefaultApplicationTypeID(String aValue) {
        if (setAttributeValue(defaultApplicationTypeIDAttribute, aValue)) {
            onChange();
        }
    }

    public boolean getDefaultApplicationTypeIDNull() {
        return (getAttributeValue(defaultApplicationTypeIDAttribute) == null);
    }

    public void setDefaultApplicationTypeIDNull(final boolean aFlag) {
        if (setAttributeValue(defaultApplicationTypeIDAttribute, null)) {
            onChange();
        }
    }

    /**
     * Holds the whole colon-separated cartridge list, and returns an empty string when the
     * attribute is null.
     */
    public String getCartridge() {
        String value = (String)getAttributeValue(cartridgeAttribute);
        return ((value != null) ? value : "");
    }

    public void setCartridge(final String aValue) {
        if (setAttributeValue(cartridgeAttribute, aValue)) {
            onChange();
        }
    }

    public boolean getCartridgeNull() {
        return (getAttributeValue(cartridgeAttribute) == null);
    }

    public void setCartridgeNull(final boolean aFlag) {
        if (setAttributeValue(cartridgeAttribute, null)) {
            onChange();
        }
    }
    /**
     * Each call asks the relation afresh; the count, membership and iterator methods below all go
     * through it.
     */
    public Collection<ApplicationTypeAssignmentPO> getApplicationTypeAssignments() {
        return getRelatedObjects(ChannelTypePO.applicationTypeAssignmentsRelation);
    }

    public boolean isInApplicationTypeAssignments(ApplicationTypeAssignmentPO anElement) {
        return getApplicationTypeAssignments().contains(anElement);
    }

    public int getApplicationTypeAssignmentsCount() {
        return getApplicationTypeAssignments().size();
    }

    public Iterator<ApplicationTypeAssignmentPO> createApplicationTypeAssignmentsIterator() {
        return getApplicationTypeAssignments().iterator();
    }

    public Collection<ChannelTypePOAttributeValuePO> getAttributeValuePOs() {
        return getRelatedObjects(ChannelTypePO.attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(ChannelTypePOAttributeValuePO anElement) {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount() {
        return getAttributeValuePOs().size();
    }

    public Iterator<ChannelTypePOAttributeValuePO> createAttributeValuePOsIterator() {
        return getAttributeValuePOs().iterator();
    }

    /**
     * The argument is cast to ChannelTypePOAttributeValuePO, so any other AttributeValue
     * implementation throws ClassCastException.
     */
    public boolean isInAttributeValues(AttributeValue anElement) {
        return isInAttributeValuePOs((ChannelTypePOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator() {
        // The cast goes through the raw Iterator type because Java generics do not convert an
        // Iterator of a subtype into an Iterator of AttributeValue directly.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    public Iterator createCartridgesIterator() {
        // Splits the stored list on colons. StringTokenizer skips empty tokens, so "a::b" yields a
        // and b, and an unset list yields nothing.
        final StringTokenizer tokenizer = new StringTokenizer(this.getCartridges(), ":");
        return Iterators.createIterator(tokenizer);
    }

    public String getCartridges() {
        return getCartridge();
    }

    /**
     * Rejects null or empty names with IllegalArgumentException. An exact match already in the
     * list leaves it unchanged; otherwise the name is put first, so adding c to a:b stores c:a:b.
     */
    public void addCartridge(String cartridgeName) {
        if (cartridgeName == null || cartridgeName.length() == 0) {
            throw new IllegalArgumentException("Given cartridge is null or empty");
        } else {
            // check whether cartridge is already in list
            Iterator oldList = createCartridgesIterator();
            while (oldList.hasNext()) {
                String nextCart = (String)oldList.next();
                if (nextCart.equals(cartridgeName)) {
                    return;
                }
            }

            StringBuffer buf = new StringBuffer(cartridgeName);

            String oldListString = this.getCartridges();
            if ( oldListString != null && oldListString.length() > 0 ) {
                // The separator is added only when an old list exists; otherwise adding c to an
                // empty list would store a trailing colon.
                buf.append(':').append(oldListString);
            }

            this.setCartridge(buf.toString());
        }
    }

    /**
     * Prepends all given names in iterator order, with no check for names already present: names
     * x, y added to a store x:y:a. An empty iterator returns before getCartridges is read, leaving
     * the attribute untouched.
     */
    public void addCartridges(Iterator cartridgeNames) {
        if (!cartridgeNames.hasNext()) {
            // nothing to do here
            return;
        }
        
        StringBuffer buf = new StringBuffer((String)cartridgeNames.next()); 
        while (cartridgeNames.hasNext()) {
            buf.append(':').append(cartridgeNames.next());
        }
        String oldList = this.getCartridges();
        if ( oldList != null && oldList.length() > 0 ) {
            buf.append(':').append(oldList);
        }
        this.setCartridge(buf.toString());
    }

    /**
     * Prepends the string exactly as given, so a caller can pass several names already joined with
     * colons, such as x:y.
     */
    public void addCartridges(String cartridgeNames) {
        if (cartridgeNames == null || cartridgeNames.length() == 0) {
            // nothing to do here
            return;
        }
        
        StringBuffer buf = new StringBuffer(cartridgeNames); 

        String oldList = this.getCartridges();
        if ( oldList != null && oldList.length() > 0 ) {
            buf.append(':').append(oldList);
        }
        this.setCartridge(buf.toString());
    }

    /**
     * Rebuilds the list without every token equal to the name. For example, removing b from a:b:c
     * stores a:c, and an absent name stores the same tokens again.
     */
    public void removeCartridge(String cartridgeName) {
        Vector newList = new Vector(); 
        Iterator oldList = this.createCartridgesIterator();
        while (oldList.hasNext()) {
            String nextCart = (String)oldList.next();
            if (!nextCart.equals(cartridgeName)) {
                newList.add(nextCart);
            }
        }

        // clear the old list so that only the remaining cartridges are stored
        this.setCartridgeNull(true);
        // Because the attribute was just cleared, addCartridges sees an empty old list and writes
        // only the survivors. If none remain, it returns early and the attribute stays null.
        this.addCartridges(newList.iterator());
    }

    /**
     * Checks for an assignment object keyed by this channel type's UUID and the given application
     * type's UUID, rather than scanning the relation.
     */
    public boolean isInChannelApplications(ApplicationType anElement) {
        ApplicationTypeAssignmentPOFactory factory = (ApplicationTypeAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ApplicationTypeAssignmentPO.class);
        ApplicationTypeAssignmentPOKey key = new ApplicationTypeAssignmentPOKey(this.getUUID(), anElement.getUUID());
        final ApplicationTypeAssignmentPO result = factory.getObjectByPrimaryKey(key);
        return (result!=null);
    }

    public int getChannelApplicationsCount() {
        return getApplicationTypeAssignmentsCount();
    }

    /**
     * Maps each assignment to its application type and collects them into a new Vector; with no
     * assignments, an empty iterator is returned instead.
     */
    public Iterator createChannelApplicationsIterator() {
        Iterator assIt = this.createApplicationTypeAssignmentsIterator();
        if (assIt.hasNext()) {
            Vector results = new Vector();
            while (assIt.hasNext()) {
                ApplicationTypeAssignmentPO ass = (ApplicationTypeAssignmentPO)assIt.next();
                results.add(ass.getApplicationType());
            }
            return Iterators.createIterator(results);
        } else
            return Iterators.createEmptyIterator();
    }

    /**
     * Returns null when no default ID is stored. It also returns null when the stored ID has no
     * matching assignment, so the default must also be assigned to this channel type to be
     * returned.
     */
    public ApplicationType getDefaultChannelApplication() {
        if (this.getDefaultApplicationTypeIDNull()) {
            return null;
        }
        ApplicationTypeAssignmentPOFactory factory = (ApplicationTypeAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ApplicationTypeAssignmentPO.class);
        ApplicationType appType = null;
        ApplicationTypeAssignmentPOKey key = new ApplicationTypeAssignmentPOKey(this.getUUID(), this.getDefaultApplicationTypeID());
        final ApplicationTypeAssignmentPO result = factory.getObjectByPrimaryKey(key);
        if (result!=null) {
            appType = result.getApplicationType();
        }
        return appType;
    }
}
