package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.channel.ApplicationType;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Persistent object representing an application type.
 */


public class ApplicationTypePO extends ExtensibleObjectPO implements ApplicationType
{

      /**
      * AttributeDescription to access attribute <CODE>applicationTypeCode</CODE>.
      */
    public static AttributeDescription applicationTypeCodeAttribute = null;

      /**
      * RelationDescription to access relation <CODE>channelTypeAssignments</CODE>.
      */
    public static RelationDescription channelTypeAssignmentsRelation = null;

      /**
      * RelationDescription to access relation <CODE>attributeValuePOs</CODE>.
      */
    public static RelationDescription attributeValuePOsRelation = null;

      /**
      * Constructor, only to be invoked from an 'OMFactory'
      */
    public ApplicationTypePO(ORMObjectFactory factory, ApplicationTypePOKey key)
    {
        super(factory, key);
    }


      /**
       * Returns the name of the ORMobjectFactory for this class, used during lookup
      */
    public String getFactoryName()
    {
        return getClass().getName();
    }


      /**
       * Loads the state of this persistent object by refreshing it.
      */
    public void load()
    {
         refresh();
    }

      /**
       * Called immediately before managed objects are persisted; delegates to the super class.
      */
    public void onChange()
    {
        super.onChange();
    }



      /**
      * Returns the value of the attribute <CODE>applicationTypeCode</CODE> as a int.
      *
      * @return the value of the attribute <CODE>applicationTypeCode</CODE> as a int.
      */
    public int getApplicationTypeCode()
    {
        Integer value = (Integer) getAttributeValue(applicationTypeCodeAttribute);
        // A missing code reads as 0, so a type without a code looks like a type with code 0.
        return (value != null) ? value.intValue() : 0;
    }

      /**
      * Sets a new value for the attribute <CODE>applicationTypeCode</CODE>.
      * @param aValue the new value for the atribute
      */
    public void setApplicationTypeCode(int aValue)
    {
        // onChange is called only when setAttributeValue reports an actual change.
        if (setAttributeValue(applicationTypeCodeAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

      /**
      * Returns <TT>true</TT> if the attribute <CODE>applicationTypeCode</CODE> is null.
      *
      * @return <TT>true</TT> if the attribute <CODE>applicationTypeCode</CODE> is <TT>null</TT>.
      */
    public boolean getApplicationTypeCodeNull()
    {
        return getAttributeValue(applicationTypeCodeAttribute) == null;
    }

      /**
      * Sets the attribute <CODE>applicationTypeCode</CODE> to null.
      *
      * @param aFlag ignored; the attribute is always set to <TT>null</TT>
      */
    public void setApplicationTypeCodeNull(boolean aFlag)
    {
        // The flag is ignored; the attribute is cleared whatever the argument is.
        if (setAttributeValue(applicationTypeCodeAttribute, null))
        {
            onChange();
        }
    }




      /**
      * Gets the displayName
      *
      * @return String Name of the object
      */
    public String getDisplayName()
    {
        return getString("displayName");
    }

      /**
      * Gets the diplayName
      *
      * @param aLocale Locale
      * @return String Name of the object
      */
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

      /**
      * Sets the diplayName
      *
      * @param aDisplayName Name of the object
      * @param aLocale Locale
      */
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        // Unlike the type code setter, onChange is called even when the stored value has not
        // changed.
        putLocalizedString("displayName",  aDisplayName, aLocale);
        onChange();
    }


      /**
      * Gets the description
      *
      * @return String Description of the object
      */
    public String getDescription()
    {
        return getString("description");
    }

      /**
      * Gets the description
      *
      * @param aLocale Locale
      * @return String Description of the object
      */
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }


      /**
      * Sets the description
      *
      * @param aDescription Description of the object
      * @param aLocale Locale
      */
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }




      /**
      * Returns the channelTypeAssignments.
      *
      * @return the value of the relation channelTypeAssignments.
      */
    public Collection<ApplicationTypeAssignmentPO> getChannelTypeAssignments()
    {
        return  (Collection<ApplicationTypeAssignmentPO>) getRelatedObjects(channelTypeAssignmentsRelation);
    }

      /**
      * Returns <TT>true</TT> if the given object is a member of the channelTypeAssignments.
      *
      * @return <TT>true</TT> if the given object is a member of the channelTypeAssignments.
      */
    public boolean isInChannelTypeAssignments(ApplicationTypeAssignmentPO anElement)
    {
        return getChannelTypeAssignments().contains(anElement);
    }

      /**
      * Returns the channelTypeAssignments count.
      *
      * @return the channelTypeAssignments count.
      */
    public int getChannelTypeAssignmentsCount()
    {
           return getChannelTypeAssignments().size();
    }

      /**
      * Creates an iterator over the related objects.
      *
      * @return an Iterator over the related objects
      */
    public Iterator<ApplicationTypeAssignmentPO> createChannelTypeAssignmentsIterator()
    {
        return getChannelTypeAssignments().iterator();
    }


      /**
      * Returns the attributeValuePOs.
      *
      * @return the value of the relation attributeValuePOs.
      */
    public Collection<ApplicationTypePOAttributeValuePO> getAttributeValuePOs()
    {
        return  (Collection<ApplicationTypePOAttributeValuePO>) getRelatedObjects(attributeValuePOsRelation);
    }

      /**
      * Returns <TT>true</TT> if the given object is a member of the attributeValuePOs.
      *
      * @return <TT>true</TT> if the given object is a member of the attributeValuePOs.
      */
    public boolean isInAttributeValuePOs(ApplicationTypePOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

      /**
      * Returns the attributeValuePOs count.
      *
      * @return the attributeValuePOs count.
      */
    public int getAttributeValuePOsCount()
    {
           return getAttributeValuePOs().size();
    }

      /**
      * Creates an iterator over the related objects.
      *
      * @return an Iterator over the related objects
      */
    public Iterator<ApplicationTypePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }



      /**
      * Returns <TT>true</TT> if the given object is a member of the attributeValues .
      *
      * @return <TT>true</TT> if the given object is a member of the attributeValues .
      */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The double cast compiles only through Object; an AttributeValue of any other class
        // throws ClassCastException.
        return isInAttributeValuePOs((ApplicationTypePOAttributeValuePO) (Object) anElement);
    }

      /**
      * Returns the attributeValues count.
      *
      * @return the attributeValues count.
      */
    public int getAttributeValuesCount()
    {
           return getAttributeValuePOsCount();
    }

      /**
      * Creates an iterator over the related objects.
      *
      * @return an Iterator over the related objects
      */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast reuses the same iterator instead of wrapping each element.
        return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
    }



      /**
      * Iterates the cartridge list
      *
      * @return The Iterator of tokenized cartridge names as Strings
      */
    public Iterator createCartridgesIterator()
    {
        String cartridges = getCartridges();
        // A missing list is tokenised as empty, and repeated or trailing colons yield no empty
        // names.
        StringTokenizer tokenizer = new StringTokenizer(cartridges != null ? cartridges : "", ":");
        return Iterators.createIterator(tokenizer);
    }


      /**
      * Returns the colon separated list of cartridge names, that this application type has
      * to apply. 
      *
      * @return The colon separated list of cartridge names
      */
    public String getCartridges()
    {
        // The list is kept as an extensible string attribute, not as a separate column.
        return getString("CARTRIDGELIST");
    }


      /**
      * Sets the colon separated list of cartridge names, that this application type has
      * to apply. 
      *
      * @param aValue The colon separated list of cartridge names
      */
    public void setCartridges(String aValue)
    {
        // The value is stored unchanged, with no check of its separators or duplicates.
        putString("CARTRIDGELIST", aValue);
    }


      /**
      * Adds the new cartridge in front of the internal list, unless it is already contained.
      *
      * @param cartridgeName The cartridge that shall be added
      */
    public void addCartridge(String cartridgeName)
    {
        // A null or empty name is rejected, unlike in the bulk addCartridges methods, which skip
        // such input without error.
        if (cartridgeName == null || cartridgeName.length() == 0)
        {
            throw new IllegalArgumentException("Given cartridge is null or empty");
        }
        Iterator oldList = createCartridgesIterator();
        while (oldList.hasNext())
        {
            String nextCart = (String) oldList.next();
            // Only exact token matches count as duplicates, unlike the substring match used
            // elsewhere.
            if (nextCart.equals(cartridgeName))
            {
                // cartridge is already in the list so do nothing
                return;
            }
        }
        // The new name is put in front, so it comes first when the list is read in order; for
        // example, adding c to a:b gives c:a:b.
        StringBuffer buf = new StringBuffer(cartridgeName);
        String oldListString = getCartridges();
        if (oldListString != null && oldListString.length() > 0)
        {
            buf.append(':').append(oldListString);
        }
        putString("CARTRIDGELIST", buf.toString());
    }


      /**
      * Adds the new cartridges represented by the given iterator of cartridge names in front of the
      * internal list.
      * No validity checks are made. To these are in the responsibility of the caller.
      *
      * @param cartridgeNames Iterator over the cartridge names that shall be added
      */
    public void addCartridges(Iterator cartridgeNames)
    {
        // An empty iterator leaves the stored list unchanged instead of clearing it.
        if (!cartridgeNames.hasNext())
        {
            return;
        }
        // The first name starts the buffer so that no leading colon is written.
        StringBuffer buf = new StringBuffer((String) cartridgeNames.next());
        while (cartridgeNames.hasNext())
        {
            // Duplicates against each other or against the old list are not filtered out here.
            buf.append(':').append(cartridgeNames.next());
        }
        String oldList = getCartridges();
        if (oldList != null && oldList.length() > 0)
        {
            buf.append(':').append(oldList);
        }
        putString("CARTRIDGELIST", buf.toString());
    }


      /**
      * Adds the new cartridges represented by the given String of cartridge names in front of the
      * internal list.
      * The names are expected to be colon separated. 
      * No validity checks are made. To these are in the responsibility of the caller.
      *
      * @param cartridgeNames colon separated cartridge names that shall be added
      */
    public void addCartridges(String cartridgeNames)
    {
        // Null or empty input leaves the list unchanged.
        if (cartridgeNames == null || cartridgeNames.length() == 0)
        {
            return;
        }
        StringBuffer buf = new StringBuffer(cartridgeNames);

        String oldList = getCartridges();
        if (oldList != null && oldList.length() > 0)
        {
            buf.append(':').append(oldList);
        }
        putString("CARTRIDGELIST", buf.toString());
    }


      /**
      * Removes the given cartridge from the internal list.
      *
      * @param cartridgeName The cartridge name to be removed
      */
    public void removeCartridge(String cartridgeName)
    {
        Vector newList = new Vector();

        Iterator oldList = createCartridgesIterator();
        while (oldList.hasNext())
        {
            String nextCart = (String) oldList.next();
            // Every occurrence of the name is dropped, and the order of the rest is kept.
            if (!nextCart.equals(cartridgeName))
            {
                newList.add(nextCart);
            }
        }
        // The list is cleared first so that addCartridges, which prepends to the stored list,
        // rebuilds it only from the kept names; an empty result stays empty.
        putString("CARTRIDGELIST", "");
        addCartridges(newList.iterator());
    }


}
