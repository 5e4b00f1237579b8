package com.cyrinor.component.shipping.internal.ruleengineadapter.execution;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.ruleengine.capi.RuleRuntime;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ShippingRuleObjectMapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.rules.InvalidRuleSessionException;
import javax.rules.StatelessRuleSession;

/**
 * Base class for all rule executors.
 * 
 */
public abstract class AbstractRuleExecutor {
    private String rulePackageIdentifier;
    private ShippingRuleObjectMapper objectMapper;
    private RuleRepository ruleRepository;
    private ShippingEngine shippingEngine;

    /**
     * Gets the shipping engine.
     * 
     * @return shipping engine instance
     */
    public ShippingEngine getShippingEngine() {
        return shippingEngine;
    }

    /**
     * Gets a instance of shipping rule object mapper.
     * 
     * @return the shipping rule object mapper.
     */
    public ShippingRuleObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * Gets the rule package identifier.
     * 
     * @return the rule package identifier.
     */
    public String getRulePackageIdentifier() {
        return rulePackageIdentifier;
    }

    /**
     * Gets the rule repository.
     * 
     * @return the rule repository.
     */
    public RuleRepository getRuleRepository() {
        return ruleRepository;
    }

    /**
     * Gets the rule engine runtime
     * 
     * @return the rule engine runtime
     */
    public RuleRuntime getRuleRuntime() {
        // A runtime is requested on each call for this single package, so callers should reuse the
        // result within one execution.
        return getShippingEngine().getRuleRuntimeProvider().getRuleRuntime(ruleRepository, new String[] { rulePackageIdentifier });
    }

    /**
     * Releases the given rule session, if one was created; a failure is logged.
     * 
     * @param session
     */
    protected void releaseSession(StatelessRuleSession session) {
        if (session == null) {
            return;
        }
        try {
            session.release();
        } catch (final InvalidRuleSessionException | RemoteException e) {
            Logger.error(this, "Could not release rule session for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
    }

    /**
     * Sets the shipping rule object mapper.
     * 
     * @param mapper
     *            mapper instance
     */
    public void setObjectMapper(ShippingRuleObjectMapper mapper) {
        objectMapper = mapper;
    }

    /**
     * Sets the rule package identifier.
     * 
     * @param identifier
     *            identifier
     */
    public void setRulePackageIdentifier(String identifier) {
        rulePackageIdentifier = identifier;
    }

    /**
     * Sets the rule repository.
     * 
     * @param ruleRepository
     *            the rule repository
     */
    public void setRuleRepository(RuleRepository ruleRepository) {
        this.ruleRepository = ruleRepository;
    }

    /**
     * Sets the shipping engine.
     * 
     * @param shippingEngine
     *            shipping engine instance
     */
    public void setShippingEngine(ShippingEngine shippingEngine) {
        this.shippingEngine = shippingEngine;
    }

    /**
     * Add objects to the given facts list
     * 
     * @param facts
     *            The facts list
     * @param objects
     *            The objects to add
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void addObjects(List<Object> facts, Object... objects) {
        if (objects != null) {
            for (Object object : objects) {
                if (object != null) {
                    // Any Iterable, including a Set, contributes its elements rather than itself.
                    if (Iterable.class.isAssignableFrom(object.getClass())) {
                        for (Object iterObject : (Iterable) object) {
                            // Null elements inside an iterable are passed on, and the mapper
                            // returns them unchanged, so facts may contain null.
                            facts.add(getObjectMapper().map(iterObject));
                        }
                    } else {
                        // Objects with no factory are added unmapped.
                        facts.add(getObjectMapper().map(object));
                    }
                }
            }
        }
    }

    /**
     * Add objects of the given list to the given facts list
     * 
     * @param facts
     *            The facts list
     * @param objects
     *            The objects to add
     */
    @SuppressWarnings("rawtypes")
    public void addObjects(List<Object> facts, List<Object> objects) {
        if (objects != null) {
            for (Object object : objects) {
                if (object != null) {
                    if (Iterable.class.isAssignableFrom(object.getClass())) {
                        for (Object iterObject : (Iterable) object) {
                            facts.add(getObjectMapper().map(iterObject));
                        }
                    } else {
                        facts.add(getObjectMapper().map(object));
                    }
                }
            }
        }
    }
}
