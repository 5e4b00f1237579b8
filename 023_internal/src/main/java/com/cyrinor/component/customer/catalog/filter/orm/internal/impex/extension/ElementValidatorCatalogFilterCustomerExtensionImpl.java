/*
 * Validates customer extensions of catalog filters through the base validator and decides whether
 * each extension is to be bulked. The extension is flagged unless three checks all hold: the
 * filter is in import mode 32, the filter itself is not flagged for bulking, and the customer
 * already has a user-group assignment to the filter's target group. That last check reads the
 * persistent assignment by primary key through a factory looked up once per validator instance.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPOFactory;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPOKey;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.impex.ElementCustomerExtension;
import com.cyrinor.component.customer.capi.impex.extension.BaseElementValidatorCustomerExtension;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementValidatorCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

/**
 * This is the implementation class for the validator of the {@link ElementCustomerExtension} of a {@link ElementCatalogFilter}.
 */
public class ElementValidatorCatalogFilterCustomerExtensionImpl extends BaseElementValidatorCustomerExtension
    implements ElementValidatorCatalogFilterExtension
{
    /**
     * Looked up once when the validator is constructed and reused for every assignment check.
     */
    private UserGroupUserAssignmentPOFactory userGroupUserAssignFactory = (UserGroupUserAssignmentPOFactory)NamingMgr
                    .getInstance().lookupFactory(UserGroupUserAssignmentPO.class);
    
    @Override
    public boolean isValid(ElementCatalogFilter catalogFilter, Controller controller)
    {
        return super.isValid(catalogFilter, controller);
    }
    
    /**
     * The checks short-circuit, so the database lookup and the cast to ElementCatalogFilter only
     * happen once the first two checks pass.
     */
    protected <T extends ExtensibleElementBusinessObject> void setElementCustomerExtensionBulkFlag(
                    ElementCustomerExtension elementCustomerExtension, T element, CustomerBO customerBO)
    {
        // If the element is in import mode 32, is not flagged for bulking and the customer is explicitly
        // assigned to the catalog filter, the bulk flag is not set to TRUE.
        if (32 == element.getImportMode() && !element.getBulkFlag() && 
                    isCustomerExplicitlyAssigned(customerBO, (ElementCatalogFilter)element))
        {
            return;
        }
        
        // Every other case sets the flag to true; this method never sets it to false.
        elementCustomerExtension.setBulkFlag(true);
    }
    
    private boolean isCustomerExplicitlyAssigned(CustomerBO customerBO, ElementCatalogFilter elementCatalogFilter)
    {
        // Primary key made of the filter's target group ID, the filter's domain and the customer's
        // profile ID.
        UserGroupUserAssignmentPOKey key = new UserGroupUserAssignmentPOKey(elementCatalogFilter.getTargetGroupID(),
                        elementCatalogFilter.getDomainID(), customerBO.getCustomerBOProfileID());
        // A non-null result means a stored assignment already links this customer to the target
        // group.
        return userGroupUserAssignFactory.getObjectByPrimaryKey(key) != null;
    }
}
