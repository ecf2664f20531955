/*
 * Trusts TLS servers whose chain leads to a root certificate bundled as a PKCS12 raw resource,
 * through one lazily built process-wide instance. The constructor loads that keystore and wraps it
 * in a platform X509 trust manager, which makes the first check. When that check throws,
 * checkServerTrusted reorders the presented chain with buildCertChain and its two lookup helpers,
 * then runs PKIX validation against the same keystore. It rethrows the first error only if this
 * also fails. reset drops the fields and the instance, so the next getInstance loads everything
 * again.
 */
package unnamed;

import android.content.Context;

import com.priralor.wellryde.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertTrustManager implements X509TrustManager {

    /**
     * Volatile so the unlocked first null check in getInstance sees a fully constructed object
     * published by another thread.
     */
    private static volatile CertTrustManager instance;
    private static Logger logger = LoggerFactory.getLogger(CertTrustManager.class);
    private KeyStore keyStore;
    /**
     * Stays null when loadKeyStore fails; getAcceptedIssuers then returns an empty array and
     * checkServerTrusted goes straight to the PKIX fallback.
     */
    private X509TrustManager delegate;
    private Context context;

    private CertTrustManager(Context context) {
        this.context = context;
        loadKeyStore(this.context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static CertTrustManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CertTrustManager.class) {
                if (instance == null) {
                    instance = new CertTrustManager(context);
                }
            }
        }
        return instance;
    }

    public void loadKeyStore(Context context) {

        try {
            keyStore = KeyStore.getInstance("PKCS12");
            // The resource is read through the stored context field, and try-with-resources closes
            // the stream once load returns.
            try (InputStream keyInput = this.context.getResources().openRawResource(R.raw.nv_root_cert)) {
                keyStore.load(keyInput, "KEYSTORE_PASSWORD".toCharArray());
            }

            KeyManagerFactory kmFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmFactory.init(keyStore, "KEYSTORE_PASSWORD".toCharArray());

            // Initialised from the keystore, the factory's trust managers trust its certificate
            // entries; the first one is cast to X509TrustManager.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            trustManagerFactory.init(keyStore);
            delegate = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        }
        catch (Exception e) {
            // Failures are only logged, so construction still completes with whatever fields were
            // set before the error.
            logger.error("Exception while initializing TrustStore." + e.toString());
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (delegate != null)
            return delegate.getAcceptedIssuers();
        return new X509Certificate[0];
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain,
                                   final String authType) {
        // client certificates are not checked
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        try {
            // This exception is caught below like any delegate failure, so it also reaches the
            // fallback; a null or empty chain fails again there and this IllegalArgumentException
            // is rethrown.
            if (chain == null || chain.length == 0 || authType == null || authType.length() == 0) {
                throw new IllegalArgumentException("checkServerTrusted null or zero-length parameter");
            }

            delegate.checkServerTrusted(chain, authType);
        }
        catch (Throwable e) {
            logger.error("main exception checkServerTrusted:"+e.toString());
            try {
                // CertPath expects the leaf first and each issuer after it, which the presented
                // order may not follow.
                X509Certificate[] orderedServerCertificates = buildCertChain(chain);
                CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                CertPath certPath = certificateFactory.generateCertPath(Arrays.asList(orderedServerCertificates));

                // The keystore's trusted certificate entries become the trust anchors, and
                // revocation checking is turned off, so no revocation lookup is made.
                PKIXParameters params = new PKIXParameters(keyStore);
                params.setRevocationEnabled(false);
                certPathValidator.validate(certPath, params);
            }
            catch (Exception ex) {
                logger.error("child exception checkServerTrusted:" + ex.toString());
                // Only the delegate's original error is rethrown; the fallback's error is just
                // logged.
                throw e;
            }
        }
    }

    private X509Certificate[] buildCertChain(X509Certificate[]   chain) {
        X509Certificate[] orderedServerCertificates = new X509Certificate[ chain.length ];
        List<X509Certificate> wrapped = Arrays.asList(chain);
        int position  = chain.length - 1;
        X509Certificate rootCert = findRootCertificate(wrapped);
        orderedServerCertificates[position] = rootCert;
        while (position > 0) {
            rootCert = findIssuerCertificate(rootCert, wrapped);
            if (rootCert == null) {
                break;
            }
            orderedServerCertificates[--position] = rootCert;
        }

        return orderedServerCertificates;
    }

    /**
     * Returns the first certificate whose issuer is absent from the list or is itself, that is the
     * top of the presented chain; null when every certificate has another issuer in the list.
     */
    private X509Certificate findRootCertificate(List<X509Certificate> certList) {
        for (X509Certificate cert : certList) {
            X509Certificate subjectCert = findSubjectCertificate(cert, certList);
            if(subjectCert == null || subjectCert.equals(cert)) {
                return cert;
            }
        }
        return null;
    }

    /**
     * Returns the first certificate, other than the given one, whose issuer DN equals the given
     * one's subject DN, so one it signed; null if none.
     */
    private  X509Certificate findIssuerCertificate(X509Certificate subject, List<X509Certificate> certificateChain) {
        X509Certificate result = null;

        for (X509Certificate test : certificateChain) {
            Principal issuer = subject.getSubjectDN();
            Principal p = test.getIssuerDN();
            if(p.equals(issuer)) {
                if(!test.equals(subject)) {
                    result = test;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns the first certificate whose subject DN equals the given one's issuer DN, so its
     * issuer, which is itself when self-signed; null if none.
     */
    private  X509Certificate findSubjectCertificate(X509Certificate issuer, List<X509Certificate> certificateChain) {
        X509Certificate result=null;

        for (X509Certificate test : certificateChain) {
            Principal principal = test.getSubjectDN();
            Principal issuerPrincipal = issuer.getIssuerDN();
            if(principal.equals(issuerPrincipal)) {
                result = test;
                break;
            }
        }
        return result;
    }

    /**
     * An instance already handed to an SSLContext is not replaced there; only the next getInstance
     * builds and loads a new one.
     */
    public void reset(){
        keyStore = null;
        delegate = null;
        context = null;
        synchronized (CertTrustManager.class) {
            instance = null;
        }
    }
}
