package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A server reply that carries a result of type T.
 */
public class DataResponse<T> extends ResponseBase {
    @SerializedName("result")
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
