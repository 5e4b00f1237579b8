package com.cyrinor.component.product.pipelet.productapproval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO.ProductApprovalBOEnum;
import com.cyrinor.component.product.capi.approval.ProductApprovalBORepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Pipelet which is responsible to create default ProductApprovals for new products and to update the completeness and
 * changes status of existing product approvals.
 */
public class HandleProductApproval extends Pipelet
{

    /**
     * Dictionary name of the product business objects.
     */
    public static final String DN_PRODUCT_BOS = "ProductBOs";

    /**
     * Dictionary name of the product approval business object repository.
     */
    public static final String DN_PRODUCT_PRODUCT_APPROVAL_BO_REPOSITORY = "ProductApprovalBORepository";

    /**
     * Configuration name of the default approval status.
     */
    public static final String CN_DEFAULT_APPROVAL_STATUS = "DefaultApprovalStatus";

    /**
     * Configuration name of the number of threads.
     */
    public static final String CN_NUMBER_OF_THREADS = "NumberOfThreads";

    private ProductApprovalBOEnum defaultApprovalStatus;

    /**
     * This fallback is replaced during init, either by the configured count or by the processor
     * count raised to at least 8.
     */
    private int numberOfThreads = 8;

    @Inject
    ORMMgr ormMgr;

    /**
     * Initializes the pipelet. Called from pipeline framework during initialization phase.
     *
     * @throws PipelineInitializationException
     *             In case of an initialization error.
     * @throws SystemException
     *             In case of an unexpected error.
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException
    {
        String cfgApprovalStatus = (String)getConfiguration().get(CN_DEFAULT_APPROVAL_STATUS);
        // The thread count is parsed only after a status is found, because a missing or blank
        // status ends initialization with an exception.
        if ((cfgApprovalStatus != null) && !cfgApprovalStatus.trim().isEmpty())
        {
            defaultApprovalStatus = ProductApprovalBOEnum.getValueByName(cfgApprovalStatus);
            String cfgNumberOfThreads = (String)getConfiguration().get(CN_NUMBER_OF_THREADS);
            if ((cfgNumberOfThreads != null) && !cfgNumberOfThreads.trim().isEmpty())
            {
                try
                {
                    // Surrounding blanks are trimmed, so " 4 " is read as 4. The value is not
                    // range checked, and zero or a negative number makes the pool creation in
                    // execute throw IllegalArgumentException.
                    numberOfThreads = Integer.parseInt(cfgNumberOfThreads.trim());
                }
                catch (NumberFormatException nfe)
                {
                    throw new PipelineInitializationException("The parameter " + CN_NUMBER_OF_THREADS + ": "
                                    + cfgNumberOfThreads + " is not an Integer.");
                }
            }
            else
            {
                // This is the default case for the number of threads. It can be configured with
                // 'NumberOfThreads' in the configuration of the pipelet.
                // At least 8 threads should be available, but it can be used more threads depending
                // on the available processors
                numberOfThreads = Runtime.getRuntime().availableProcessors();
                // For example, 4 processors give 8 threads, while 16 processors give 16.
                if (numberOfThreads < 8)
                {
                    numberOfThreads = 8;
                }
            }
        }
        else
        {
            throw new PipelineInitializationException("Mandatory attribute '" + CN_DEFAULT_APPROVAL_STATUS
                            + "' was not found in pipelet configuration.");
        }
    }

    /**
     * The pipelet implementation. Create default ProductApprovalBOs for new ProductBOs and set completeness and changes
     * status for existing ProductApprovalBOs. The ExecutorService is responsible to process multi threaded (by default
     * at least 8 threads).
     * 
     * @param dict
     *            The pipeline dictionary.
     * @return The result of the pipelet.
     * @throws PipeletExecutionException
     *             In case of an exception.
     */
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        ProductApprovalBORepository productApprovalBORepository = (ProductApprovalBORepository)dict.getRequired(
                        DN_PRODUCT_PRODUCT_APPROVAL_BO_REPOSITORY);
        PageableIterator<ProductBO> productBOs = (PageableIterator<ProductBO>)dict.getRequired(DN_PRODUCT_BOS);
        // Each execution builds its own pool and shuts it down in the finally block, so no threads
        // survive the call.
        ExecutorService executorService = Executors.newFixedThreadPool(numberOfThreads);
        try
        {
            // Starts again at the first page, so the first page is handled even if the iterator
            // was already moved.
            productBOs.resetPages();
            handleProductApprovalStatus(productApprovalBORepository, productBOs, executorService, defaultApprovalStatus);
            // Pages are handled one after another; each page's tasks all finish before the next
            // page is loaded.
            while (!productBOs.isLastPage())
            {
                productBOs.setPage(productBOs.getNextPage());
                handleProductApprovalStatus(productApprovalBORepository, productBOs, executorService,
                                defaultApprovalStatus);
            }
        }
        catch (Exception e)
        {
            Logger.error(this, "Handle product approval status failed with exception:\n{}", e);
            return PIPELET_ERROR;
        }
        finally
        {
            // The iterator is closed and the pool is shut down on success and on failure alike.
            ORMHelper.closeIterator(productBOs);
            executorService.shutdown();
        }
        return PIPELET_NEXT;
    }

    /**
     * Handle the product approvals of the given product approval pageable iterator.
     * 
     * @param productApprovalBORepository
     *            The ProductApprovalBORepository.
     * @param productBOs
     *            The product BOs.
     * @param executorService
     *            The executor service.
     * @param defaultApprovalStatus
     *            The default approval status.
     * @throws InterruptedException
     *             In case of an interrupt.
     * @throws ExecutionException
     *             In case of an execution exception.
     */
    private void handleProductApprovalStatus(ProductApprovalBORepository productApprovalBORepository,
                    PageableIterator<ProductBO> productBOs, ExecutorService executorService,
                    ProductApprovalBOEnum defaultApprovalStatus)
                                    throws InterruptedException, ExecutionException
    {
        // Each product on the current page becomes one task. They sit in a HashSet, so their run
        // order is not fixed.
        Set<Callable<Boolean>> callables = new HashSet<>();
        while (productBOs.hasNext())
        {
            ProductBO productBO = productBOs.next();
            callables.add(new HandleProductApprovalThread(productApprovalBORepository, productBO,
                            defaultApprovalStatus, ormMgr));
        }
        // invokeAll blocks until every task of the page has finished or failed.
        List<Future<Boolean>> futures = executorService.invokeAll(callables);
        for (Future<Boolean> future : futures)
        {
            // get() throws ExecutionException for the first failed task it meets, so later results
            // in the list are not inspected.
            future.get();
        }
    }

}
