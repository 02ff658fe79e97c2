// Stand-in for the EMS file storage server used by the project's EMSService (ems.url),
// for running the service locally. It is NOT the real EMS.
// Run: java stubs/ems/EmsServer.java <port> <folder>
//   GET  /files/<name>                                   -> the stored file <folder>/<name>
//   POST /pack?path=<archive>&deleteSources=<true|false>  -> body: one stored file name per line;
//        zips them into <folder>/<archive> and answers with the archive's URL as plain text.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EmsServer {
    private static Path root;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: java stubs/ems/EmsServer.java <port> <folder>");
            System.exit(1);
        }
        root = Path.of(args[1]).toAbsolutePath().normalize();
        Files.createDirectories(root);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", EmsServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("EMS stand-in on port " + args[0] + ", folder " + root);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int status;
        try {
            if (method.equals("GET") && path.startsWith("/files/")) {
                status = getFile(ex, path.substring("/files/".length()));
            } else if (method.equals("POST") && path.equals("/pack")) {
                status = pack(ex);
            } else {
                status = send(ex, 404, "Не найдено: " + method + " " + path);
            }
        } catch (Exception e) {
            status = send(ex, 500, "Ошибка: " + e);
        }
        System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
    }

    private static int getFile(HttpExchange ex, String name) throws IOException {
        Path file = resolve(name);
        if (!Files.isRegularFile(file)) return send(ex, 404, "Файл не найден: " + name);
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) { Files.copy(file, out); }
        return 200;
    }

    private static int pack(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String archivePath = query.get("path");
        Path archive = resolve(archivePath);
        boolean deleteSources = Boolean.parseBoolean(query.get("deleteSources"));

        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<String> names = new ArrayList<>();
        for (String line : body.split("\\R")) {
            if (line.isBlank()) continue;
            String name = line.trim();
            Path file = resolve(name);
            if (!Files.isRegularFile(file)) return send(ex, 404, "Файл не найден: " + name);
            names.add(name);
        }

        Files.createDirectories(archive.getParent());
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archive))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                Files.copy(resolve(name), zip);
                zip.closeEntry();
            }
        }
        if (deleteSources) {
            for (String name : names) Files.deleteIfExists(resolve(name));
        }
        return send(ex, 200, "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + archivePath);
    }

    /** The file for a stored name. */
    private static Path resolve(String name) {
        return root.resolve(name);
    }

    private static int send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        return status;
    }
}
