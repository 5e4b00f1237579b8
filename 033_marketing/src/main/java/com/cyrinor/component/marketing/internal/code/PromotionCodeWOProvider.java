/*
 * Builds and validates web objects for promotion codes on a replication target. The create method
 * wraps a PromotionCodePO through the base provider. The validate method reads the UUID, domain
 * ID, group ID and code attributes of an incoming web object. It then checks that the domain
 * exists, that the group exists, and that no code with a different UUID already uses the same
 * value in that domain. It returns the literal "valid" or an error message. The
 * isRelevantForTargetSystem method decides from replication time and status whether a code needs
 * to be sent.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.replication.ReplicationObject;
import com.cyrinor.beehive.core.capi.replication.ReplicationTimesAdapter;
import com.cyrinor.beehive.core.capi.staging.webservice.BasicWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PromotionCodeWOProvider extends BasicWebObjectProvider
{

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private QueryMgr queryMgr;

    private static final String CHECK_EXISTING_CODES_QUERY = "marketing/CheckExistingPromotionCodes";

    @Override
    public WebObject create(Object orm, Map<String, Object> options)
    {
        // A null persistent object yields no web object. Any non-null argument must be a
        // PromotionCodePO, or the cast throws ClassCastException.
        if (null == orm)
        {
            return null;
        }

        final PromotionCodePO pc = (PromotionCodePO) orm;
        final WebObject webObject = super.create(pc, options);
        return webObject;

    }

    public String validate(WebObject wo)
    {
        String domainID = null, promotionCodeGroupID = null, code = null, editPromotionCodeUUID = null;

        WebAttribute[] attributes = wo.getAttributes();
        for (int j = 0; j < attributes.length; j++)
        {
            WebAttribute a = attributes[j];

            String name = a.getName();

            // Attribute names are matched case-insensitively. The UUID test stands outside the
            // else-if chain, so it is applied to every attribute.
            if (name.equalsIgnoreCase(PromotionCodePO.UUIDAttribute.getAttributeName()))
            {
                editPromotionCodeUUID = a.getValue();
            }

            if (name.equalsIgnoreCase(PromotionCodePO.domainIDAttribute.getAttributeName()))
            {
                domainID = a.getValue();
            }
            else if (name.equalsIgnoreCase(PromotionCodePO.promotionCodeGroupIDAttribute.getAttributeName()))
            {
                promotionCodeGroupID = a.getValue();
            }
            else if (name.equalsIgnoreCase(PromotionCodePO.codeAttribute.getAttributeName()))
            {
                code = a.getValue();
            }

            // Scanning stops once all four values are found. Before that point, a later attribute
            // with a matching name overwrites an earlier value.
            if (domainID != null && promotionCodeGroupID != null && code != null && editPromotionCodeUUID != null)
            {
                break;
            }

        }

        // Checks run in a fixed order and the first failure is returned: missing UUID, missing
        // domain ID, unknown domain, missing group ID, unknown group, then conflicting code.
        if (null == editPromotionCodeUUID)
        {
            return this.getClass() + ": could not find attribute " + PromotionCodePO.UUIDAttribute.getAttributeName();
        }

        if (null == domainID)
        {
            return this.getClass() + ": could not find attribute " + PromotionCodePO.domainIDAttribute.getAttributeName();
        }

        final Domain domain = domainMgr.getDomainByUUID(domainID);
        if (null == domain)
        {
            return this.getClass() + ": domain with UUID (" + domainID + ") does not exist on target system";
        }

        if (null == promotionCodeGroupID)
        {
            return this.getClass() + ": could not find attribute " + PromotionCodePO.promotionCodeGroupIDAttribute.getAttributeName();
        }

        // The group repository is fetched by name from the current application context.
        PromotionCodeGroupRepository grpRepository = (PromotionCodeGroupRepository)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeGroupRepository");
        if (grpRepository.getPromotionCodeGroupByUUID(promotionCodeGroupID) == null)
        {
            return this.getClass() + ": could not find assigned PromotionCodeGroup with UUID (" + promotionCodeGroupID + ")";
        }

        // check if code is already present on target side, and codes UUID on target side equals the edit UUID

        try
        {

            // editPromotionCodeUUID is non-null here because of the earlier check, and existsCode
            // relies on this when it compares UUIDs.
            boolean codeExists = existsCode(code,domainID,editPromotionCodeUUID);
            if (!codeExists)
            {
                return "valid";
            }
            else
            {
                // The conflict is both logged and returned as the validation result.
                Logger.error(this, "WebObject-Validation failed. Cause: {}", this.getClass() + ": a promotion code with value ("+code+") does already exist in the target system, but with a different UUID!");
                return this.getClass() + "WebObject-Validation failed. Cause: a promotion code with value ("+code+") does already exist in the target system, but with a different UUID!";
            }

        }
        catch (QueryRejectedException qrex)
        {
            Logger.error(this, "Could not query existing codes.", qrex);
            return this.getClass() + "Could not query existing codes in order to determine whether the given code ("+code+") is already present on live side.";
        }

    }

    private boolean existsCode(String aCode, String domainID, String editPromotionCodeUUID) throws QueryRejectedException
    {

        PromotionCodePOFactory promotionCodePOFactory = (PromotionCodePOFactory)NamingMgr.getInstance().lookupFactory(PromotionCodePO.class);

        // Looks up the target's code by the alternate key of code value and domain ID; if none is
        // found, there is no conflict.
        PromotionCodePO promotionCodeLive = promotionCodePOFactory.getObjectByAlternateKey(new PromotionCodePOAlternateKey(aCode, domainID));
        if (null == promotionCodeLive)
        {
            return false;
        }

        // A match whose UUID is equal, compared case-insensitively, is the object being edited and
        // does not count as a conflict. For example, abc and ABC are treated as the same UUID.
        if (editPromotionCodeUUID.equalsIgnoreCase(promotionCodeLive.getUUID()))
        {
            return false;
        }

        return true;
    }

    /**
     * Objects whose minimum replication time over the given names equals ZERO_DATE are always
     * relevant. Otherwise a code is relevant only if its status is 2 and it has changes for the
     * target. For example, status 1 gives false, and status 2 with changes gives true.
     */
    public boolean isRelevantForTargetSystem(PersistentObject po, List<String> names)
    {
        final Date publishedDate = ReplicationTimesAdapter.getMinReplicationTime((ReplicationObject) po, names);
        if (!ZERO_DATE.equals(publishedDate))
        {
            // status 2: redeemed
            if (((PromotionCodePO) po).getStatus() != 2 || !containsChangesForTargetServer(po, names))
            {
                return false;
            }
        }

        return true;
    }

}
