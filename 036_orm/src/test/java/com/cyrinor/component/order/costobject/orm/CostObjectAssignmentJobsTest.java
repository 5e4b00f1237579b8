package com.cyrinor.component.order.costobject.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandlerImpl;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.costobject.capi.CostObjectAssignmentBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.costobject.orm.internal.ORMCostObjectAssignmentBOImpl;
import com.cyrinor.component.order.costobject.orm.internal.order.ORMOrderBOBasketIDExtensionImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 036_orm J1 (with 021_capi J2) for baskets as the start runs it (examples/CostObjectAssignments.pipeline), and J1
 * for orders and J2 through the extensions that the part's naming module registers for orders.
 */
class CostObjectAssignmentJobsTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/CostObjectAssignments.pipeline")), null);
    }

    private static List<String> names(Collection<CostObjectAssignmentBO> assignments)
    {
        return assignments.stream().map(a -> a.getCostObjectTypeName() + ":" + a.getCostObjectName()).sorted()
                        .collect(Collectors.toList());
    }

    private static BusinessObjectCostObjectAssignmentExtension<?> basketAssignments()
    {
        return jobs.get("CostObjectAssignmentExtension");
    }

    @Test
    void j1AssignsCostObjectsToABasketAndPersistsThem()
    {
        assertEquals("P-4711", jobs.get("ByIDName"));
        assertEquals("ExampleOrg", jobs.get("ByNameAndTypeDomain"));
        assertFalse(jobs.<java.util.Optional<?>>get("NoSuchType").isPresent(), "the name alone does not find an assignment");
        assertEquals(List.of("InternalOrder:IO-100"), names(jobs.get("CostObjectAssignmentBOs")));
        assertEquals(List.of("InternalOrder:IO-100"), names(basketAssignments().getCostObjectAssignmentBOs()));
    }

    @Test
    void j1RefusesASecondAssignmentOfTheSameCostObjectAndRemovesOnlyOnce()
    {
        BusinessObjectCostObjectAssignmentExtension<?> extension = basketAssignments();
        assertThrows(IllegalStateException.class, () -> extension.assignCostObject("IO-100", "InternalOrder"));
        assertThrows(NullPointerException.class, () -> extension.assignCostObject("IO-100", null));
        CostObjectAssignmentBO project = extension.assignCostObject("IO-100", "Project");
        extension.removeCostObject(project);
        extension.removeCostObject(project);
        assertEquals(List.of("InternalOrder:IO-100"), names(extension.getCostObjectAssignmentBOs()));
    }

    /** An order business object over the host's order (the order business objects are 034_order's, of another branch). */
    private static OrderBO orderBO(Order order, BusinessObjectContext context)
    {
        PersistentObjectBOExtension<Order> persistentObject = () -> order;
        return (OrderBO)Proxy.newProxyInstance(OrderBO.class.getClassLoader(), new Class<?>[] { OrderBO.class }, (proxy, method, args) -> {
            switch(method.getName())
            {
                case "getID":
                    return order.getUUID();
                case "getContext":
                    return context;
                case "getRepository":
                    return Proxy.newProxyInstance(OrderBO.class.getClassLoader(), new Class<?>[] { method.getReturnType() },
                                    (p, m, a) -> m.getName().equals("getRepositoryID") ? order.getDomain().getUUID() : null);
                case "getExtension":
                    return "PersistentObjectBOExtension".equals(args[0]) ? persistentObject : null;
                default:
                    return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <E> E extension(OrderBO order, String id)
    {
        BusinessObjectExtensionFactory<OrderBO> factory = (BusinessObjectExtensionFactory<OrderBO>)order.getContext()
                        .getExtensionFactories(OrderBO.class, id).get(0);
        return (E)factory.createExtension(order);
    }

    @Test
    void j1AndJ2AssignCostObjectsToAnOrderAndGiveItsBasketID() throws Exception
    {
        BasketBO basketBO = jobs.get("BasketBO");
        Basket basket = NamingMgr.getManager(BasketMgr.class).resolveBasketFromID(basketBO.getID());
        ProductMgr products = NamingMgr.getManager(ProductMgr.class);
        NamingMgr.getManager(BasketMgr.class).addProduct(products.createProduct("COST-36-1", basket.getDomain()).getProductRef(),
                        BigDecimal.ONE, basket);
        Order order = NamingMgr.getManager(FulfillmentMgr.class).createOrders(basket, 0, new LineItemSelectionHandlerImpl(basket, 0, 0))
                        .next();
        OrderBO orderBO = orderBO(order, basketBO.getContext());

        ORMOrderBOBasketIDExtensionImpl basketID = extension(orderBO, "BasketID");
        assertEquals(basketBO.getID(), basketID.getBasketID());

        BusinessObjectCostObjectAssignmentExtension<OrderBO> assignments = extension(orderBO, "CostObjectAssignment");
        CostObjectAssignmentBO project = assignments.assignCostObject("P-4711", "Project");
        assertEquals(order.getDomain(), ((ORMCostObjectAssignmentBOImpl)project).getPersistentObject().getDomain());
        assertEquals(List.of("Project:P-4711"), names(assignments.getCostObjectAssignmentBOs()));
        assertTrue(assignments.getCostObjectAssignmentBOByID(project.getID()).isPresent());
        assertEquals(List.of("InternalOrder:IO-100"), names(basketAssignments().getCostObjectAssignmentBOs()),
                        "the order's assignments are not the basket's");
    }
}
