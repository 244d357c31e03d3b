/*
 * Retries a request inside an OkHttp chain. intercept numbers tries from 1 and returns the first
 * successful response. Otherwise it sleeps retryInterval ms and tries again, until try
 * executionCount, whose response or IOException goes to the caller. Builder defaults to 3 tries
 * and 1000 ms.
 */
package demo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that runs a request up to executionCount times, waiting retryInterval ms
 * between tries, until a try succeeds; the last try's response or failure is returned.
 */
public class MyOkHttpRetryInterceptor implements Interceptor {
    private final int executionCount;
    private final long retryInterval;

    MyOkHttpRetryInterceptor(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        for (int i = 1; ; i++) {
            try {
                Response response = chain.proceed(request);
                // With executionCount 3, tries 1 and 2 retry on an unsuccessful answer, and try 3
                // returns it as it is. An executionCount of 0 or 1 gives a single try.
                if (response.isSuccessful() || i >= executionCount) {
                    return response;
                }
                // The unused response is closed before the next proceed so its body and connection
                // are released.
                response.close();
            } catch (IOException e) {
                if (i >= executionCount) {
                    throw e;
                }
            }
            try {
                Thread.sleep(retryInterval);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    public static class Builder {
        private int executionCount = 3;
        private long retryInterval = 1000;

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public MyOkHttpRetryInterceptor build() {
            return new MyOkHttpRetryInterceptor(this);
        }
    }
}
