package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Primary key of an ApplicationTypeAssignmentPO.
 */

public class ApplicationTypeAssignmentPOKey extends ORMObjectKey 
{

	private static final long serialVersionUID = 1L;

	
      /**
      * private data member to to represent the primary key attribute <CODE>channelTypeID</CODE>
      */
      private String channelTypeID;
	

      /**
      * private data member to to represent the primary key attribute <CODE>applicationTypeID</CODE>
      */
      private String applicationTypeID;
	
 
      /**
      * Default constructor.
      */
      public ApplicationTypeAssignmentPOKey()
      {
      }

      /**
      * Public constructor.
      */
      public ApplicationTypeAssignmentPOKey(String channelTypeID, String applicationTypeID)
      {

          // Neither ID is checked for null here, but hashCode and equals both dereference them.
          this.channelTypeID=channelTypeID;
          this.applicationTypeID=applicationTypeID;
         
      }


      /**
       * Returns the value of the primary key attribute <CODE>channelTypeID</CODE>  as a 
       * java.lang.String value.
       *
       * @return the value of the primary key attribute <CODE>channelTypeID</CODE> as a 
       * java.lang.String
       *
       */
      public String getChannelTypeID()
      {
          return channelTypeID;
      }


      /**
       * Sets the primary key attribute <CODE>channelTypeID</CODE> to the given
       * java.lang.String value.
       *
       * @param value the value of the primary key attribute <CODE>channelTypeID</CODE> as a 
       * java.lang.String
       *
       */
      public void setChannelTypeID(String value)
      {
          this.channelTypeID = value;
      }

      
      /**
       * Returns the value of the primary key attribute <CODE>applicationTypeID</CODE>  as a 
       * java.lang.String value.
       *
       * @return the value of the primary key attribute <CODE>applicationTypeID</CODE> as a 
       * java.lang.String
       *
       */
      public String getApplicationTypeID()
      {
          return applicationTypeID;
      }


      /**
       * Sets the primary key attribute <CODE>applicationTypeID</CODE> to the given
       * java.lang.String value.
       *
       * @param value the value of the primary key attribute <CODE>applicationTypeID</CODE> as a 
       * java.lang.String
       *
       */
      public void setApplicationTypeID(String value)
      {
          this.applicationTypeID = value;
      }

      
      /**
       * Returns the hashcode of this class.
      */
      public int hashCode()
      {
          int hash = 0;

          // XOR of the two hashes makes the hash symmetric, so swapping the two IDs gives the same
          // value; equals still tells such keys apart.
          hash ^= channelTypeID.hashCode();
          hash ^= applicationTypeID.hashCode();
         

          return hash;
      }

      /**
       * Checks whether two primary keys are identical.
      */
      public boolean equals (Object anObject)
      {
          if(this == anObject)
          {
              return true;
          }
          else if (anObject != null && anObject instanceof ApplicationTypeAssignmentPOKey )
          {
              ApplicationTypeAssignmentPOKey obj = (ApplicationTypeAssignmentPOKey) anObject;

              // A key made with the default constructor has null fields and throws a
              // NullPointerException here.
              if(channelTypeID.equals(obj.channelTypeID)==false)
                  return false;
              if(applicationTypeID.equals(obj.applicationTypeID)==false)
                  return false;
            

              return true;
          }
          else
          {
              return false;
          }
      }

      /**
       * Returns a <CODE>String</CODE> that represents the value of this object
      */
      public String toString()
      {
          // The output has the form ClassName[channelTypeID, applicationTypeID].
          StringBuilder buf = new StringBuilder(this.getClass().getName());
          buf.append("[");
          buf.append(channelTypeID);
          buf.append(", ");
          buf.append(applicationTypeID);
          buf.append("]");
          return buf.toString();
      }



}
