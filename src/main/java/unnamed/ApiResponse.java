/*
 * Top-level API reply holding a result code, an error message and a ResponsePayload body. Each
 * field carries a @JsonField name, and only setters are provided.
 */
package unnamed;

public class ApiResponse {

    @JsonField(value = "ResultCode")
    private String resultCode;

    @JsonField(value = "ErrorMessage")
    private String errorMessage;

    @JsonField(value = "Response")
    private ResponsePayload response;

    public ApiResponse() {
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResponse(ResponsePayload response) {
        this.response = response;
    }
}
