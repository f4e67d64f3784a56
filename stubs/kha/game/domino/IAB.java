// Billing stand-in: the in-app billing client that scE.buy uses. There is no store here:
// bind() reports ready at once, getBuyIntent hands out the store's buy screen for the sku,
// and nothing is ever paid.
package kha.game.domino;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

public class IAB {

    public interface Delegate {
        void onReady(IAB iab);
    }

    private final Delegate delegate;
    private final Context context;

    public IAB(Delegate delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    public void bind() {
        delegate.onReady(this);
    }

    public void unbind() {
    }

    public PendingIntent getBuyIntent(String sku, boolean subscription) throws RemoteException {
        Intent buy = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .putExtra("sku", sku)
                .putExtra("subscription", subscription);
        return PendingIntent.getActivity(context, 0, buy, 0);
    }
}
