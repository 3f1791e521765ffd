/*
 * Runs each added request on a fixed pool of daemon worker threads and hands its outcome to the
 * main looper. add() registers the request in currentRequests, gives it the next sequence number
 * and submits process(), creating the pool first if start() was never called. process() reads the
 * Cache for cacheable GETs, otherwise calls the Network, parses, may store the parsed entry, and
 * passes the Response to postResponse(). Request.finish() calls back finish(), which removes the
 * request from currentRequests.
 */
package com.galledex.mall.control.network.core.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on a pool of worker threads and delivers their results on the main looper. A
 * request cancelled before delivery delivers nothing.
 */
public class RequestQueue {

    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    /**
     * Holds every request from add() until its finish(); guarded by its own monitor because
     * callers of add(), workers and the main thread all change it.
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
    private final Cache cache;
    private final Network network;
    private final int threadPoolSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until start() or the first add(), and again after stop(); read and replaced only under
     * the queue's monitor.
     */
    private ExecutorService executor;

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        this.cache = cache;
        this.network = network;
        this.threadPoolSize = threadPoolSize;
    }

    public RequestQueue(Cache cache, Network network) {
        this(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    public synchronized void start() {
        // Stopping first makes a second start() replace the pool rather than leave the old one
        // running; thread numbers restart at 1 for each new pool.
        stop();
        final AtomicInteger threadCount = new AtomicInteger();
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Volley-Network-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public synchronized void stop() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones that have not started.
            executor.shutdownNow();
            executor = null;
        }
    }

    public Cache getCache() {
        return cache;
    }

    public <T> Request<T> add(final Request<T> request) {
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.setSequence(sequenceGenerator.incrementAndGet());
        request.addMarker("add-to-queue");
        // Same monitor as start() and stop(), so the pool cannot be nulled between the check and
        // execute().
        synchronized (this) {
            if (executor == null) {
                start();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    process(request);
                }
            });
        }
        return request;
    }

    void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    /**
     * Worker thread: cache lookup, network, parse, then hand over to the main thread.
     */
    private <T> void process(Request<T> request) {
        // A request cancelled while waiting for a worker is finished without touching the cache or
        // the network.
        if (request.isCanceled()) {
            request.finish("network-discard-cancelled");
            return;
        }
        boolean cacheable = request.shouldCache() && request.getMethod() == Request.Method.GET;
        try {
            if (cacheable) {
                Cache.Entry entry = cache.get(request.getCacheKey());
                if (entry != null && !entry.isExpired()) {
                    request.addMarker("cache-hit");
                    // A hit is parsed as if the server had answered 200 with the stored body and
                    // headers; a missing or expired entry falls through to the network.
                    Response<T> response = request.parseNetworkResponse(
                            new NetworkResponse(200, entry.data, entry.responseHeaders));
                    postResponse(request, response);
                    return;
                }
            }
            request.addMarker("network-queue-take");
            NetworkResponse networkResponse = network.performRequest(request);
            request.addMarker("network-http-complete");
            // Checked again after the network call, which can take the whole timeout, so a
            // cancelled request skips parsing.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                return;
            }
            Response<T> response = request.parseNetworkResponse(networkResponse);
            request.addMarker("network-parse-complete");
            // Stored only for a successful parse whose entry is present and not yet expired.
            if (cacheable && response.isSuccess() && response.cacheEntry != null
                    && !response.cacheEntry.isExpired()) {
                cache.put(request.getCacheKey(), response.cacheEntry);
                request.addMarker("network-cache-written");
            }
            postResponse(request, response);
        } catch (VolleyError error) {
            postResponse(request, Response.<T>error(error));
        } catch (Exception e) {
            VolleyLog.e(e, "Unhandled exception %s", e.toString());
            postResponse(request, Response.<T>error(new VolleyError(e)));
        }
    }

    private <T> void postResponse(final Request<T> request, final Response<T> response) {
        // Set on the worker before posting, so hasHadResponseDelivered() is true even if a later
        // cancel suppresses delivery.
        request.markDelivered();
        request.addMarker("post-response");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A cancel between the worker and the main thread still suppresses delivery; both
                // paths call finish() so the request leaves currentRequests.
                if (request.isCanceled()) {
                    request.finish("canceled-at-delivery");
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
                request.finish("done");
            }
        });
    }
}
