package unnamed;

import android.content.Context;

/**
 * Looks up the ids behind the payment-mode and bank names that the payment screens show, in the
 * lists the server last sent.
 */
public class BankHelper {
    /**
     * The context is not kept, since every lookup reads only the lists in DownlineStore.
     */
    public BankHelper(Context context) {
    }

    /** The reference type of the payment mode with this name, or "" when there is none. */
    public static String getReferenceType(Context context, String modeName) {
        // Matches the whole name, case included, and returns the first match if two modes share a
        // name. DownlineStore.paymentModes must be set before this runs.
        for (PaymentMode mode : DownlineStore.paymentModes) {
            if (mode.getPaymentModeName().equals(modeName)) {
                return mode.type;
            }
        }
        return "";
    }

    public String getPaymentModeId(Context context, String modeName) {
        for (PaymentMode mode : DownlineStore.paymentModes) {
            if (mode.getPaymentModeName().equals(modeName)) {
                return mode.id;
            }
        }
        return "";
    }

    /**
     * Returns "" when no bank has exactly this name; the first match wins when names repeat.
     */
    public String getBankId(Context context, String bankName) {
        for (BankItem bank : DownlineStore.banks) {
            if (bank.getBankName().equals(bankName)) {
                return bank.id;
            }
        }
        return "";
    }
}
