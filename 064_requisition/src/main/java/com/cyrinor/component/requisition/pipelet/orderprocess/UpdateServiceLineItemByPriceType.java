package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.pipelet.orderprocess.calculation.CalculationStep;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Iterator;

/**
 * This pipelet updates the basedOnNetPrice flag of a service
 * line item with the value given in the <tt>PriceType</tt> descriptor (data
 * entry). The target should be either a basket or an order.
 * If the <tt>PriceType</tt> descriptor is <tt>null</tt>, it will be initialized
 * with a default value which can be configured through the
 * <tt>DefaultPriceType</tt> configuration parameter. The value <tt>gross</tt>
 * will set the corresponding flag <tt>basedOnNetPrice</tt> of all service line
 * items of the given container to <tt>false</tt>, the value <tt>net</tt> to <tt>true</tt>.
 */
public class UpdateServiceLineItemByPriceType
  extends CalculationStep
{
  /**
   * Data Entry Name for Price Type
   */
  public static final String DN_PRICE_TYPE = "PriceType";

  /**
   * Configuration parameter containing default price type :
   *  {@link #CFG_DEFAULT_PRICE_TYPE_NONE},
   *  {@link #CFG_DEFAULT_PRICE_TYPE_NET} or
   *  {@link #CFG_DEFAULT_PRICE_TYPE_GROSS}
   */
  public static final String CN_DEFAULT_PRICE_TYPE = "DefaultPriceType";

  /**
   * Configuration value for {@link #CN_DEFAULT_PRICE_TYPE}
   * sets default price type to none
   */
  public static final String CFG_DEFAULT_PRICE_TYPE_NONE = "none";

  /**
   * Configuration value for {@link #CN_DEFAULT_PRICE_TYPE}
   * sets default price type to net
   */
  public static final String CFG_DEFAULT_PRICE_TYPE_NET = "net";

  /**
   * Configuration value for {@link #CN_DEFAULT_PRICE_TYPE}
   * sets default price type to gross
   */
  public static final String CFG_DEFAULT_PRICE_TYPE_GROSS = "gross";

  /**
   * Configuration value contains default price type
   */
  private String cfg_defaultPriceType = CFG_DEFAULT_PRICE_TYPE_NET;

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
  public int executeTarget(PipelineDictionary dict, LineItemCtnr target)
    throws SystemException
  {
    // An explicit PriceType takes precedence over the configured default; a value that is neither
    // "net" nor "gross" changes nothing.
    String priceType = (String)dict.getOptional(DN_PRICE_TYPE);
    if ( priceType == null )
    {
      // The field starts as "net" but init overwrites it with the raw configuration value, so
      // without configuration it is null and nothing is changed.
      priceType = cfg_defaultPriceType;
    }
    Iterator sli_iterator = target.createServiceLineItemsIterator();

    if ( priceType != null )
    {
      ServiceLineItem sli;
      Boolean basedOnNetPrice;
      while ( sli_iterator.hasNext() )
      {
        sli = (ServiceLineItem)(sli_iterator.next());
        // Matching is exact and case-sensitive: "Net" or "GROSS" fall through to the default and
        // leave the flag as it was.
        switch ( priceType ) {
          case CFG_DEFAULT_PRICE_TYPE_GROSS:
              basedOnNetPrice = Boolean.FALSE;
              sli.setBasedOnNetPrice(basedOnNetPrice);
              break;
          case CFG_DEFAULT_PRICE_TYPE_NET:
              basedOnNetPrice = Boolean.TRUE;
              sli.setBasedOnNetPrice(basedOnNetPrice);
              break;
          default:
              // any other price type, e.g. none: do nothing
              break;
        }
      }
    }

    return PIPELET_NEXT;
  }


  /**
   * Initialize this pipelet.
   */
  public void init()
  {
      // Replaces the "net" default even when the parameter is absent, so the default then becomes
      // null.
      cfg_defaultPriceType = (String)getConfiguration().get(CN_DEFAULT_PRICE_TYPE);
  }
}
