package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;
import com.cyrinor.component.foundation.internal.measurement.UnitOfMeasurementProviderImpl;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracket;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Class ShippingChargePlanBulker. (Bulker for Shipping Charge Plan.)
 */
public class ShippingChargePlanBulker extends BaseBulker<ElementShippingChargePlan, ShippingChargePlan>
{
    /**
     * Constructor for ShippingChargePlanBulker.
     * 
     * @param transaction The persistence transaction context.
     * @param logger The logger used to log status messages.
     * @param domain The current domain.
     */
    ShippingChargePlanBulker(Transaction transaction, ImpexLogger logger, Domain domain)
    {
        super(transaction, logger, domain);
    }

    /**
     * Bulker to create or update an ElementShippingChargePlan.
     * 
     * @param element The source of the bulk operation.
     * @param shippingMethod The shipping method.
     * @param chargePlanType The Type
     * @return The created shipping charge plan.
     * @throws ImportException if error occurred.
     */
    public ShippingChargePlan create(ElementShippingChargePlan element, ShippingMethod shippingMethod, String chargePlanType)
                    throws ImportException
    {
        // The ID from the element is kept as given; only a missing one is replaced by a freshly
        // generated UUID, so re-importing the same element reuses its plan ID.
        String chargePlanID = null;

        if (element.getId() != null)
        {
            chargePlanID = element.getId();
        }

        if (chargePlanID == null)
        {
            // creates a unique id
            chargePlanID = UUIDMgr.getInstance().createUUIDString();
        }

        // get shipping chargeplan type from Element
        ShippingChargePlan.Type type = ShippingChargePlan.Type.valueOf(chargePlanType);
        // valueOf above throws IllegalArgumentException for a null or unknown type name, so
        // chargePlanType must be an exact Type constant name.
        ShippingChargePlanRepository chargePlanRepository = provider.getRepositoryByType(type);

        // create Shipping ChargePlan
        ShippingChargePlan shippingChargePlan = chargePlanRepository.create(chargePlanID, shippingMethod);

        // set TaxClass to ShippingChargePlan
        shippingChargePlan.setTaxClassCode(element.getTaxClass());

        // set chargeplan to shipping method
        shippingMethod.setShippingChargePlan(shippingChargePlan);

        // setting default dimension weight values for the Weight Based charge plan
        if (configurationMgr != null && (shippingChargePlan instanceof WeightBasedShippingChargePlan))
        {
            // Dimensional weight defaults are only set for weight based plans and only when a
            // configuration manager is present; other plan types skip this block.
            WeightBasedShippingChargePlan weightChargePlan = (WeightBasedShippingChargePlan)shippingChargePlan;

            Configuration configuration = configurationMgr.getConfiguration(domain.getDomain());
            // An empty default is used, so a missing DefaultUnitOfLength leaves the dimensional
            // weight fields untouched.
            String unitOfLenght = configuration.getString("DefaultUnitOfLength", "");

            // adding default values to Desiganted weight properties when unit of length is not null
            if (unitOfLenght != null && !unitOfLenght.isEmpty())
            {
                // Divisor and threshold both start at zero in the configured length unit, so a new
                // plan has no dimensional weight effect until they are imported or edited.
                weightChargePlan.setUnitForDimensionalWeight(unitOfLenght);
                weightChargePlan.setDimensionalWeightDivisor(Quantity.getZeroQuantity(unitOfLenght));
                weightChargePlan.setDimensionalWeightThreshold(Quantity.getZeroQuantity(unitOfLenght));
            }
        }

        // Check if there are custom attributes to copy
        bulkCustomAttributes(element, shippingChargePlan);

        // A null bracket list creates a plan without brackets and without a mass unit.
        if (element.getBrackets() != null)
        {
            // get bracket bulker
            ShippingBracketBulker bracketBulker = new ShippingBracketBulker(transaction, logger, domain);
            ShippingChargePlanBracket bracket = null;

            // Every bracket is created, but only the last one created is kept in bracket for the
            // unit check below.
            for (ElementBracket bracketElement : (List<ElementBracket>)element.getBrackets())
            {
                bracket = bracketBulker.create(bracketElement, shippingChargePlan, shippingChargePlan.getType());
            }

            // The plan's mass unit is taken from the weight unit of the last bracket only, so all
            // brackets are expected to share one unit.
            if (bracket != null && bracket instanceof WeightBasedShippingChargePlanBracket)
            {
                WeightBasedShippingChargePlan weightChargePlan = (WeightBasedShippingChargePlan)shippingChargePlan;
                WeightBasedShippingChargePlanBracket weightBasedBracket = (WeightBasedShippingChargePlanBracket)bracket;
                String unit = weightBasedBracket.getWeight().getUnit();

                UnitOfMeasurementProvider unitOfMeasurenment = new UnitOfMeasurementProviderImpl();
                String unitOfMass = unitOfMeasurenment.getUnitOfMassIdentifier(unit);

                weightChargePlan.setUnit(unitOfMass);
            }
        }

        return shippingChargePlan;
    }

    /**
     * Creates the shipping charge plan assigned to flex shipping charge plan.
     * 
     * @param elementsShippingChargePlan the elements shipping charge plan
     * @param shippingMethod the shipping method
     * @param chargePlanType the charge plan type
     * @throws ImportException the import exception
     */
    public void createFlexPlan(List<ElementShippingChargePlan> elementsShippingChargePlan, ShippingMethod shippingMethod,
                    String chargePlanType) throws ImportException
    {
        // Custom attribute values are read in the lead locale, falling back to the locale of the
        // current request.
        LocaleInformation locale = localeMgr.getLeadLocale();
        if (locale == null)
        {
            locale = Request.getCurrent().getLocale();
        }

        // Maps each assigned plan ID to its type name; a plan ID listed twice keeps the type seen
        // last.
        HashMap idsMap = new HashMap();

        // find the flex plan element and collect the ids of its assigned plans
        for (ElementShippingChargePlan element : elementsShippingChargePlan)
        {
            // Any custom attribute whose key starts with Assigned_Plan_ID marks this element as
            // the flex plan itself.
            Iterator keySets = element.getCustomAttributes().keySet().iterator();
            Map customAttrMap = element.getCustomAttributes();
            boolean fexPlanFlag = false;

            if (keySets.hasNext())
            {
                while (keySets.hasNext())
                {
                    String key = (String)keySets.next();

                    if (key.startsWith("Assigned_Plan_ID"))
                    {
                        // The attribute value has the form "length;typeID", for example "3;abcP1"
                        // gives type ABC and ID P1.
                        XMLLocalizedElement attrValue = (XMLLocalizedElement)customAttrMap.get(key);
                        // get ids in Assigned_Plan_IDs
                        String[] ids = determineIDsFromPlanKey(attrValue.get(locale.getLocaleID()).getValue());
                        // put id and type into the map
                        idsMap.put(ids[1], ids[0]);
                        fexPlanFlag = true;
                    }
                }
            }
            // create flex chargePlan
            if (fexPlanFlag)
            {
                // Only the first element carrying assigned plan IDs becomes the flex plan on the
                // shipping method; any later ones are ignored.
                this.create(element, shippingMethod, chargePlanType);
                break;
            }
        }

        // create charge plan in map
        for (ElementShippingChargePlan element : elementsShippingChargePlan)
        {
            // Second pass: only elements whose ID was referenced by the flex plan are created, so
            // unreferenced elements are dropped.
            if (element.getId() != null && idsMap.containsKey(element.getId()))
            {
                String chargePlanID = element.getId();
                // get shipping chargeplan type from map
                ShippingChargePlan.Type type = ShippingChargePlan.Type.valueOf(idsMap.get(element.getId()).toString());

                ShippingChargePlanRepository chargePlanRepository = provider.getRepositoryByType(type);
                // Assigned plans are created without a shipping method and are not set on it; they
                // are reached through the flex plan.
                ShippingChargePlan shippingChargePlan = chargePlanRepository.create(chargePlanID, null);

                // set TaxClass to ShippingChargePlan
                shippingChargePlan.setTaxClassCode(element.getTaxClass());

                // Check if there are custom attributes to copy
                bulkCustomAttributes(element, shippingChargePlan);

                List<ElementBracket> brackets = element.getBrackets();
                ShippingChargePlanBracket bracket = null;

                if (brackets != null)
                {
                    // get bracket bulker
                    ShippingBracketBulker bracketBulker = new ShippingBracketBulker(transaction, logger, domain);
                    for (ElementBracket bracketElement : brackets)
                    {
                        // create brackets which are assigned to plans
                        bracket = bracketBulker.create(bracketElement, shippingChargePlan, shippingChargePlan.getType());
                    }
                }
                // Unlike create, the mass unit goes into the UnitOfMass custom attribute, taken
                // from the last bracket created.
                if (bracket instanceof WeightBasedShippingChargePlanBracket)
                {
                    WeightBasedShippingChargePlanBracket weightBasedBracket = (WeightBasedShippingChargePlanBracket)bracket;
                    String unit = weightBasedBracket.getWeight().getUnit();
                    UnitOfMeasurementProvider unitOfMeasurenment = new UnitOfMeasurementProviderImpl();
                    String unitOfMass = unitOfMeasurenment.getUnitOfMassIdentifier(unit);
                    shippingChargePlan.putString("UnitOfMass", unitOfMass);
                }
            }
        }
    }

    /**
     * Create an empty Shipping charge plan.
     * 
     * @param shippingMethod to which the charge plan belongs
     * @param chargePlanType Type of the charge plan
     * @return ShippingChargePlan
     * @throws ImportException on error contions
     */
    public ShippingChargePlan createEmptyChargePlan(ShippingMethod shippingMethod, ShippingChargePlan.Type chargePlanType)
                    throws ImportException
    {

        // An empty plan always gets a new UUID, since there is no element to supply an ID.
        String chargePlanID = UUIDMgr.getInstance().createUUIDString();

        // get charge plan repository for the given type
        ShippingChargePlanRepository chargePlanRepository = provider.getRepositoryByType(chargePlanType);

        // create Shipping ChargePlan
        ShippingChargePlan shippingChargePlan = chargePlanRepository.create(chargePlanID, shippingMethod);

        // set chargeplan to shipping method
        shippingMethod.setShippingChargePlan(shippingChargePlan);

        return shippingChargePlan;
    }

    /**
     * Bulker to delete the shipping charge plan of a shipping method.
     * 
     * @param shippingMethod The shipping method whose charge plan is removed.
     * @throws ImportException if error occurred.
     */
    public void delete(ShippingMethod shippingMethod) throws ImportException
    {
        // Only the plan set on the method is removed; with no plan the call does nothing.
        ShippingChargePlan plan = shippingMethod.getShippingChargePlan();
        if (plan != null)
        {
            ShippingChargePlanRepository chargePlanRepository = provider.getRepositoryByType(plan.getType());
            // remove chargeplan
            chargePlanRepository.remove(plan);
        }
    }

    /**
     * Determines the plan type and id from the plan key. <br>
     * Split plan key into two member array, type at position 0 and id at position 1
     * 
     * @param planKey The plan key.
     * @return array of two Strings having at first position the type, and at second the id;
     */
    private String[] determineIDsFromPlanKey(String planKey)
    {

        // determine the plan type and id
        String[] result = new String[2];
        String[] pieces = planKey.split(";");
        // Keys without exactly one semicolon yield an array of two nulls, so the caller stores a
        // null key and value.
        if (pieces.length == 2)
        {
            // A non-numeric length throws NumberFormatException, and a length beyond the second
            // piece throws StringIndexOutOfBoundsException.
            int typeLength = Integer.parseInt(pieces[0]);
            // The type is upper-cased to match the constant names expected by Type.valueOf.
            result[0] = pieces[1].substring(0, typeLength).toUpperCase();
            result[1] = pieces[1].substring(typeLength);
        }

        return result;
    }

}
