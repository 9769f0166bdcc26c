/*
 * X.509 trust manager that passes client and server certificate checks to the platform's default
 * trust manager, looked up anew on every check. A rejected chain therefore fails with the
 * platform's own CertificateException.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            Intrinsics.throwJavaNpe("chain");
            throw null;
        }
        if (authType == null) {
            Intrinsics.throwJavaNpe("authType");
            throw null;
        }
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            Intrinsics.throwJavaNpe("chain");
            throw null;
        }
        if (authType == null) {
            Intrinsics.throwJavaNpe("authType");
            throw null;
        }
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than the default manager's issuers.
        return new X509Certificate[0];
    }

    /**
     * Looks up the platform's default X.509 trust manager.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            // A null KeyStore selects the system's default certificates, and the first
            // X509TrustManager found is used. A lookup failure, or no X509TrustManager at all,
            // surfaces as CertificateException, so callers see a failed check.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
