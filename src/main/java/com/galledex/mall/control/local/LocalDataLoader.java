/*
 * Runs local database and cache-directory work off the main thread and reports back through the
 * same callback shape that network calls use. Each public method creates a NetworkRequest tagged
 * with a fixed name, starts an AsyncTask whose doInBackground reads or changes RegionDatabase,
 * AppDatabase or the cache folder, and returns the request at once. The task's onPostExecute then
 * calls notifySuccess or notifyError, which deliver the data or an error and then onHandlerFinish.
 * The returned request is a handle the callback later receives back.
 */
package com.galledex.mall.control.local;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.galledex.mall.control.MallController;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.db.AppDatabase;
import com.galledex.mall.control.db.RegionDatabase;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.CartItem;
import com.common.util.file.FileUtils;

import java.io.File;
import java.util.List;

public class LocalDataLoader {
    /**
     * Used to find the app cache directory and to fetch the controller in clearCache.
     */
    private Context context;

    public LocalDataLoader(Context context) {
        this.context = context;
    }

    /**
     * Level 1 ignores pid and loads provinces, while levels 2 and 3 load children of pid through
     * two different region queries. Any other level yields null and goes to notifyError. The args
     * array is handed back to the callback so it can tell which query answered; for example, level
     * 2 with pid 11 comes back as [2, 11].
     */
    public NetworkRequest loadAddress(final int level, final int pid,
                                      final HandlerCallBack callBack) {
        final Object[] args = new Object[] { level, pid };
        final NetworkRequest request = new NetworkRequest("LOCAL_ADDRESS");

        (new AsyncTask<Object, Void, SparseArray<String>>() {
            @Override
            protected SparseArray<String> doInBackground(Object... args) {
                RegionDatabase db = RegionDatabase.getInstance();

                // These are the values passed to execute(level, pid), which shadow the outer args
                // array. The casts unbox them, so both must be Integers.
                int level = (Integer) args[0];
                int pid = (Integer) args[1];
                SparseArray<String> result = null;
                if (level == 1) {
                    result = db.getProvinces();
                } else if (level == 2) {
                    result = db.getChildRegions(pid);
                } else if (level == 3) {
                    result = db.getChildRegionsByParent(pid);
                }

                return result;
            }

            @Override
            protected void onPostExecute(SparseArray<String> result) {
                super.onPostExecute(result);

                // A null result, such as the one from a level outside 1 to 3, is reported as an
                // error with no data.
                if (result != null) {
                    notifySuccess(request, result, args, callBack);
                    request.setFinished(true);
                } else {
                    notifyError(request, args, callBack);
                    request.setFinished(false);
                }

                // Runs after either branch, so the request always ends with finished set to true.
                request.setFinished(true);
            }
        }).execute(level, pid);

        return request;
    }

    /**
     * There is no error branch: whatever list AppDatabase returns, empty or not, goes to the
     * callback with null args. The request is marked loaded and finished only after the callbacks
     * have run.
     */
    public NetworkRequest loadCart(final HandlerCallBack callBack) {
        final NetworkRequest request = new NetworkRequest("LOCAL_CART");

        (new AsyncTask<Object, Void, List<CartItem>>() {
            @Override
            protected List<CartItem> doInBackground(Object... args) {
                AppDatabase db = AppDatabase.getInstance();
                return db.getCartItems();
            }

            protected void onPostExecute(List<CartItem> result) {
                super.onPostExecute(result);

                notifySuccess(request, result, null, callBack);

                request.setLoaded(true);
                request.setFinished(true);
            }
        }).execute();

        return request;
    }

    /**
     * Reports success with null data once the cart is cleared. Unlike the load methods, it sets
     * neither loaded nor finished on the request.
     */
    public NetworkRequest clearCart(final HandlerCallBack callBack) {
        final NetworkRequest request = new NetworkRequest("LOCAL_CLEAR_CART");

        (new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... args) {
                AppDatabase db = AppDatabase.getInstance();
                db.clearCart();

                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                notifySuccess(request, null, null, callBack);
            }
        }).execute();

        return request;
    }


    public NetworkRequest loadSearchHistory(final HandlerCallBack callBack) {
        final NetworkRequest request = new NetworkRequest("LOCAL_SEARCH_HISTORY");

        (new AsyncTask<Object, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Object... args) {
                AppDatabase db = AppDatabase.getInstance();
                return db.getSearchHistory();
            }

            protected void onPostExecute(List<String> result) {
                super.onPostExecute(result);

                notifySuccess(request, result, null, callBack);

                request.setLoaded(true);
                request.setFinished(true);
            }
        }).execute();

        return request;
    }

    public NetworkRequest clearSearchHistory(final HandlerCallBack callBack) {
        final NetworkRequest request = new NetworkRequest("LOCAL_CLEAR_SEARCH_HISTORY");

        (new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... args) {
                AppDatabase db = AppDatabase.getInstance();
                db.clearSearchHistory();

                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                notifySuccess(request, null, null, callBack);
            }
        }).execute();

        return request;
    }
    
    /**
     * Removes only the given keyword. It shares the LOCAL_CLEAR_SEARCH_HISTORY tag with
     * clearSearchHistory, so a callback that looks at the tag handles both the same way. Note that
     * the callback comes before the keyword in the parameter list.
     */
    public NetworkRequest deleteSearchHistory(final HandlerCallBack callBack, final String keyword) {
        final NetworkRequest request = new NetworkRequest("LOCAL_CLEAR_SEARCH_HISTORY");

        (new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... args) {
                AppDatabase db = AppDatabase.getInstance();
                db.removeSearchHistory(keyword);

                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                notifySuccess(request, null, null, callBack);
            }
        }).execute();

        return request;
    }

    public NetworkRequest clearCache(final HandlerCallBack callBack) {
        final NetworkRequest request = new NetworkRequest("LOCAL_CLEAR_CACHE");

        // Getting the controller here returns the existing instance. refreshCache runs on the
        // caller's thread before the background deletion of the cache folder starts.
        MallController controller = MallController.getInstance(context);
        controller.getNetwork().refreshCache();

        (new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... args) {
                FileUtils.deleteDir(context.getCacheDir().getPath());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                notifySuccess(request, null, null, callBack);
            }
        }).execute();

        return request;
    }

    public NetworkRequest loadCacheSize(final HandlerCallBack callBack) {
        final NetworkRequest request = new NetworkRequest("LOCAL_CACHE_SIZE");

        (new AsyncTask<Object, Void, Long>() {
            @Override
            protected Long doInBackground(Object... args) {
                File dir = context.getCacheDir();
                // The callback gets a Long in every case, so it must read -1 as unknown rather
                // than as a size, while 0 means the folder is empty.
                Long size = (long) -1;

                try {
                    size = FileUtils.getFolderSize(dir);
                } catch (Exception e) {
                    // size stays -1 when it cannot be measured
                }

                return size;
            }

            @Override
            protected void onPostExecute(Long result) {
                super.onPostExecute(result);
                notifySuccess(request, result, null, callBack);
            }
        }).execute();

        return request;
    }

    /**
     * Called only from onPostExecute, so the callbacks run on the main thread, delivering the
     * result before the finish call. A null callBack throws NullPointerException here.
     */
    private void notifySuccess(NetworkRequest request, Object data, Object[] args, HandlerCallBack callBack) {
        callBack.onHandlerResult(args, request, data);
        callBack.onHandlerFinish(args, request);
    }

    private void notifyError(NetworkRequest request, Object[] args, HandlerCallBack callBack) {
        // Every local failure uses the same ApiError with code 9999 and an empty message.
        // onHandlerFinish still follows, so callers see the same closing step as on success.
        callBack.onHandlerError(args, request, new ApiError(9999, "", false));
        callBack.onHandlerFinish(args, request);
    }
}
