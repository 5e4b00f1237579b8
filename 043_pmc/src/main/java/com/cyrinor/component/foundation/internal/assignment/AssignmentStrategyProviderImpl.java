/*
 * Resolves an application to its cartridge names through its application type, maps them to
 * containers from the injected map, and runs each lookup over those containers in cartridge order.
 * The strategy lookups return the first hit or null, while getClassesByFrom merges the answers of
 * all containers. Domain lookups go through the default application of the domain's site.
 */
package com.cyrinor.component.foundation.internal.assignment;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.foundation.capi.assignment.AssignmentImpexStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyCtnr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.namespace.QName;

/**
 * Finds the assignment strategies in the assignment strategy containers of the cartridges of an application,
 * in the order of the cartridges: the first container that is responsible for a pair of classes selects the
 * strategy. The containers are those that the naming modules bind by cartridge name.
 */
public class AssignmentStrategyProviderImpl implements AssignmentStrategyProvider
{
    /**
     * Containers keyed by cartridge name; a cartridge without an entry contributes nothing.
     */
    private final Map<String, AssignmentStrategyCtnr> containers;

    @Inject
    public AssignmentStrategyProviderImpl(Map<String, AssignmentStrategyCtnr> containers)
    {
        this.containers = containers;
    }

    @Override
    public <S, T> AssignmentStrategy getAssignmentStrategy(Application application, Class<S> from, Class<T> to)
    {
        // The first responsible container wins, so a cartridge listed earlier takes precedence
        // over later ones for the same pair; the result is null if none is responsible.
        for (AssignmentStrategyCtnr ctnr : getContainers(application))
        {
            if (ctnr.isResponsibleFor(from, to))
            {
                return ctnr.select(from, to);
            }
        }
        return null;
    }

    @Override
    public <S, T> AssignmentStrategy getAssignmentStrategy(Domain domain, Class<S> from, Class<T> to)
    {
        // A site uses itself and any other domain uses its site, so all domains of one site
        // resolve through the same default application.
        Domain site = domain.isSite() ? domain : domain.getSite();
        return getAssignmentStrategy(site.getDefaultApplication(), from, to);
    }

    @Override
    public <S> Collection<? extends Class<?>> getClassesByFrom(Application application, Class<S> from)
    {
        // The LinkedHashSet drops classes named by several containers and keeps first-seen order;
        // for example, answers [A, B] and [B, C] yield [A, B, C].
        Collection<Class<?>> result = new LinkedHashSet<>();
        for (AssignmentStrategyCtnr ctnr : getContainers(application))
        {
            Collection<? extends Class<?>> toClasses = ctnr.getToClasses(from);
            // A container may answer null, which adds nothing.
            if (toClasses != null)
            {
                result.addAll(toClasses);
            }
        }
        return result;
    }

    @Override
    public <S, T> AssignmentImpexStrategy<S, T> getImpexStrategy(Application application, Class<S> from, Class<T> to)
    {
        for (AssignmentStrategyCtnr ctnr : getContainers(application))
        {
            // Here a null answer, not a responsibility check, moves the search on to the next
            // container.
            AssignmentImpexStrategy<S, T> strategy = ctnr.selectAssignmentImpexStrategy(from, to);
            if (strategy != null)
            {
                return strategy;
            }
        }
        return null;
    }

    @Override
    public <S, T> AssignmentImpexStrategy<S, T> getImpexStrategy(Application application, QName name)
    {
        for (AssignmentStrategyCtnr ctnr : getContainers(application))
        {
            // hasImpexFor guards select, so a later container is asked only when the earlier ones
            // lack the name.
            if (ctnr.hasImpexFor(name))
            {
                return ctnr.select(name);
            }
        }
        return null;
    }

    @Override
    public Collection<? extends AssignmentStrategyCtnr> getAssignmentStrategyCtnrs(String[] cartridgeNames)
    {
        List<AssignmentStrategyCtnr> result = new ArrayList<>();
        for (String cartridgeName : cartridgeNames)
        {
            AssignmentStrategyCtnr ctnr = containers.get(cartridgeName);
            // Unknown cartridge names are skipped, so the result may be shorter than the input, or
            // empty.
            if (ctnr != null)
            {
                result.add(ctnr);
            }
        }
        return result;
    }

    private Collection<? extends AssignmentStrategyCtnr> getContainers(Application application)
    {
        // The cartridge order of the application type sets the precedence for every lookup.
        return getAssignmentStrategyCtnrs(application.getApplicationType().getCartridgeNamesList().toArray(new String[0]));
    }
}
