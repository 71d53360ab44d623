/*
 * Stand-in for the web sites the program talks to, which cannot be had here: the museum site
 * (ts-login.php, img-export.php, file_upload/img-export.php), the upload CGI (file.cgi), the
 * text/plain save script (save2.rb) and the samples sites. Not part of the program.
 *
 *   java stubs/SiteStub.java FOLDER [PORT]      (PORT defaults to 80)
 *
 * POST ts-login.php          hands out a new login id for login_name (the reply's last line) and
 *                            adds "name id" to FOLDER/logins.txt.
 * POST ...img-export.php     writes the hex candata as FOLDER/<up_name>.<filetype> and srcdata,
 *                            when sent, as FOLDER/<up_name>.drw.
 * POST multipart/form-data   keeps each file part as FOLDER/<its filename>.
 * POST other (text/plain)    keeps the body as FOLDER/<last path segment>.txt.
 * GET  /path                 serves FOLDER/path (samples: FOLDER/samples/NAME).
 * Each POST answers with what it stored.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SiteStub {
    static Path folder;

    public static void main(String[] args) throws IOException {
        folder = Paths.get(args[0]).toAbsolutePath().normalize();
        Files.createDirectories(folder);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SiteStub::handle);
        server.start();
        System.out.println("SiteStub serving " + folder + " on port " + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        StringBuilder reply = new StringBuilder();
        int status = 200;
        if (ex.getRequestMethod().equals("GET")) {
            Path f = folder.resolve(path.substring(1)).normalize();
            if (f.startsWith(folder) && Files.isRegularFile(f)) {
                String served = Files.probeContentType(f);
                ex.getResponseHeaders().set("Content-Type", served == null ? "text/plain" : served);
                answer(ex, 200, Files.readAllBytes(f));
            } else {
                answer(ex, 404, ("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return;
        } else if (path.endsWith("/ts-login.php")) {
            Map<String, String> form = form(new String(body, StandardCharsets.ISO_8859_1));
            String id = UUID.randomUUID().toString();
            Files.writeString(folder.resolve("logins.txt"), form.get("login_name") + " " + id + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            reply.append("login: ").append(form.get("login_name")).append("\n").append(id).append("\n");
        } else if (path.endsWith("/img-export.php")) {
            Map<String, String> form = form(new String(body, StandardCharsets.ISO_8859_1));
            String name = form.get("up_name");
            reply.append(store(name + "." + form.get("filetype"), hex(form.get("candata"))));
            if (form.containsKey("srcdata")) {
                reply.append(store(name + ".drw", form.get("srcdata").getBytes(StandardCharsets.UTF_8)));
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                int fn = part.indexOf("filename=\"");
                if (head < 0 || fn < 0 || fn > head) continue;
                String name = part.substring(fn + 10, part.indexOf('"', fn + 10));
                // the CRLF before the next boundary is not part of the file
                String data = part.substring(head + 4, part.lastIndexOf("\r\n"));
                reply.append(store(name.startsWith(".") ? "upload" + name : name,
                        data.getBytes(StandardCharsets.ISO_8859_1)));
            }
        } else {
            reply.append(store(path.substring(path.lastIndexOf('/') + 1) + ".txt", body));
        }
        if (reply.length() == 0) {
            status = 400;
            reply.append("nothing stored\n");
        }
        answer(ex, status, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static byte[] hex(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < s.length(); i += 2) {
            out.write(Integer.parseInt(s.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }

    static String store(String name, byte[] data) throws IOException {
        Path f = folder.resolve(Paths.get(name).getFileName().toString());
        Files.write(f, data);
        return "stored " + f.getFileName() + " (" + data.length + " bytes)\n";
    }

    static void answer(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
