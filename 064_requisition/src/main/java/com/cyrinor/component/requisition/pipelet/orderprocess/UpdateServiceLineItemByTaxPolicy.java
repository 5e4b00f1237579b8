package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.pipelet.orderprocess.calculation.CalculationStep;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Iterator;

/**
 * This pipelet updates the basedOnNetPrice flag of a service
 * line item with the value determined from the corresponding
 * taxation policy given in the <tt>TaxationPolicy</tt> descriptor (data
 * entry). The target should be either a basket or an order.
 * If the <tt>TaxationPolicy</tt> descriptor is <tt>null</tt>, it will be
 * initialized with a default value which can be configured through the
 * <tt>DefaultTaxationPolicy</tt> configuration parameter. The value
 * <tt>Gross</tt> will set the flag <tt>basedOnNetPrice</tt> of all service
 * line items of the given container to <tt>false</tt>, the value <tt>Net</tt> to <tt>true</tt>.
 */
public class UpdateServiceLineItemByTaxPolicy
        extends CalculationStep
{
    /**
     * Data Entry Name for Taxation Policy
     */
    public static final String DN_TAXATION_POLICY = "TaxationPolicy";

    /**
     * Configuration parameter containing default taxation policy :
     *  {@link #CFG_DEFAULT_TAXATION_POLICY_NONE},
     *  {@link #CFG_DEFAULT_TAXATION_POLICY_NET} or
     *  {@link #CFG_DEFAULT_TAXATION_POLICY_GROSS}
     */
    public static final String CN_DEFAULT_TAXATION_POLICY = "DefaultTaxationPolicy";

    /**
     * Configuration value contains default taxation policy
     */
    private String cfg_defaultTaxationPolicy = "Net";

    /**
     * Private field contains the default taxation policy as a number:
     * 0 = gross, 1 = net, -1 = unknown
     */
    private int defaultTaxationPolicy;

    /**
     * Configuration value for {@link #CN_DEFAULT_TAXATION_POLICY}
     * sets default taxation policy to none
     */
    public static final String CFG_DEFAULT_TAXATION_POLICY_NONE = "None";

    /**
     * Configuration value for {@link #CN_DEFAULT_TAXATION_POLICY}
     * sets default taxation policy to net
     */
    public static final String CFG_DEFAULT_TAXATION_POLICY_NET = "Net";

    /**
     * Configuration value for {@link #CN_DEFAULT_TAXATION_POLICY}
     * sets default taxation policy to gross
     */
    public static final String CFG_DEFAULT_TAXATION_POLICY_GROSS = "Gross";

    /**
     * Data Entry Name for Target (order or basket)
     */
    public static final String DN_TARGET = "Target";


    /**
     * Executes the calculation step on the target, which is provided in the
     * <code>'Target'</code> data entry. It must be a container that
     * implements the <code>LineItemCtnr</code> interface.
     *
     * @param dict the pipeline dictionary to be used
     * @param target a container with a populated service line items collection
     * @return PIPELET_NEXT
     */
    @Override
    public int executeTarget(PipelineDictionary dict, LineItemCtnr target)
            throws SystemException
    {
        // A given policy must be an Integer, 0 for gross and 1 for net; any other number leaves
        // the service line items unchanged.
        Integer taxationPolicy = (Integer)dict.get(DN_TAXATION_POLICY);
        if ( taxationPolicy == null )
        {
            // Used only when no policy is given; -1 from an unknown or missing configuration means
            // no item is changed.
            taxationPolicy = new Integer(defaultTaxationPolicy);
        }

        Iterator sli_iterator = target.createServiceLineItemsIterator();
        ServiceLineItem sli;
        Boolean basedOnNetPrice;
        while (sli_iterator.hasNext())
        {
            sli = (ServiceLineItem)(sli_iterator.next());

            // Auto-unboxing is safe here because the null case was replaced above.
            switch (taxationPolicy) {
                case 0: {
                    // gross
                    basedOnNetPrice = Boolean.FALSE;
                    sli.setBasedOnNetPrice(basedOnNetPrice);
                    break;
                }
                case 1: {
                    // net
                    basedOnNetPrice = Boolean.TRUE;
                    sli.setBasedOnNetPrice(basedOnNetPrice);
                    break;
                }
            }
        }
        return PIPELET_NEXT;
    }


    /**
     * Initialize this pipelet.
     */
    @Override
    public void init()
    {
        // Overwrites the "Net" field default; the derived number below is what execution actually
        // uses.
        cfg_defaultTaxationPolicy = (String)getConfiguration().get(CN_DEFAULT_TAXATION_POLICY);

        // Matching is case-sensitive: "Net" gives 1 and "Gross" gives 0, while "net", "None" or a
        // missing value give -1.
        if ( CFG_DEFAULT_TAXATION_POLICY_NET.equals(cfg_defaultTaxationPolicy) ){
            defaultTaxationPolicy = 1;
        } else
            if ( CFG_DEFAULT_TAXATION_POLICY_GROSS.equals(cfg_defaultTaxationPolicy) ){
                defaultTaxationPolicy = 0;
            } else
            {
                defaultTaxationPolicy = -1;
            }

    }
}
