/*
 * Concrete user order approval extension whose behaviour comes entirely from its base class; the
 * constructor only passes the extension ID and the user on to it.
 */
package com.cyrinor.component.approval.internal.user;

import com.cyrinor.component.approval.capi.user.BaseORMUserBOOrderApprovalExtensionImpl;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.user.capi.UserBO;

public class ORMUserBOOrderApprovalExtensionImpl extends BaseORMUserBOOrderApprovalExtensionImpl implements UserBOOrderApprovalExtension
{
    public ORMUserBOOrderApprovalExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }
}
