// Stands in for the Graph API server: answers GET /<path> with the JSON node in <path>.json of
// the data folder, or a Graph-style error with HTTP 404. Run: java stubs/graph/GraphStub.java PORT DIR
package graph;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class GraphStub {
  public static HttpServer start(int port, String dir) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", ex -> {
      System.out.println(ex.getRequestURI());
      Path file = Path.of(dir, ex.getRequestURI().getPath() + ".json");
      boolean found = Files.isRegularFile(file);
      byte[] body = found ? Files.readAllBytes(file)
          : "{\"error\":{\"message\":\"Unknown path\",\"code\":803}}".getBytes();
      ex.sendResponseHeaders(found ? 200 : 404, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), args[1]);
  }
}
