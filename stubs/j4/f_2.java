// Stand-in for the task library's completion listener.
package j4;

public interface f_2<T> {
    void onComplete(l_2<T> task);
}
