/*
 * Opens HTTP(S) connections only after confirming that an active network is available. Before each
 * connection is opened it installs a TLS socket factory and a hostname verifier as the
 * process-wide HttpsURLConnection defaults. Both delegate every check to the platform's default
 * trust manager and to the default verifier captured when the class loads. The Android Context
 * sits in a static field, so the most recently constructed instance's context serves every
 * instance. Static helpers inspect a NetworkInfo and lazily build an unresolved HTTP proxy.
 */
package com.teldalia.kt.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyHttpsClient {

    public static final String GET = "GET";
    public static final String POST = "POST";
    /**
     * Milliseconds, so 20 seconds; genConnection applies it as the connect timeout only, and no
     * read timeout is set there.
     */
    public static final int TIMEOUT = 20000;
    private static final String CLIENT_AGREEMENT = "TLS";
    private static final String WAP_HOST = "10.0.0.172";
    private static final int WAP_PORT = 80;
    // Platform hostname verifier, captured before this class replaces the default
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Created on first call to getWapProxy and reused afterwards; the synchronized getter keeps
     * two threads from building it twice.
     */
    private static Proxy wapProxy;
    /**
     * Static rather than per instance, so each constructor call replaces the context seen by all
     * instances.
     */
    private static Context mContext;

    public MyHttpsClient(Context context) {
        mContext = context;
    }

    /**
     * Returns an unconnected connection with method, timeout and I/O flags set; the caller
     * connects by writing or reading. A null context leaves netInfo null, which takes the else
     * branch and throws IOException instead of connecting.
     */
    public HttpURLConnection genConnection(String url, String method) throws Throwable {
        NetworkInfo netInfo = null;
        if (mContext != null) {
            ConnectivityManager cwjManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = cwjManager.getActiveNetworkInfo();
        }
        if (netInfo != null && isNetworkAvailable(netInfo)) {
            URL mURL = new URL(url);
            SSLContext sc = SSLContext.getInstance(CLIENT_AGREEMENT);
            // Null key managers mean no client certificate is offered; the single trust manager
            // forwards to the platform defaults.
            sc.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
            // These defaults are global to the process and are read when a connection object is
            // created, so they must be set before openConnection below and also affect later HTTPS
            // connections made elsewhere.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());
            HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            // The comparison is case-sensitive, so only exactly "POST" enables the request body.
            if (method.equals(POST)) {
                connection.setDoOutput(true);
            }
            connection.setDoInput(true);
            return connection;
        } else {
            throw (new IOException("网络连接异常，请重试！"));
        }
    }

    @SuppressWarnings("deprecation")
    private static synchronized Proxy getWapProxy() {
        if (wapProxy == null) {
            wapProxy = new Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(WAP_HOST, WAP_PORT));
        }
        return wapProxy;
    }

    /**
     * True exactly when the info is non-null and reports the network as available.
     */
    public static boolean isNetworkAvailable(NetworkInfo netInfo) {

        if (netInfo == null || !netInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Lower-cases the extra info text before searching, so "CMWAP" or "3gwap" both match; missing
     * extra info gives false.
     */
    public static boolean isCMWAP(NetworkInfo netInfo) {
        if (netInfo == null) {
            return false;
        }
        return (netInfo.getExtraInfo() != null) && netInfo.getExtraInfo().toLowerCase().contains("wap");

    }

    private class MyTrustManager implements X509TrustManager {
        private final X509TrustManager defaultTrustManager;

        /**
         * Initialising the factory with a null KeyStore loads the system's installed trust
         * anchors; the first X509 manager it offers is kept.
         */
        MyTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    found = (X509TrustManager) trustManager;
                    break;
                }
            }
            defaultTrustManager = found;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }

    }

    private class MyHostnameVerifier implements HostnameVerifier {

        /**
         * Gives the same answer as the platform default verifier for every host.
         */
        public boolean verify(String hostname, SSLSession session) {
            return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
        }

    }
}
