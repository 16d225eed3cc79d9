package hauptwerte;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Hauptwerte HTTP service that MainLUNG asks for the main values of a time
 * series. It computes them for real from a series file (";"-separated, header
 * station;parameter;datum;wert, datum as yyyy-MM-dd) and answers
 * GET /hauptwerte?station=S&from_year=A&to_year=B&parameter=w|q with a JSON object, or 404 when
 * the series has no value in the years A to B.
 * Start: java stubs/hauptwerte/HauptwerteDienst.java PORT SERIES.csv
 */
public class HauptwerteDienst {

    private record Messwert(String station, String parameter, LocalDate datum, double wert) {
    }

    private static final DateTimeFormatter DATUM = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    public static void main(String[] args) throws IOException {
        starte(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    /**
     * Reads the series file and serves it on the port until the JVM ends.
     */
    public static HttpServer starte(int port, Path reihe) throws IOException {
        List<Messwert> messwerte = Files.readAllLines(reihe, StandardCharsets.UTF_8).stream()
                .skip(1)
                .filter(zeile -> !zeile.isBlank())
                .map(zeile -> zeile.split(";"))
                .map(f -> new Messwert(f[0].trim(), f[1].trim(), LocalDate.parse(f[2].trim()), Double.parseDouble(f[3].trim())))
                .toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/hauptwerte", exchange -> antworte(exchange, messwerte));
        server.start();
        return server;
    }

    private static void antworte(HttpExchange exchange, List<Messwert> messwerte) throws IOException {
        Map<String, String> query = new HashMap<>();
        String roh = exchange.getRequestURI().getRawQuery();
        for (String paar : roh == null ? new String[0] : roh.split("&")) {
            String[] kv = paar.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String json = berechne(messwerte, query.get("station"), query.get("parameter"),
                Integer.parseInt(query.get("from_year")), Integer.parseInt(query.get("to_year")));
        byte[] body = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(json == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * N, MN, M, MH, H from the annual minima, means and maxima of the years von to bis; NN and HH
     * from the whole series. Returns null when the period holds no value.
     */
    private static String berechne(List<Messwert> messwerte, String station, String parameter, int von, int bis) {
        List<Messwert> reihe = messwerte.stream()
                .filter(m -> m.station().equals(station) && m.parameter().equalsIgnoreCase(parameter))
                .toList();
        Map<Integer, DoubleSummaryStatistics> jahre = new TreeMap<>();
        for (Messwert m : reihe) {
            int jahr = m.datum().getYear();
            if (jahr >= von && jahr <= bis) {
                jahre.computeIfAbsent(jahr, j -> new DoubleSummaryStatistics()).accept(m.wert());
            }
        }
        if (jahre.isEmpty()) {
            return null;
        }
        var n = jahre.entrySet().stream().min(Comparator.comparingDouble(e -> e.getValue().getMin())).orElseThrow();
        var h = jahre.entrySet().stream().max(Comparator.comparingDouble(e -> e.getValue().getMax())).orElseThrow();
        double mn = jahre.values().stream().mapToDouble(DoubleSummaryStatistics::getMin).average().orElseThrow();
        double m = jahre.values().stream().mapToDouble(DoubleSummaryStatistics::getAverage).average().orElseThrow();
        double mh = jahre.values().stream().mapToDouble(DoubleSummaryStatistics::getMax).average().orElseThrow();
        Messwert nn = reihe.stream().min(Comparator.comparingDouble(Messwert::wert)).orElseThrow();
        Messwert hh = reihe.stream().max(Comparator.comparingDouble(Messwert::wert)).orElseThrow();
        return String.format(Locale.ROOT,
                "{\"N\": %s, \"N Jahr\": %d, \"MN\": %s, \"M\": %s, \"MH\": %s, \"H\": %s, \"H Jahr\": %d, "
                        + "\"NN\": %s, \"NN Datum\": \"%s\", \"HH\": %s, \"HH Datum\": \"%s\"}",
                n.getValue().getMin(), n.getKey(), mn, m, mh, h.getValue().getMax(), h.getKey(),
                nn.wert(), nn.datum().format(DATUM), hh.wert(), hh.datum().format(DATUM));
    }
}
