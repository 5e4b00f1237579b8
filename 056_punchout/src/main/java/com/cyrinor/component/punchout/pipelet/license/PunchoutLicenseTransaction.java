package com.cyrinor.component.punchout.pipelet.license;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.license.LicenseMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.core.internal.license.counting.LicenseTransactionPO;
import com.cyrinor.beehive.core.internal.license.counting.LicenseTransactionPOFactory;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.punchout.capi.PunchoutRequestInfo;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

import javax.inject.Inject;

/**
 * This pipelet is responsible to create the license transaction PO for punchout transactions.
 */
public class PunchoutLicenseTransaction extends Pipelet
{
    /**
     * The punchout type dictionary name
     */
    public static final String DN_PUNCHOUT_TYPE = "Type";
    
    /**
     * The BasketBO dictionary name
     */
    public static final String DN_BASKET_BO = "BasketBO";
    
    /**
     * The transferOCI dictionary name
     */
    public static final String DN_SWITCH_TRANSFER_OCI = "transferOCI";
    
    /**
     * The PunchoutRequestInfo dictionary name
     */
    public static final String DN_PUNCHOUT_REQUEST = "PunchoutRequest";
    
    @Inject
    private LicenseTransactionPOFactory licenseTransactionFactory;

    @Inject
    private UUIDGenerator uuidGen;

    @Inject
    private LicenseMgr licenseMgr;
    
    /**
     * This pipelet is responsible to create the license transaction PO for punchout transactions.
     *
     * @param dict the pipeline dictionary
     * @return <code>PIPELET_NEXT</code>
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String transferOCI = dict.getOptional(DN_SWITCH_TRANSFER_OCI);
        PunchoutRequestInfo thePunchoutRequest = dict.getOptional(DN_PUNCHOUT_REQUEST);
        String punchoutType = dict.getRequired(DN_PUNCHOUT_TYPE);
        BasketBO theBasketBO = dict.getRequired(DN_BASKET_BO);
        
        // The persistent object is only used to take the domain ID for the license record.
        PersistentObject po = theBasketBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        // A new UUID is generated on every call, including calls that end up creating no license
        // record.
        String uuid = uuidGen.createUUIDString();

        // Nothing is recorded unless the license value is exactly the string enabled; any other
        // value or null skips counting.
        if ("enabled".equals(this.licenseMgr.getLicenseValue("transaction-based-pricing")))
        {
            // only a transferred punchout basket is counted
            if (transferOCI != null)
            {
                UserBO basketsUser = theBasketBO.getUserBO();

                // use the login of the basket's user as document no, fall back to the basket ID
                String documentNo = basketsUser != null ? basketsUser.getLogin() : null;
                // An empty login is treated like a missing user, so the document number is never
                // an empty string.
                if (documentNo == null || documentNo.isEmpty())
                {
                    documentNo = theBasketBO.getID();
                }
                
                // The record is stamped with the current time and the punchout type from the
                // dictionary.
                LicenseTransactionPO licenseTransaction = licenseTransactionFactory.create(uuid, po.getDomainID(), documentNo,
                                           punchoutType, new Date());

                // The factory result is checked for null; when no record is returned the totals
                // are silently skipped.
                if (licenseTransaction != null)
                {
                    // set values for the license transaction
                    licenseTransaction.setGrandTotalGrossPrice(theBasketBO.getGrandTotalGross());
                    licenseTransaction.setGrandTotalNetPrice(theBasketBO.getGrandTotalNet());
                    // Counts product line items only, so a basket with three products yields 3
                    // regardless of their quantities.
                    licenseTransaction.setLineItemCounter(theBasketBO.getProductLineItemBOs().size());
                }
            }
        }
        return PIPELET_NEXT;
    }
}
