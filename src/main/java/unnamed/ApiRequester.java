package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Fetches the reports (commission, outstandings, winners) and the lists that forms pick from
 * (downline users, packages, payment modes, banks, beneficiaries) into DownlineStore, and the
 * money-transfer sender into the session.
 * Each reply's statuscode names what it carries, and the listener gets that code once the lists
 * are stored; any other reply, such as "COLLECT" or "FAILED", is passed on as it is.
 */
public class ApiRequester extends ApiClient {
    /**
     * This is a separate singleton from ApiClient.instance, with its own listener and its own last
     * request.
     */
    public static ApiRequester instance;

    public ApiRequester(Context context) {
        super(context);
    }

    public static ApiRequester getInstance(Context context) {
        if (ApiRequester.instance == null) {
            ApiRequester.instance = new ApiRequester(context);
        }
        return ApiRequester.instance;
    }

    public static <T> List<T> list(JSONObject json, String key, Class<T[]> type) throws JSONException {
        // A missing key throws JSONException, which reaches the listener as ERROR. The returned
        // list is fixed in size.
        return Arrays.asList(new Gson().fromJson(json.getJSONArray(key).toString(), type));
    }

    @Override
    public void onReply(JSONObject json) throws JSONException {
        String code = json.getString("statuscode");
        if (code.equals("COMM")) {
            DownlineStore.items = list(json, "groups", CommissionGroup[].class);
            for (CommissionGroup group : DownlineStore.items) {
                for (CommissionGroup.Commission commission : group.commissions) {
                    // Every commission in a group shares the group's slab list object.
                    commission.slabs = group.slabs;
                }
            }
        } else if (code.equals("OUT") || code.equals("OUTD")) {
            // "OUT" and "OUTD" both replace the total, but each replaces only its own list.
            DownlineStore.outstandingTotal = new Gson().fromJson(json.getJSONObject("total").toString(), OutstandingTotal.class);
            if (code.equals("OUT")) {
                DownlineStore.members = list(json, "members", MemberInfo[].class);
            } else {
                DownlineStore.outstandingDetails = list(json, "details", OutstandingDetail[].class);
            }
        } else if (code.equals("WIN")) {
            DownlineStore.winners = list(json, "winners", WinnerItem[].class);
        } else if (code.equals("USER")) {
            DownlineStore.downlineUsers = list(json, "users", DownlineUser[].class);
        } else if (code.equals("PK")) {
            DownlineStore.packages = list(json, "packages", PackageItem[].class);
        } else if (code.equals("MODE")) {
            DownlineStore.paymentModes = list(json, "modes", PaymentMode[].class);
            // Payment modes are also saved in the session, not only kept in memory.
            dataStore.saveModes(DownlineStore.paymentModes);
        } else if (code.equals("BANK")) {
            DownlineStore.banks = list(json, "banks", BankItem[].class);
        }
        // Money-transfer replies carry the sender, their beneficiaries, the wallet balance after a
        // transfer, and the transfer limits, whichever of them apply.
        if (json.has("remitter")) {
            JSONObject remitter = json.getJSONObject("remitter");
            // All twelve fields are required. If one is missing, the lists stored above stay
            // stored and the listener gets ERROR.
            dataStore.saveIpayCustomer(remitter.getString("id"), remitter.getString("name"), remitter.getString("mobile"),
                    remitter.getString("address"), remitter.getString("pincode"), remitter.getString("city"),
                    remitter.getString("state"), remitter.getString("kycstatus"), remitter.getString("kycdocs"),
                    remitter.getString("consumedlimit"), remitter.getString("remaininglimit"), remitter.getString("is_verified"));
        }
        if (json.has("beneficiaries")) {
            DownlineStore.beneficiaries = list(json, "beneficiaries", Beneficiary[].class);
        }
        if (json.has("balance")) {
            dataStore.setUserBalance(json.getString("balance"));
        }
        // A reply with "limit" must also carry "minimum" and "minimummessage", or the whole reply
        // fails.
        if (json.has("limit")) {
            dataStore.setEkoLimit(json.getString("limit"));
            TransferLimits.minimum = new TransferLimits(json.getString("minimum"), json.getString("minimummessage"));
        }
        // This runs last, so the listener sees the lists and session values already stored.
        super.onReply(json);
    }
}
