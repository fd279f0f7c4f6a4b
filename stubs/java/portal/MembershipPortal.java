package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLSocketFactory;
import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * STAND-IN for the membership portal, which can't be had here: a small working replacement of its
 * web service (/WebService/cadre/&lt;method&gt;, JSON POST) and the photos it hands out (/images/),
 * written from what the app sends and reads. It works on its own data file (voters, members,
 * master data), makes and checks OTPs (each one is written to standard output, since no SMS can
 * be sent), counts a day's searches, keeps what the app saves while it runs and updates payment
 * status. Its payment pages (/PG/GetRSA.jsp, /PG/ccavResponseHandler.jsp) are served over HTTPS
 * alone (SecurePages) and work with the payment gateway's stand-in, PaymentGateway, which this
 * server also serves. The app reaches it through the JVM setting http.proxyHost / http.proxyPort,
 * and the HTTPS pages through https.proxyHost / https.proxyPort, whatever host its URLs name.
 *
 * Run on its own: java portal.MembershipPortal &lt;port&gt; &lt;data file&gt;
 */
public class MembershipPortal {

    private final JsonObject data;
    private final PaymentGateway gateway;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private long nextCadreId = 6001;
    private long nextMembershipNo = 20000001;
    private HttpServer server;
    private SecurePages securePages;

    public MembershipPortal(JsonObject data) {
        this(data, new PaymentGateway());
    }

    public MembershipPortal(JsonObject data, PaymentGateway gateway) {
        this.data = data;
        this.gateway = gateway;
    }

    public static void main(String[] args) throws IOException {
        try (Reader reader = new FileReader(args[1], StandardCharsets.UTF_8)) {
            MembershipPortal portal = new MembershipPortal(JsonParser.parseReader(reader).getAsJsonObject());
            System.out.println("Membership portal on 127.0.0.1:" + portal.start(Integer.parseInt(args[0]))
                    + ", its HTTPS pages through the proxy on 127.0.0.1:" + portal.secureProxyPort());
        }
    }

    /** Listens on 127.0.0.1 (0: any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/WebService/cadre/", this::service);
        server.createContext("/images/", this::photo);
        gateway.serveOn(server);
        server.start();
        securePages = new SecurePages(pages -> {
            pages.createContext("/PG/GetRSA.jsp", this::rsaKey);
            pages.createContext("/PG/ccavResponseHandler.jsp", this::orderStatusPage);
        });
        return server.getAddress().getPort();
    }

    /** The CONNECT proxy's port, for https.proxyPort: it leads to the pages served over HTTPS. */
    public int secureProxyPort() {
        return securePages.proxyPort();
    }

    /** Sockets that trust the certificate of the pages served over HTTPS. */
    public static SSLSocketFactory clientSocketFactory() throws IOException {
        return SecurePages.clientSocketFactory();
    }

    public void stop() {
        server.stop(0);
        securePages.stop();
    }

    /** The last OTP made for a mobile number, or for "cadre:&lt;id&gt;": what the log line says. */
    public synchronized String lastOtp(String key) {
        String[] otp = otps.get(key);
        return otp == null ? null : otp[0];
    }

    /** "method body" of every web service call received. */
    public List<String> received() {
        return received;
    }

    static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        return body.toByteArray();
    }

    static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void service(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        String text = new String(readAll(exchange), StandardCharsets.UTF_8);
        received.add(method + " " + text);
        Object answer;
        try {
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                answer = answer(method, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) {
            reply(exchange, 404, "text/plain", ("no such method: " + method).getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof String) {
            reply(exchange, 200, "text/plain", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 200, "application/json", new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The public key made for the order (form fields access_code, order_id), or an !ERROR! text. */
    private void rsaKey(HttpExchange exchange) throws IOException {
        Map<String, String> form = PaymentGateway.formFields(new String(readAll(exchange), StandardCharsets.UTF_8));
        String answer;
        if (form.getOrDefault("access_code", "").isEmpty() || form.getOrDefault("order_id", "").isEmpty()) {
            answer = "!ERROR!: access_code and order_id are required";
        } else {
            try {
                answer = gateway.publicKeyFor(form.get("order_id"));
            } catch (Exception e) {
                answer = "!ERROR!: " + e.getMessage();
            }
        }
        reply(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Where the gateway sends the buyer back: a page holding the order's status word. */
    private void orderStatusPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = PaymentGateway.formFields(new String(readAll(exchange), StandardCharsets.UTF_8));
        fields.putAll(PaymentGateway.formFields(query == null ? "" : query));
        String orderId = fields.getOrDefault("order_id", "");
        String status = gateway.statusOf(orderId);
        String page = "<html><head><title>Payment</title></head><body><h3>Order " + orderId + "</h3><p>"
                + (status == null ? "No such order." : "Transaction status: " + status) + "</p></body></html>";
        reply(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain placeholder photo, its colour taken from the path. */
    private void photo(HttpExchange exchange) throws IOException {
        readAll(exchange);
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Color colour = new Color(0x404040 | (exchange.getRequestURI().getPath().hashCode() & 0x7F7F7F));
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    private Object answer(String method, JsonObject body) {
        switch (method) {
            case "getMembershipDriveRunningStatus":
                return object("status", data.get("driveStatus").getAsString());
            case "updateMembershipDriveExternalAppBasicDetails":
                return registerDevice(body);
            case "confirmCadreOnlineRegistrationSearchOTPDetails":
                return checkOtp(str(body, "mobileNumber"), str(body, "otpTxt"));
            case "getMembershipDriveCadreOnlineRegistrationSearchOTPDetails":
                return sendOtp(str(body, "mobileNumber"), str(body, "mobileNumber"));
            case "getMembershipDriveOTPDetailsForNewMobileNumber":
                return cadre(str(body, "cadreId")) == null ? "failure"
                        : sendOtp("cadre:" + str(body, "cadreId"), str(body, "mobileNumber"));
            case "confirmRenewalCadreOTPDetails":
                return checkOtp("cadre:" + str(body, "cadreId"), str(body, "otpTxt"));
            case "getOnlineCadreRegistrationVoterDetails":
                return searchVoters(body);
            case "getTdpCadresBySearchCriteria":
                return searchMembers(body);
            case "getMembershipDriveRegistrationPersonDetails":
                return personDetails(body);
            case "getMembershipDriveStatewisesCastNamesAction":
                return data.get("castes");
            case "getMembershipDriveOccupationList":
                return data.get("occupations");
            case "getMembershipDriveAllRelationDetails":
                return data.get("relations");
            case "getMembershipDriveEducationalQualifications":
                return data.get("qualifications");
            case "getMembershipDriveStatesList":
                return data.get("states");
            case "getMembershipDriveDeliveryAddressStatesList":
                return data.get("deliveryStates");
            case "getMembershipDriveDistrictsForUserStateWise":
                return children("districts", str(body, "stateId"));
            case "getMembershipDriveConstituenciesByDistrictForUser":
                return children("constituencies", str(body, "districtId"));
            case "getMembershipDriveMandalsForConstituency":
                return children("mandals", str(body, "constituencyId"));
            case "getMembershipDrivePanchayatsForMandal":
                return children("panchayats", str(body, "mandalId"));
            case "getMembershipDriveBoothsForPanchayat":
                return children("booths", str(body, "panchayatId"));
            case "saveMembershipDriveFieldDataForCadre":
                return save(body);
            case "updateMembershipPaymentStatusDetails":
                return updatePayment(body);
            default:
                return null;
        }
    }

    private JsonObject registerDevice(JsonObject body) {
        String mobile = str(body, "mobileNo");
        if (!mobile.matches("[0-9]{10}")) {
            JsonObject refused = object("status", "Failure");
            refused.addProperty("message", "Invalid mobile number.");
            return refused;
        }
        String reference = sendOtp(mobile, mobile);
        if (!reference.matches("[0-9]+")) {
            JsonObject refused = object("status", "Failure");
            refused.addProperty("message", "OTP limit for this mobile number is exceeded for today.");
            return refused;
        }
        JsonObject answer = object("status", "Success");
        answer.addProperty("message", "OTP sent to " + mobile);
        answer.addProperty("referanceNo", reference);
        answer.addProperty("uniqueId", UUID.randomUUID().toString());
        return answer;
    }

    /** Makes an OTP for key (a number, or a cadre), logs it and returns its reference number. */
    private String sendOtp(String key, String mobile) {
        if (mobile == null || !mobile.matches("[0-9]{10}")) {
            return "failure";
        }
        if (countToday("otp:" + mobile) > data.get("dailyOtpLimit").getAsInt()) {
            return "exceeded";
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        String reference = String.valueOf(1000 + random.nextInt(9000));
        otps.put(key, new String[] {otp, reference});
        System.out.println("OTP " + otp + " (reference " + reference + ") for " + key + " sent to " + mobile);
        return reference;
    }

    private String checkOtp(String key, String otp) {
        String[] made = otps.get(key);
        if (made != null && made[0].equals(otp)) {
            otps.remove(key);
            return "success";
        }
        return "failure";
    }

    private int countToday(String what) {
        String key = LocalDate.now() + " " + what;
        int count = counts.getOrDefault(key, 0) + 1;
        counts.put(key, count);
        return count;
    }

    private JsonArray searchVoters(JsonObject body) {
        JsonArray rows = new JsonArray();
        if (countToday("search:" + str(body, "uniqueId")) > data.get("dailySearchLimit").getAsInt()) {
            rows.add(object("status", "Exceded"));
            return rows;
        }
        for (JsonElement element : data.getAsJsonArray("voters")) {
            JsonObject voter = element.getAsJsonObject();
            if (!str(voter, "voterIDCardNo").equalsIgnoreCase(str(body, "voterCardNumber"))) {
                continue;
            }
            JsonObject row = voterRow(voter);
            JsonObject member = memberOf(str(voter, "voterId"));
            // Only a paid membership is one; a saved, unpaid one shows in the person details.
            if (member != null && "PAID".equals(str(member, "paymentStatus"))) {
                row.add("tdpCadreId", member.get("tdpCadreId"));
                row.add("memberShipNo", member.get("membershipNo"));
                row.add("enrollmentYearId", member.get("enrollmentYearId"));
                row.addProperty("actualMobiNumber", str(member, "mobileNo"));
                row.addProperty("mobileNumber", mask(str(member, "mobileNo")));
            }
            rows.add(row);
        }
        return rows;
    }

    private JsonArray searchMembers(JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("cadres")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject voter = voter(str(member, "voterId"));
            boolean found = !str(body, "memberShipNo").isEmpty() ? str(member, "membershipNo").equals(str(body, "memberShipNo"))
                    : !str(body, "mobileNumber").isEmpty() ? str(member, "mobileNo").equals(str(body, "mobileNumber"))
                    : voter != null && str(voter, "voterIDCardNo").equalsIgnoreCase(str(body, "voterNo"));
            if (!found) {
                continue;
            }
            JsonObject row = voter != null ? voterRow(voter) : new JsonObject();
            if (voter == null) {
                row.add("name", member.get("name"));
            }
            row.addProperty("id", str(member, "tdpCadreId"));
            row.add("tdpCadreId", member.get("tdpCadreId"));
            row.add("memberShipNo", member.get("membershipNo"));
            row.add("enrollmentYearId", member.get("enrollmentYearId"));
            row.addProperty("voterCardNo", voter == null ? "" : str(voter, "voterIDCardNo"));
            row.addProperty("familyVoterId", str(member, "familyVoterId").isEmpty() ? "0" : str(member, "familyVoterId"));
            row.addProperty("mobileNo", str(member, "mobileNo"));
            row.addProperty("occupation", mask(str(member, "mobileNo")));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject voterRow(JsonObject voter) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"voterId", "name", "relativeName", "voterIDCardNo", "houseNo", "gender", "age", "isDeletedVoter"}) {
            row.add(key, voter.get(key));
        }
        row.addProperty("totalImagePathStr", "http://www.portal.example/images/voter-" + str(voter, "voterId") + ".png");
        return row;
    }

    private JsonObject personDetails(JsonObject body) {
        JsonObject member = str(body, "status").equals("renewal") ? cadre(str(body, "cadreId")) : memberOf(str(body, "voterId"));
        JsonObject voter = voter(member != null && !str(member, "voterId").isEmpty() ? str(member, "voterId") : str(body, "voterId"));
        JsonObject person = new JsonObject();
        if (voter != null) {
            person.add("lastName", voter.get("name"));
            person.add("voterCardNo", voter.get("voterIDCardNo"));
            person.addProperty("voterRelationId", Long.parseLong(str(voter, "voterId")));
            for (String key : new String[] {"age", "dobStr", "gender", "houseNo", "stateId", "districtId", "constituencyId", "mandalId", "villageId", "pincode"}) {
                if (voter.has(key)) {
                    person.add(key, voter.get(key));
                }
            }
            JsonArray family = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("voters")) {
                JsonObject relative = element.getAsJsonObject();
                if (str(relative, "familyId").equals(str(voter, "familyId")) && relative != voter) {
                    JsonObject entry = new JsonObject();
                    entry.add("voterName", relative.get("name"));
                    entry.add("voterId", relative.get("voterId"));
                    entry.add("voterCadreNO", relative.get("voterIDCardNo"));
                    for (String key : new String[] {"gender", "relativeName", "age", "houseNo"}) {
                        entry.add(key, relative.get(key));
                    }
                    family.add(entry);
                }
            }
            person.add("cadreFamilyDetails", family);
        }
        if (member != null) {
            person.add("tdpCadreId", member.get("tdpCadreId"));
            person.add("membershipNo", member.get("membershipNo"));
            person.add("paymentStatus", member.get("paymentStatus"));
            person.add("refNo", member.get("refNo"));
            person.add("paymentGatewayVO", object("amount", str(member, "amount")));
            for (String key : new String[] {"casteId", "educationId", "occupationId", "email", "nomineeName", "nomineeAge", "nomineeRelationId", "nomineeGender"}) {
                if (member.has(key)) {
                    person.add(key, member.get(key));
                }
            }
            if (voter == null) {
                person.add("lastName", member.get("name"));
            }
            person.addProperty("imagePath", "http://www.portal.example/images/cadre-" + str(member, "tdpCadreId") + ".png");
        }
        return person;
    }

    private JsonObject save(JsonObject body) {
        String refusal = null;
        long cadreId = body.has("tdpCadreId") ? body.get("tdpCadreId").getAsLong() : 0;
        String voterId = body.has("voterId") && body.get("voterId").getAsLong() > 0 ? str(body, "voterId") : "";
        JsonObject member = cadreId > 0 ? cadre(String.valueOf(cadreId)) : voterId.isEmpty() ? null : memberOf(voterId);
        if (str(body, "voterName").trim().length() < 3) {
            refusal = "Voter name is required.";
        } else if (!str(body, "mobileNumber").matches("[0-9]{10}")) {
            refusal = "Invalid mobile number.";
        } else if (body.get("prsntAddrsStateId").getAsInt() <= 0 || body.get("prsntAddrsDistId").getAsInt() <= 0
                || body.get("prsntAddrsConstId").getAsInt() <= 0 || body.get("prsntAddrsMandalId").getAsInt() <= 0) {
            refusal = "Address is incomplete.";
        } else if (cadreId > 0 && member == null) {
            refusal = "Member not found.";
        } else if (member != null && "NOT PAID".equals(str(member, "paymentStatus"))) {
            refusal = "Membership already saved for this voter; its payment is pending.";
        } else if (member != null && cadreId == 0) {
            refusal = "This voter is already a member.";
        } else if (member != null && member.get("enrollmentYearId").getAsInt() == data.get("currentEnrollmentYearId").getAsInt()) {
            refusal = "This membership is already renewed.";
        }
        if (refusal != null) {
            JsonObject refused = object("saveStatus", "Failure");
            refused.addProperty("exceptionText", refusal);
            return refused;
        }
        if (member == null) {
            member = new JsonObject();
            member.addProperty("tdpCadreId", nextCadreId++);
            member.addProperty("membershipNo", String.valueOf(nextMembershipNo++));
            member.addProperty("voterId", voterId);
            member.addProperty("familyVoterId", body.get("familyVoterId").getAsLong() > 0 ? str(body, "familyVoterId") : "");
            member.addProperty("enrollmentYearId", 0);
            data.getAsJsonArray("cadres").add(member);
        }
        member.addProperty("name", str(body, "voterName"));
        member.addProperty("mobileNo", str(body, "mobileNumber"));
        member.addProperty("paymentStatus", "NOT PAID");
        member.addProperty("refNo", "R" + (100000 + random.nextInt(900000)));
        member.addProperty("amount", "ACR".equals(str(body, "deliveryLocation")) ? "130.00" : "110.00");
        for (String key : new String[] {"casteStateId", "educationId", "occupationId", "nomineeName", "nomineeAge", "nomineeRelationId", "nomineeGender", "prsntAddrsStateId", "prsntAddrsDistId", "prsntAddrsConstId", "prsntAddrsMandalId", "prsntAddrsVillId", "workAddrsStateId", "shipAddress", "deliveryLocation", "photoType"}) {
            if (body.has(key)) {
                member.add(key.equals("casteStateId") ? "casteId" : key, body.get(key));
            }
        }
        JsonObject saved = object("saveStatus", "Success");
        saved.addProperty("memberShipNo", str(member, "membershipNo"));
        saved.addProperty("refNo", str(member, "refNo"));
        saved.add("tdpCadreId", member.get("tdpCadreId"));
        saved.add("voterId", body.get("voterId"));
        saved.add("familyVoterId", body.get("familyVoterId"));
        System.out.println("Saved membership " + str(member, "membershipNo") + " (reference " + str(member, "refNo") + ")");
        return saved;
    }

    private JsonObject updatePayment(JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("cadres")) {
            JsonObject member = element.getAsJsonObject();
            if (str(member, "membershipNo").equals(str(body, "memberShipNo")) && str(member, "refNo").equals(str(body, "enrollmentNumber"))) {
                if ("Y".equals(str(body, "authDesc"))) {
                    member.addProperty("paymentStatus", "PAID");
                    member.add("enrollmentYearId", data.get("currentEnrollmentYearId"));
                }
                return object("message", "Success");
            }
        }
        return object("message", "Failure");
    }

    private JsonArray children(String level, String parentId) {
        JsonElement list = data.getAsJsonObject(level).get(parentId);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private JsonObject voter(String voterId) {
        return find("voters", "voterId", voterId);
    }

    private JsonObject cadre(String cadreId) {
        return find("cadres", "tdpCadreId", cadreId);
    }

    private JsonObject memberOf(String voterId) {
        return voterId == null || voterId.isEmpty() ? null : find("cadres", "voterId", voterId);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String mask(String mobile) {
        return mobile.length() < 10 ? mobile : mobile.substring(0, 2) + "******" + mobile.substring(8);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }
}
