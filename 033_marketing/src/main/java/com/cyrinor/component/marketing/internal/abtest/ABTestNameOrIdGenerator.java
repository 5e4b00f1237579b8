package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.foundation.capi.id.NameOrIdGenerator;
import com.cyrinor.component.marketing.capi.abtest.ABTest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The NameOrIdGenerator for AB tests. 
 *
 */
public class ABTestNameOrIdGenerator implements NameOrIdGenerator<ABTest> 
{
   private String prefix;
   private String dateFormat;

   /**
    * Sets the prefix.
    * @param prefix The prefix to set.
    */
   public void setPrefix(String prefix)
   {
      this.prefix = prefix;
   }

   /**
    * Sets the dateFormat.
    * @param dateFormat The dateFormat to set.
    */
   public void setDateFormat(String dateFormat)
   {
      this.dateFormat = dateFormat;
   }

   /**
    * @see com.cyrinor.component.foundation.capi.id.NameOrIdGenerator#getNextName(java.lang.Object, com.cyrinor.beehive.core.capi.domain.Domain, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
    */
   @Override
   public String getNextName(ABTest contextObject, Domain domain, LocaleInformation locale)
   {
      // Both name methods give an empty string whatever the context, domain or locale; only
      // getNextId builds a value.
      return ""; //$NON-NLS-1$
   }

   /**
    * Returns an empty name.
    */
   public String getNextName(LocaleInformation locale)
   {
      return ""; //$NON-NLS-1$
   }

   /**
    * @see com.cyrinor.component.foundation.capi.id.NameOrIdGenerator#getNextId()
    */
   @Override
   public String getNextId()
   {
      // A new formatter is built for each call because SimpleDateFormat is not thread-safe; a null
      // or invalid pattern throws here.
      SimpleDateFormat formatter = new SimpleDateFormat(this.dateFormat);
      // A null prefix becomes the text "null" at the start of the ID. With prefix "AB" and pattern
      // "yyyyMMdd", for example, the result looks like "AB20240101"; IDs made within one unit of
      // the pattern's finest field are equal.
      return this.prefix + formatter.format(new Date());
   }
}
