package unnamed;

/**
 * Told the outcome of a recharge or bill payment: "RECHARGE" with the server's answer, or "ERROR"
 * with the reason the request failed.
 */
public interface RechargeResponseListener {
    /**
     * The code tells which arguments matter; compare it with equals.
     */
    void onRechargeResponse(String code, String message, ApiResponse response);
}
