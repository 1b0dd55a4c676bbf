/*
 * Base for one API call that holds a request of type K, a response of type V, an id fixed at
 * construction, and a Result. The Result counts as success only when its code is 0. It starts at
 * -1, so an event no one has answered reads as failed. Callers fill the request, then set the
 * response and the result code, and isSuccess reads the shared Result.
 */
package unnamed;

public abstract class ApiEvent<K, V> {
    private long eventId = 0;

    // 返回体
    public Result result = new Result(-1, "");
    /**
     * 请求实体消息
     */
    protected K request;

    /**
     * 响应实体消息
     */
    protected V response;

    public ApiEvent(long id) {
        eventId = id;
    }

    public long getEventId() {
        return eventId;
    }

    public Result getResult(){
        return result;

    }

    /**
     * Changes only the code; the message keeps its previous value, which is empty by default.
     */
    public void setResult(int code){

        result.setResultCode(code);
    }

    public void setResult(int code, String msg){

        result.setResultCode(code);
        result.setResultMessage(msg);

    }

    /**
     * The result field is public and can be set to null, which this method reads as failure.
     */
    public boolean isSuccess() {
        return result != null && result.getResultCode() == 0;
    }

    public K request() {
        return request;
    }

    public void setRequest(K request) {
        this.request = request;
    }

    public void setResponse(V response){
        this.response = response;
    }
    public V response() {
        return response;
    }

    /**
     * Returns the stored response as it is; nothing new is built.
     */
    public V createResonse() {
        return response;
    }

    public static class Result {
        /**
         * 结果码
         */
        private int resultCode = -1;
        /**
         * 结果信息
         */
        private String message = "";

        public Result(int code, String msg) {
            resultCode = code;
            message = msg;
        }

        public void setResultCode(int code) {
            resultCode = code;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultMessage(String msg) {
            message = msg;
        }

        public String getResultMessage() {
            return message;
        }
    }
}
