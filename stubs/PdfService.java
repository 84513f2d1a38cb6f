/*
 * Stand-in for the remote PDF worksheet service, which can't be had here: takes the app's
 * form POST, draws a real A4 PDF (a row of squares per word code, "#" starts a new group,
 * more pages when rows overflow), keeps it in memory, replies {"status":"OK","desc":url}.
 * JDK 17 only. Start: java stubs/PdfService.java [port]   (default 8765, 0 = any free port)
 */
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import static java.nio.charset.StandardCharsets.*;

public class PdfService {
  static final Map<String, byte[]> PDFS = new ConcurrentHashMap<>();
  static final String CROSS = "q 0.6 G 0.4 w [2 2] 0 d %.2f %.2f m %.2f %.2f l %.2f %.2f m %.2f %.2f l S Q\n";
  static int port;

  public static void main(String[] args) throws IOException {
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1",
        args.length > 0 ? Integer.parseInt(args[0]) : 8765), 0);
    s.createContext("/", PdfService::handle);
    s.start();
    port = s.getAddress().getPort();
    System.out.println("PdfService listening on http://127.0.0.1:" + port + "/");
    System.out.flush();
  }

  static void handle(HttpExchange x) throws IOException {
    try (x) {
      String id = x.getRequestURI().getPath().replaceAll("^/pdf/(\\w+)\\.pdf$", "$1");
      if (x.getRequestMethod().equals("POST")) {
        String status = "OK", desc;
        try {
          byte[] pdf = build(form(new String(x.getRequestBody().readAllBytes(), UTF_8)));
          PDFS.put(id = UUID.randomUUID().toString().replace("-", ""), pdf);
          String host = x.getRequestHeaders().getFirst("Host");
          desc = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/pdf/" + id + ".pdf";
        } catch (IllegalArgumentException e) {
          status = "ERROR";
          desc = e.getMessage();
        }
        desc = desc.replace("\\", "\\\\").replace("\"", "\\\"");
        String json = "{\"status\":\"" + status + "\",\"desc\":\"" + desc + "\"}";
        send(x, 200, "application/json; charset=UTF-8", json.getBytes(UTF_8));
      } else if (x.getRequestMethod().equals("GET") && PDFS.containsKey(id)) {
        send(x, 200, "application/pdf", PDFS.get(id));
      } else {
        send(x, 404, "text/plain", "not found\n".getBytes(UTF_8));
      }
    }
  }

  static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(code, body.length);
    x.getResponseBody().write(body);
  }

  // urlencoded body; empty pairs (Volley's trailing '&') are skipped
  static Map<String, String> form(String body) {
    Map<String, String> f = new HashMap<>();
    for (String pair : body.split("&")) {
      String[] kv = pair.split("=", 2);
      if (!pair.isEmpty()) f.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
    }
    return f;
  }

  static RuntimeException bad(String reason) {
    return new IllegalArgumentException(reason);
  }

  static int num(Map<String, String> f, String key, int lo, int hi) {
    if (!f.containsKey(key)) throw bad("missing field " + key);
    try {
      int n = Integer.parseInt(f.get(key).trim());
      if (n >= lo && n <= hi) return n;
    } catch (NumberFormatException e) { }
    throw bad(key + " must be " + lo + "-" + hi);
  }

  static byte[] build(Map<String, String> f) {
    int size = num(f, "size", 1, 20), grid = num(f, "gridstyle", 1, 3), mark = num(f, "mark", 0, 1);
    String header = String.format("display %d  stroke %d  newstrokeimg %d  grid %d  size %d",
        num(f, "displaystyle", 1, 2), num(f, "stroke", 0, 1), num(f, "newstrokeimg", 0, 1), grid, size);
    if (!f.containsKey("words")) throw bad("missing field words");
    List<String> items = new ArrayList<>();
    for (String w : f.get("words").split(",")) {
      if ((w = w.trim()).isEmpty()) continue;
      if (!w.matches("#|[\\w.-]{1,10}")) throw bad("word codes must be 1-10 ASCII letters/digits");
      items.add(w);
    }
    if (items.stream().allMatch("#"::equals)) throw bad("words must contain at least one code");

    double side = Math.min(40, 465.0 / size), y = 0;
    List<StringBuilder> pages = new ArrayList<>();
    StringBuilder c = null;
    boolean gap = false;
    for (String w : items) {
      if (w.equals("#")) { gap = c != null; continue; }
      if (c == null || y - side - (gap ? 20 : 0) < 40) { // overflow: start a new page
        pages.add(c = new StringBuilder());
        if (mark == 1) c.append("q 0.85 g BT /F1 72 Tf .7071 .7071 -.7071 .7071 160 248 Tm (WORKSHEET) Tj ET Q\n");
        c.append("BT /F1 9 Tf 40 812 Td (").append(header).append(") Tj ET\n");
        y = 795;
        gap = false;
      }
      if (gap) op(c, "q 0.5 G 0.5 w 40 %.2f m 555 %<.2f l S Q\n", (y -= 20) + 10);
      gap = false;
      y -= side;
      op(c, "BT /F1 8 Tf 40 %.2f Td (%s) Tj ET\n", y + side / 2 - 3, w);
      for (int i = 0; i < size; i++) {
        double x0 = 90 + i * side, x1 = x0 + side, y1 = y + side, h = side / 2;
        op(c, "1 w %.2f %.2f %.2f %<.2f re S\n", x0, y, side);
        if (grid > 1) op(c, CROSS, x0 + h, y, x0 + h, y1, x0, y + h, x1, y + h); // centre cross
        if (grid > 2) op(c, CROSS, x0, y, x1, y1, x0, y1, x1, y);  // diagonals
      }
      y -= 8;
    }
    return pdf(pages);
  }

  static void op(StringBuilder c, String fmt, Object... args) {
    c.append(String.format(Locale.ROOT, fmt, args));
  }

  // PDF 1.4: catalog, pages, Helvetica, then a page + content stream per page
  static byte[] pdf(List<StringBuilder> pages) {
    List<String> objs = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"));
    String kids = "";
    for (StringBuilder page : pages) {
      kids += (objs.size() + 1) + " 0 R ";
      objs.add("<< /Type /Page /Parent 2 0 R /Contents " + (objs.size() + 2) + " 0 R >>");
      objs.add("<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream");
    }
    objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size()
        + " /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> >>"); // inherited by pages
    StringBuilder b = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder(); // ASCII: chars == bytes
    for (int i = 0; i < objs.size(); i++) {
      xref.append(String.format("%010d 00000 n \n", b.length()));
      b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
    }
    int start = b.length(), n = objs.size() + 1;
    b.append("xref\n0 " + n + "\n0000000000 65535 f \n").append(xref)
        .append("trailer\n<< /Size " + n + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
    return b.toString().getBytes(US_ASCII);
  }
}
