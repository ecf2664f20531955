/*
 * Mutable pair of a task's payload and Status; both stay null until set, so callers may see a null
 * status.
 */
package unnamed;

public final class TaskResult<T> { 

	private T result;
	private Status status;
	
	
	public T getResult() {
		return this.result;
	}
	public void setResult(T result) {
		this.result = result;
	}
	public Status getStatus() {
		return this.status;
	}
	public void setStatus(Status status) {
		this.status = status;
	}

	public static enum Status {
		NO_RESULT,
		SESSION_INVALID,
		NOT_CONNECTED,
		SUCCESS,
		FAILED,
		RESET_APP;
	}
}
