package com.okhttplib;

/**
 * Stand-in for the okhttplib HTTP helper's request/response holder (no registry serves that
 * library): the request URL, and after the call whether it succeeded and the response body.
 */
public class HttpInfo {
    private final String url;
    private boolean successful;
    private String retDetail;

    private HttpInfo(String url) {
        this.url = url;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getRetDetail() {
        return retDetail;
    }

    void setResult(boolean successful, String retDetail) {
        this.successful = successful;
        this.retDetail = retDetail;
    }

    public static class Builder {
        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(url);
        }
    }
}
