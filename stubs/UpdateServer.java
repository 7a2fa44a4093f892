// Stand-in for the update server (updates.example) that opt.Options.checkVersion asks for
// version.php, changes.php and g3_tpledit.jar. It answers a GET with the file at the request's
// path under FOLDER, or 404 where there is none, on 127.0.0.1 only.
// Start: java stubs/UpdateServer.java PORT FOLDER
// The program reaches it through the JVM's proxy setting, with no code change:
// java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/g3_tpledit.jar
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request carries the whole URL; only its path counts.
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            boolean found = Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
            System.out.println(exchange.getRequestURI() + " -> " + exchange.getResponseCode());
        });
        server.start();
        System.out.println("Update server stand-in on 127.0.0.1:" + args[0] + ", serving " + folder);
    }
}
