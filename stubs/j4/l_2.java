// Stand-in for the task library's finished task: q() success, m() result, l() exception.
package j4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class l_2<T> {
    private final T result;
    private final Exception exception;

    public l_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public l_2<T> b(Activity activity, f_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean q() {
        return exception == null;
    }

    public T m() {
        return result;
    }

    public Exception l() {
        return exception;
    }
}
