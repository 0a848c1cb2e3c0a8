/*
 * Sends GET and multipart POST requests over HttpURLConnection and returns the answer as UTF-8
 * text. Both request paths resolve the URL against the server setting first. Each then opens a
 * connection that carries the stored sign, and read collects the answer. read treats any status
 * but 200 as an IOException and disconnects in every case. The sign lives in Preferences, so every
 * caller of the singleton shares it.
 */
package com.jalrodex.common.network;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrodex.common.util.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP for the network layer. Every request carries the stored sign in the "sign" header.
 * The system property {@value #SERVER_PROPERTY} ("scheme://host:port") points every request at
 * another server: it replaces the scheme, host and port of each URL; unset, URLs go as written.
 */
public class HttpConnection {

    public static final String SERVER_PROPERTY = "jalrodex.server";
    private static final String KEY_SIGN = "sign";
    /**
     * Separator between multipart fields; it must not occur inside any field value or file body.
     */
    private static final String BOUNDARY = "----jalrodexBoundary7MA4YWxk";
    private static final HttpConnection INSTANCE = new HttpConnection();

    public static HttpConnection getInstance() {
        return INSTANCE;
    }

    public void setSign(String sign) {
        Preferences.putString(KEY_SIGN, sign);
    }

    public String getSign() {
        return Preferences.getString(KEY_SIGN);
    }

    /** The URL with scheme, host and port of the {@value #SERVER_PROPERTY} setting, if set. */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        Uri target = Uri.parse(server);
        return Uri.parse(url).buildUpon().scheme(target.getScheme())
                .encodedAuthority(target.getEncodedAuthority()).build().toString();
    }

    public String get(String url, Map<String, String> params) throws IOException {
        Uri.Builder builder = Uri.parse(resolve(url)).buildUpon();
        // Null params or null values add nothing; appendQueryParameter percent-encodes each key
        // and value.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        HttpURLConnection connection = open(builder.build().toString());
        return read(connection);
    }

    public String postFile(String url, Map<String, String> params, File file) throws IOException {
        HttpURLConnection connection = open(resolve(url));
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = connection.getOutputStream();
        try {
            // Each non-null param becomes a text part ahead of the file part; keys and values are
            // written as they are, without escaping.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                                + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                    }
                }
            }
            // The file part is always named "file" and typed application/octet-stream, and carries
            // the file's own name.
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            // The CRLF ends the file bytes; the trailing "--" marks the last delimiter.
            write(out, "\r\n--" + BOUNDARY + "--\r\n");
        } finally {
            // The request body must be closed before read asks for the status.
            out.close();
        }
        return read(connection);
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        String sign = getSign();
        // An empty or missing sign sends no header at all.
        if (!TextUtils.isEmpty(sign)) {
            connection.setRequestProperty(KEY_SIGN, sign);
        }
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            // Any other status, 201 or 304 included, fails with "HTTP <code>", and the body is not
            // read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            // The whole body is decoded as UTF-8, whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until the end of the stream; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
