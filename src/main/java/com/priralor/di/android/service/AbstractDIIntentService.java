package com.priralor.di.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.service.DIIntentServiceResult.DIIntentServiceResultCode;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.ServiceCallback;

/**
 * Abstraction for all the services i.e subclasses of {@link IntentService}. It captures all the common
 * steps which are executed by all intent service like calling handleIntent implementation. This class helps 
 * execution of long running task in background thread.
 * 
 * It is based on Template method pattern, {@link #onHandleIntent(Intent)} is the template method. All the concrete
 * subclass must implement the method {@link #processIntent(Intent)}
 *   
 * @param <T> the type of the result returned by {@link #processIntent(Intent)} call
 */
public abstract class AbstractDIIntentService<T> extends IntentService implements ServiceCallback {
	
	/**
	 * Shared by every subclass through this class's logger, so log lines from all intent services
	 * go to one category.
	 */
	private static Logger logger = LoggerFactory.getLogger(AbstractDIIntentService.class);
	
	/**
	 * Holds the result of the last processIntent call. onServiceCallSuccess hands this field, not
	 * its parameter, to onInvalidSessionNotAllowed; the two are the same object when the call
	 * comes from onHandleIntent.
	 */
	private DIIntentServiceResult<T> serviceResult;
	private DeliverItApplication deliverItApp;
	
	
	public AbstractDIIntentService(String name) {
		super(name);
	}

	/**
	 * Constructor using the default worker name
	 */
	public AbstractDIIntentService() {
		super("AbstractDIIntentService");
	}
	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Set only here, so getDeliverItApp returns null before onCreate has run.
		deliverItApp = DeliverItApplication.getInstance();
	}
	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Runs on the IntentService worker thread, one intent at a time. A null result from
		// processIntent triggers no callback at all.
		try {
			serviceResult = processIntent(intent);
			if (serviceResult != null) {
				logger.info("Successfully processed the intent");
				onServiceCallSuccess(serviceResult, intent);
			}
		} catch (Exception e) {
			// Any exception also lands here if it is thrown by a result callback, because
			// onServiceCallSuccess runs inside the try.
			onServiceCallException(e);
		}
	}
	
	/**
	 * A result code not matched below produces no callback. SESSION_INVALID counts as success when
	 * requiresValidSession returns false.
	 */
	protected void onServiceCallSuccess(DIIntentServiceResult<T> serviceResult, Intent intent) {
		if (serviceResult.getResultCode() == DIIntentServiceResultCode.NOT_CONNECTED) {
			onNetworkUnavailable();
		} else if (serviceResult.getResultCode() == DIIntentServiceResultCode.SESSION_INVALID) {
			if (requiresValidSession()) {
				onInvalidSessionNotAllowed(this.serviceResult, intent);
			} else {
				onSuccessfulTransaction(serviceResult, intent);
			}
		} else if (serviceResult.getResultCode() == DIIntentServiceResultCode.NO_RESULT) {
			onNoResult();
		} else if (serviceResult.getResultCode() == DIIntentServiceResultCode.SUCCESS) {
			onSuccessfulTransaction(serviceResult, intent);
		} else if (serviceResult.getResultCode() == DIIntentServiceResultCode.NO_SESSION_TOKEN) {
			onNoSessionToken();
		} else if (serviceResult.getResultCode() == DIIntentServiceResultCode.FAILED) {
			onFailed(serviceResult, intent);
		}
	}

	private void onServiceCallException(Exception e) {
		// Interruption, including interrupted I/O, is reported apart from other failures.
		if ((e instanceof InterruptedException) || (e instanceof InterruptedIOException)) {
			onInterrupted(e);
		} else {
			onException(e);
		}
	}

	/**
	 * This method does the actual work for the given intent. Concrete classes need to 
	 * implement their service logic in this method
	 */
	public abstract DIIntentServiceResult<T> processIntent(Intent intent) throws IOException, SQLException;
	
	/**
	 * When the implementation of this method returns true, a <code>DIIntentServiceResultCode.SESSION_INVALID</code>
	 * result is passed to {@link #onInvalidSessionNotAllowed(DIIntentServiceResult, Intent)}; otherwise it is
	 * treated as a successful transaction.
	 * 
	 * @return - true when <code>DIIntentServiceResultCode.SESSION_INVALID</code> is not acceptable  
	 */
	public abstract boolean requiresValidSession(); 
	
	/**
	 * Subclasses must provide behavior when <code>DIIntentServiceResultCode.NOT_CONNECTED</code> received
	 */
	public abstract void onNetworkUnavailable();
	
	/**
	 * Subclasses must implement this method to do handle the <code>DIIntentServiceResultCode.SESSION_INVALID</code> error when
	 * {@link #requiresValidSession()} returns true
	 */
	public abstract void onInvalidSessionNotAllowed(DIIntentServiceResult<T> serviceResult,Intent intent);

	/**
	 * Subclasses must provide behavior when the service successfully completed it's operation
	 */
	public abstract void onSuccessfulTransaction(DIIntentServiceResult<T> serviceResult, Intent intent);
	
	/**
	 * Subclasses must provide behavior when <code>DIIntentServiceResultCode.NO_SESSION_TOKEN</code> received
	 */
	public abstract void onNoSessionToken();
	
	/**
	 * Subclasses must provide behavior when <code>DIIntentServiceResultCode.FAILED</code> received
	 */
	public abstract void onFailed(DIIntentServiceResult<T> serviceResult, Intent intent);

	

	
	/**
	 * Subclasses must provide behavior for normal execution of the service but it returns {@link DIIntentServiceResultCode#NO_RESULT}
	 */
	public abstract void onNoResult();

	
	/**
	 * Called when processing fails with an {@link InterruptedException} or {@link InterruptedIOException}
	 */
	public abstract void onInterrupted(Exception e);
	
	public abstract void onException(Exception e);
	
	protected DeliverItApplication getDeliverItApp() {
		return deliverItApp;
	}
}
