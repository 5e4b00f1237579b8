/*
 * Joins the budget create, get and delete operations with the extension contract typed to UserBO,
 * so implementers offer budget storage as an extension of a user.
 */
package com.cyrinor.component.budget.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.budget.capi.BudgetBORepository;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Extension for {@link UserBO} objects.
 */
public interface UserBOBudgetExtension extends BudgetBORepository, BusinessObjectExtension<UserBO> {

    /**
     * Constant naming this extension; as an interface field it is implicitly public, static and
     * final.
     */
    String EXTENSION_ID = "UserBOBudgetExtension";

}
