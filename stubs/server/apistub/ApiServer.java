package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's own API server, on the JDK alone. It listens on 127.0.0.1, keeps its
 * state in memory, seeded from seed.properties, and computes every reply from the request and that
 * state. Start it with: java stubs/server/apistub/ApiServer.java [port] (default 8086).
 *
 * The start-up configuration at /config names each endpoint path and request-parameter name after
 * its own key, so an endpoint is reached at /api/KEY and a parameter is sent as its key.
 */
@SuppressWarnings("unchecked")
public class ApiServer {
    public static final int DEFAULT_PORT = 8086;
    public static final String API_PATH = "api/";
    /**
     * The app's domain is this folder of the server: the app asks for its Jio terms at getDomain() +
     * "/jiophoneterms", and the JDK's server refuses a request path that starts with "//".
     */
    public static final String APP_PATH = "app/";
    /** The folder of the seed data, from the repository root. */
    public static final String SEED_DIR = "stubs/server/apistub";
    /** The Jio phone booking terms, which the screen asks for at getDomain() + "/jiophoneterms". */
    public static final String TERMS_PATH = "/jiophoneterms";
    public static final String TERMS_PAGE = "<html><body><h3>Jio Phone booking terms</h3>"
            + "<p>The terms page of the API server stand-in.</p></body></html>";

    public final Properties seed = new Properties();
    public final HttpServer server;
    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> otps = new HashMap<>();
    public final Map<String, Set<String>> trustedDevices = new HashMap<>();
    public final Map<String, List<Map<String, String>>> records = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Map<String, Object>> kycs = new HashMap<>();
    public final Map<String, String> bookingOtps = new HashMap<>();
    public final List<Map<String, Object>> outstandings = new ArrayList<>();
    public final Map<String, Map<String, Object>> remitters = new LinkedHashMap<>();
    public final Random random = new Random();

    public ApiServer(int port) throws IOException {
        try (InputStream in = new FileInputStream(SEED_DIR + "/seed.properties")) {
            seed.load(in);
        }
        for (String key : seed.stringPropertyNames()) {
            String[] parts = key.split("\\.", 3);
            if (parts[0].equals("user")) {
                users.computeIfAbsent(parts[1], id -> new LinkedHashMap<>()).put(parts[2], seed.getProperty(key));
            }
        }
        for (int i = 1; seed.containsKey("banner." + i); i++) {
            String path = seed.getProperty("banner." + i);
            files.put(path, Files.readAllBytes(Paths.get(SEED_DIR, path)));
        }
        for (Map<String, String> operator : operators()) {
            files.put(operator.get("icon"), Files.readAllBytes(Paths.get(SEED_DIR, operator.get("icon"))));
        }
        files.put(TERMS_PATH, TERMS_PAGE.getBytes(StandardCharsets.UTF_8));
        for (int i = 1; seed.containsKey("outstanding." + i); i++) {
            String[] parts = seed.getProperty("outstanding." + i).split("\\|");
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("tranId", parts[0]);
            entry.put("giver", parts[1]);
            entry.put("member", parts[2]);
            entry.put("given", Double.parseDouble(parts[3]));
            entry.put("timestamp", LocalDateTime.now().minusDays(Integer.parseInt(parts[4])).withNano(0).toString());
            entry.put("notes", parts[5]);
            entry.put("received", new ArrayList<Map<String, Object>>());
            outstandings.add(entry);
        }
        for (int i = 1; seed.containsKey("collection." + i); i++) {
            String[] parts = seed.getProperty("collection." + i).split("\\|");
            collect(parts[0], Double.parseDouble(parts[1]), LocalDateTime.now().minusDays(Integer.parseInt(parts[2])));
        }
        for (Object entry : seedList("remitter", "mobile", "id", "first", "surname", "pincode", "is_verified", "limit", "consumed")) {
            Map<String, Object> remitter = new LinkedHashMap<>((Map<String, Object>) entry);
            remitter.put("name", remitter.remove("first") + " " + remitter.remove("surname"));
            remitter.put("limit", Double.parseDouble((String) remitter.get("limit")));
            remitter.put("consumed", Double.parseDouble((String) remitter.get("consumed")));
            remitter.put("beneficiaries", new ArrayList<Map<String, String>>());
            remitters.put((String) remitter.get("mobile"), remitter);
        }
        for (Object entry : seedList("beneficiary", "sender", "id", "nickname", "bank", "ifsc", "account", "active")) {
            Map<String, String> beneficiary = new LinkedHashMap<>((Map<String, String>) entry);
            ((List<Map<String, String>>) remitters.get(beneficiary.remove("sender")).get("beneficiaries")).add(beneficiary);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        apiServer.start();
        System.out.println("API server stand-in on " + apiServer.domain() + " (configuration at " + apiServer.domain() + "config)");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String domain() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized Map<String, String> user(String id) {
        return users.get(id);
    }

    /** The accepted requests to one endpoint, oldest first, each with the user who sent it. */
    public synchronized List<Map<String, String>> records(String endpoint) {
        return records.getOrDefault(endpoint, new ArrayList<>());
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith(APP_PATH)) {
            path = path.substring(APP_PATH.length());
        }
        byte[] file = files.get(path);
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", path.equals(TERMS_PATH) ? "text/html; charset=utf-8" : "image/png");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Object reply;
        synchronized (this) {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        byte[] body = (reply == null ? "Not Found" : toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseForm(String encoded, Map<String, String> form) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The reply to one request, or null for an unknown path (sent as 404). */
    Object answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "config":
                return config();
            case "USER_LOGINS":
                return login(p, false);
            case "USER_OTP":
                return login(p, true);
            case "USER_GETSLIDER":
                return banners();
            case "USER_CHANGE_SETTING":
                return section("settings.", status("SUCCESS", "Settings"));
            case "URL_SIMPLE":
            case "URL_ROFFER":
            case "URL_DTH":
                return plans(endpoint, p);
            case "callbackPayUSuccess.ashx":
            case "callbackPayUFail.ashx":
                return payment(endpoint, p);
            default:
                break;
        }
        // Everything else is for a signed-in user, named by the token from the login reply.
        String id = tokens.get(p.getOrDefault("PARAM_API", ""));
        if (id == null) {
            return status("FAILED", "Session expired, please login again");
        }
        Map<String, String> user = users.get(id);
        switch (endpoint) {
            case "USER_LASTTEN":
                return balance(user);
            case "USER_OFFERS":
                return section("offer.", status("SUCCESS", "Offers"));
            case "USER_CHANGES":
                if (!user.get("password").equals(p.get("PARAM_OLDPASSWORD"))) {
                    return status("FAILED", "Old password does not match");
                }
                user.put("password", p.get("PARAM_NEWPASSWORD"));
                return record(endpoint, id, p, "Password changed, please login again");
            case "USER_CALLME":
                return record(endpoint, id, p, "Our team will call you shortly");
            case "USER_FEEDBACK":
                return record(endpoint, id, p, "Thank you for your feedback");
            case "USER_CALL":
                return pay(id, p);
            case "USER_JIOPHONE_REQ_OTP":
                String otp = String.valueOf(1000 + random.nextInt(9000));
                bookingOtps.put(p.get("PARAM_MOBILE_NUMBER"), otp);
                System.out.println("Booking OTP for " + p.get("PARAM_MOBILE_NUMBER") + ": " + otp);
                return status("SUCCESS", "OTP sent to " + p.get("PARAM_MOBILE_NUMBER"));
            case "USER_JIOPHONEVALIDATE_OTP":
                if (p.getOrDefault("PARAM_OTP", "").equals(bookingOtps.get(p.get("PARAM_MOBILE_NUMBER")))) {
                    return status("S", "OTP verified");
                }
                return status("F", "Invalid OTP");
            case "USER_COMM":
                return commission();
            case "USER_WINNER":
                return winners();
            case "USER_PERSON":
                return downline(id);
            case "USER_PACKAGE":
                return listReply("PK", "packages", seedList("package", "id", "name"));
            case "USER_CREATE":
                return createUser(id, p);
            case "USER_PAYMODE":
                return listReply("MODE", "modes", seedList("mode", "id", "name", "type"));
            case "USER_ADD":
            case "USER_SUB":
                return creditDebit(endpoint, id, p);
            case "USER_BANKSITES":
                return listReply("BANK", "banks", seedList("bank", "id", "name"));
            case "USER_PAYREQ":
                return paymentRequest(id, p);
            case "USER_OUTSTAND":
            case "USER_OUTSTAND_DOWN":
            case "USER_OUTSTAND_FOS":
                return outstandingMembers(endpoint, id, p);
            case "USER_OUTSTAND_DETAILS":
            case "USER_OUTSTAND_DETAILS_DOWN":
            case "USER_OUTSTAND_FOS_DETAILS":
                return outstandingDetails(p);
            case "USER_COLLECT":
                return collect(id, p);
            case "USER_TODAY":
                return today(p.getOrDefault("PARAM_USERNAME", ""));
            case "EKO_GETALLRECEIPENTS":
                return ekoRecipients(p.getOrDefault("PARAM_MOBILE_NUMBER", ""));
            case "EKO_RECHARGE":
                return ekoTransfer(id, p);
            case "USER_UPDATEKYC":
                return kyc(id, p);
            case "USER_UPDATE_PRO":
                user.put("gstin", p.get("PARAM_GSTIN"));
                return record(endpoint, id, p, "Profile updated");
            default:
                return endpoint.startsWith("IPAY_") ? ipay(endpoint, id, p) : null;
        }
    }

    /**
     * The gateway's report of a wallet load; udf1 carries the retailer's token. Only a paid load
     * is credited.
     */
    Map<String, Object> payment(String endpoint, Map<String, String> p) {
        String id = tokens.get(p.getOrDefault("udf1", ""));
        if (id == null) {
            return status("FAILED", "Unknown retailer");
        }
        if (endpoint.equals("callbackPayUSuccess.ashx") && p.get("status").equals("success")) {
            credit(id, Double.parseDouble(p.get("amount")));
        }
        return record(endpoint, id, p, "Payment recorded");
    }

    public void credit(String id, double amount) {
        Map<String, String> user = users.get(id);
        user.put("balance", String.format("%.2f", Double.parseDouble(user.get("balance")) + amount));
    }

    /** Keeps the KYC documents for review; later login replies report them as SCREENING. */
    Map<String, Object> kyc(String id, Map<String, String> p) {
        String aadhaar = p.getOrDefault("PARAM_AADHAAR_NUMBER", "");
        if (!aadhaar.matches("\\d{12}")) {
            return status("FAILED", "Invalid Aadhaar number");
        }
        Map<String, Object> kyc = new LinkedHashMap<>();
        kyc.put("aadhaarnumber", aadhaar);
        kyc.put("pancard", p.getOrDefault("PARAM_PANCARD_NO", ""));
        kyc.put("pancardfilepath", "");
        String[][] images = {{"aadhaarfilepathfront", "PARAM_AADHAAR_FRONT"}, {"aadhaarfilepathback", "PARAM_AADHAAR_BACK"},
                {"profilepicturepath", "PARAM_PROFILE"}, {"shoppicturepath", "PARAM_SHOP"}};
        for (String[] image : images) {
            String path = "kyc/" + id + "/" + image[1] + ".jpg";
            files.put(path, Base64.getDecoder().decode(p.getOrDefault(image[1], "")));
            kyc.put(image[0], path);
        }
        kycs.put(id, kyc);
        users.get(id).put("kycstatus", "SCREENING");
        users.get(id).put("kycremark", "Documents under review");
        record("USER_UPDATEKYC", id, p, "");
        return status("UPDATE", "KYC documents submitted");
    }

    /**
     * A recharge or bill payment: the amount must be covered by the balance, which it lowers; the
     * payment is then listed as the retailer's last recharge.
     */
    Map<String, Object> pay(String id, Map<String, String> p) {
        Map<String, String> operator = operator(p.getOrDefault("PARAM_CODE", ""));
        double balance = Double.parseDouble(users.get(id).get("balance"));
        Map<String, Object> reply;
        double amount = number(p.get("PARAM_AMOUNT"));
        if (operator == null || amount <= 0 || p.getOrDefault("PARAM_MOBILE_NUMBER", "").isEmpty()) {
            reply = status("FAILED", "Invalid operator, number or amount");
        } else if (amount > balance) {
            reply = status("FAILED", "Insufficient balance");
        } else {
            credit(id, -amount);
            record("USER_CALL", id, p, "");
            reply = status("SUCCESS", operator.get("name") + " payment of " + p.get("PARAM_AMOUNT") + " for "
                    + p.get("PARAM_MOBILE_NUMBER") + " is successful");
        }
        reply.put("balance", users.get(id).get("balance"));
        return reply;
    }

    public List<Map<String, String>> operators() {
        List<Map<String, String>> operators = new ArrayList<>();
        for (int i = 1; seed.containsKey("operator." + i); i++) {
            String[] parts = seed.getProperty("operator." + i).split("\\|");
            Map<String, String> operator = new LinkedHashMap<>();
            operator.put("type", parts[0]);
            operator.put("code", parts[1]);
            operator.put("name", parts[2]);
            operator.put("icon", parts[3]);
            operators.add(operator);
        }
        return operators;
    }

    public Map<String, String> operator(String code) {
        for (Map<String, String> operator : operators()) {
            if (operator.get("code").equals(code)) {
                return operator;
            }
        }
        return null;
    }

    /** The plan service: an operator's plans of one kind for a number. */
    Map<String, Object> plans(String endpoint, Map<String, String> p) {
        if (!p.getOrDefault("MPLAN_NO", "").matches("\\d{8,12}")) {
            return status("FAILED", "Invalid number");
        }
        List<Object> records = new ArrayList<>();
        String prefix = "plan." + endpoint + "." + p.get("MPLAN_OP") + ".";
        for (int i = 1; seed.containsKey(prefix + i); i++) {
            String[] parts = seed.getProperty(prefix + i).split("\\|");
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("rs", parts[0]);
            plan.put("desc", parts[1]);
            records.add(plan);
        }
        Map<String, Object> reply = status("SUCCESS", records.size() + " plans");
        reply.put("records", records);
        return reply;
    }

    Map<String, Object> commission() {
        List<Object> groups = new ArrayList<>();
        for (int g = 1; seed.containsKey("comm." + g); g++) {
            Map<String, Object> group = new LinkedHashMap<>();
            List<Object> commissions = new ArrayList<>();
            for (int c = 1; seed.containsKey("comm." + g + "." + c); c++) {
                String[] parts = seed.getProperty("comm." + g + "." + c).split("\\|");
                Map<String, Object> commission = new LinkedHashMap<>();
                commission.put("title", parts[0]);
                commission.put("percent", Boolean.parseBoolean(parts[1]));
                commission.put("value", parts[2]);
                commission.put("slabcount", Integer.parseInt(parts[3]));
                commissions.add(commission);
            }
            List<Object> slabs = new ArrayList<>();
            for (int k = 1; seed.containsKey("comm." + g + ".slab." + k); k++) {
                String[] parts = seed.getProperty("comm." + g + ".slab." + k).split("\\|");
                Map<String, Object> slab = new LinkedHashMap<>();
                slab.put("from", parts[0]);
                slab.put("to", parts[1]);
                slab.put("percent", Boolean.parseBoolean(parts[2]));
                slab.put("amount", parts[3]);
                slabs.add(slab);
            }
            group.put("name", seed.getProperty("comm." + g));
            group.put("size", String.valueOf(commissions.size()));
            group.put("commissions", commissions);
            group.put("slabs", slabs);
            groups.add(group);
        }
        Map<String, Object> reply = status("COMM", "Commission");
        reply.put("groups", groups);
        return reply;
    }

    Map<String, Object> winners() {
        List<Object> winners = new ArrayList<>();
        for (int i = 1; seed.containsKey("winner." + i); i++) {
            String[] parts = seed.getProperty("winner." + i).split("\\|");
            Map<String, Object> winner = new LinkedHashMap<>();
            winner.put("name", parts[0]);
            winner.put("prize", parts[1]);
            winner.put("period", parts[2]);
            winners.add(winner);
        }
        Map<String, Object> reply = status("WIN", "Winners");
        reply.put("winners", winners);
        return reply;
    }

    /** The users whose parent is the given user. */
    public List<String> downlineOf(String id) {
        List<String> downline = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> user : users.entrySet()) {
            if (user.getValue().getOrDefault("parent", "").equals(id)) {
                downline.add(user.getKey());
            }
        }
        return downline;
    }

    String name(String id) {
        return users.get(id).get("firstname") + " " + users.get(id).get("lastname");
    }

    Map<String, Object> downline(String id) {
        List<Object> list = new ArrayList<>();
        for (String user : downlineOf(id)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("username", user);
            entry.put("name", name(user));
            list.add(entry);
        }
        Map<String, Object> reply = status(list.isEmpty() ? "NOUSER" : "USER", list.size() + " users");
        reply.put("users", list);
        return reply;
    }

    static double received(Map<String, Object> entry) {
        double received = 0;
        for (Object payment : (List<?>) entry.get("received")) {
            received += (Double) ((Map<?, ?>) payment).get("value");
        }
        return received;
    }

    static String amount(double value) {
        return String.format("%.2f", value);
    }

    /** The entries given within the request's dates by the givers that the endpoint covers. */
    List<Map<String, Object>> entries(String endpoint, String id, Map<String, String> p) {
        String from = p.getOrDefault("PARAM_DATE_ONE", "");
        String to = p.getOrDefault("PARAM_DATE_TWO", "");
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> entry : outstandings) {
            String giver = (String) entry.get("giver");
            String date = ((String) entry.get("timestamp")).substring(0, 10);
            boolean covered = endpoint.endsWith("_DOWN") ? downlineOf(id).contains(giver)
                    : endpoint.endsWith("_FOS") ? giver.equals(p.get("PARAM_USERNAME"))
                    : endpoint.endsWith("_DETAILS") ? entry.get("member").equals(p.get("PARAM_USER_ID"))
                    : giver.equals(id);
            if (covered && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                entries.add(entry);
            }
        }
        return entries;
    }

    static Map<String, Object> total(List<Map<String, Object>> entries, String code) {
        double given = 0;
        double received = 0;
        for (Map<String, Object> entry : entries) {
            given += (Double) entry.get("given");
            received += received(entry);
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("totalgiven", amount(given));
        total.put("totalreceived", amount(received));
        total.put("totaloutstanding", amount(given - received));
        Map<String, Object> reply = status(code, entries.size() + " entries");
        reply.put("total", total);
        return reply;
    }

    /** An outstanding report: its totals and each member with what they still owe. */
    Map<String, Object> outstandingMembers(String endpoint, String id, Map<String, String> p) {
        String user = p.getOrDefault("PARAM_USERNAME", "");
        if (endpoint.endsWith("_FOS") && !user.equals(id) && !downlineOf(id).contains(user)) {
            return status("FAILED", "Not in your downline");
        }
        List<Map<String, Object>> entries = entries(endpoint, id, p);
        Map<String, Double> owed = new LinkedHashMap<>();
        for (Map<String, Object> entry : entries) {
            owed.merge((String) entry.get("member"), (Double) entry.get("given") - received(entry), Double::sum);
        }
        List<Object> members = new ArrayList<>();
        for (Map.Entry<String, Double> member : owed.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", member.getKey());
            row.put("name", name(member.getKey()));
            row.put("outstanding", amount(member.getValue()));
            members.add(row);
        }
        Map<String, Object> reply = total(entries, "OUT");
        reply.put("members", members);
        return reply;
    }

    /** One member's entries, each with its notes and the payments received against it. */
    Map<String, Object> outstandingDetails(Map<String, String> p) {
        List<Map<String, Object>> entries = entries("_DETAILS", null, p);
        List<Object> details = new ArrayList<>();
        String[][] notes = {{"2000", "twoThousand"}, {"1000", "oneThousand"}, {"500", "fiveHundred"}, {"200", "twoHundred"},
                {"100", "oneHundred"}, {"50", "fifty"}, {"20", "twenty"}, {"10", "ten"}, {"5", "five"}, {"2", "two"}, {"1", "one"}};
        for (Map<String, Object> entry : entries) {
            double pending = (Double) entry.get("given") - received(entry);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("tranId", entry.get("tranId"));
            detail.put("amountGiven", amount((Double) entry.get("given")));
            detail.put("amountPending", amount(pending));
            detail.put("amountReceived", amount(received(entry)));
            detail.put("remarks", "");
            for (String[] note : notes) {
                detail.put(note[1], "");
            }
            for (String note : ((String) entry.get("notes")).split(",")) {
                for (String[] name : notes) {
                    if (name[0].equals(note.split(":")[0])) {
                        detail.put(name[1], note.split(":")[1]);
                    }
                }
            }
            detail.put("timestamp", entry.get("timestamp"));
            detail.put("pendingCount", pending > 0 ? 1 : 0);
            detail.put("collectableAmount", (int) pending);
            detail.put("rowCount", ((List<?>) entry.get("received")).size());
            detail.put("receivedEntries", entry.get("received"));
            details.add(detail);
        }
        Map<String, Object> reply = total(entries, "OUTD");
        reply.put("details", details);
        return reply;
    }

    void collect(String tranId, double value, LocalDateTime time) {
        for (Map<String, Object> entry : outstandings) {
            if (entry.get("tranId").equals(tranId)) {
                Map<String, Object> payment = new LinkedHashMap<>();
                payment.put("amount", amount(value));
                payment.put("timestamp", time.withNano(0).toString());
                payment.put("value", value);
                ((List<Map<String, Object>>) entry.get("received")).add(payment);
            }
        }
    }

    /** A payment collected against a downline entry; it may not exceed what is pending. */
    Map<String, Object> collect(String id, Map<String, String> p) {
        for (Map<String, Object> entry : outstandings) {
            if (entry.get("tranId").equals(p.get("PARAM_TRANID")) && downlineOf(id).contains((String) entry.get("giver"))) {
                double value = number(p.get("PARAM_AMOUNT"));
                if (value <= 0 || value > (Double) entry.get("given") - received(entry)) {
                    return status("FAILED", "Amount must be between 1 and the pending amount");
                }
                collect((String) entry.get("tranId"), value, LocalDateTime.now());
                record("USER_COLLECT", id, p, "");
                return status("COLLECT", amount(value) + " collected against " + entry.get("tranId"));
            }
        }
        return status("FAILED", "Unknown transaction");
    }

    /** The day's payments made by one user. */
    Map<String, Object> today(String user) {
        List<Object> payments = new ArrayList<>();
        String day = LocalDateTime.now().toString().substring(0, 10);
        for (Map<String, String> payment : records("USER_CALL")) {
            if (payment.get("user").equals(user) && payment.get("time").startsWith(day)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("time", payment.get("time").substring(11, 16));
                row.put("operator", operator(payment.get("PARAM_CODE")).get("name"));
                row.put("number", payment.get("PARAM_MOBILE_NUMBER"));
                row.put("amount", payment.get("PARAM_AMOUNT"));
                payments.add(row);
            }
        }
        Map<String, Object> reply = status("SUCCESS", payments.size() + " payments today");
        reply.put("records", payments);
        return reply;
    }

    /** The seed entries name.1, name.2, ... split into the given fields. */
    List<Object> seedList(String name, String... fields) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; seed.containsKey(name + "." + i); i++) {
            String[] parts = seed.getProperty(name + "." + i).split("\\|");
            Map<String, Object> entry = new LinkedHashMap<>();
            for (int f = 0; f < fields.length && f < parts.length; f++) {
                entry.put(fields[f], parts[f]);
            }
            list.add(entry);
        }
        return list;
    }

    Map<String, Object> listReply(String code, String key, List<Object> list) {
        Map<String, Object> reply = status(code, list.size() + " " + key);
        reply.put(key, list);
        return reply;
    }

    boolean inSeed(String name, String field, String value) {
        for (Object entry : seedList(name, "id", "name", "type")) {
            if (((Map<?, ?>) entry).get(field).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A new user under the signed-in one; the user name must be new. */
    Map<String, Object> createUser(String id, Map<String, String> p) {
        String username = p.getOrDefault("PARAM_USERNAME", "");
        if (username.isEmpty() || p.getOrDefault("PARAM_ROLE", "").isEmpty()) {
            return status("FAILED", "User name and role are needed");
        }
        if (users.containsKey(username)) {
            return status("FAILED", "User name " + username + " already exists");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("password", String.valueOf(100000 + random.nextInt(900000)));
        user.put("otp", "false");
        user.put("firstname", p.getOrDefault("PARAM_NAME", ""));
        user.put("lastname", "");
        user.put("email", p.getOrDefault("PARAM_EMAILID", ""));
        user.put("balance", "0.00");
        user.put("dmrbalance", "0.00");
        user.put("role", p.get("PARAM_ROLE"));
        user.put("parent", id);
        users.put(username, user);
        System.out.println("Password for " + username + ": " + user.get("password"));
        return record("USER_CREATE", id, p, "User " + username + " created; the password was sent to " + p.get("PARAM_MOBILE"));
    }

    /**
     * Moves an amount between the signed-in user and one of their downline: a credit from the
     * user's balance to the member's main or DMR wallet, a debit back.
     */
    Map<String, Object> creditDebit(String endpoint, String id, Map<String, String> p) {
        String member = p.getOrDefault("PARAM_USERID", "");
        double amount = number(p.get("PARAM_AMOUNT"));
        if (!downlineOf(id).contains(member)) {
            return status("FAILED", member + " is not in your downline");
        }
        if (amount <= 0 || !inSeed("mode", "type", p.getOrDefault("PARAM_PAYMENTMODEID", ""))) {
            return status("FAILED", "Invalid amount or payment mode");
        }
        String wallet = "dmr".equals(p.get("PARAM_TYPE")) ? "dmrbalance" : "balance";
        boolean credit = endpoint.equals("USER_ADD");
        String from = credit ? id : member;
        String fromWallet = credit ? "balance" : wallet;
        if (Double.parseDouble(users.get(from).get(fromWallet)) < amount) {
            return status("FAILED", "Insufficient balance");
        }
        users.get(from).put(fromWallet, amount(Double.parseDouble(users.get(from).get(fromWallet)) - amount));
        String to = credit ? member : id;
        String toWallet = credit ? wallet : "balance";
        users.get(to).put(toWallet, amount(Double.parseDouble(users.get(to).get(toWallet)) + amount));
        record(endpoint, id, p, "");
        return status("CRDR", amount(amount) + (credit ? " credited to " : " debited from ") + member);
    }

    /** A request to have the wallet topped up against a payment made to the company's bank. */
    Map<String, Object> paymentRequest(String id, Map<String, String> p) {
        double amount = number(p.get("PARAM_AMOUNT"));
        if (amount <= 0 || !inSeed("mode", "id", p.getOrDefault("PARAM_PAYMENTMODEID", ""))
                || !inSeed("bank", "id", p.getOrDefault("PARAM_BANKID", ""))) {
            return status("FAILED", "Invalid amount, payment mode or bank");
        }
        record("USER_PAYREQ", id, p, "");
        return status("PAY", "Payment request of " + amount(amount) + " sent");
    }

    /** The iPay sender with this mobile, and their beneficiaries, as a reply carries them. */
    Map<String, Object> remitterReply(String code, String message, String mobile) {
        Map<String, Object> remitter = remitters.get(mobile);
        Map<String, Object> reply = status(code, message);
        Map<String, Object> details = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "mobile", "pincode", "is_verified"}) {
            details.put(key, remitter.get(key));
        }
        for (String key : new String[]{"address", "city", "state", "kycstatus", "kycdocs"}) {
            details.put(key, "");
        }
        double limit = (Double) remitter.get("limit");
        double consumed = (Double) remitter.get("consumed");
        details.put("consumedlimit", amount(consumed));
        details.put("remaininglimit", amount(limit - consumed));
        reply.put("remitter", details);
        reply.put("beneficiaries", remitter.get("beneficiaries"));
        return reply;
    }

    /** The number in a form field, or 0 when it holds none. */
    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    String otpFor(String key) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(key, otp);
        System.out.println("OTP for " + key + ": " + otp);
        return otp;
    }

    Map<String, Object> remitterById(String id) {
        for (Map<String, Object> remitter : remitters.values()) {
            if (remitter.get("id").equals(id)) {
                return remitter;
            }
        }
        return null;
    }

    Map<String, String> beneficiary(Map<String, Object> remitter, String id) {
        for (Map<String, String> beneficiary : (List<Map<String, String>>) remitter.get("beneficiaries")) {
            if (beneficiary.get("id").equals(id)) {
                return beneficiary;
            }
        }
        return null;
    }

    /**
     * The iPay money-transfer service: senders are registered and verified by OTP, beneficiaries
     * are validated or deleted by OTP, and a transfer needs the sender's remaining limit and the
     * retailer's balance.
     */
    Map<String, Object> ipay(String endpoint, String id, Map<String, String> p) {
        String mobile = p.getOrDefault("PARAM_IPAY_MOBILE", "");
        Map<String, Object> remitter = endpoint.startsWith("IPAY_REMITTER") ? remitters.get(mobile)
                : remitterById(p.getOrDefault("PARAM_IPAY_REMITTER_ID", ""));
        String beneficiaryId = p.getOrDefault("PARAM_IPAY_BENEFICIARY_ID", "");
        Map<String, String> beneficiary = remitter == null ? null : beneficiary(remitter, beneficiaryId);
        String otp = p.getOrDefault("PARAM_IPAY_OTP", "");
        switch (endpoint) {
            case "IPAY_REMITTER_DETAILS":
                if (remitter == null) {
                    // The sender to register: only the mobile is known yet.
                    Map<String, Object> reply = status("RNF", "No sender is registered with " + mobile);
                    Map<String, Object> blank = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "name", "address", "pincode", "city", "state", "kycstatus", "kycdocs"}) {
                        blank.put(key, "");
                    }
                    blank.put("mobile", mobile);
                    blank.put("consumedlimit", "0");
                    blank.put("remaininglimit", "0");
                    blank.put("is_verified", "0");
                    reply.put("remitter", blank);
                    return reply;
                }
                if (remitter.get("is_verified").equals("0")) {
                    otpFor(mobile);
                }
                return remitterReply("REMITTER", "Sender found", mobile);
            case "IPAY_REMITTER_RESENDOTP":
                String name = p.getOrDefault("PARAM_IPAY_NAME", "");
                if (!mobile.matches("\\d{10}") || name.isEmpty() || p.getOrDefault("PARAM_IPAY_PINCODE", "").isEmpty()) {
                    return status("FAILED", "Mobile, name and pincode are needed");
                }
                if (remitter == null) {
                    remitter = new LinkedHashMap<>();
                    remitter.put("id", "RM" + (1001 + remitters.size()));
                    remitter.put("mobile", mobile);
                    remitter.put("is_verified", "0");
                    remitter.put("limit", 25000.0);
                    remitter.put("consumed", 0.0);
                    remitter.put("beneficiaries", new ArrayList<Map<String, String>>());
                    remitters.put(mobile, remitter);
                }
                remitter.put("name", name + " " + p.getOrDefault("PARAM_IPAY_SURNAME", ""));
                remitter.put("pincode", p.get("PARAM_IPAY_PINCODE"));
                otpFor(mobile);
                return remitterReply("TXN", "OTP sent to " + mobile, mobile);
            case "IPAY_REMITTER_VALIDATE":
                if (remitter == null || !otp.equals(otps.get(mobile))) {
                    return status("FAILED", "Invalid OTP");
                }
                otps.remove(mobile);
                remitter.put("is_verified", "1");
                return remitterReply("TXN0", "Sender " + mobile + " is verified", mobile);
            case "IPAY_BENEFICIARY_REMOVE":
            case "IPAY_BENEFICIARY_RESEND_OTP":
                if (beneficiary == null) {
                    return status("FAILED", "Unknown beneficiary");
                }
                otpFor(beneficiaryId);
                return status("SEND", "OTP sent to the sender's mobile");
            case "IPAY_BENEFICIARY_REMOVE_VALIDATE":
            case "IPAY_BENEFICIARY_REGISTER_VALIDATE":
                if (beneficiary == null || !otp.equals(otps.get(beneficiaryId))) {
                    return status("FAILED", "Invalid OTP");
                }
                otps.remove(beneficiaryId);
                if (endpoint.equals("IPAY_BENEFICIARY_REMOVE_VALIDATE")) {
                    ((List<?>) remitter.get("beneficiaries")).remove(beneficiary);
                    return status("TXN", beneficiary.get("nickname") + " is deleted");
                }
                beneficiary.put("active", "1");
                return status("TXN", beneficiary.get("nickname") + " is validated");
            case "IPAY_RECHARGE":
                double value = number(p.get("PARAM_AMOUNT"));
                if (beneficiary == null || !beneficiary.get("active").equals("1") || value <= 0) {
                    return status("FAILED", "Invalid beneficiary or amount");
                }
                double remaining = (Double) remitter.get("limit") - (Double) remitter.get("consumed");
                if (value > remaining) {
                    return status("FAILED", "The amount is more than the sender's remaining limit of " + amount(remaining));
                }
                if (value > Double.parseDouble(users.get(id).get("balance"))) {
                    return status("FAILED", "Insufficient balance");
                }
                credit(id, -value);
                remitter.put("consumed", (Double) remitter.get("consumed") + value);
                record("IPAY_RECHARGE", id, p, "");
                Map<String, Object> reply = remitterReply("TXN", amount(value) + " sent to " + beneficiary.get("nickname"),
                        (String) remitter.get("mobile"));
                reply.put("balance", users.get(id).get("balance"));
                return reply;
            default:
                return null;
        }
    }

    /** The Eko recipients of a customer, with the transfer limits. */
    Map<String, Object> ekoRecipients(String customer) {
        List<Object> recipients = new ArrayList<>();
        for (Object entry : seedList("recipient", "customer", "id", "nickname", "bank", "ifsc", "account", "code")) {
            Map<String, Object> recipient = new LinkedHashMap<>((Map<String, Object>) entry);
            if (recipient.remove("customer").equals(customer)) {
                recipient.put("active", "1");
                recipients.add(recipient);
            }
        }
        if (recipients.isEmpty()) {
            return status("FAILED", "No recipients for customer " + customer);
        }
        Map<String, Object> reply = listReply("RECIPIENTS", "beneficiaries", recipients);
        reply.put("limit", seed.getProperty("eko.limit"));
        reply.put("minimum", seed.getProperty("eko.minimum"));
        reply.put("minimummessage", "The smallest transfer is " + seed.getProperty("eko.minimum"));
        return reply;
    }

    /** An Eko transfer to one of the customer's recipients, within the limits and the balance. */
    Map<String, Object> ekoTransfer(String id, Map<String, String> p) {
        String customer = p.getOrDefault("PARAM_MOBILE_NUMBER", "");
        Map<?, ?> recipient = null;
        for (Object entry : seedList("recipient", "customer", "id", "nickname")) {
            Map<?, ?> candidate = (Map<?, ?>) entry;
            if (candidate.get("customer").equals(customer) && candidate.get("id").equals(p.get("PARAM_FIELD1"))) {
                recipient = candidate;
            }
        }
        double value = number(p.get("PARAM_AMT"));
        if (recipient == null) {
            return status("FAILED", "Unknown recipient");
        }
        if (value < Double.parseDouble(seed.getProperty("eko.minimum")) || value > Double.parseDouble(seed.getProperty("eko.limit"))) {
            return status("FAILED", "The amount is outside the transfer limits");
        }
        if (value > Double.parseDouble(users.get(id).get("balance"))) {
            return status("FAILED", "Insufficient balance");
        }
        credit(id, -value);
        record("EKO_RECHARGE", id, p, "");
        String[] key = p.getOrDefault("PARAM_FIELD2", "").split("_");
        String mode = key.length > 2 && key[2].equals("1") ? "NEFT" : "IMPS";
        return status("EKO", amount(value) + " sent to " + recipient.get("nickname") + " by " + mode);
    }

    /** Keeps an accepted request, so that it shows in later replies and to the tests. */
    public Map<String, Object> record(String endpoint, String id, Map<String, String> p, String message) {
        Map<String, String> entry = new LinkedHashMap<>(p);
        entry.put("user", id);
        entry.put("time", LocalDateTime.now().withNano(0).toString());
        records.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(entry);
        return status("SUCCESS", message);
    }

    /** The seed entries under a prefix, added to a reply under their own names. */
    Map<String, Object> section(String prefix, Map<String, Object> reply) {
        for (String key : seed.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                reply.put(key.substring(prefix.length()), seed.getProperty(key));
            }
        }
        return reply;
    }

    Map<String, Object> balance(Map<String, String> user) {
        Map<String, Object> reply = status("SUCCESS", "Balance");
        reply.put("balance", user.get("balance"));
        reply.put("operators", operators());
        return reply;
    }

    Map<String, Object> config() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("DOMAIN_APNA", domain() + APP_PATH);
        reply.put("V5", API_PATH);
        for (String part : new String[]{"DEVHIT", "DEVPARAM", "EKO", "RBL", "SPAISA", "IPAY", "MPLAN_URL"}) {
            Map<String, Object> names = new LinkedHashMap<>();
            for (String key : seed.getProperty("config." + part).split(",")) {
                // A service's base path ends in "/" so that the endpoint paths can follow it.
                String name = key.trim() + (key.trim().endsWith("_WS") ? "/" : "");
                names.put(key.trim(), part.equals("MPLAN_URL") ? domain() + API_PATH + name : name);
            }
            reply.put(part, names);
        }
        reply.put("APP_VERSION", seed.getProperty("config.APP_VERSION"));
        return reply;
    }

    static Map<String, Object> status(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statuscode", code);
        reply.put("status", message);
        return reply;
    }

    /**
     * A login checks the password; a user marked otp=true gets LOGINOTP and an OTP (printed, as an
     * SMS would carry it) until that OTP is sent back to USER_OTP from the same device.
     */
    Map<String, Object> login(Map<String, String> p, boolean withOtp) {
        String id = p.getOrDefault("PARAM_USERID", "");
        Map<String, String> user = users.get(id);
        if (user == null || !user.get("password").equals(p.get("PARAM_PASSWORD"))) {
            return status("FAILED", "Invalid user name or password");
        }
        String device = p.getOrDefault("PARAM_IP_ADDRESS", "");
        Set<String> trusted = trustedDevices.computeIfAbsent(id, k -> new HashSet<>());
        if (withOtp) {
            if (!p.getOrDefault("PARAM_OTP", "").equals(otps.get(id))) {
                return status("FAILED", "Invalid OTP");
            }
            otps.remove(id);
            trusted.add(device);
        } else if (user.get("otp").equals("true") && !trusted.contains(device)) {
            otpFor(id);
            return loginReply(id, "LOGINOTP", "OTP sent to your mobile", "true", "0");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, id);
        return loginReply(id, "SUCCESS", "Login successful", "false", token);
    }

    Map<String, Object> loginReply(String id, String code, String message, String otpStatus, String token) {
        Map<String, Object> reply = section("login.", status(code, message));
        reply.putAll(users.get(id));
        reply.remove("password");
        reply.remove("otp");
        reply.put("otpstatus", otpStatus);
        reply.put("apiToken", token);
        List<Object> notices = new ArrayList<>();
        for (int i = 1; seed.containsKey("notice." + i + ".message"); i++) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("message", seed.getProperty("notice." + i + ".message"));
            notice.put("type", seed.getProperty("notice." + i + ".type"));
            notices.add(notice);
        }
        reply.put("notices", notices);
        reply.put("lastrecharge", null);
        List<Map<String, String>> payments = new ArrayList<>();
        for (Map<String, String> payment : records("USER_CALL")) {
            if (payment.get("user").equals(id)) {
                payments.add(payment);
            }
        }
        if (!payments.isEmpty()) {
            Map<String, String> last = payments.get(payments.size() - 1);
            Map<String, Object> lastRecharge = new LinkedHashMap<>();
            lastRecharge.put("providername", operator(last.get("PARAM_CODE")).get("name"));
            lastRecharge.put("mn", last.get("PARAM_MOBILE_NUMBER"));
            lastRecharge.put("amt", last.get("PARAM_AMOUNT"));
            lastRecharge.put("timestamp", last.get("time"));
            lastRecharge.put("status", "SUCCESS");
            reply.put("lastrecharge", lastRecharge);
        }
        reply.put("kyc", kycs.get(id));
        return reply;
    }

    List<Object> banners() {
        List<Object> banners = new ArrayList<>();
        for (int i = 1; seed.containsKey("banner." + i); i++) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("position", String.valueOf(i));
            banner.put("bannerurl", seed.getProperty("banner." + i));
            banners.add(banner);
        }
        return banners;
    }

    static String toJson(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof Map) {
            StringBuilder json = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.append(json.length() > 1 ? "," : "").append(toJson(entry.getKey().toString()))
                        .append(':').append(toJson(entry.getValue()));
            }
            return json.append('}').toString();
        } else if (value instanceof List) {
            StringBuilder json = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                json.append(json.length() > 1 ? "," : "").append(toJson(item));
            }
            return json.append(']').toString();
        } else if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        StringBuilder json = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }
}
