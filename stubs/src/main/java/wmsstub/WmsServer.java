package wmsstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * STAND-IN for the WMS/ERP REST server that the app talks to (api/Process/...). It is not that
 * server: it answers only the endpoints and fields the app calls and reads, doing the work on its
 * own in-memory state, loaded at start from a seed file (stubs/seed.json).
 *
 * Every answer is HTTP 200 with "RESPONSE":[{"ResponseCode","ResponseMessage"}] (200, 204 for
 * nothing new, 401 for wrong credentials, 409 for a conflict), on one line. Any path that ends in
 * api/Process/NAME is served, so a base URL may carry a path (the app keeps a base URL that
 * contains "test19" after login, which is how tests point it at this server:
 * http://127.0.0.1:PORT/test19/).
 *
 * Run: java wmsstub.WmsServer PORT SEED.json  (port 0 picks a free one; it prints the base URL).
 */
public class WmsServer {
    private static final Gson GSON = new Gson();
    private static final SimpleDateFormat SYNC_DATE = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.US);

    private final JsonObject db;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Path outbox;
    /** Every request seen, as "Name" + headers and body, for callers that check what came in. */
    public final List<JsonObject> received = new ArrayList<>();
    /** OTPs sent, by login id (the SMS gateway's log). */
    public final Map<String, String> sentOtps = new ConcurrentHashMap<>();
    private final PrintStream log;

    public WmsServer(int port, Path seed, PrintStream log) throws IOException {
        this.db = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        this.log = log;
        this.outbox = Files.createTempDirectory("wms-outbox");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
        log.println("WMS stand-in at " + baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL that the app is to be given. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/test19/";
    }

    public JsonObject state() {
        return db;
    }

    public Path outbox() {
        return outbox;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/seed.json");
        new WmsServer(port, seed, System.out).start();
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Req {
        String name;
        Headers headers;
        String body;
        JsonObject user;

        String h(String key) {
            String v = headers.getFirst(key);
            return v == null ? "" : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getPath();
        int i = path.indexOf("api/Process/");
        r.name = i < 0 ? "" : path.substring(i + "api/Process/".length());
        r.headers = ex.getRequestHeaders();
        try (InputStream in = ex.getRequestBody()) {
            r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject out;
        synchronized (db) {
            JsonObject seen = new JsonObject();
            seen.addProperty("Name", r.name);
            for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
                seen.addProperty(e.getKey(), String.join(",", e.getValue()));
            }
            seen.addProperty("Body", r.body);
            received.add(seen);
            try {
                out = dispatch(r);
            } catch (RuntimeException e) {
                out = answer("500", String.valueOf(e.getMessage()));
            }
        }
        byte[] bytes = (GSON.toJson(out) + "\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject answer(String code, String message) {
        JsonObject resp = new JsonObject();
        resp.addProperty("ResponseCode", code);
        resp.addProperty("ResponseMessage", message);
        JsonArray arr = new JsonArray();
        arr.add(resp);
        JsonObject o = new JsonObject();
        o.add("RESPONSE", arr);
        return o;
    }

    /** 200 with the rows under key, or 204 when there are none. */
    private static JsonObject rows(String key, JsonArray list) {
        JsonObject o = list.size() > 0 ? answer("200", "Success") : answer("204", "No records found");
        o.add(key, list);
        JsonArray count = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("RowCount", list.size());
        c.addProperty("Value", String.valueOf(list.size()));
        count.add(c);
        o.add("RowCountTable", count);
        return o;
    }

    private JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private JsonArray select(String table, Predicate<JsonObject> where) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            if (where.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (s(e.getAsJsonObject(), key).equalsIgnoreCase(value) && !value.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray array(String body) {
        JsonElement e = JsonParser.parseString(body.isEmpty() ? "[]" : body);
        if (e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        return e.getAsJsonArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private JsonObject userByLogin(String loginId) {
        for (JsonElement e : table("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (!loginId.isEmpty() && (loginId.equals(s(u, "PhoneTelNo")) || loginId.equalsIgnoreCase(s(u, "ContEMail")))) {
                return u;
            }
        }
        return null;
    }

    /** The user's registered device with this id, or null. */
    private JsonObject device(String userName, String deviceId) {
        for (JsonElement e : table("Devices")) {
            JsonObject d = e.getAsJsonObject();
            if (s(d, "DeviceID").equals(deviceId) && s(d, "UserName").equals(userName)) {
                return d;
            }
        }
        return null;
    }

    /** The user whose name and password came in the headers, or null. */
    private JsonObject authenticate(Req r) {
        JsonObject u = find("Users", "UserName", r.h("UserName"));
        return u != null && s(u, "UserPassword").equals(r.h("Password")) ? u : null;
    }

    private String channel(Req r) {
        String c = r.h("ChannelID");
        return c.isEmpty() ? s(r.user, "ChannelID") : c;
    }

    /** Changes a bin's stock of a product by delta. */
    private void moveStock(String binId, String prodId, int delta) {
        if (delta == 0 || binId.isEmpty()) {
            return;
        }
        for (JsonElement e : table("BinStock")) {
            JsonObject st = e.getAsJsonObject();
            if (s(st, "BinID").equals(binId) && s(st, "ProdID").equals(prodId)) {
                st.addProperty("Qty", n(st, "Qty") + delta);
                return;
            }
        }
        JsonObject st = new JsonObject();
        st.addProperty("BinID", binId);
        st.addProperty("ProdID", prodId);
        st.addProperty("Qty", delta);
        table("BinStock").add(st);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject dispatch(Req r) {
        switch (r.name) {
            case "RequestLoginWithOTP":
                return loginWithOtp(r);
            case "RequestLoginWithQRCode":
                return loginWithQr(r);
            default:
        }
        r.user = authenticate(r);
        if (r.user == null) {
            return answer("401", "Invalid user name or password.");
        }
        String ch = channel(r);
        switch (r.name) {
            case "ProcessAPILogIn":
                return answer("200", "Success");
            case "RequestSetNotification":
                return setNotification(r);
            case "RequestForUserMultipleLoginCheck":
                return multipleLoginCheck(r);
            case "RequestAPILogout":
                r.user.addProperty("WebLoggedIn", "0");
                return answer("200", "Logged out");
            case "RequestAPIWMSLogout":
                for (JsonElement e : table("Devices")) {
                    JsonObject d = e.getAsJsonObject();
                    if (s(d, "NotificationToken").equals(r.h("NotificationToken")) && s(d, "UserName").equals(s(r.user, "UserName"))) {
                        d.addProperty("LoggedIn", "0");
                    }
                }
                return answer("200", "Logged out successfully.");
            case "RequestForChannelMaster":
                return rows("CHANNELMASTER", select("Channels", o -> true));
            case "RequestForProductMaster":
                return productMaster(r, ch);
            case "RequestForStoreMaster":
                return rows("Stores", select("Stores", o -> true));
            case "RequestForBinMaster":
                return rows("BinMaster", select("Bins", o -> true));
            case "RequestForWMSCodeMaster":
                return rows("WMSCODES", select("WMSCodes", o -> s(o, "IsPick").equals(r.h("IsPick")) && s(o, "ChannelID").equals(ch)));
            case "RequestGetDocTypeMaster":
                return rows("DocumentTypes", select("DocumentTypes", o -> true));
            case "RequestGetHelp":
                return rows("Help", select("Help", o -> s(o, "HelpIndex").equals(r.h("MenuIndex"))));
            case "RequestForGetPickPutAwayData":
                return tasks(r, ch);
            case "RequestForSetProductStoreTransaction":
                return setProductStoreTransaction(r);
            case "RequestForSetPutAwayCancel":
                return setPutAwayCancel(r);
            case "RequestGetCancelledOrderCount":
                return cancelledOrderCount(ch);
            case "RequestForClearDocOwner":
                return clearDocOwner(r);
            case "RequestForSearchOrder":
                return rows("PutAwaySummary", select("Tasks", o -> s(o, "IsPick").equals("1") && s(o, "ChannelID").equals(ch)
                        && (s(o, "DocNum").equalsIgnoreCase(r.h("OrderNum")) || s(o, "DocID").equals(r.h("OrderNum")))));
            case "RequestGetLastDocUpdatedDate":
                return lastDocUpdatedDate(r);
            case "RequestGetItemProductDetails":
                return itemProductDetails(r);
            case "RequestForGetBinTransferData":
                JsonArray transfers = select("BinTransfer", o -> s(o, "ChannelID").equals(ch)
                        && s(o, "IsFromBin").equals(r.h("IsFromBin")) && n(o, "BinnedQty") < n(o, "StoreQty"));
                transfers.forEach(t -> t.getAsJsonObject().addProperty("UserName", s(r.user, "UserName")));
                return rows("PutAwaySummary", transfers);
            case "RequestForGetBinTransferWMSCodeMasterData":
                return rows("WMSCODES", select("BinTransferWMS", o -> s(o, "ChannelID").equals(ch) && s(o, "ToBinID").isEmpty()));
            case "RequestForSetBinTransferStore":
                return setBinTransferStore(r);
            case "RequestForSetBinTransferWMSCode":
                return setBinTransferWms(r);
            case "RequestForGetPutProcessData":
                return rows("PutData", select("ItemPutaway", o -> s(o, "ChannelID").equals(ch) && s(o, "Placed").isEmpty()));
            case "RequestForSetPutProcessData":
                return setItems(r, "ItemPutaway", "Placed");
            case "RequestForGetPickProcessData":
                return rows("PickData", select("ItemPick", o -> s(o, "ChannelID").equals(ch) && s(o, "Picked").isEmpty()));
            case "RequestForSetPickProcessData":
                return setItems(r, "ItemPick", "Picked");
            case "RequestForGetProcessingData":
                return rows("ProcessingData", select("ItemProcessing", o -> s(o, "ChannelID").equals(ch) && s(o, "Processed").isEmpty()));
            case "RequestForSetProcessingData":
                return setItems(r, "ItemProcessing", "Processed");
            case "RequestForProductsInBin":
                return productsInBin(r);
            case "RequestSendBinReconcileEmail":
                return sendReconcileEmail(r, ch);
            case "RequestPackingDocDetails":
                return rows("DocDetails", select("PackingDocs", o -> r.h("DocID").isEmpty() || s(o, "DocID").equals(r.h("DocID"))
                        || s(o, "DocNum").equalsIgnoreCase(r.h("DocID"))));
            case "RequestPackingProductList":
                return packingProducts(r);
            default:
                return answer("404", "Unknown request " + r.name);
        }
    }

    private JsonObject loginWithOtp(Req r) {
        JsonObject u = userByLogin(r.h("UserEmailIDMobile"));
        if (u == null) {
            return answer("401", "User not registered.");
        }
        JsonArray mps = u.getAsJsonArray("MPs");
        JsonObject mp = null;
        for (JsonElement e : mps) {
            if (s(e.getAsJsonObject(), "MPID").equals(r.h("MPID"))) {
                mp = e.getAsJsonObject();
            }
        }
        if (mp == null && mps.size() > 1) {
            JsonObject o = answer("409", "Select the database to login.");
            o.add("MPDetails", mps.deepCopy());
            return o;
        }
        if (mp == null) {
            mp = mps.get(0).getAsJsonObject();
        }
        String otp = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        sentOtps.put(r.h("UserEmailIDMobile"), otp);
        log.println("SMS to " + s(u, "PhoneTelNo") + ": your OTP is " + otp);
        boolean elsewhere = false;
        for (JsonElement e : table("Devices")) {
            JsonObject d = e.getAsJsonObject();
            elsewhere |= s(d, "UserName").equals(s(u, "UserName")) && !s(d, "DeviceID").equals(r.h("DeviceID"));
        }
        JsonObject user = u.deepCopy();
        user.remove("MPs");
        user.remove("QRKey");
        user.addProperty("LoginOTP", otp);
        user.addProperty("MPID", s(mp, "MPID"));
        JsonObject details = new JsonObject();
        details.addProperty("LoginOTP", otp);
        details.addProperty("UserID", s(mp, "UserID"));
        details.addProperty("MPID", s(mp, "MPID"));
        details.addProperty("MultiLogin", elsewhere ? "1" : "0");
        details.addProperty("MPDetailsURL", s(mp, "MPDetailsURL"));
        JsonObject o = answer("200", "OTP sent.");
        JsonArray ua = new JsonArray();
        ua.add(user);
        JsonArray da = new JsonArray();
        da.add(details);
        o.add("UserDetails", ua);
        o.add("LoginDetails", da);
        return o;
    }

    private JsonObject loginWithQr(Req r) {
        JsonObject u = userByLogin(r.h("UserEmailIDMobile"));
        if (u == null || !(r.h("UserID").isEmpty() || s(u, "QRKey").equals(r.h("UserID")))) {
            return answer("401", "Invalid QR code.");
        }
        JsonObject device = device(s(u, "UserName"), r.h("DeviceID"));
        if (device == null) {
            return answer("401", "Device is not registered.");
        }
        device.addProperty("LoggedIn", "1");
        JsonObject user = u.deepCopy();
        user.remove("MPs");
        user.remove("QRKey");
        if (!r.h("MPID").isEmpty()) {
            user.addProperty("MPID", r.h("MPID"));
        }
        JsonObject o = answer("200", "Login successful.");
        JsonArray ua = new JsonArray();
        ua.add(user);
        o.add("UserDetails", ua);
        return o;
    }

    private JsonObject setNotification(Req r) {
        JsonObject token = JsonParser.parseString(r.body).getAsJsonObject();
        String user = s(r.user, "UserName");
        if ("1".equals(r.h("ForClear"))) {
            table("Devices").asList().removeIf(e -> s(e.getAsJsonObject(), "UserName").equals(user)
                    && !s(e.getAsJsonObject(), "DeviceID").equals(s(token, "DeviceID")));
        }
        JsonObject device = device(user, s(token, "DeviceID"));
        if (device == null) {
            device = new JsonObject();
            device.addProperty("UserName", user);
            device.addProperty("LoggedIn", "0");
            table("Devices").add(device);
        }
        for (Map.Entry<String, JsonElement> e : token.entrySet()) {
            device.add(e.getKey(), e.getValue());
        }
        JsonObject o = answer("200", "Token registered.");
        o.add("NotificationTokens", select("Devices", d -> s(d, "UserName").equals(user)));
        return o;
    }

    private JsonObject multipleLoginCheck(Req r) {
        for (JsonElement e : table("Devices")) {
            JsonObject d = e.getAsJsonObject();
            if (s(d, "UserName").equals(s(r.user, "UserName")) && "1".equals(s(d, "LoggedIn")) && !s(d, "DeviceID").equals(r.h("DeviceID"))) {
                return answer("409", "You are logged in on another device.");
            }
        }
        return answer("200", "Success");
    }

    private JsonObject productMaster(Req r, String ch) {
        Date since = null;
        try {
            since = r.h("LastSyncDate").isEmpty() ? null : SYNC_DATE.parse(r.h("LastSyncDate"));
        } catch (ParseException ignored) {
            // an unreadable date asks for everything
        }
        boolean changed = since == null;
        for (JsonElement e : table("Products")) {
            try {
                changed |= SYNC_DATE.parse(s(e.getAsJsonObject(), "Modified")).after(since);
            } catch (ParseException | NullPointerException ignored) {
                changed = true;
            }
        }
        return rows("PRODUCTS", changed ? select("Products", o -> s(o, "ChannelID").equals(ch)) : new JsonArray());
    }

    /** Open task rows of the caller's channel; a row nobody holds is handed to the caller. */
    private JsonObject tasks(Req r, String ch) {
        String user = s(r.user, "UserName");
        boolean cancelled = "1".equals(r.h("IsCancelledOrder"));
        JsonArray out = new JsonArray();
        for (JsonElement e : table("Tasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean open = cancelled || n(t, "BinnedQty") < n(t, "StoreQty");
            if (s(t, "ChannelID").equals(ch) && s(t, "IsCancelledOrder").equals(cancelled ? "1" : "0")
                    && (cancelled || s(t, "IsPick").equals(r.h("IsPick"))) && open && !"1".equals(s(t, "Closed"))
                    && (s(t, "UserName").isEmpty() || s(t, "UserName").equals(user))) {
                t.addProperty("UserName", user);
                out.add(t.deepCopy());
            }
        }
        return rows("PutAwaySummary", out);
    }

    /** Applies uploaded stacked/binned quantities; binning adds to the bin's stock, picking takes from it. */
    private JsonObject setProductStoreTransaction(Req r) {
        int applied = 0;
        for (JsonElement e : array(r.body)) {
            JsonObject up = e.getAsJsonObject();
            JsonObject t = find("Tasks", "ProdStoreTransID", s(up, "ProdStoreTransID"));
            if (t == null) {
                t = up.deepCopy();
                t.addProperty("ChannelID", channel(r));
                t.addProperty("IsPick", "0");
                t.addProperty("IsCancelledOrder", "0");
                t.addProperty("StackedQty", "0");
                t.addProperty("BinnedQty", "0");
                table("Tasks").add(t);
            }
            int stacked = n(up, "StackedQty");
            int binned = n(up, "BinnedQty");
            if ("1".equals(s(t, "IsPick"))) {
                moveStock(s(t, "BinID"), s(t, "ProdID"), n(t, "StackedQty") + n(t, "BinnedQty") - stacked - binned);
            } else {
                moveStock(s(up, "BinID").isEmpty() ? s(t, "BinID") : s(up, "BinID"), s(t, "ProdID"), binned - n(t, "BinnedQty"));
            }
            t.addProperty("StackedQty", String.valueOf(stacked));
            t.addProperty("BinnedQty", String.valueOf(binned));
            t.addProperty("Modified", now());
            applied++;
        }
        return answer("200", applied + " record(s) updated.");
    }

    /** Closes the cancelled orders that came back fully re-binned; their stock is in its bins again. */
    private JsonObject setPutAwayCancel(Req r) {
        int closed = 0;
        for (JsonElement e : array(r.body)) {
            String docId = s(e.getAsJsonObject(), "DocID");
            for (JsonElement t : table("Tasks")) {
                JsonObject row = t.getAsJsonObject();
                if ("1".equals(s(row, "IsCancelledOrder")) && s(row, "DocID").equals(docId) && !"1".equals(s(row, "Closed"))) {
                    row.addProperty("Closed", "1");
                    moveStock(s(row, "BinID"), s(row, "ProdID"), n(row, "StoreQty"));
                    closed++;
                }
            }
        }
        return answer(closed > 0 ? "200" : "204", closed + " row(s) closed.");
    }

    private JsonObject cancelledOrderCount(String ch) {
        List<String> docs = new ArrayList<>();
        for (JsonElement e : table("Tasks")) {
            JsonObject t = e.getAsJsonObject();
            if ("1".equals(s(t, "IsCancelledOrder")) && !"1".equals(s(t, "Closed")) && s(t, "ChannelID").equals(ch) && !docs.contains(s(t, "DocID"))) {
                docs.add(s(t, "DocID"));
            }
        }
        JsonObject o = answer("200", "Success");
        JsonArray a = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("OrderCount", String.valueOf(docs.size()));
        a.add(c);
        o.add("CancelledOrderCount", a);
        return o;
    }

    private JsonObject clearDocOwner(Req r) {
        int released = 0;
        for (JsonElement e : table("Tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "DocID").equals(r.h("DocID")) && s(t, "UserName").equals(s(r.user, "UserName"))) {
                t.addProperty("UserName", "");
                released++;
            }
        }
        return released > 0 ? answer("200", "Document released.") : answer("204", "Document not held by you.");
    }

    private JsonObject lastDocUpdatedDate(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(r.body)) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            String modified = "";
            for (JsonElement t : table("Tasks")) {
                if (s(t.getAsJsonObject(), "DocID").equals(s(d, "DocID")) && s(t.getAsJsonObject(), "Modified").compareTo(modified) > 0) {
                    modified = s(t.getAsJsonObject(), "Modified");
                }
            }
            d.addProperty("DocLastUpdatedDate", modified);
            d.addProperty("IsModified", modified.compareTo(s(d, "AppSyncDate")) > 0 ? "1" : "0");
            out.add(d);
        }
        return rows("DocumentUpdatedDate", out);
    }

    private JsonObject itemProductDetails(Req r) {
        JsonArray items = new JsonArray();
        for (String t : new String[]{"ItemPutaway", "ItemPick", "ItemProcessing"}) {
            for (JsonElement e : select(t, o -> s(o, "ItemID").equals(r.h("ItemID")))) {
                items.add(e);
            }
        }
        JsonObject o = rows("Items", items);
        o.add("Products", select("Products", p -> s(p, "ProdID").equals(r.h("ProdID"))));
        if (items.size() == 0 && o.getAsJsonArray("Products").size() > 0) {
            o.add("RESPONSE", answer("200", "Success").get("RESPONSE"));
        }
        return o;
    }

    private JsonObject setBinTransferStore(Req r) {
        for (JsonElement e : array(r.body)) {
            JsonObject up = e.getAsJsonObject();
            JsonObject t = find("BinTransfer", "ProdStoreTransID", s(up, "ProdStoreTransID"));
            if (t == null) {
                continue;
            }
            int delta = n(up, "BinnedQty") - n(t, "BinnedQty");
            moveStock(s(t, "BinID"), s(t, "ProdID"), "1".equals(s(t, "IsFromBin")) ? -delta : delta);
            t.addProperty("StackedQty", String.valueOf(n(up, "StackedQty")));
            t.addProperty("BinnedQty", String.valueOf(n(up, "BinnedQty")));
        }
        return answer("200", "Bin transfer saved.");
    }

    private JsonObject setBinTransferWms(Req r) {
        for (JsonElement e : array(r.body)) {
            JsonObject up = e.getAsJsonObject();
            JsonObject w = find("BinTransferWMS", "WMSCode", s(up, "WMSCode"));
            if (w != null) {
                w.addProperty("FromBinID", s(up, "FromBinID"));
                w.addProperty("ToBinID", s(up, "ToBinID"));
                if (!s(up, "ToBinID").isEmpty()) {
                    w.addProperty("BinID", s(up, "ToBinID"));
                }
            }
        }
        return answer("200", "WMS codes saved.");
    }

    /** Marks uploaded items done; a placed item adds to its bin's stock, a picked one moves to the floor bin. */
    private JsonObject setItems(Req r, String table, String flag) {
        int done = 0;
        for (JsonElement e : array(r.body)) {
            JsonObject up = e.getAsJsonObject();
            for (JsonElement t : table(table)) {
                JsonObject row = t.getAsJsonObject();
                if (s(row, "ItemID").equals(s(up, "ItemID")) && s(row, flag).isEmpty()
                        && (s(up, "ProdDocID").isEmpty() || s(row, "ProdDocID").equals(s(up, "ProdDocID")))) {
                    row.addProperty(flag, now());
                    if (flag.equals("Placed")) {
                        row.addProperty("BinID", s(up, "BinID"));
                        moveStock(s(up, "BinID"), s(row, "ProdID"), 1);
                    } else if (flag.equals("Picked")) {
                        moveStock(s(row, "BinID"), s(row, "ProdID"), -1);
                        moveStock("FB", s(row, "ProdID"), 1);
                    }
                    done++;
                }
            }
        }
        return done > 0 ? answer("200", done + " item(s) updated.") : answer("204", "No matching items.");
    }

    private JsonObject productsInBin(Req r) {
        JsonObject bin = find("Bins", "BinID", r.h("BinID"));
        if (bin == null) {
            bin = find("Bins", "BinNum", r.h("BinID"));
        }
        JsonArray out = new JsonArray();
        if (bin != null) {
            JsonObject store = find("Stores", "StoreID", s(bin, "StoreID"));
            for (JsonElement e : table("BinStock")) {
                JsonObject st = e.getAsJsonObject();
                JsonObject p = find("Products", "ProdID", s(st, "ProdID"));
                if (s(st, "BinID").equals(s(bin, "BinID")) && n(st, "Qty") > 0 && p != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("BinID", s(bin, "BinID"));
                    row.addProperty("BinNum", s(bin, "BinNum"));
                    row.addProperty("StoreName", store == null ? "" : s(store, "StoreName"));
                    row.addProperty("ProdID", s(p, "ProdID"));
                    row.addProperty("ProdName", s(p, "ProdName"));
                    row.addProperty("ProdNum", s(p, "ProdNum"));
                    row.addProperty("ProdBarCodeEAN13", s(p, "ProdBarCodeEAN13"));
                    row.addProperty("Qty", String.valueOf(n(st, "Qty")));
                    out.add(row);
                }
            }
        }
        return rows("BinProducts", out);
    }

    private JsonObject sendReconcileEmail(Req r, String ch) {
        String mail = "To: " + s(r.user, "ContEMail") + "\nSubject: Bin reconcile (channel " + ch + ", " + now() + ")\n\n" + r.body + "\n\n";
        try {
            Files.write(outbox.resolve("bin-reconcile.eml"), mail.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            return answer("500", "Mail not written: " + e.getMessage());
        }
        log.println("MAIL " + mail);
        return answer("200", "Mail sent.");
    }

    private JsonObject packingProducts(Req r) {
        JsonObject doc = find("PackingDocs", "DocID", r.h("DocID"));
        JsonArray out = new JsonArray();
        if (doc != null) {
            for (JsonElement e : doc.getAsJsonArray("Products")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = find("Products", "ProdID", s(line, "ProdID"));
                JsonObject row = p == null ? new JsonObject() : p.deepCopy();
                row.addProperty("ProdID", s(line, "ProdID"));
                row.addProperty("ProdDocQty", s(line, "ProdDocQty"));
                out.add(row);
            }
        }
        return rows("ProdDetails", out);
    }
}
