/*
 * Performs one request over HttpURLConnection and turns the outcome into a NetworkResponse or a
 * VolleyError. performRequest() repeats performOnce() while it fails with a timeout, letting the
 * request's RetryPolicy grow the timeout and decide when to stop. performOnce() opens a
 * connection, applies the current timeout and headers, writes a multipart body for
 * FileUploadRequest or a method-specific body otherwise, then reads status, headers and body.
 * Statuses and I/O exceptions are mapped to AuthFailureError, ServerError, TimeoutError,
 * NoConnectionError or NetworkError.
 */
package com.galledex.mall.control.network.core.volley.toolbox;

import com.galledex.mall.control.network.core.volley.AuthFailureError;
import com.galledex.mall.control.network.core.volley.Network;
import com.galledex.mall.control.network.core.volley.NetworkError;
import com.galledex.mall.control.network.core.volley.NetworkResponse;
import com.galledex.mall.control.network.core.volley.NoConnectionError;
import com.galledex.mall.control.network.core.volley.Request;
import com.galledex.mall.control.network.core.volley.RetryPolicy;
import com.galledex.mall.control.network.core.volley.ServerError;
import com.galledex.mall.control.network.core.volley.TimeoutError;
import com.galledex.mall.control.network.core.volley.VolleyError;
import com.galledex.mall.control.network.core.volley.VolleyLog;
import com.galledex.mall.control.network.core.volley.toolbox.multipart.FilePart;
import com.galledex.mall.control.network.core.volley.toolbox.multipart.MultipartEntity;
import com.galledex.mall.control.network.core.volley.toolbox.multipart.StringPart;
import com.galledex.mall.control.network.request.FileUploadRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends requests over HttpURLConnection. File upload requests are sent as multipart/form-data,
 * reporting their progress. Timeouts are retried as the request's RetryPolicy allows.
 */
public class BasicNetwork implements Network {

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // The policy belongs to the request and retry() changes it, so the next performOnce()
        // reads the grown timeout through getTimeoutMs().
        RetryPolicy retryPolicy = request.getRetryPolicy();
        int attempt = 0;
        while (true) {
            try {
                return performOnce(request);
            } catch (TimeoutError timeoutError) {
                request.addMarker("socket-timeout-retry [timeout=" + retryPolicy.getCurrentTimeout() + "]");
                // With the default policy the first attempt uses 2500 ms; on timeout the count
                // becomes 1 and the timeout 5000 ms, and a second attempt runs; a second timeout
                // makes the count 2, above the maximum of 1, and retry() throws.
                retryPolicy.retry(timeoutError);
                attempt++;
                if (attempt > retryPolicy.getCurrentRetryCount()) {
                    throw timeoutError;
                }
            }
        }
    }

    private NetworkResponse performOnce(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        // Stays -1 until a status has been read; the IOException handler uses it to pick the error
        // type.
        int statusCode = -1;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            int timeoutMs = request.getTimeoutMs();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Uploads are written as a multipart POST whatever getMethod() returns.
            if (request instanceof FileUploadRequest) {
                writeMultipart(connection, (FileUploadRequest) request);
            } else {
                setMethodAndBody(connection, request);
            }

            // Reading the status sends the request if it has not gone yet; -1 means the reply was
            // not valid HTTP.
            statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> headers = readHeaders(connection);
            byte[] data = readBody(connection, statusCode, request.getMethod());
            NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers);
            // 401 and 403 become AuthFailureError and any other status outside 200..299, such as
            // 404, a ServerError; both carry the whole response so the body can be read.
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new AuthFailureError(networkResponse);
            }
            if (statusCode < 200 || statusCode > 299) {
                throw new ServerError(networkResponse);
            }
            return networkResponse;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            VolleyLog.d("Unexpected response code %d for %s", statusCode, request.getUrl());
            // Without a status the failure is reported as NoConnectionError; once a status was
            // read it is a NetworkError.
            if (statusCode == -1) {
                throw new NoConnectionError(e);
            }
            throw new NetworkError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void setMethodAndBody(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            // Sent as POST only when getPostBody() returns bytes; otherwise no method is set and
            // HttpURLConnection keeps its default, GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    writeBody(connection, request.getPostBodyContentType(), postBody);
                }
                break;
            case Request.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.HEAD:
                connection.setRequestMethod("HEAD");
                break;
            case Request.Method.OPTIONS:
                connection.setRequestMethod("OPTIONS");
                break;
            case Request.Method.TRACE:
                connection.setRequestMethod("TRACE");
                break;
            case Request.Method.PATCH:
                connection.setRequestMethod("PATCH");
                addBodyIfExists(connection, request);
                break;
            // An unknown method is an IllegalStateException, not a VolleyError, so RequestQueue
            // reports it through its generic exception handler.
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static void addBodyIfExists(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        // The default getBody() returns null for null or empty params, so such a POST, PUT or
        // PATCH goes out with no body and no Content-Type.
        byte[] body = request.getBody();
        if (body != null) {
            writeBody(connection, request.getBodyContentType(), body);
        }
    }

    private static void writeBody(HttpURLConnection connection, String contentType, byte[] body)
            throws IOException {
        // Output must be enabled and Content-Type set before getOutputStream(), since headers are
        // sent ahead of the body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    /**
     * The string params and the files of an upload, as one multipart body. Each file goes under
     * its part name, with the file's own name as filename.
     */
    private static void writeMultipart(HttpURLConnection connection, final FileUploadRequest request)
            throws IOException {
        MultipartEntity entity = new MultipartEntity();
        String charset = request.getCharset();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            entity.addPart(new StringPart(param.getKey(), param.getValue(), charset));
        }
        for (FileUploadRequest.FilePart file : request.getFiles().values()) {
            File localFile = new File(file.path);
            entity.addPart(new FilePart(file.name, localFile, localFile.getName()));
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", entity.getContentType());
        // The body is streamed rather than buffered, so the bytes written must equal
        // getContentLength() exactly or the connection fails.
        connection.setFixedLengthStreamingMode(entity.getContentLength());
        OutputStream out = connection.getOutputStream();
        try {
            // Progress is reported on this worker thread and passed unchanged to the request.
            entity.writeTo(out, new MultipartEntity.ProgressListener() {
                @Override
                public void onProgress(String filePath, int fileIndex, long fileWritten, long fileSize,
                                       long allWritten, long allSize) {
                    request.sendProgress(filePath, fileIndex, fileWritten, fileSize, allWritten, allSize);
                }
            });
        } finally {
            out.close();
        }
    }

    private static Map<String, String> readHeaders(HttpURLConnection connection) {
        // Case-insensitive keys let HttpHeaderParser find "Date" or "Content-Type" in any case the
        // server used; only the first value of a repeated header is kept, and the status line's
        // null key is skipped.
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        return headers;
    }

    private static byte[] readBody(HttpURLConnection connection, int statusCode, int method)
            throws IOException {
        // HEAD, 1xx, 204 and 304 replies carry no body, so an empty array is returned without
        // opening a stream.
        if (method == Request.Method.HEAD || (100 <= statusCode && statusCode < 200)
                || statusCode == HttpURLConnection.HTTP_NO_CONTENT
                || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return new byte[0];
        }
        InputStream in;
        // getInputStream() throws for error statuses such as 404; the body of such a reply is read
        // from the error stream instead.
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
