package com.cyrinor.component.user.orm.internal.address;

import com.cyrinor.beehive.core.internal.profile.BasicAddressPO;
import com.cyrinor.beehive.core.internal.profile.BasicAddressPOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicAddressPOKey;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import javax.inject.Inject;

/**
 * Implementation of {@link AddressBOResolver} that resolves an address business object
 * {@link AddressBO} from the UUID of its basic address.
 */
@Deprecated
public class BasicAddressUUIDAddressBOResolverImpl implements AddressBOResolver
{
    /**
     * The application business object provider.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * The persistent object factory.
     */
    @Inject
    private BasicAddressPOFactory basicAddressPOFactory;

    /**
     * Looks up the basic address with the given UUID and resolves it through the owning user.
     *
     * @see com.cyrinor.component.address.capi.resolver.AddressBOResolver#resolve(String)
     */
    @Override
    public AddressBO resolve(final String urn)
    {
        // The application is read on every call so the user repository matches the application
        // current at resolution time.
        ApplicationBO applicationBO = applicationBOProvider.get();
        AddressBO addressBO = null;

        // The urn is used directly as the primary key of the basic address, so any string other
        // than a bare address UUID finds nothing and yields null.
        BasicAddressPO basicAddressPO = getBasicAddressPO(urn);

        if (basicAddressPO != null)
        {
            // The address is not mapped from the persistent object directly but looked up again
            // through its owning user, so an address whose profile has no user resolves to null.
            addressBO = resolveUserAddressBO(applicationBO, basicAddressPO);
            if (addressBO != null)
            {
                return addressBO;
            }
        }

        return addressBO;
    }

    /**
     * Get the basic address with this UUID.
     *
     * @param uuid The UUID of the address to be queried, cannot be null
     *
     * @return Instance of {@link BasicAddressPO} if found; null otherwise
     */
    private BasicAddressPO getBasicAddressPO(final String uuid)
    {
        BasicAddressPOKey key = new BasicAddressPOKey(uuid);
        return basicAddressPOFactory.getObjectByPrimaryKey(key);
    }

    /**
     * Resolve the AddressBO.
     *
     * @param applicationBO The current application, must not be null
     * @param basicAddressPO The basic address PO, must not be null
     *
     * @return The AddressBO of the owning user, or null if the user was not found
     */
    private AddressBO resolveUserAddressBO(final ApplicationBO applicationBO, final BasicAddressPO basicAddressPO)
    {
        // The repository is fetched by name and cast; if the application registers none under this
        // name, the call on it fails.
        UserBORepository repository = (UserBORepository) applicationBO.getRepository("UserBORepository");
        UserBO userBO = repository.getUserBOByID(basicAddressPO.getProfileID());
        if (userBO == null)
        {
            return null;
        }

        return userBO.getAddressBOByID(basicAddressPO.getUUID());
    }

    /**
     * Always claims support, so this resolver accepts every urn and relies on the lookup returning
     * null for ones it cannot handle.
     */
    public boolean supports(final String urn)
    {
        return true;
    }
}
