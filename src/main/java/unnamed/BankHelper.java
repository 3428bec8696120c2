package unnamed;

import android.content.Context;

/**
 * Looks up the ids behind the names that the payment screens show.
 */
public class BankHelper {
    public Context context;

    public BankHelper(Context context) {
        this.context = context;
    }
}
