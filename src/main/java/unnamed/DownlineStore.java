package unnamed;

import java.util.List;

/**
 * Lists parsed from the latest server replies, shared by the request clients and the screens.
 */
public class DownlineStore {
    /**
     * Every field starts null until a reply fills it. Readers such as BankHelper loop over the
     * lists directly, so the matching reply must arrive first.
     */
    public static List<Notice> notices;
    public static List<Banner> banners;
    public static List<CommissionGroup> items;
    public static List<MemberInfo> members;
    public static OutstandingTotal outstandingTotal;
    public static List<OutstandingDetail> outstandingDetails;
    public static List<WinnerItem> winners;
    public static List<DownlineUser> downlineUsers;
    public static List<RoleItem> roles;
    public static List<PackageItem> packages;
    public static List<PaymentMode> paymentModes;
    public static List<BankItem> banks;
    public static List<Beneficiary> beneficiaries;
}
