// Stand-in for the ad SDK's banner view: no ad server here, so it stays empty unless a test fills loads.
package j2;

import android.content.Context;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    private String adUnitId;
    private f_2 adSize;
    private b_2 listener;
    private boolean loading;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public f_2 getAdSize() {
        return adSize;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void b(e_2 request) {
        loading = true;
        n_2.load(adUnitId, () -> {
            loading = false;
            if (listener != null) listener.s();
        }, error -> loading = false);
    }
}
