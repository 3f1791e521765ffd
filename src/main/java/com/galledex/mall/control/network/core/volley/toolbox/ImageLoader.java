package com.galledex.mall.control.network.core.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.galledex.mall.control.network.core.volley.NetworkResponse;
import com.galledex.mall.control.network.core.volley.ParseError;
import com.galledex.mall.control.network.core.volley.Request;
import com.galledex.mall.control.network.core.volley.RequestQueue;
import com.galledex.mall.control.network.core.volley.Response;
import com.galledex.mall.control.network.core.volley.VolleyError;

/**
 * Loads images by URL through a request queue, keeping the decoded bitmaps in the caller's cache.
 * Calls are made and answered on the main thread.
 */
public class ImageLoader {

    /**
     * Cache of decoded bitmaps, keyed by URL.
     */
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    /**
     * Gets the image: first immediately (with the cached bitmap, or none yet), then once more
     * when it has been loaded; or an error.
     */
    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    private final RequestQueue requestQueue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        requestQueue = queue;
        cache = imageCache;
    }

    /**
     * A listener that shows the default image while loading, the bitmap once loaded, and the
     * error image on failure (a resource id of 0 leaves the view as it is).
     */
    public static ImageListener getImageListener(final ImageView view,
                                                 final int defaultImageResId, final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    public ImageContainer get(final String requestUrl, final ImageListener listener) {
        Bitmap cachedBitmap = cache.getBitmap(requestUrl);
        if (cachedBitmap != null) {
            ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, null);
            listener.onResponse(container, true);
            return container;
        }

        final ImageContainer container = new ImageContainer(null, requestUrl, listener);
        listener.onResponse(container, true);

        ImageRequest request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                cache.putBitmap(requestUrl, response);
                container.bitmap = response;
                listener.onResponse(container, false);
            }
        }, listener);
        container.request = request;
        requestQueue.add(request);
        return container;
    }

    /**
     * One image load: the bitmap once loaded, and the means to cancel the load.
     */
    public class ImageContainer {
        private Bitmap bitmap;
        private final String requestUrl;
        private final ImageListener listener;
        private Request<?> request;

        public ImageContainer(Bitmap bitmap, String requestUrl, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.listener = listener;
        }

        public void cancelRequest() {
            if (request != null) {
                request.cancel();
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }

    /**
     * Loads and decodes one image.
     */
    private static class ImageRequest extends Request<Bitmap> {
        private final Response.Listener<Bitmap> listener;

        ImageRequest(String url, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.listener = listener;
        }

        @Override
        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
            if (bitmap == null) {
                return Response.error(new ParseError());
            }
            return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(Bitmap response) {
            listener.onResponse(response);
        }
    }
}
