/*
 * Keeps a list of shipping charge calculators and picks the one for a shipping method by comparing
 * each calculator's name with the type name of the method's charge plan. Either addCalculator or
 * getShippingChargePlanCalculators creates the list on first use. Every registered calculator must
 * be a NamedShippingChargeCalculator, because the lookup casts each entry to read its name.
 */
package com.cyrinor.component.shipping.internal.shippingchargecalculator;

import com.cyrinor.component.shipping.capi.shippingchargecalculator.NamedShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculatorProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link ShippingChargeCalculatorProvider}
 */
public class ShippingChargeCalculatorProviderImpl implements ShippingChargeCalculatorProvider
{

  /**
   * Null until the first addCalculator or list request.
   */
  private List<ShippingChargeCalculator> calculators;

  /*
   * (non-Javadoc)
   * @see
   * com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculatorProvider#addCalculator(ShippingChargeCalculator)
   */
  @Override
  public void addCalculator(final ShippingChargeCalculator calculator)
  {
    if (calculators == null)
    {
      calculators = new ArrayList<>();
    }
    this.calculators.add(calculator);
  }

  /*
   * (non-Javadoc)
   * @see
   * com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculatorProvider#getShippingChargePlanCalculator(ShippingMethod)
   */
  @Override
  public ShippingChargeCalculator getShippingChargePlanCalculator(final ShippingMethod aShippingMethod)
  {
    final ShippingChargePlan<?> shippingChargePlan = aShippingMethod.getShippingChargePlan();
    // Returns null when the method has no plan, nothing is registered, or no name matches. If
    // several calculators share a name, the first one registered is returned.
    if (shippingChargePlan != null && null != this.calculators)
    {
      // get correct calculator based on shipping method
      for (ShippingChargeCalculator calculator : this.calculators)
      {
        NamedShippingChargeCalculator namedShippingChargeCalculator =
            (NamedShippingChargeCalculator) calculator;
        String planType = namedShippingChargeCalculator.getName();
        if (planType.equals(shippingChargePlan.getType().name()))
        {
          return calculator;
        }
      }
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculatorProvider#getShippingChargePlanCalculators()
   */
  @Override
  public List<ShippingChargeCalculator> getShippingChargePlanCalculators()
  {
    if (this.calculators == null)
    {
      this.calculators = new ArrayList<>();
    }
    // Returns the field's own list, so calculators a caller adds to it are registered directly.
    return this.calculators;
  }
}
