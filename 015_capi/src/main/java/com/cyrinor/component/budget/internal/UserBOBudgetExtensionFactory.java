/*
 * Builds the budget extension for each user it is asked to extend, under the UserBOBudgetExtension
 * ID.
 */
package com.cyrinor.component.budget.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.budget.capi.user.UserBOBudgetExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Creates the budget extension of each user.
 */
public class UserBOBudgetExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    private static final String EXTENSION_ID = UserBOBudgetExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = UserBOBudgetExtensionImpl.class;

    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO user)
    {
        // Each call makes a new extension bound to the user; the budgets it serves are read from
        // BudgetMgr, not held in the extension.
        return new UserBOBudgetExtensionImpl(EXTENSION_ID, user);
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
}
