package com.cyrinor.component.marketing.internal.webform;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.webform.FormField;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.lang.reflect.Method;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * A special implementation of a validator for time frame parameters (start and end date). <br />
 * Using this validator results in many optional configurations. Have care to setup this validator in the correct way. <br />
 * It is able to compare two time frames or to copy related time frame to the current parameter. <br/>
 * 
 * <strong>Required configuration parameters for comparing two time frames:</strong> <br/>
 * RelatedObjectPrimaryKeyParam = The parameter Id as string for the related object primary key that is part of the same form. <br/>
 * RelatedObjectGetterMethodStartDate = Method for getting the related start date object value <br/>
 * RelatedObjectGetterMethodEndDate = Method for getting the related end date object value <br/>
 * UseRelatedTimeFrameParam = Parameter Id of a boolean parameter. If it is true, then the related time frame will be copied to the current parameter. <br/>
 * RelatedObjectClass = class that has to be instantiated <br/>
 * DateType = "Start" or "End" <br/>
 * Example for two time frames: <br/>
 * RelatedObjectClass="com.cyrinor.beehive.xcs.internal.rebate.CustomerPO" <br/>
 * RelatedObjectGetterMethodStartDate="getCreationDate" <br/>
 * RelatedObjectGetterMethodEndDate="getLastModified" <br/>
 * DateType="Start" <br/>
 *
 */
public class DependentTimeFrameValidator implements Validator
{
    /**
     * Define if the date type is represent the start or end date of an time frame object.
     */
    enum DATE_TYPE
    {
        /**
         * Represents start date of an time frame.
         */
        Start,
        /**
         * Represents end date of an time frame.
         */
        End
    };
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.webform.Validator#validate(com.cyrinor.beehive.core.capi.webform.ValidatorContext)
     */
    @Override
    public ValidationResult validate(ValidatorContext context)
    {
        // load configuration values
        String className  = getConfigValue(context, "RelatedObjectClass");
        // Both getter names are required even when only one date is copied, because both are read
        // and type-checked before the copy branch.
        String valueMethod1 = getConfigValue(context, "RelatedObjectGetterMethodStartDate");
        String valueMethod2 = getConfigValue(context, "RelatedObjectGetterMethodEndDate");
        String dateTypeString  = getConfigValue(context, "DateType");
        String flagName = getConfigValue(context, "UseRelatedTimeFrameParam");
        String uuidParamName = getConfigValue(context, "RelatedObjectPrimaryKeyParam");

        // check for empty configuration value
        if (StringUtils.isBlank(className) 
            || StringUtils.isBlank(valueMethod1) 
            || StringUtils.isBlank(valueMethod2)
            || StringUtils.isBlank(flagName)
            || StringUtils.isBlank(uuidParamName)) 
        {
            return ValidationResult.FAILED;
        }
        // check for right values of date type
        DATE_TYPE dateType = null;
        // A null DateType (missing config) makes valueOf throw, so a missing value fails here like
        // a misspelled one; matching is case-sensitive.
        try 
        {
            dateType = DATE_TYPE.valueOf(dateTypeString);
        } 
        catch (Exception e) 
        {
            Logger.error(this, "Wrong configuration parameter '{}' : have to be 'Start' or 'End'", 
                "DateType", e);
            return ValidationResult.FAILED;
        }
        
        // load parameter in context as target
        FormParameter thisParam = (FormParameter) context.getTarget();
        if (thisParam == null) {
            Logger.error(this, "Could not get form parameter in context.");
            return ValidationResult.FAILED;
        }
        
        // The primary-key and flag parameters must belong to the same form as the target
        // parameter; a missing one fails validation rather than skipping it.
        FormParameter uuidParam = getParam(context, uuidParamName);
        if (uuidParam == null) {
            Logger.error(this, "Could not get form parameter '{}'.", uuidParamName);
            return ValidationResult.FAILED;
        }

        FormParameter flagParam = getParam(context, flagName);
        if (flagParam == null) {
            Logger.error(this, "Could not get form parameter '{}'.", flagName);
            return ValidationResult.FAILED;
        }
        
        // first get the flag if we have to copy the related object value
        boolean useRelatedValue = false;
        // A flag whose value is not a Boolean (for example null or an unconverted string) counts
        // as false, so the comparison path runs.
        if (flagParam.getValue() instanceof Boolean) {
            useRelatedValue = (Boolean) flagParam.getValue();
        }
        
        // now get the related object
        ORMObject relatedObject = getRelatedObject(className, uuidParam);
        
        Object relatedValue1 = null;
        Object relatedValue2 = null;
        
        // Copying needs the related object; comparing does not, so only the copy path fails when
        // it is absent.
        if (useRelatedValue && relatedObject == null) {
            Logger.error(this, "Could not use related object value because related object is NULL.");
            return ValidationResult.FAILED;
        }
        // With no related object (blank key, unknown class or no match) there is nothing to
        // compare against, so any value passes.
        if (relatedObject == null) {
            return ValidationResult.SUCCESS;
        }

        // now get the date value of the related object
        relatedValue1 = getRelatedValue(relatedObject, valueMethod1);
        // A missing getter, a getter that throws or one returning null all arrive here as a
        // non-Date and fail validation.
        if (!(relatedValue1 instanceof Date)) {
            Logger.error(this, "Wrong type of related object value with class '{}' using value method '{}'",
                className, valueMethod1);
            return ValidationResult.FAILED;
        }
        
        relatedValue2 = getRelatedValue(relatedObject, valueMethod2);
        if (!(relatedValue2 instanceof Date)) {
            Logger.error(this, "Wrong type of related object value with class '{}' using value method '{}'",
                className, valueMethod2);
            return ValidationResult.FAILED;
        }
        
        // at this point we have to different possibilities
        // one: just copy the date value into the current form parameter
        if (useRelatedValue) {
            
            // we have to reset the complete parameter
            thisParam.resetValidationFailed();
            // Earlier validators may have marked the parameter or its fields failed; since the
            // value is replaced, those marks are cleared first.
            for (FormField field : thisParam.getFields()) {
                field.resetValidationFailed();
            }
            switch (dateType) 
            {
                case Start:
                    thisParam.setValue(relatedValue1);
                    return ValidationResult.SUCCESS;
                case End:
                    thisParam.setValue(relatedValue2);
                    return ValidationResult.SUCCESS;
                default:
                    return ValidationResult.FAILED;
            }
        } else {
            // two: just compare date value in the current form parameter
            Date thisDateValue = null;
            // A target value that is not a Date, including null, fails the comparison path, so the
            // null check below never rejects anything.
            if (thisParam.getValue() instanceof Date) {
                thisDateValue = (Date) thisParam.getValue();
                
                // cast objects that we just made sure these values are dates
                Date compareStartDate = (Date) relatedValue1;
                // Both bounds are inclusive: a value equal to the related start or end date
                // passes, e.g. start 1 Jan, end 31 Jan, value 31 Jan succeeds.
                Date compareEndDate = (Date) relatedValue2;
                
                // just compare date objects
                if (thisDateValue != null && (
                    thisDateValue.before(compareStartDate) ||
                    thisDateValue.after(compareEndDate)
                )) {
                    return ValidationResult.FAILED;
                }
                return ValidationResult.SUCCESS;
            }
            return ValidationResult.FAILED;
        }
    }

    // invokes the given getter method on the related object
    private Object getRelatedValue(ORMObject ormObject, String valueMethod)
    {
        Object value = null;
        try 
        {
            // Only public no-argument methods are found, including inherited ones.
            Method method = ormObject.getClass().getMethod(valueMethod);
            value = method.invoke(ormObject);
        }
        catch(Exception e)
        {
            Logger.error(this, "Could not find method " + valueMethod, e);
        }
        return value;
    }
    
    private ORMObject getRelatedObject(String className, FormParameter uuidParam) 
    {
        
        ORMObject ormObject = null;
        // The key parameter must hold a String; any other value type throws ClassCastException out
        // of validate.
        String uuid = (String) uuidParam.getValue();  
        try 
        {
            // The class is loaded even when the key is blank, so a wrong class name is logged on
            // every call.
            Class<ORMObject> clazz = (Class<ORMObject>) Class.forName(className);
            if (StringUtils.isNotBlank(uuid)) {
                Factory factory = NamingMgr.getInstance().lookupFactory(clazz);
                ormObject = factory.getObjectByPrimaryKeyObject(new PersistentObjectPOKey(uuid));
            }
        }
        catch(ClassNotFoundException e)
        {
            Logger.error(this, "Could not find class " + className, e);
        }
        return ormObject;
    }
    
    private FormParameter getParam(ValidatorContext context, String id) {
        return context.getForm().getParameter(id);
    }
    
    /**
     * Returns null for a missing entry after logging it; callers decide whether that is fatal.
     */
    private String getConfigValue(ValidatorContext context, String name) {
        String value = (String) context.getParams().get(name);
        if (value == null) {
            Logger.error(this, "Missing configuration parameter '{}'", name);
        }
        return value;
    }
}
