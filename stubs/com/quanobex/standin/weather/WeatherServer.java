// Stand-in for the forecast and directions web services, which the tests cannot reach: a local
// HTTP server; the class comment below lists what it answers.
package com.quanobex.standin.weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the two map services the agenda asks: the forecast API (weather of the day and
 * of each event) and the directions API (travel time to an event). Own code written from what the
 * app sends and what GeneralWeatherResponse, EventWeatherResponse and DirectionsResponse read;
 * not either service. It runs on the JDK's com.sun.net.httpserver on a free port of 127.0.0.1 and
 * works every answer out of the request with a plain model, no measured data:
 * <ul>
 * <li>GET /forecast/{key}/{lat},{lng}?units=: now and 8 days. The temperature follows the
 * latitude, the season and the sun's hour at that longitude; units "si" gives Celsius, anything
 * else Fahrenheit (the service's default).</li>
 * <li>GET /forecast/{key}/{lat},{lng},{time}?units=: the same model at {time} (Unix seconds) and
 * that day.</li>
 * <li>GET /maps/api/directions/json?origin=&amp;destination=[&amp;mode=&amp;arrival_time=]&amp;key=:
 * one route with one leg. Its length is the great-circle distance times a detour factor, its
 * duration that length at the mode's speed (driving, bicycling, transit, walking), slower in rush
 * hours of the arrival time (Unix seconds, else now). A "lat,lng" place is taken as is; this
 * stand-in has no geocoder, so an address is put at a point worked out from its text, 2 to 30 km
 * from the origin.</li>
 * </ul>
 * The app reaches it when Prefs weather_base_url and directions_base_url hold
 * {@link #getBaseUrl()}.
 */
public class WeatherServer {

    private static final double DAY_SECONDS = 86400d;
    private final AtomicInteger forecastRequests = new AtomicInteger();
    private final AtomicInteger directionsRequests = new AtomicInteger();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/forecast/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                forecastRequests.incrementAndGet();
                // /forecast/{key}/{lat},{lng}[,{time}]
                String[] path = exchange.getRequestURI().getPath().split("/");
                String[] place = path.length == 4 ? path[3].split(",") : new String[0];
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                try {
                    // Any non-empty key is accepted here, where the real forecast service rejects
                    // a key it does not know.
                    if (place.length < 2 || place.length > 3 || path[2].isEmpty()) {
                        throw new NumberFormatException();
                    }
                    double lat = Double.parseDouble(place[0]);
                    double lng = Double.parseDouble(place[1]);
                    if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                        throw new NumberFormatException();
                    }
                    boolean si = "si".equals(query.get("units"));
                    exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
                    send(exchange, 200, place.length == 3
                            ? forecast(lat, lng, Long.parseLong(place[2]), 1, si)
                            : forecast(lat, lng, System.currentTimeMillis() / 1000L, 8, si));
                } catch (NumberFormatException e) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", 400);
                    error.addProperty("error", "The given location (or time) is invalid.");
                    send(exchange, 400, error);
                }
            }
        });
        server.createContext("/maps/api/directions/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                directionsRequests.incrementAndGet();
                send(exchange, 200, directions(parseQuery(exchange.getRequestURI().getRawQuery())));
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The address to store in the app's Prefs weather_base_url and directions_base_url.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public int getForecastRequestCount() {
        return forecastRequests.get();
    }

    public int getDirectionsRequestCount() {
        return directionsRequests.get();
    }

    /**
     * Temperature in Celsius at a place and time: 28 at the equator, 0.45 less a degree of
     * latitude, a season as wide as a quarter of the latitude (warmest mid July in the north, mid
     * January in the south) and 6 up or down over the day (warmest at 15:00 sun time).
     */
    public static double temperatureC(double lat, double lng, long time) {
        double season = Math.cos(2 * Math.PI * (dayOfYear(time) - 196) / 365d) * Math.signum(lat);
        double base = 28 - 0.45 * Math.abs(lat) + season * 0.25 * Math.abs(lat);
        return base + 6 * Math.cos(2 * Math.PI * (sunHour(lng, time) - 15) / 24d);
    }

    /**
     * Seconds to travel from origin ("lat,lng") to destination (the same, or an address) by mode,
     * arriving at arrivalTime (Unix seconds); -1 for an unknown mode.
     */
    public static long travelSeconds(String origin, String destination, String mode, long arrivalTime) {
        double[] from = parsePoint(origin);
        return travelSeconds(from, destinationPoint(from, destination), mode, arrivalTime);
    }

    private static long travelSeconds(double[] from, double[] to, String mode, long arrivalTime) {
        double kmh;
        long wait = 0;
        switch (mode) {
            case "driving":
                kmh = 40;
                break;
            case "bicycling":
                kmh = 15;
                break;
            case "transit":
                kmh = 25;
                wait = 300;
                break;
            case "walking":
                kmh = 5;
                break;
            default:
                return -1;
        }
        double hour = sunHour(to[1], arrivalTime);
        double rush = !mode.equals("walking") && !mode.equals("bicycling")
                && (hour >= 7 && hour < 9 || hour >= 16 && hour < 19) ? 1.4 : 1;
        return wait + Math.round(routeMeters(from, to, mode) / (kmh / 3.6) * rush);
    }

    private static double routeMeters(double[] from, double[] to, String mode) {
        return distanceMeters(from, to) * (mode.equals("walking") ? 1.2 : 1.3);
    }

    private JsonObject forecast(double lat, double lng, long time, int days, boolean si) {
        JsonObject answer = new JsonObject();
        answer.addProperty("latitude", lat);
        answer.addProperty("longitude", lng);
        // The timezone is always GMT here, where the real service names the place's own zone. The
        // day starts below follow sun time instead.
        answer.addProperty("timezone", "Etc/GMT");
        answer.add("currently", point(lat, lng, time, si, false));
        JsonArray data = new JsonArray();
        // Each day starts at midnight sun time at this longitude
        long dayStart = time - Math.round(sunHour(lng, time) * 3600);
        for (int day = 0; day < days; day++) {
            data.add(point(lat, lng, dayStart + day * (long) DAY_SECONDS, si, true));
        }
        JsonObject daily = new JsonObject();
        daily.addProperty("summary", data.get(0).getAsJsonObject().get("summary").getAsString());
        daily.addProperty("icon", data.get(0).getAsJsonObject().get("icon").getAsString());
        daily.add("data", data);
        answer.add("daily", daily);
        JsonObject flags = new JsonObject();
        flags.addProperty("units", si ? "si" : "us");
        answer.add("flags", flags);
        return answer;
    }

    /**
     * One data point: the moment itself, or (wholeDay) the day from its midnight with the lowest
     * temperature at 03:00 and the highest at 15:00 sun time.
     */
    private JsonObject point(double lat, double lng, long time, boolean si, boolean wholeDay) {
        double tempC = temperatureC(lat, lng, time);
        double humidity = 0.5 + 0.4 * Math.sin(lat * 3 + lng * 2 + time / DAY_SECONDS * 0.7);
        double wind = 2 + 3 * Math.abs(Math.sin(lat + lng + time / 43200d));
        String icon;
        String summary;
        if (humidity > 0.8) {
            icon = tempC <= 0 ? "snow" : "rain";
            summary = tempC <= 0 ? "Snow" : "Rain";
        } else if (humidity > 0.65) {
            icon = "cloudy";
            summary = "Overcast";
        } else {
            double hour = sunHour(lng, time);
            icon = wholeDay || hour >= 6 && hour < 18 ? "clear-day" : "clear-night";
            summary = "Clear";
        }
        JsonObject point = new JsonObject();
        point.addProperty("time", time);
        point.addProperty("summary", summary);
        point.addProperty("icon", icon);
        if (wholeDay) {
            point.addProperty("temperatureMin", unit(temperatureC(lat, lng, time + 3 * 3600), si));
            point.addProperty("temperatureMax", unit(temperatureC(lat, lng, time + 15 * 3600), si));
        } else {
            point.addProperty("temperature", unit(tempC, si));
            point.addProperty("apparentTemperature", unit(tempC - 0.7 * wind, si));
        }
        point.addProperty("humidity", round(humidity));
        point.addProperty("windSpeed", round(si ? wind : wind * 2.23694));
        return point;
    }

    private JsonObject directions(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        answer.add("routes", routes);
        String origin = query.get("origin");
        String destination = query.get("destination");
        String mode = query.containsKey("mode") ? query.get("mode") : "driving";
        // Only an empty or missing key is denied here; the real service also answers
        // REQUEST_DENIED for a key it does not know.
        if (query.get("key") == null || query.get("key").isEmpty()) {
            answer.addProperty("status", "REQUEST_DENIED");
            return answer;
        }
        double[] from = parsePoint(origin);
        long seconds = -1;
        // An address never fails here. The real service answers NOT_FOUND when it cannot geocode a
        // place.
        if (from != null && destination != null && !destination.trim().isEmpty()) {
            try {
                seconds = travelSeconds(from, destinationPoint(from, destination), mode, query.containsKey("arrival_time")
                        ? Long.parseLong(query.get("arrival_time")) : System.currentTimeMillis() / 1000L);
            } catch (NumberFormatException e) {
                seconds = -1;
            }
        }
        if (seconds < 0) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        long meters = Math.round(routeMeters(from, destinationPoint(from, destination), mode));

        JsonObject leg = new JsonObject();
        leg.add("distance", valueText(meters, meters < 1000 ? meters + " m"
                : String.format(java.util.Locale.US, "%.1f km", meters / 1000d)));
        leg.add("duration", valueText(seconds, durationText(seconds)));
        leg.addProperty("start_address", origin);
        // Both addresses echo the request text, where the real service gives the formatted address
        // it found.
        leg.addProperty("end_address", destination);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.addProperty("summary", mode + " route");
        routes.add(route);
        answer.addProperty("status", "OK");
        return answer;
    }

    /**
     * The way the directions service writes a duration: "1 min", "25 mins", "1 hour 5 mins".
     */
    public static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60d));
        String mins = (minutes % 60) + ((minutes % 60) == 1 ? " min" : " mins");
        if (minutes < 60) {
            return mins;
        }
        // Hours never roll into days here; the real service writes long trips in days and hours.
        long hours = minutes / 60;
        return hours + (hours == 1 ? " hour" : " hours") + (minutes % 60 == 0 ? "" : " " + mins);
    }

    private static JsonObject valueText(long value, String text) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        object.addProperty("value", value);
        return object;
    }

    /**
     * A point from "lat,lng", or null when the text is no such pair.
     */
    private static double[] parsePoint(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            return parts.length == 2
                    ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] destinationPoint(double[] from, String destination) {
        double[] to = parsePoint(destination);
        return to != null ? to : placeAddress(from, destination);
    }

    /**
     * Where this stand-in puts an address: a bearing and 2 to 30 km from the origin, both taken
     * from the text, so the same address from the same origin always gives the same route.
     */
    private static double[] placeAddress(double[] from, String address) {
        int hash = address.trim().toLowerCase(java.util.Locale.US).hashCode() & 0x7fffffff;
        double bearing = Math.toRadians(hash % 360);
        double km = 2 + (hash / 360) % 29;
        return new double[]{from[0] + km / 111.2 * Math.cos(bearing),
                from[1] + km / (111.2 * Math.cos(Math.toRadians(from[0]))) * Math.sin(bearing)};
    }

    private static double distanceMeters(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(to[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000d * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Hour of the day (0 to 24) by the sun at this longitude.
     */
    private static double sunHour(double lng, long time) {
        double hour = (time % (long) DAY_SECONDS) / 3600d + lng / 15d;
        return ((hour % 24) + 24) % 24;
    }

    private static int dayOfYear(long time) {
        return (int) ((time / (long) DAY_SECONDS) % 365);
    }

    private static double unit(double celsius, boolean si) {
        return round(si ? celsius : celsius * 9 / 5 + 32);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100d;
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
