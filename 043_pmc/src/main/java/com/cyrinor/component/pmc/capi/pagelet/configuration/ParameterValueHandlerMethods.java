/*
 * Converts configuration parameter values between their stored string form and typed Java objects,
 * with one nested handler class per value type. Each handler pairs getSerialized with
 * getDeserialized and reports its value class. The two-argument getDeserialized also receives the
 * parameter definition, but only the parameterized-string handler uses it; every other handler
 * ignores it and delegates to the one-argument form. Handlers that resolve references (user group,
 * locale, view context) look up their managers on every call and can return null when resolution
 * fails. No handler keeps state between calls.
 */
package com.cyrinor.component.pmc.capi.pagelet.configuration;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextReference;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * Collection of the parameter value handler implementations, one per
 * supported configuration parameter value type.
 * 
 * 
 */
public class ParameterValueHandlerMethods
{

    /**
     * Passes text through unchanged in both directions, so the stored form and the value are the
     * same string.
     */
    public static class StringParameterValue implements ParameterValueHandler<String>
    {
        public String getDeserialized(String cdata)
        {
            return cdata;
        }

        public String getSerialized(String t)
        {
            return t;
        }

        public Class<String> getConfigurationParameterValueType()
        {
            return String.class;
        }

		@Override
		public String getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			return getDeserialized(cdata);
		}
    }

    /**
     * Stores the raw template text. Placeholders are resolved only by the two-argument
     * getDeserialized; the one-argument form returns the text unresolved.
     */
    public static class ParameterizedStringParameterValue implements ParameterValueHandler<String>
    {
        public String getDeserialized(String cdata)
        {
            return cdata;
        }

        public String getSerialized(String t)
        {
            // Unlike StringParameterValue, a null value throws NullPointerException here instead
            // of being returned as null.
            return t.toString();
        }

        public Class<String> getConfigurationParameterValueType()
        {
            return String.class;
        }

		@Override
		public String getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			// With no current request, an empty map is passed instead of the pipeline dictionary,
			// so resolution still runs but without request values.
			Request request = Request.getCurrent();
			Object pipelineDictionary = request == null ? Collections.emptyMap() : request
							.getPipelineDictionary();
			// The resolver is fetched by name from the current app on each call, and the cast
			// requires the registered object to implement ParameterizedStringResolver.
			ParameterizedStringResolver psr = (ParameterizedStringResolver) AppContextUtil.getCurrentAppContext().getApp()
							.getNamedObject("ParameterizedStringResolver");
			return psr.resolveParameterizedString((Map<String, Object>) pipelineDictionary, cpd, cdata);
		}

    }

    public static class DateParameterValue implements ParameterValueHandler<Date>
    {
        public Date getDeserialized(String cdata)
        {
            try
            {
                // The stored form is epoch milliseconds as a decimal string, e.g. "0" gives 1 Jan
                // 1970 UTC. Non-numeric or null text makes Long.valueOf throw
                // NumberFormatException, so "abc" yields null.
                return new Date(Long.valueOf(cdata));
            }
            catch (NumberFormatException nfe)
            {
                return null;
            }
        }

        public String getSerialized(Date t)
        {
            // Writes getTime() in decimal, the form that getDeserialized reads back.
            return Long.toString(t.getTime());
        }

        public Class<Date> getConfigurationParameterValueType()
        {
            return Date.class;
        }

		@Override
		public Date getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			return getDeserialized(cdata);
		}
    }

    public static class BooleanParameterValue implements ParameterValueHandler<Boolean>
    {
        public Boolean getDeserialized(String cdata)
        {
            // Boolean.parseBoolean is true only for "true" in any letter case; anything else,
            // including "yes" or null, gives false.
            return Boolean.parseBoolean(cdata);
        }

        public String getSerialized(Boolean t)
        {
            return t.toString();
        }

        public Class<Boolean> getConfigurationParameterValueType()
        {
            return Boolean.class;
        }

		@Override
		public Boolean getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			return getDeserialized(cdata);
		}
    }

    public static class IntegerParameterValue implements ParameterValueHandler<Integer>
    {
        public Integer getDeserialized(String cdata)
        {
            // Non-numeric text throws NumberFormatException to the caller, unlike
            // DateParameterValue, which catches it and returns null.
            return Integer.parseInt(cdata);
        }

        public String getSerialized(Integer t)
        {
            return t.toString();
        }

        public Class<Integer> getConfigurationParameterValueType()
        {
            return Integer.class;
        }

		@Override
		public Integer getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			return getDeserialized(cdata);
		}
    }

    public static class UserGroupValue implements ParameterValueHandler<UserGroup>
    {
        public UserGroup getDeserialized(String cdata)
        {
            UserGroup ret = null;
            // serialized form is "<groupID>@<domainName>"
            String[] s = cdata.split("@");
            // Only exactly two parts are resolved: "G1@Shop" splits to ["G1", "Shop"]. "G1" and
            // "a@b@c" fail the check, and so does "G1@", whose trailing empty part split drops.
            // All of these return null without any lookup.
            if (s.length == 2)
            {
                DomainMgr dm = NamingMgr.getManager(DomainMgr.class);
                // The domain found by name is passed to the group lookup even if it is null.
                Domain domain = dm.getUnitByName(s[1]);
                UserGroupMgr ugm = NamingMgr.getManager(UserGroupMgr.class);
                ret = ugm.getUserGroup(s[0], domain);
            }
            return ret;
        }

        public String getSerialized(UserGroup t)
        {
            StringBuilder b = new StringBuilder();
            // Builds "<ID>@<domainName>", the exact shape getDeserialized splits apart.
            b.append(t.getID());
            b.append('@');
            b.append(t.getDomain().getDomainName());
            return b.toString();
        }

        public Class<UserGroup> getConfigurationParameterValueType()
        {
            return UserGroup.class;
        }

		@Override
		public UserGroup getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			return getDeserialized(cdata);
		}
    }

    public static class LocaleValue implements ParameterValueHandler<LocaleInformation>
    {
        public LocaleInformation getDeserialized(String cdata)
        {
            // The locale manager is looked up by name on each call; an ID it does not know is
            // logged and returned as null.
            final LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
            LocaleInformation locale = localeMgr.getLocaleBy(cdata);
            if (locale == null)
            {
                Logger.error(this, "Cannot convert configuration parameter value into a locale: " + cdata + ".");
            }
            return locale;
        }

        public String getSerialized(LocaleInformation t)
        {
            return t.getLocaleID();
        }

        public Class<LocaleInformation> getConfigurationParameterValueType()
        {
            return LocaleInformation.class;
        }

		@Override
		public LocaleInformation getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			return getDeserialized(cdata);
		}
    }

    public static class ViewContextValue implements ParameterValueHandler<ViewContext>
    {
        public ViewContext getDeserialized(String cdata)
        {
            try
            {
                // fromString signals text it cannot parse with IllegalArgumentException, caught
                // below; whatever resolveViewContext returns is passed on as is.
                final ViewContextReference vcr = ViewContextReference.fromString(cdata);
                return vcr.resolveViewContext();
            }
            catch (IllegalArgumentException iae)
            {
                Logger.error(this, "Cannot convert configuration paramter value into view context: " + cdata + ".", iae);
                return null;
            }
        }

        public String getSerialized(ViewContext t)
        {
            // Serializes through the reference's string form so that fromString can parse it back
            // in getDeserialized.
            return ViewContextReference.fromViewContext(t).toString();
        }

        public Class<ViewContext> getConfigurationParameterValueType()
        {
            return ViewContext.class;
        }

		@Override
		public ViewContext getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
		{
			return getDeserialized(cdata);
		}

    }

}
