/*
 * Builds a Graph API URL from a base, a path and query parameters collected in a shared map, then
 * reads the whole response as a string or parses it with Gson. Calling get adds method=GET to the
 * same map before the URL is built.
 */
package com.britetix.gkutiel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class Fbi {
  /**
   * HashMap keeps no order, so the order of parameters in the query string can vary.
   */
  final Map<String, String> params = new HashMap<>();

  private static final Gson gson = new Gson();
  final String path;

  public Fbi(String path) {
    this.path = path;
  }

  public Fbi accessToken(String accessToken) {
    return param("access_token", accessToken);
  }

  public String get() throws IOException {
    return method("GET").fetch();
  }

  public <T> T getAs(Class<T> type) throws IOException {
    String res = get();
    try {
      return gson.fromJson(res, type);
    } catch (JsonSyntaxException ex) {
      throw new RuntimeException("failed to parse\n" + res + "\nas " + type, ex);
    }
  }

  public Fbi param(String key, String val) {
    // Putting a key again replaces its earlier value.
    params.put(key, val);
    return this;
  }

  private String buildQuery() {
    if (params.isEmpty())
      return "";
    StringBuilder query = new StringBuilder("?");
    for (Map.Entry<String, String> entry : params.entrySet())
      query.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
    // Drops the trailing "&"; for a=1 and b=2 the query becomes "?a=1&b=2".
    query.deleteCharAt(query.length() - 1);
    return query.toString();
  }

  private String encode(String str) {
    try {
      return URLEncoder.encode(str, "utf-8");
    } catch (UnsupportedEncodingException ex) {
      throw new RuntimeException(ex);
    }
  }

  String buildUrl() {
    // The system property fbi.url, if set, replaces the default base; the path is appended
    // directly with no slash added.
    StringBuilder url = new StringBuilder(System.getProperty("fbi.url", "https://graph.facebook.com/"));
    url.append(path);
    url.append(buildQuery());
    return url.toString();
  }

  String fetch() throws IOException {
    // The try-with-resources closes the scanner and the stream it wraps.
    try (Scanner scanner = new Scanner(new URL(buildUrl()).openStream())) {
      // "\\A" makes the whole stream a single token
      return scanner.useDelimiter("\\A").next();
    }
  }

  Fbi method(String method) {
    return param("method", method);
  }
}
