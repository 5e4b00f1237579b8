package com.cyrinor.component.wishlist.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This implementation register the {@link ORMWishlistBORepositoryImpl} as a business object extension for the {@link UserBO}
 * representing the {@link WishlistBORepository} using the extension id {@link #EXTENSION_ID}.
 */
public class WishlistBORepositoryExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    /**
     * The id of the {@link WishlistBORepository} extension.
     */
    private static final String EXTENSION_ID = "Wishlist";
    
    /**
     * The class implementing the according extension. 
     */
    private static final Class<?> EXTENSION_CLASS = ORMWishlistBORepositoryImpl.class;
    
    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO extendedBO)
    {
        // Each call builds a new repository bound to the given user, so extensions are never
        // shared between users. The id passed here is the one under which the extension is
        // registered.
        ORMWishlistBORepositoryImpl extension = new ORMWishlistBORepositoryImpl(EXTENSION_ID, extendedBO);
        
        // ensures that all required properties and references of the extension implementation are injected
        NamingMgr.injectMembers(extension);
        return extension;
    }
    
    /**
     * This type must match the type checked in isApplicable; otherwise the factory would be
     * offered objects it refuses, or refuse objects it is offered.
     */
    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
    
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // A null object yields false, so no extension is created for it.
        return object instanceof UserBO;
    }
}
