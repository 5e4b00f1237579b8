/*
 * Passes a free gift action form only when the action has at least one product inclusion filter
 * group. It reads ActionID and ActionDomainID from the form. It resolves the domain by UUID
 * through the DomainMgr obtained from NamingMgr, then asks a repository built for that domain for
 * the action's inclusion groups.
 */
package com.cyrinor.component.marketing.internal.promotion.action.validator;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.webform.Form;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

import java.util.Iterator;

/**
 * Validator for FreeGiftProductAction
 *
 */

public class FreeGiftValidator implements Validator
{
  @Override
  public ValidationResult validate(final ValidatorContext context)
  {
    // Starts false, so a missing context, form, parameter, formatted value or domain each yields
    // FAILED.
    boolean valid = false;
    if (null != context && null != context.getForm())
         {
      final Form form = context.getForm();
      final FormParameter actionIDParam = form.getParameter("ActionID");
      final FormParameter domainIDParam = form.getParameter("ActionDomainID");
      if (null != actionIDParam && null != domainIDParam)
           {
        final String actionID = actionIDParam.getFormattedValue();
        final String domainID = domainIDParam.getFormattedValue();
        if (null != actionID && null != domainID)
             {
          final DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
          final Domain domain = domainMgr.getDomainByUUID(domainID);
          if (null != domain)
               {
            final RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(domain);
            final Iterator<RebateFilterGroup> includedProductsGroup = repository.getProductInclusionGroupsByActionID(actionID);
            // Only whether the iterator has a first element matters; the groups themselves are
            // never read.
            valid = includedProductsGroup.hasNext();
          }
        }
      }
    }
    return valid ? ValidationResult.SUCCESS : ValidationResult.FAILED;
  }
}
