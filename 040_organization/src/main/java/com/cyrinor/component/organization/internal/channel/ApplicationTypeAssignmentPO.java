package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistent object assigning an application type to a channel type.
 */


public class ApplicationTypeAssignmentPO extends ORMObject 
{
      /**
      * AttributeDescription to access attribute <CODE>channelTypeID</CODE>.
      */
    public static AttributeDescription channelTypeIDAttribute = null;

      /**
      * AttributeDescription to access attribute <CODE>applicationTypeID</CODE>.
      */
    public static AttributeDescription applicationTypeIDAttribute = null;

      /**
      * AttributeDescription to access attribute <CODE>oca</CODE>.
      */
    public static AttributeDescription ocaAttribute = null;

      /**
      * RelationDescription to access relation <CODE>channelType</CODE>.
      */
    public static RelationDescription channelTypeRelation = null;

      /**
      * RelationDescription to access relation <CODE>applicationType</CODE>.
      */
    public static RelationDescription applicationTypeRelation = null;

      /**
      * Constructor, only to be invoked from an 'OMFactory'
      */
    public ApplicationTypeAssignmentPO(ORMObjectFactory factory, ApplicationTypeAssignmentPOKey key)
    {
        // The key holds the channel type ID and the application type ID; they identify this
        // assignment.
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
         // Loading always re-reads the persisted state instead of using a cached copy.
         refresh();
    }

      /**
       * Called immediately before managed objects are persisted. This implementation is empty.
      */
    public void onChange()
    {
    }




      /**
      * Returns the value of the attribute <CODE>channelTypeID</CODE> as a String.
      *
      * @return the value of the attribute <CODE>channelTypeID</CODE> as a String.
      */
    public String getChannelTypeID()
    {
        // A missing channel type ID is returned as an empty string, never null.
        String value = (String) getAttributeValue(channelTypeIDAttribute);
        return (value != null) ? value : "";
    }

      /**
      * Returns the value of the attribute <CODE>applicationTypeID</CODE> as a String.
      *
      * @return the value of the attribute <CODE>applicationTypeID</CODE> as a String.
      */
    public String getApplicationTypeID()
    {
        String value = (String) getAttributeValue(applicationTypeIDAttribute);
        // A missing application type ID is returned as an empty string, so callers can compare it
        // with equals without a null check.
        return (value != null) ? value : "";
    }

      /**
      * Returns the value of the attribute <CODE>oca</CODE> as a int.
      *
      * @return the value of the attribute <CODE>oca</CODE> as a int.
      */
    public int getOca()
    {
        Integer value = (Integer) getAttributeValue(ocaAttribute);
        // A missing oca value reads as 0; use getOcaNull to tell that apart from a stored 0.
        return (value != null) ? value.intValue() : 0;
    }

      /**
      * Has no effect; the attribute <CODE>oca</CODE> is not set here.
      * @param aValue ignored
      */
    public void setOca(int aValue)
    {
    }

      /**
      * Returns <TT>true</TT> if the attribute <CODE>oca</CODE> is null.
      *
      * @return <TT>true</TT> if the attribute <CODE>oca</CODE> is <TT>null</TT>.
      */
    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

      /**
      * Has no effect; the attribute <CODE>oca</CODE> is not set here.
      *
      * @param aFlag ignored
      */
    public void setOcaNull(boolean aFlag)
    {
    }


      /**
      * Returns the channelType.
      *
      * @return the value of the relation channelType.
      */
    public ChannelTypePO getChannelType()
    {
        // The relation descriptions stay null until the factory constructor has run, so these
        // accessors need an initialised factory.
        return (ChannelTypePO) getRelatedObject(channelTypeRelation);
    }
      /**
      * Returns the applicationType.
      *
      * @return the value of the relation applicationType.
      */
    public ApplicationTypePO getApplicationType()
    {
        return (ApplicationTypePO) getRelatedObject(applicationTypeRelation);
    }


}
