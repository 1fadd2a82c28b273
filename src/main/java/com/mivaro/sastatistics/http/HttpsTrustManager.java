/*
 * X509TrustManager that hands server certificate checks to the platform's default trust manager,
 * plus a lazily built TLS SSLSocketFactory that uses one instance of it. getSocketFactory fills
 * the static trustManagers and socketFactory on its first call and returns the same factory
 * afterwards, so every caller shares one SSLContext setup.
 */
package com.mivaro.sastatistics.http;

import com.mivaro.sastatistics.tools.StatLogger;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 网络信任管理
 */
public final class HttpsTrustManager implements X509TrustManager
{

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        if(StatLogger.isVerbose())
        {
            StatLogger.debug("HttpsTrustManager", "checkClientTrusted: " + authType);
        }
    }

    /**
     * A fresh default trust manager is looked up on each call; any rejection from the platform
     * trust store surfaces as CertificateException to the TLS handshake.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        if(StatLogger.isVerbose())
        {
            StatLogger.debug("HttpsTrustManager", "checkServerTrusted: " + authType);
        }
        // 交给系统默认的信任管理器校验服务端证书
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        // One shared zero-length array serves every call.
        return emptyCertificates;
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    // The first X509TrustManager the factory offers is used.
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            // Lookup errors are wrapped so callers only see CertificateException, the type
            // checkServerTrusted declares.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    private static final X509Certificate[] emptyCertificates = new X509Certificate[0];

    private static SSLSocketFactory socketFactory;
    private static TrustManager[] trustManagers;

    public static SSLSocketFactory getSocketFactory()
    {
        if (null == socketFactory)
        {
            if (null == trustManagers)
            {
                trustManagers = new TrustManager[]{new HttpsTrustManager()};
            }

            SSLContext sslContext = null;
            try
            {
                sslContext = SSLContext.getInstance("TLS");
                // No key managers are passed, so no client certificate is offered.
                sslContext.init(null, trustManagers, new SecureRandom());
            }
            catch (NoSuchAlgorithmException e)
            {
                if(StatLogger.isVerbose())
                {
                    StatLogger.info("HttpsTrustManager", e.getMessage(), e);
                }
            }
            catch (KeyManagementException e)
            {
                if(StatLogger.isVerbose())
                {
                    StatLogger.info("HttpsTrustManager", e.getMessage(), e);
                }
            }

            socketFactory = sslContext.getSocketFactory();
        }

        // Later calls return the cached factory without building a new context.
        return socketFactory;
    }
}
