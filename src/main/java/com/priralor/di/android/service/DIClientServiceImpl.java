/*
 * Holds the app-wide HTTPS client settings: a registration base URL, a target URL derived from it,
 * an app registration URL, and a cached SSL socket factory and hostname verifier. getInstance
 * creates the single instance, and its constructor builds the factory and verifier straight away.
 * Later gen calls return the cached objects until dispose clears them, and the next gen call after
 * that builds them again. setAppUrls sets both URLs in one step by deriving the target URL from
 * the registration URL.
 */
package com.priralor.di.android.service;

import android.content.Context;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DIClientServiceImpl {
  private static Logger logger = LoggerFactory.getLogger(DIClientServiceImpl.class);
  
  /**
   * volatile so that the double-checked lazy creation in getInstance shows other threads a fully
   * constructed instance.
   */
  private static volatile DIClientServiceImpl diClientService = null;
  
  private String regURL;
  
  private String targetURL;
  
  private String appRegisterUrl;
  
  private HostnameVerifier hostNameVerifier;
  
  private SSLSocketFactory socketFactory;

  private Context context;
  
  private DIClientServiceImpl(Context context) {
    this.context = context;
    genSocketFactory();
    genHostVerifier();
  }

  /**
   * The context from the first call is the one kept; later calls ignore their argument and return
   * the same instance.
   */
  public static DIClientServiceImpl getInstance(Context context) {
    if (diClientService == null) {
      synchronized (DIClientServiceImpl.class) {
        if (diClientService == null) {
          diClientService = new DIClientServiceImpl(context);
        }
      }
    }
    return diClientService;
  }

  public String getRegURL() {
    return regURL;
  }
  
 public void setRegURL(String regURL) {
   this.regURL = regURL;
 }
 
 
  public String getTargetURL() {
    return targetURL;
  }
  
 public void setTargetURL(String targetURL) {
   this.targetURL = targetURL;
 }
 

  /**
   * When nothing is cached, this creates an SSL context with default key and trust managers and a
   * new SecureRandom, then caches the context's socket factory.
   */
  public SSLSocketFactory genSocketFactory() {
    if (socketFactory == null) {
      SSLContext sslContext = null;
      try {
        sslContext = SSLContext.getInstance("SSL");
        // null trust managers: the platform's default trust store validates server certificates
        sslContext.init(null, null, new java.security.SecureRandom());
      } catch (Exception e) {
        logger.error("Exception inside genSocketFactory.", e);
      }
      
      socketFactory = sslContext.getSocketFactory();
    }
    
    return socketFactory;
    
  }
  
  public HostnameVerifier genHostVerifier() {
    if (hostNameVerifier == null) {
      hostNameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
          // The default verifier is looked up on each check, so a default installed after this
          // object was created still applies.
          return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
      };
    }
    return hostNameVerifier;
  }
  
  /**
   * The next genSocketFactory or genHostVerifier call rebuilds the cleared object.
   */
  public void dispose() {
    socketFactory = null;
    hostNameVerifier = null;
  }

  public void setAppUrls(String urlString) {
    if(urlString != null && urlString.endsWith("/")) {
      logger.error("MAMService url shouldn't end with /");
      regURL = urlString.substring(0, urlString.length() - 1);
    }
    else
      regURL = urlString;
    
    targetURL = String.format("%s/com.priralor.wellryde", regURL);
  }

  public String getAppRegisterUrl() {
    return appRegisterUrl;
  }

  public void setAppRegisterUrl(String appRegisterUrl) {
    this.appRegisterUrl = appRegisterUrl;
  }

}
