/*
 * Attaches the order approval extension to user business objects: createExtension wraps a given
 * user in a new extension under a fixed extension ID, and getExtendedType reports UserBO as the
 * served type.
 */
package com.cyrinor.component.approval.internal.user;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

public class ORMUserBOOrderApprovalExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO source)
    {
        return new ORMUserBOOrderApprovalExtensionImpl("UserBOOrderApprovalExtension", source);
    }

    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
}
