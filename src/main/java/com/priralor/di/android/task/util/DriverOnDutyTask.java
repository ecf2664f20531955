/*
 * Sends an OnDuty request for the active session and turns the server's reply into a TaskResult
 * status. The base task's handlers then map that status to an internal code, hide the activity's
 * progress indicator and notify the ResultCallback. A reachability check and a session check come
 * before any message is built.
 */
package com.priralor.di.android.task.util;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.di.app.xml.OnDutyRequest;
import com.priralor.di.app.xml.OnDutyResponse;

import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDITask;
import unnamed.DutyStatusCallback;
import unnamed.ResultCallback;
import unnamed.TaskResult;

public class DriverOnDutyTask extends AbstractDITask<OnDutyResponse> {

	private static Logger logger = LoggerFactory.getLogger(DriverOnDutyTask.class);
	private DutyStatusCallback driverOnDutyDelegate;

	/**
	 * Internal codes that only select which listener method driverDutyCallback calls; they are
	 * never sent to the server.
	 */
	private final String SUCCESS = "00";
	private final String FAILED = "01";
	private final String NO_NETWORK = "03";
	private DIClientServiceImpl clientService;
	private ResultCallback<OnDutyResponse> onDutyListener;

	public DriverOnDutyTask(Context context, DutyStatusCallback diEventListener,
			ResultCallback<OnDutyResponse> onDutyListener) {
		super(context, diEventListener);
		this.driverOnDutyDelegate = diEventListener;
		clientService = diNetworkUtility.getClientService();
		this.onDutyListener = onDutyListener;
	}

	@Override
	protected boolean requiresValidSession() {
		return true;
	}

	@Override
	public TaskResult<OnDutyResponse> call() throws Exception {
		logger.info("Sending OnDuty Request.");
		TaskResult<OnDutyResponse> taskResult = new TaskResult<OnDutyResponse>();
		// Reachability is checked before the session, so an unreachable server gives NOT_CONNECTED
		// with no result even without a session.
		boolean isReachable = diNetworkUtility.isReachable(clientService.getTargetURL());
		if (!isReachable) {
			taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
			return taskResult;
		}
		UserSession userSession = diNetworkUtility.getValidActiveSession();
		if (userSession != null) {
			OnDutyRequest onDutyRequest = new OnDutyRequest();
			onDutyRequest.setSessionToken(userSession.getSessionToken());
			// Sends the device's default zone ID, for example "Europe/London".
			onDutyRequest.setUserTimeZone(TimeZone.getDefault().getID());
			DIXml input = diNetworkUtility.buildBaseMessage(context, "OnDuty", userSession);
			DIMessageRequest diMessage = (DIMessageRequest) input.getMessage().getRequest();
			diMessage.setOnDutyRequest(onDutyRequest);
			diMessage.setCompanyCode(userSession.getCompanyCode());

			DIXml output = (DIXml) diNetworkUtility.sendDIXmlMessage(input, DIXml.class);

			DIMessageResponse diMessageResponse = diNetworkUtility.getDIMessageResponse(output);
			if (diMessageResponse != null) {

				OnDutyResponse onDutyResponse = diMessageResponse.getOnDutyResponse();

				if (onDutyResponse != null) {
					// A reply that fails the base class's session check returns SESSION_INVALID
					// and carries no response.
					if (!isSessionValid(onDutyResponse)) {
						taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
						return taskResult;
					}

					// A non-blank error message or error code marks the call FAILED but keeps the
					// response. For example, error code "E12" with an empty message still gives
					// FAILED, and onFailed can then pass that response on.
					if (AndroidUtility.isValidTrimmedString(onDutyResponse.getErrorMessage()) || AndroidUtility
							.isValidTrimmedString(onDutyResponse.getErrorCode())) {
						taskResult.setStatus(TaskResult.Status.FAILED);
						taskResult.setResult(onDutyResponse);
					} else {
						taskResult.setStatus(TaskResult.Status.SUCCESS);
						taskResult.setResult(onDutyResponse);
					}
					return taskResult;
				}
			}
			// A null message response, or one without an OnDutyResponse, ends here as FAILED with
			// no result.
			taskResult.setStatus(TaskResult.Status.FAILED);
			return taskResult;
		} else {
			taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
			return taskResult;
		}

	}

	@Override
	protected void onSuccessfulTransaction(TaskResult<OnDutyResponse> result) {
		// A success that carries no response notifies the listener of nothing.
		if (result != null && result.getResult() != null) {
			if (driverOnDutyDelegate != null && driverOnDutyDelegate.getActivity() != null) {
				driverOnDutyDelegate.getActivity().hideProgress();
			}
			driverDutyCallback(result.getResult(), SUCCESS);
		}
	}

	@Override
	protected void onFailed(TaskResult<OnDutyResponse> result) {
		super.onFailed(result);
		// A failure always notifies the listener, with the response if there is one and null
		// otherwise.
		if (result != null && result.getResult() != null) {
			if (driverOnDutyDelegate != null && driverOnDutyDelegate.getActivity() != null) {
				driverOnDutyDelegate.getActivity().hideProgress();
			}
			driverDutyCallback(result.getResult(), FAILED);
		} else {
			driverDutyCallback(null, FAILED);
		}
	}

	@Override
	protected void onInterrupted(Exception e) {
		super.onInterrupted(e);
		driverDutyCallback(null, FAILED);
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		driverDutyCallback(null, FAILED);
	}

	@Override
	protected void onNoNetwork() {
		super.onNoNetwork();
		// A missing network is reported through the listener's onStart, not its failure method.
		driverDutyCallback(null, NO_NETWORK);
	}

	@Override
	protected void onFinally() {
		// Progress may already have been hidden in onSuccessfulTransaction or onFailed. Here it is
		// hidden again unless the activity is finishing.
		super.onFinally();
		if (driverOnDutyDelegate != null && driverOnDutyDelegate.getActivity() != null) {
			if (!driverOnDutyDelegate.getActivity().isFinishing()) {
				driverOnDutyDelegate.getActivity().hideProgress();
			}

		}
	}

	private void driverDutyCallback(OnDutyResponse onDutyResponse, String statuscode) {
		if (onDutyListener != null) {
			// Every caller passes one of the three constants, so the switch on the string never
			// receives null. Any other value would notify nothing.
			switch (statuscode) {
				case SUCCESS:
					onDutyListener.onSuccess(onDutyResponse);
					break;
				case FAILED:
					onDutyListener.onFailure(onDutyResponse, null);
					break;
				case NO_NETWORK:
					onDutyListener.onStart();
					break;

			}
		}
	}
}
