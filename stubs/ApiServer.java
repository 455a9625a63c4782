// ApiServer: a small working replacement of the app's server, for runs and tests on this machine.
// Single file, JDK only. Run from the repo root:  java stubs/ApiServer.java PORT [DATA_FILE]
// The start state is read from DATA_FILE (default stubs/api-data.txt); all state then lives in memory.
// Every endpoint is a form-encoded POST at /<name> answering compact JSON; OTPs are printed on the
// console instead of being sent by SMS.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;

public class ApiServer {
    static class Customer {
        int id; String mobile, password, name, address, referCode, otp;
        boolean verified; Double lat, lng;
        final Map<String, Integer> cart = new LinkedHashMap<>();
    }
    static class Product { String id, name, image; int price; Integer regular; }
    static class Flash { String id, name, image; int price, discount, initial, current; }

    static final TreeMap<Integer, Customer> customers = new TreeMap<>();
    static final Map<String, List<Product>> lists = new HashMap<>();
    static final List<Flash> flash = new ArrayList<>();
    static final Set<String> productIds = new HashSet<>();
    static final SecureRandom rnd = new SecureRandom();

    public static void main(String[] args) throws IOException {
        if (args.length < 1) { System.err.println("usage: java stubs/ApiServer.java PORT [DATA_FILE]"); System.exit(2); }
        int port = Integer.parseInt(args[0]);
        load(Path.of(args.length > 1 ? args[1] : "stubs/api-data.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::handle); // no executor: requests are served one at a time
        server.start();
        System.out.println("ApiServer listening on http://localhost:" + port + "/");
    }

    static void load(Path file) throws IOException {
        int n = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            n++;
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            try {
                switch (f[0]) {
                    case "customer" -> {
                        Customer c = new Customer();
                        c.id = Integer.parseInt(f[1]); c.mobile = f[2]; c.password = f[3];
                        c.verified = Boolean.parseBoolean(f[4]);
                        c.name = blankToNull(f[5]); c.address = blankToNull(f[6]); c.referCode = blankToNull(f[7]);
                        customers.put(c.id, c);
                    }
                    case "product" -> {
                        Product p = new Product();
                        p.id = f[2]; p.name = f[3]; p.image = f[4]; p.price = Integer.parseInt(f[5]);
                        p.regular = f[6].isEmpty() ? null : Integer.valueOf(f[6]);
                        lists.computeIfAbsent(f[1], k -> new ArrayList<>()).add(p);
                        addId(p.id);
                    }
                    case "flash" -> {
                        Flash s = new Flash();
                        s.id = f[1]; s.name = f[2]; s.image = f[3]; s.price = Integer.parseInt(f[4]);
                        s.discount = Integer.parseInt(f[5]); s.initial = Integer.parseInt(f[6]); s.current = Integer.parseInt(f[7]);
                        flash.add(s);
                        addId(s.id);
                    }
                    default -> throw new IllegalArgumentException("unknown record type " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(file + ":" + n + ": bad line (" + e.getMessage() + "): " + line);
            }
        }
    }

    static void addId(String id) {
        if (!productIds.add(id)) throw new IllegalArgumentException("duplicate product id " + id);
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String out = answer(ex.getRequestURI().getPath(), parseForm(body));
            if (out == null) { ex.sendResponseHeaders(404, -1); return; }
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    static final String OK = "{\"e\":0}", FAIL = "{\"e\":1}";

    /** Returns the JSON answer for one request, or null for an unknown path. */
    static String answer(String path, Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", ""), password = f.getOrDefault("password", "");
        switch (path) {
            case "/sign_up": {
                if (mobile.isEmpty() || password.isEmpty()) return FAIL;
                Customer c = byMobile(mobile);
                if (c != null && c.verified) return "{\"e\":2}";
                if (c != null) { c.password = password; newOtp(c); return withId(3, c); }
                String refer = f.getOrDefault("refer_code", "");
                if (!refer.isEmpty() && customers.values().stream().noneMatch(x -> refer.equals(x.referCode))) return "{\"e\":4}";
                c = new Customer();
                c.id = customers.isEmpty() ? 1 : customers.lastKey() + 1;
                c.mobile = mobile; c.password = password; c.referCode = newReferCode();
                customers.put(c.id, c);
                newOtp(c);
                return withId(0, c);
            }
            case "/sign_up_otp_verification": {
                Customer c = byId(f.get("customer_id"));
                if (c == null || !c.mobile.equals(mobile) || !c.password.equals(password)
                        || c.otp == null || !c.otp.equals(f.get("otp"))) return FAIL;
                c.verified = true; c.otp = null;
                return OK;
            }
            case "/login": {
                Customer c = byLogin(mobile, password);
                return c == null ? FAIL : c.verified ? withId(0, c) : "{\"e\":2}";
            }
            case "/fetch_account_info", "/fetch_refer_code", "/edit_account_info", "/add_to_cart": {
                Customer c = byId(f.get("customer_id")); // by id only; the mobile field is not compared
                if (c == null) return FAIL;
                if (!c.verified) return "{\"e\":2}";
                switch (path) {
                    case "/fetch_account_info":
                        return "{\"e\":0,\"m\":{" + field("name", c.name) + "\"mobile\":" + q(c.mobile)
                                + (c.address == null ? "" : ",\"address\":" + q(c.address)) + "}}";
                    case "/fetch_refer_code":
                        return "{\"e\":0,\"m\":{\"refer_code\":" + q(c.referCode) + "}}";
                    case "/edit_account_info":
                        c.name = blankToNull(f.get("name")); c.address = blankToNull(f.get("address"));
                        return OK;
                    default:
                        String pid = f.getOrDefault("product_id", "");
                        if (!productIds.contains(pid)) return FAIL;
                        c.cart.merge(pid, 1, Integer::sum);
                        System.out.println("Cart of customer " + c.id + ": " + c.cart);
                        return OK;
                }
            }
            case "/flash_sale": {
                StringJoiner j = new StringJoiner(",", "{\"e\":0,\"m\":[", "]}");
                for (Flash s : flash) {
                    int progress = s.initial == 0 ? 0 : (s.initial - s.current) * 100 / s.initial;
                    j.add("{\"name\":" + q(s.name) + ",\"image\":" + q(s.image) + ",\"price\":" + s.price
                            + ",\"discounted_price\":" + (s.price - s.price * s.discount / 100)
                            + ",\"discount_percentage\":" + s.discount + ",\"progress_percent\":" + progress
                            + ",\"initial_stock\":" + s.initial + ",\"current_stock\":" + s.current + "}");
                }
                return j.toString();
            }
            case "/product_list_lpg12", "/product_list_lpg30", "/product_list_gas_stove", "/product_list_gas_accessories": {
                StringJoiner j = new StringJoiner(",", "{\"e\":0,\"m\":[", "]}");
                for (Product p : lists.getOrDefault(path.substring("/product_list_".length()), List.of()))
                    j.add("{\"name\":" + q(p.name) + ",\"image\":" + q(p.image) + ",\"refill_price\":" + p.price
                            + (p.regular == null ? "" : ",\"regular_refill_price\":" + p.regular) + "}");
                return j.toString();
            }
            case "/update_location": {
                // Any customer matching mobile and password may store a location, verified or not.
                Customer c = byLogin(mobile, password);
                Double lat = parseCoord(f.get("lat")), lng = parseCoord(f.get("long"));
                if (c == null || lat == null || lng == null) return FAIL;
                c.lat = lat; c.lng = lng;
                return OK;
            }
            case "/get_location": {
                Customer c = byLogin(mobile, password);
                if (c == null || c.lat == null) return FAIL;
                return "{\"e\":0,\"m\":{\"lat\":" + c.lat + ",\"long\":" + c.lng + "}}";
            }
            default:
                return null;
        }
    }

    static Customer byMobile(String mobile) {
        return customers.values().stream().filter(c -> c.mobile.equals(mobile)).findFirst().orElse(null);
    }

    static Customer byLogin(String mobile, String password) {
        Customer c = byMobile(mobile);
        return c != null && c.password.equals(password) ? c : null;
    }

    static Customer byId(String id) {
        try { return id == null ? null : customers.get(Integer.parseInt(id.trim())); }
        catch (NumberFormatException e) { return null; }
    }

    static void newOtp(Customer c) {
        c.otp = String.valueOf(1000 + rnd.nextInt(9000));
        System.out.println("OTP for " + c.mobile + ": " + c.otp);
    }

    static String newReferCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder("R");
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(rnd.nextInt(chars.length())));
            String code = sb.toString();
            if (customers.values().stream().noneMatch(c -> code.equals(c.referCode))) return code;
        }
    }

    static Double parseCoord(String s) {
        try {
            double d = Double.parseDouble(s);
            return Double.isFinite(d) ? d : null;
        } catch (RuntimeException e) { return null; }
    }

    static String withId(int e, Customer c) { return "{\"e\":" + e + ",\"m\":{\"customer_id\":" + c.id + "}}"; }

    static String field(String key, String value) { return value == null ? "" : q(key) + ":" + q(value) + ","; }

    static String blankToNull(String s) { return s == null || s.isEmpty() ? null : s; }

    /** A JSON string literal. */
    static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> {
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
                }
            }
        }
        return sb.append('"').toString();
    }
}
