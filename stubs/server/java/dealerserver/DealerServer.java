/*
 * Stand-in for the dealer's server, which can't be had here: a small working replacement on the
 * JDK's own HTTP server, for runs and tests. It serves the app's API (ApiConstants' paths under
 * /v1) from its own data file (dealer-server.json: the catalogue of models, the outlets, service
 * types, loan banks, insurers, offers and the customers it already knows) and from what the app
 * posts; the Directions answer that DistanceCalculatorTask reads (the great-circle distance); and
 * plain placeholder images for the picture URLs of its data.
 *
 * The OTP "SMS" that generateotp sends is kept: lastSms(mobile) gives its text, and
 * GET /sms?mobile_no=... answers it too.
 *
 * Start it alone: java dealerserver.DealerServer [port]; the app is pointed at it by the system
 * properties dealer.base_url and dealer.distance_url (see properties()).
 */
package dealerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class DealerServer {
    public static final String USERNAME = "appapi";
    public static final String PASSWORD = "YOUR_API_PASSWORD";
    public static final String API = "/v1";
    public static final String DIRECTIONS = "/maps/api/directions/json";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(base|today([+-]\\d+)?)\\}");
    private static final double EARTH_RADIUS_METRES = 6371000.0;

    private final HttpServer http;
    private final String base;
    private final JSONObject data;
    private final Map<String, JSONObject> customersByMobile = new HashMap<String, JSONObject>();
    private final Map<String, String> otpByMobile = new HashMap<String, String>();
    private final Map<String, String> smsByMobile = new HashMap<String, String>();
    private final List<Map<String, Object>> received = new ArrayList<Map<String, Object>>();
    private final SecureRandom random = new SecureRandom();
    private int nextCustomerId = 1000;
    private int nextCarId = 5000;
    private int nextServiceId = 9100;

    public DealerServer(int port) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new JSONObject(readData());
        JSONArray customers = data.getJSONArray("customers");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.getJSONObject(i);
            customersByMobile.put(customer.getString("mobile_no"), customer);
        }
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public static void main(String[] args) throws IOException, JSONException {
        DealerServer server = new DealerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Dealer stand-in server on " + server.base);
        System.out.println("-Ddealer.base_url=" + server.baseUrl() + " -Ddealer.distance_url=" + server.distanceUrl());
    }

    public DealerServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The value for the app's system property dealer.base_url. */
    public String baseUrl() {
        return base + API;
    }

    /** The value for the app's system property dealer.distance_url. */
    public String distanceUrl() {
        return base + DIRECTIONS + "?";
    }

    /** Points the app at this server, for the app that runs in this JVM. */
    public DealerServer properties() {
        System.setProperty("dealer.base_url", baseUrl());
        System.setProperty("dealer.distance_url", distanceUrl());
        return this;
    }

    /** The text of the last OTP message sent to the mobile number, or null. */
    public synchronized String lastSms(String mobile) {
        return smsByMobile.get(mobile);
    }

    /**
     * The dealer's side of a booking: its status changes (Confirmed, CarCheckedIn, Complete,
     * Delivered with its bill), as the push that tells the app of it says.
     */
    public synchronized void updateService(int serviceId, String status, String billAmount) throws JSONException {
        for (JSONObject customer : customersByMobile.values()) {
            JSONObject service = service(customer, serviceId);
            if (service != null) {
                service.put("status", status).put("bill_amount", billAmount == null ? "" : billAmount);
            }
        }
    }

    /** The requests received so far for the path (e.g. "/service/postservice.json"), oldest first. */
    public synchronized List<Map<String, Object>> received(String path) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> request : received) {
            if (path.equals(request.get("path"))) {
                list.add(request);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params, StandardCharsets.UTF_8.name());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, params);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), params, StandardCharsets.ISO_8859_1.name());
        }

        if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", placeholderImage(path));
            return;
        }
        if (path.equals(DIRECTIONS)) {
            sendJson(exchange, directions((String) params.get("origin"), (String) params.get("destination")));
            return;
        }
        if (path.equals("/sms")) {
            String sms = lastSms((String) params.get("mobile_no"));
            send(exchange, sms == null ? 404 : 200, "text/plain", String.valueOf(sms).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.startsWith(API + "/")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        if (!authorised(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "text/plain", new byte[0]);
            return;
        }
        String endpoint = path.substring(API.length());
        JSONObject answer;
        synchronized (this) {
            params.put("path", endpoint);
            received.add(params);
            answer = answer(endpoint, params);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            sendJson(exchange, answer);
        }
    }

    private JSONObject answer(String endpoint, Map<String, Object> params) throws JSONException {
        switch (endpoint) {
            case "/verification/generateotp.json":
                return generateOtp(text(params, "name"), text(params, "mobile_no"));
            case "/verification/verifyotp.json":
                return verifyOtp(text(params, "mobile_no"), text(params, "verification_code"));
            case "/datasync/datasync.json":
                return dataSync(customer(params));
            case "/offer/getoffer.json":
                return new JSONObject().put("status", true)
                        .put("data", new JSONObject().put("offers", resolve(data.getJSONArray("offers"))));
            case "/carinfo/postcardetails.json":
                return postCarDetails(customer(params), params);
            case "/carinfo/postcertificate.json":
                return postCertificate(car(customer(params), params.get("car_id")), params);
            case "/carinfo/postcertificateimage.json":
                return status(car(customer(params), params.get("car_id")) != null);
            case "/breakdown/postquote.json":
                return status(customer(params) != null && params.get("quote_image") instanceof byte[]
                        && outlet(params.get("service_center_id")) != null);
            case "/service/postservice.json":
                return postService(customer(params), params);
            case "/service/cancelappointment.json":
                return changeService(customer(params), params, "Cancelled");
            case "/service/servicerating.json":
                return changeService(customer(params), params, null);
            case "/feedback/postfeedback.json":
                return status(customer(params) != null && !text(params, "comment").isEmpty());
            default:
                return null;
        }
    }

    private JSONObject generateOtp(String name, String mobile) throws JSONException {
        if (!mobile.matches("[0-9]{10}") || name.trim().isEmpty()) {
            return status(false);
        }
        JSONObject customer = customersByMobile.get(mobile);
        if (customer == null) {
            customer = new JSONObject().put("customer_id", nextCustomerId++).put("name", name)
                    .put("mobile_no", mobile).put("cars", new JSONArray()).put("services", new JSONArray());
            customersByMobile.put(mobile, customer);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        otpByMobile.put(mobile, code);
        smsByMobile.put(mobile, "Your Albenia verification code is: " + code);
        System.out.println("[dealer server] SMS to " + mobile + ": " + smsByMobile.get(mobile));
        return status(true).put("data", new JSONObject().put("customer_id", customer.getInt("customer_id")));
    }

    private JSONObject verifyOtp(String mobile, String code) throws JSONException {
        String expected = otpByMobile.get(mobile);
        JSONObject customer = customersByMobile.get(mobile);
        if (expected == null || customer == null || !expected.equals(code)) {
            return status(false);
        }
        otpByMobile.remove(mobile);
        String type = customer.getJSONArray("cars").length() > 0 ? "old" : "new";
        return status(true).put("data", new JSONObject().put("customer_id", customer.getInt("customer_id")).put("type", type));
    }

    private JSONObject dataSync(JSONObject customer) throws JSONException {
        if (customer == null) {
            return status(false).put("message", "Unknown customer");
        }
        JSONArray carInfo = new JSONArray();
        JSONArray cars = customer.getJSONArray("cars");
        for (int i = 0; i < cars.length(); i++) {
            carInfo.put(new JSONObject(resolve(cars.getJSONObject(i)).toString())
                    .put("name", customer.getString("name")).put("mobile_no", customer.getString("mobile_no")));
        }
        JSONArray history = new JSONArray();
        JSONArray services = customer.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = resolve(services.getJSONObject(i));
            JSONObject car = car(customer, service.get("car_id"));
            JSONObject outlet = outlet(service.get("outlet_id"));
            JSONObject entry = new JSONObject(service.toString())
                    .put("car_model", car.getString("car_model")).put("car_variant", car.getString("car_variant"))
                    .put("outlet_status", "active").put("service_name", new JSONArray(service.getString("service_lang_id").split(",")));
            for (java.util.Iterator<String> keys = outlet.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("outlet_open_time") && !key.equals("outlet_close_time")) {
                    entry.put(key, outlet.get(key));
                }
            }
            history.put(entry);
        }
        JSONArray models = new JSONArray();
        JSONArray catalogue = data.getJSONArray("models");
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject model = resolve(catalogue.getJSONObject(i));
            JSONArray variants = new JSONArray();
            for (int j = 0; j < model.getJSONArray("Variant").length(); j++) {
                variants.put(new JSONObject().put("VariantName", model.getJSONArray("Variant").getString(j)));
            }
            models.put(new JSONObject().put("ModelName", model.getString("ModelName"))
                    .put("ModelImage", model.getString("ModelImage")).put("Variant", variants));
        }
        return status(true).put("data", new JSONObject()
                .put("loanbank", data.getJSONArray("loanbank"))
                .put("insurance", data.getJSONArray("insurance"))
                .put("servicetype", data.getJSONArray("servicetype"))
                .put("carinfo", carInfo)
                .put("servicehistory", history)
                .put("servicecenter", resolve(data.getJSONArray("outlets")))
                .put("Model", new JSONObject().put("brand", data.getString("brand")).put("model", models)));
    }

    private JSONObject postCarDetails(JSONObject customer, Map<String, Object> params) throws JSONException {
        if (customer == null || text(params, "car_model").isEmpty()) {
            return status(false);
        }
        JSONObject car = car(customer, params.get("car_id"));
        if (car == null) {
            car = new JSONObject().put("car_id", nextCarId++).put("insurance_provider", "").put("insurance_expiry", "0000-00-00")
                    .put("puc_expiry", "0000-00-00").put("loan_provider", "").put("loan_emi_date", 0).put("loan_emi_cost", 0);
            customer.getJSONArray("cars").put(car);
        }
        car.put("car_model", text(params, "car_model")).put("car_variant", text(params, "car_variant"))
                .put("vehicle_identification_no", text(params, "vehicle_identification_no"))
                .put("vehicle_registration_no", text(params, "vehicle_registration_no"));
        return status(true).put("data", new JSONObject().put("car_id", car.getInt("car_id")));
    }

    private JSONObject postCertificate(JSONObject car, Map<String, Object> params) throws JSONException {
        if (car == null) {
            return status(false);
        }
        for (String key : new String[]{"insurance_provider", "insurance_expiry", "puc_expiry", "loan_provider", "vehicle_registration_no"}) {
            if (params.containsKey(key)) {
                car.put(key, text(params, key));
            }
        }
        for (String key : new String[]{"loan_emi_date", "loan_emi_cost"}) {
            if (!text(params, key).isEmpty()) {
                car.put(key, Integer.parseInt(text(params, key)));
            }
        }
        return status(true);
    }

    private JSONObject postService(JSONObject customer, Map<String, Object> params) throws JSONException {
        JSONObject car = car(customer, params.get("car_id"));
        if (car == null || outlet(params.get("outlet_id")) == null || text(params, "service_lang_id").isEmpty()
                || !text(params, "service_date").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return status(false);
        }
        JSONObject service = service(customer, params.get("service_id"));
        if (service == null) {
            service = new JSONObject().put("detail_id", nextServiceId++).put("status", "Requested")
                    .put("rating", "").put("bill_amount", "").put("reason", "");
            customer.getJSONArray("services").put(service);
        } else if (!"Requested".equals(service.getString("status"))) {
            return status(false);
        }
        service.put("car_id", car.getInt("car_id")).put("outlet_id", Integer.parseInt(text(params, "outlet_id")))
                .put("service_lang_id", text(params, "service_lang_id")).put("service_date", text(params, "service_date"))
                .put("require_pickup", Integer.parseInt(text(params, "require_pickup").isEmpty() ? "0" : text(params, "require_pickup")))
                .put("pickup_address", text(params, "pickup_address"));
        return status(true).put("data", new JSONObject().put("service_id", service.getInt("detail_id")));
    }

    /**
     * A cancellation (with its reason) of an appointment not yet done, or a rating of a delivered
     * one.
     */
    private JSONObject changeService(JSONObject customer, Map<String, Object> params, String newStatus) throws JSONException {
        JSONObject service = customer == null ? null : service(customer, params.get("service_id"));
        if (service == null) {
            return status(false);
        }
        String current = service.getString("status");
        if (newStatus != null) {
            if (current.equals("Cancelled") || current.equals("Delivered")) {
                return status(false);
            }
            service.put("status", newStatus).put("reason", text(params, "reason"));
        } else {
            float rating = text(params, "rating").isEmpty() ? 0 : Float.parseFloat(text(params, "rating"));
            if (!current.equals("Delivered") || rating < 1 || rating > 5) {
                return status(false);
            }
            service.put("rating", String.valueOf(rating)).put("comment", text(params, "comment"));
        }
        return status(true);
    }

    /** The Directions answer: one route of one leg whose distance is the great-circle distance. */
    static JSONObject directions(String origin, String destination) throws JSONException {
        double[] from = latLng(origin);
        double[] to = latLng(destination);
        if (from == null || to == null) {
            return new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray());
        }
        // The distance is the great-circle distance on a sphere of radius 6371 km, not the length
        // of a road route as the real Directions service gives, and no duration or steps are
        // returned.
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(to[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        long metres = Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a))));
        JSONObject leg = new JSONObject().put("distance", new JSONObject().put("value", metres).put("text", (metres / 100) / 10.0 + " km"));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg))));
    }

    /**
     * Only "latitude,longitude" text is read; the real Directions service also takes addresses and
     * place names.
     */
    private static double[] latLng(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JSONObject customer(Map<String, Object> params) throws JSONException {
        String id = text(params, "cust_id");
        for (JSONObject customer : customersByMobile.values()) {
            if (String.valueOf(customer.getInt("customer_id")).equals(id)) {
                return customer;
            }
        }
        return null;
    }

    private static JSONObject car(JSONObject customer, Object carId) throws JSONException {
        return customer == null ? null : find(customer.getJSONArray("cars"), "car_id", carId);
    }

    private static JSONObject service(JSONObject customer, Object serviceId) throws JSONException {
        return find(customer.getJSONArray("services"), "detail_id", serviceId);
    }

    private JSONObject outlet(Object outletId) throws JSONException {
        return find(data.getJSONArray("outlets"), "outlet_id", outletId);
    }

    private static JSONObject find(JSONArray array, String key, Object id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.getJSONObject(i).getInt(key)).equals(String.valueOf(id))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject status(boolean ok) throws JSONException {
        return new JSONObject().put("status", ok);
    }

    private static String text(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** The data with ${base} as this server's address and ${today+N} as the date N days on. */
    private <T> T resolve(T json) {
        Matcher matcher = PLACEHOLDER.matcher(json.toString());
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            String value = matcher.group(1).equals("base") ? base
                    : LocalDate.now().plusDays(matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2).replace("+", ""))).toString();
            matcher.appendReplacement(text, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(text);
        try {
            @SuppressWarnings("unchecked")
            T resolved = (T) (json instanceof JSONArray ? new JSONArray(text.toString()) : new JSONObject(text.toString()));
            return resolved;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean authorised(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String encoded = header.substring("Basic ".length()).trim();
        String expected = USERNAME + ":" + PASSWORD;
        try {
            return expected.equals(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8))
                    || expected.equals(new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static void parseQuery(String query, Map<String, Object> params, String charset) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), charset);
            params.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), charset));
        }
    }

    /** Text parts become strings, file parts (those with a filename) their bytes. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, Object> params) {
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundaryMatcher.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.ISO_8859_1);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                boolean file = headers.contains("filename=");
                params.put(name.group(1), file ? content : new String(content, StandardCharsets.ISO_8859_1));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain picture: a solid shape whose colour comes from the file's name. */
    private static byte[] placeholderImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xEEEEEE));
        graphics.fillRect(0, 0, 320, 180);
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xFF) / 255f, 0.6f, 0.75f));
        graphics.fillRoundRect(40, 50, 240, 80, 40, 40);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String readData() throws IOException {
        try (InputStream in = DealerServer.class.getResourceAsStream("/dealer-server.json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
